/*
 * Shows one label per bit of the device's sticky event flags and polls those flags while the panel
 * is visible. The constructor builds the Swing form, looks up the flags data point in regsMap, and
 * wraps each of the thirteen labels in an EventStateComponent that holds its bit mask and, for ten
 * of them, an event definition. When the panel is shown, showingChanged re-reads every definition
 * and starts the inherited timer. Each timerAction then reads the flags, parses them and lets
 * every component pick an on, off, not-set or failed icon. A label whose definition lacks action
 * bit 0x100 keeps the not-set icon and ignores the flags.
 */
package com.talvelio.cyberhawk.device.express.ui.events;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;
import com.talvelio.cyberhawk.device.ui.AlarmSupport;
import com.talvelio.cyberhawk.modbus.DataPoint;
import com.talvelio.cyberhawk.modbus.ModbusMaster;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Builds on ViewDatapointsPanel for regsMap, getDataPointByName, startTimer and stopTimer, and
 * overrides its showingChanged and timerAction hooks.
 */
public class ViewEventFlags extends ViewDatapointsPanel {

	/**
	 * Data point named "EventStickyFlags", read on every timer tick; it stays null when regsMap is
	 * null.
	 */
	private DataPoint dpEventFlags;

    /** Creates new form ViewEventFlags */
    public ViewEventFlags() {
    	// Delegates with a null device; if regsMap then ends up null, the other constructor stops
    	// before any data point lookup.
    	this(null);
    }

    /** Creates new form ViewEventFlags */
    public ViewEventFlags(ModbusDeviceService device) {
    	super(device);
        // Must run before initEventFlags, because each EventStateComponent keeps a reference to a
        // label created here and sets its icon at once; in the other order those labels would
        // still be null.
        initComponents();
        // Returning here leaves dpEventFlags null and allEventFlags empty, so the labels keep the
        // icon they were given in initComponents.
        if( regsMap == null )
        	return;
        dpEventFlags = regsMap.getDataPointByName("EventStickyFlags");
        // allEventFlags is filled by its field initializer, which runs right after the super call,
        // so it already exists here.
        initEventFlags();
    }

    /**
     * Refreshing before the timer starts means each label's enabled state is current before the
     * first poll; a change to an event definition made while the panel was hidden is picked up
     * when it is shown again.
     */
    @Override
	protected void showingChanged(boolean isShowing) {
    	if( isShowing ) {
    		for(EventStateComponent esc : allEventFlags) {
    			esc.refresh();
    		}
        	// The timer runs only while the panel is showing; hiding the panel stops the polling
        	// until it is shown again.
        	startTimer(2000);
        } else {
        	stopTimer();
        }
	}

    @Override
    protected void timerAction() {
    	// A null result from readDataPoint is treated as a successful read. Any other result marks
    	// every label as failed, including labels whose definition is not enabled. getValue decodes
    	// the registers just read; the formatted value is only updated later on the event queue.
    	if( ModbusMaster.readDataPoint(dpEventFlags) == null ) {
    		// The decoded value arrives as text; updateEventState turns it into the bit set that
    		// every component tests against its own mask.
    		updateEventState(dpEventFlags.getValue());
    	} else {
    		for(EventStateComponent esc : allEventFlags) {
    			esc.component.setIcon(AlarmSupport.alarmFailedIcon);
    		}
    	}
    }

	/**
	 * Parses the flags as a decimal int and pushes them to every component. Any exception, such as
	 * a null, non-numeric or out-of-range value, is swallowed, so the icons stay as they were for
	 * that tick.
	 */
	private void updateEventState(String value) {
		try {
			// Example: "514" parses to 0x202, which sets bits 0x2 and 0x200, so the power-up and
			// temperature-warning labels turn on if they are enabled and every other enabled label
			// turns off.
			int flags = Integer.parseInt(value);

			for(EventStateComponent esc : allEventFlags) {
				esc.showState(flags);
			}
		} catch( Exception ex ) { }
	}

	/**
	 * Pairs each label with its bit in the sticky flags word. The first three pass no event name,
	 * so they are always enabled and follow their bit. The rest use bits 0x100 through 0x20000 and
	 * name the event definition data point that decides whether they are shown. Bits 0x8 to 0x80
	 * have no label. Each construction calls EventDefinition.refresh once.
	 */
	private void initEventFlags() {
		allEventFlags.add(new EventStateComponent(lblPowerDown,null,1));
		allEventFlags.add(new EventStateComponent(lblPowerUp,null,2));
		allEventFlags.add(new EventStateComponent(lblRtcInvalid,null,4));
		// The string is a data point name resolved through getDataPointByName; the mask is the bit
		// of the flags word this label reflects.
		allEventFlags.add(new EventStateComponent(lblTemperatureAlarm,"EDef_TempAlarm",0x100));
		allEventFlags.add(new EventStateComponent(lblTemperatureWarning,"EDef_TempWarn",0x200));
		allEventFlags.add(new EventStateComponent(lblOverVoltage,"EDef_OverVolts",0x400));
		allEventFlags.add(new EventStateComponent(lblUnderVoltage,"EDef_UnderVolts",0x800));
		allEventFlags.add(new EventStateComponent(lblPhaseLoss,"EDef_PhaseLoss",0x1000));
		allEventFlags.add(new EventStateComponent(lblVoltageImbalance,"EDef_VoltsImblc",0x2000));
		allEventFlags.add(new EventStateComponent(lblFrequency,"EDef_FreqDev",0x4000));
		allEventFlags.add(new EventStateComponent(lblOverCurrentWarning,"EDef_AmpsWarn",0x8000));
		allEventFlags.add(new EventStateComponent(lblOverCurrentAlarm,"EDef_AmpsAlarm",0x10000));
		allEventFlags.add(new EventStateComponent(lbPowerDemand,"EDef_WattsAlarm",0x20000));
	}

	/**
	 * Binds one label to one flag bit and tracks whether that label should follow the flags. The
	 * icon it shows is chosen from four states: on, off, not set or failed.
	 */
	private class EventStateComponent {
		private JLabel component;
		/**
		 * Single bit tested against the parsed flags in showState.
		 */
		private int eventMask;
		/**
		 * Null for the three labels without an event name; refresh does nothing for those.
		 */
		private EventDefinition eventDefinition;
		/**
		 * Gate for showState: when false, the flags never change this label's icon.
		 */
		private boolean logIsEnabled;
		/**
		 * Records whether the last definition read threw; it is set true on failure and false
		 * after a successful refresh.
		 */
		private boolean dpFailed;

		/**
		 * Every path sets an icon, replacing the one given in initComponents: off for enabled
		 * labels, not set when bit 0x100 is clear, failed when the read throws.
		 */
		public EventStateComponent(JLabel component, String eventName, int eventMask) {
			this.component = component;
			this.eventMask = eventMask;
			dpFailed = false;
			if( eventName != null ) {
				// eventName must name a data point known to getDataPointByName; the definition is
				// read straight away below.
				eventDefinition = new EventDefinition(getDataPointByName(eventName));
				try {
					eventDefinition.refresh();
					// Action bit 0x100 decides enabling. For example, action bits 0x105 give
					// 0x100, so the label is enabled; 0x0FF gives 0, so it shows not set.
					if( (eventDefinition.getActionBits() & 0x100) == 0 ) {
						logIsEnabled = false;
						component.setIcon(AlarmSupport.alarmNotsetIcon);
					} else {
						logIsEnabled = true;
					}
				} catch( Exception ex ) {
					// A failed read disables the label, so later flag values cannot overwrite the
					// failed icon until a later refresh succeeds.
					dpFailed = true;
					logIsEnabled = false;
					component.setIcon(AlarmSupport.alarmFailedIcon);
				}
			} else {
				// Labels without a definition are always enabled and start with the off icon.
				logIsEnabled = true;
			}
			if( logIsEnabled )
				component.setIcon(AlarmSupport.alarmOffIcon);
		}
		/**
		 * Re-reads the definition and updates the enabled state. Labels without a definition are
		 * left untouched, so they keep whatever icon they last had.
		 */
		public final void refresh() {
			if( eventDefinition != null ) {
				try {
					eventDefinition.refresh();
					// Clears an earlier failure as soon as a read succeeds.
					dpFailed = false;
					if( (eventDefinition.getActionBits() & 0x100) == 0 ) {
						logIsEnabled = false;
						component.setIcon(AlarmSupport.alarmNotsetIcon);
					} else {
						// The icon is reset to off only when the label goes from disabled (not set
						// or failed) to enabled. An already enabled label keeps its current on or
						// off icon until the next poll.
						if( !logIsEnabled ) {
							logIsEnabled = true;
							component.setIcon(AlarmSupport.alarmOffIcon);
						}
					}
				} catch( Exception ec ) {
					dpFailed = true;
					logIsEnabled = false;
					component.setIcon(AlarmSupport.alarmFailedIcon);
				}
			}
		}
		/**
		 * Only enabled labels react. A disabled label keeps the icon it last received, including
		 * the failed icon that timerAction sets after a failed read, until refresh enables it
		 * again.
		 */
		public void showState(int flags) {
			if( logIsEnabled ) {
				// Example: flags 0x10100 turn on the temperature-alarm label (0x100) and the
				// over-current-alarm label (0x10000), and every other enabled label shows off.
				if( (eventMask & flags) != 0 ) {
					component.setIcon(AlarmSupport.alarmOnIcon);
				} else {
					component.setIcon(AlarmSupport.alarmOffIcon);
				}
			}
		}
	}

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        emptyPanelLeft = new JPanel();
        flagsPanel = new JPanel();
        lblPowerDown = new JLabel();
        lblPowerUp = new JLabel();
        lblRtcInvalid = new JLabel();
        lblFrequency = new JLabel();
        lblPhaseLoss = new JLabel();
        lblOverVoltage = new JLabel();
        lblUnderVoltage = new JLabel();
        lblVoltageImbalance = new JLabel();
        lblOverCurrentWarning = new JLabel();
        lblOverCurrentAlarm = new JLabel();
        lbPowerDemand = new JLabel();
        lblTemperatureWarning = new JLabel();
        lblTemperatureAlarm = new JLabel();
        jPanel1 = new JPanel();
        lblHintNotEnabled = new JLabel();
        lblHintAckd = new JLabel();
        lblHintNew = new JLabel();
        btnAckAll = new JButton();
        emptyPanelRight = new JPanel();

        // The form and every component get names so that ResourceMap keys such as
        // "lblPowerDown.text" can be matched to them.
        setName("Form"); // NOI18N
        setLayout(new GridBagLayout());

        emptyPanelLeft.setName("emptyPanelLeft"); // NOI18N

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.3;
        // The left and right spacer panels each have weightx 0.3 against 0.5 for the middle
        // column, so extra width is shared 0.3 : 0.5 : 0.3, which keeps the flag and legend panels
        // near the centre.
        add(emptyPanelLeft, gridBagConstraints);

        flagsPanel.setBorder(BorderFactory.createEtchedBorder());
        flagsPanel.setName("flagsPanel"); // NOI18N
        flagsPanel.setLayout(new GridBagLayout());

        // ResourceMap from the Swing Application Framework, looked up for this class; every text,
        // icon and font below comes from its keys.
        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewEventFlags.class);
        // Every flag label starts with the "lblPhaseLoss.icon" resource; EventStateComponent
        // replaces it unless the constructor returned early because regsMap was null.
        lblPowerDown.setIcon(resourceMap.getIcon("lblPhaseLoss.icon")); // NOI18N
        lblPowerDown.setText(resourceMap.getString("lblPowerDown.text")); // NOI18N
        lblPowerDown.setName("lblPowerDown"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        // gridx 1 holds power down, power up, RTC invalid, frequency, phase loss, over voltage and
        // under voltage; gridy is left relative, so labels stack in the order they are added.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        flagsPanel.add(lblPowerDown, gridBagConstraints);

        lblPowerUp.setIcon(resourceMap.getIcon("lblPhaseLoss.icon")); // NOI18N
        lblPowerUp.setText(resourceMap.getString("lblPowerUp.text")); // NOI18N
        lblPowerUp.setName("lblPowerUp"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        flagsPanel.add(lblPowerUp, gridBagConstraints);

        lblRtcInvalid.setIcon(resourceMap.getIcon("lblPhaseLoss.icon")); // NOI18N
        lblRtcInvalid.setText(resourceMap.getString("lblRtcInvalid.text")); // NOI18N
        lblRtcInvalid.setName("lblRtcInvalid"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        flagsPanel.add(lblRtcInvalid, gridBagConstraints);

        lblFrequency.setIcon(resourceMap.getIcon("lblPhaseLoss.icon")); // NOI18N
        lblFrequency.setText(resourceMap.getString("lblFrequency.text")); // NOI18N
        lblFrequency.setName("lblFrequency"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        flagsPanel.add(lblFrequency, gridBagConstraints);

        lblPhaseLoss.setIcon(resourceMap.getIcon("lblPhaseLoss.icon")); // NOI18N
        lblPhaseLoss.setText(resourceMap.getString("lblPhaseLoss.text")); // NOI18N
        lblPhaseLoss.setName("lblPhaseLoss"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        flagsPanel.add(lblPhaseLoss, gridBagConstraints);

        lblOverVoltage.setIcon(resourceMap.getIcon("lblPhaseLoss.icon")); // NOI18N
        lblOverVoltage.setText(resourceMap.getString("lblOverVoltage.text")); // NOI18N
        lblOverVoltage.setName("lblOverVoltage"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        flagsPanel.add(lblOverVoltage, gridBagConstraints);

        lblUnderVoltage.setIcon(resourceMap.getIcon("lblPhaseLoss.icon")); // NOI18N
        lblUnderVoltage.setText(resourceMap.getString("lblUnderVoltage.text")); // NOI18N
        lblUnderVoltage.setName("lblUnderVoltage"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        flagsPanel.add(lblUnderVoltage, gridBagConstraints);

        lblVoltageImbalance.setIcon(resourceMap.getIcon("lblPhaseLoss.icon")); // NOI18N
        lblVoltageImbalance.setText(resourceMap.getString("lblVoltageImbalance.text")); // NOI18N
        lblVoltageImbalance.setName("lblVoltageImbalance"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        // The remaining six labels, from voltage imbalance to temperature alarm, stack in the
        // second column at gridx 2.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        flagsPanel.add(lblVoltageImbalance, gridBagConstraints);

        lblOverCurrentWarning.setIcon(resourceMap.getIcon("lblPhaseLoss.icon")); // NOI18N
        lblOverCurrentWarning.setText(resourceMap.getString("lblOverCurrentWarning.text")); // NOI18N
        lblOverCurrentWarning.setName("lblOverCurrentWarning"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        flagsPanel.add(lblOverCurrentWarning, gridBagConstraints);

        lblOverCurrentAlarm.setIcon(resourceMap.getIcon("lblPhaseLoss.icon")); // NOI18N
        lblOverCurrentAlarm.setText(resourceMap.getString("lblOverCurrentAlarm.text")); // NOI18N
        lblOverCurrentAlarm.setName("lblOverCurrentAlarm"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        flagsPanel.add(lblOverCurrentAlarm, gridBagConstraints);

        lbPowerDemand.setIcon(resourceMap.getIcon("lblPhaseLoss.icon")); // NOI18N
        lbPowerDemand.setText(resourceMap.getString("lbPowerDemand.text")); // NOI18N
        lbPowerDemand.setName("lbPowerDemand"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        flagsPanel.add(lbPowerDemand, gridBagConstraints);

        lblTemperatureWarning.setIcon(resourceMap.getIcon("lblPhaseLoss.icon")); // NOI18N
        lblTemperatureWarning.setText(resourceMap.getString("lblTemperatureWarning.text")); // NOI18N
        lblTemperatureWarning.setName("lblTemperatureWarning"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        flagsPanel.add(lblTemperatureWarning, gridBagConstraints);

        lblTemperatureAlarm.setIcon(resourceMap.getIcon("lblPhaseLoss.icon")); // NOI18N
        lblTemperatureAlarm.setText(resourceMap.getString("lblTemperatureAlarm.text")); // NOI18N
        lblTemperatureAlarm.setName("lblTemperatureAlarm"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        flagsPanel.add(lblTemperatureAlarm, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        // flagsPanel goes in the middle column; jPanel1 is added below it in the same column.
        add(flagsPanel, gridBagConstraints);

        // Legend panel holding three hint labels that explain the icons, plus the acknowledge
        // button. Its children use the default relative gridx, so they sit left to right in one
        // row.
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new GridBagLayout());

        lblHintNotEnabled.setFont(resourceMap.getFont("lblHintNotEnabled.font")); // NOI18N
        lblHintNotEnabled.setIcon(resourceMap.getIcon("lblHintNotEnabled.icon")); // NOI18N
        lblHintNotEnabled.setText(resourceMap.getString("lblHintNotEnabled.text")); // NOI18N
        lblHintNotEnabled.setToolTipText(resourceMap.getString("lblHintNotEnabled.toolTipText")); // NOI18N
        lblHintNotEnabled.setName("lblHintNotEnabled"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        jPanel1.add(lblHintNotEnabled, gridBagConstraints);

        lblHintAckd.setFont(resourceMap.getFont("lblHintAckd.font")); // NOI18N
        lblHintAckd.setIcon(resourceMap.getIcon("lblHintAckd.icon")); // NOI18N
        lblHintAckd.setText(resourceMap.getString("lblHintAckd.text")); // NOI18N
        lblHintAckd.setToolTipText(resourceMap.getString("lblHintAckd.toolTipText")); // NOI18N
        lblHintAckd.setName("lblHintAckd"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        jPanel1.add(lblHintAckd, gridBagConstraints);

        lblHintNew.setFont(resourceMap.getFont("lblHintNew.font")); // NOI18N
        lblHintNew.setIcon(resourceMap.getIcon("lblHintNew.icon")); // NOI18N
        lblHintNew.setText(resourceMap.getString("lblHintNew.text")); // NOI18N
        lblHintNew.setToolTipText(resourceMap.getString("lblHintNew.toolTipText")); // NOI18N
        lblHintNew.setName("lblHintNew"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        jPanel1.add(lblHintNew, gridBagConstraints);

        // The button's behaviour comes from the application action "confirmEventFlags"; setAction
        // also copies that action's text, so the setText call that follows must stay after it to
        // override it.
        btnAckAll.setAction(CsuApplication.getMyAction("confirmEventFlags"));
        btnAckAll.setText(resourceMap.getString("btnAckAll.text")); // NOI18N
        btnAckAll.setToolTipText(resourceMap.getString("btnAckAll.toolTipText")); // NOI18N
        btnAckAll.setName("btnAckAll"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        jPanel1.add(btnAckAll, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The top inset of 10 separates the legend from the flag grid above it.
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        add(jPanel1, gridBagConstraints);

        emptyPanelRight.setName("emptyPanelRight"); // NOI18N

        // With gridx left relative, the right spacer is placed right after jPanel1, in the column
        // to the right of the content.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.3;
        add(emptyPanelRight, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAckAll;
    private JPanel emptyPanelLeft;
    private JPanel emptyPanelRight;
    private JPanel flagsPanel;
    /**
     * Legend panel with the hint labels and the acknowledge button; its generated name is kept as
     * is.
     */
    private JPanel jPanel1;
    /**
     * Label for flag bit 0x20000, tied to the "EDef_WattsAlarm" definition in initEventFlags.
     */
    private JLabel lbPowerDemand;
    private JLabel lblFrequency;
    private JLabel lblHintAckd;
    private JLabel lblHintNew;
    private JLabel lblHintNotEnabled;
    private JLabel lblOverCurrentAlarm;
    private JLabel lblOverCurrentWarning;
    private JLabel lblOverVoltage;
    private JLabel lblPhaseLoss;
    private JLabel lblPowerDown;
    private JLabel lblPowerUp;
    private JLabel lblRtcInvalid;
    private JLabel lblTemperatureAlarm;
    private JLabel lblTemperatureWarning;
    private JLabel lblUnderVoltage;
    private JLabel lblVoltageImbalance;
    // End of variables declaration//GEN-END:variables

    private ArrayList<EventStateComponent> allEventFlags = new ArrayList<EventStateComponent>();

}
