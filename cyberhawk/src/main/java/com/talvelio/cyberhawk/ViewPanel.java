package com.talvelio.cyberhawk;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;

import javax.swing.JPanel;
import javax.swing.Timer;

public abstract class ViewPanel extends JPanel implements java.awt.event.HierarchyListener{
	
	public ViewPanel() {
		super();
		initMyTimer();		
	}
	
	/** Adds a hierarchy listener here */
	public void addNotify() {
		super.addNotify();
		// The listener is attached only while the panel is in a displayable hierarchy, so each add
		// pairs with the removal in removeNotify.
		addHierarchyListener(this);
	}

	/** Removes the hierarchy listener here */
	public void removeNotify() {
		// Removed before super.removeNotify so a detached panel receives no further hierarchy
		// events.
		removeHierarchyListener(this);
		super.removeNotify();
	}
	
	/** Watch for any changes in the view hierarchy */
	public void hierarchyChanged(HierarchyEvent e) {
		// Only SHOWING_CHANGED is acted on, and other hierarchy changes are ignored.
		if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
			showingChanged(isShowing());
		}
	}
	
	/**
	 * Watches for any change in the showing flag
	 */
	protected void showingChanged(boolean showing) {
		if (showing) {
			// Gives the panel keyboard focus each time it becomes visible.
			grabFocus();
		}
	}
	
	
	private void initMyTimer(){
		_localTimer = new Timer(1000, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A Swing Timer fires on the event dispatch thread, so timerAction may touch
					// components directly.
					timerAction();
				}
			});
		// With no initial delay, the first timerAction runs at once on start, then every 1000 ms.
		_localTimer.setInitialDelay(0);
		_localTimer.setRepeats(true);
	}
	
	/**
	 * Start the timer at the default 1 second delay. 
	 */
	protected void startTimer(){
		_localTimer.start();
	}
	/**
	 * Start the timer with the specified millisecond delay
	 * @param delay
	 */
	protected void startTimer(int delay){
		// The new delay stays in effect for later startTimer() calls, and the first tick still
		// fires immediately.
		_localTimer.setDelay(delay);
		_localTimer.start();
	}
	
	protected void restartTimer(){
		_localTimer.restart();
	}
	
	protected boolean timerIsRunning(){
		return _localTimer.isRunning();
	}
	
	protected void stopTimer(){
		_localTimer.stop();
	}
	
	/** 
	 * Overriding this method lets you make an event happen every so often
	 */
	protected void timerAction() {
		
	}
		
	
	private Timer _localTimer;

}
