/*
 * Runs the main window of a desktop tool that connects to a Modbus device and then reads, edits,
 * writes, verifies, saves and prints its configuration, and shows its readings, logs and firmware
 * pages. A connection starts from the New action, either directly through auto-connect or through
 * a wizard placed inside the hello card; CreateDeviceTask then calls createDevice, which asks the
 * ModbusDeviceService for its panels and adds them as cards, and doneWithWizard picks the first
 * view to show. Bound boolean properties (connected, have*, can*) turn the @Action methods on and
 * off, and setCurrentViewing recomputes the can* ones whenever the card changes. Device operations
 * come back as framework Tasks that the framework runs, with listeners that show any returned
 * error strings in an ErrorListBox. The shared state is currentDevice, pswdMngr and the static
 * ModbusMaster connection, all of which closeConnection clears.
 */
package com.talvelio.cyberhawk;

import com.talvelio.cyberhawk.connection.wizard.ModbusDeviceConnectionWizard;
import com.talvelio.cyberhawk.device.CategoryObject;
import com.talvelio.cyberhawk.device.DateAndTimeDialog;
import com.talvelio.cyberhawk.device.DeviceInfoStructure;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;
import com.talvelio.cyberhawk.modbus.DataPoint;
import com.talvelio.cyberhawk.modbus.ModbusMaster;
import com.talvelio.cyberhawk.modbus.ModbusStats;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.Task;
import org.jdesktop.application.TaskEvent;
import org.jdesktop.application.TaskListener;
import org.jdesktop.application.TaskMonitor;
import org.jdesktop.application.TaskService;
import org.netbeans.api.wizard.WizardDisplayer;
import org.netbeans.api.wizard.WizardResultReceiver;
import org.netbeans.spi.wizard.Wizard;
import org.w3c.dom.Document;

public class CsuView extends FrameView {

	/**
	 * The order of steps matters here. The help broker must exist before initComponents, whose
	 * Help menu listeners capture mainHB. The timers and icons use labels that initComponents
	 * creates. All of them must be ready before the closing menuConnectNew.doClick, because
	 * newModbusConnection calls setSystemLogging, which uses loggingIndicatorTimer.
	 */
	public CsuView(SingleFrameApplication app) {
		super(app);
		
		try
	    {   

	        // The help set is looked up relative to this class's package. Any failure is only
	        // printed, and the window is still built without it.
	        URL hsURL = this.getClass().getResource("help/helpset.xml");        
            mainHS = new HelpSet (null, hsURL);
            mainHB = mainHS.createHelpBroker();
		} 
	    catch (Exception ex)
	    {
		  System.out.println("HelpSet: " + ex.getMessage());
	    }

		// Builds the menus, status bar and card panel, and wires each menu item to its @Action by
		// name.
		initComponents();

		// status bar initialization - message timeout, idle icon and busy animation, etc
		getFrame().setIconImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("resources/app_icon32x32.png")));

		
        // Makes the logging label blink. Each 1000 ms tick flips its enabled state, so it greys
        // out and comes back once a second. setSystemLogging(true) starts this timer and
        // setSystemLogging(false) stops it.
        loggingIndicatorTimer = new Timer(1000, new ActionListener() {
        	
           public void actionPerformed(ActionEvent e)
           {          	         		      		
            	if (evtLoggingDisp.isEnabled())
            		evtLoggingDisp.setEnabled(false);                    	
            		
            	else
            		evtLoggingDisp.setEnabled(true);
                    		      
                     
            }
        });

		ResourceMap resourceMap = getResourceMap();
		int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
		// A one-shot timer that clears the status message after StatusBar.messageTimeout
		// milliseconds. The message handler restarts it, so each new message gets the full timeout
		// instead of whatever was left over from the last one.
		messageTimer = new Timer(messageTimeout, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				statusMessageLabel.setText("");
			}
		});
		messageTimer.setRepeats(false);
		int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
		// Loads one frame per array slot, under the keys StatusBar.busyIcons[0] through
		// StatusBar.busyIcons[14]. The array length of 15 decides how many keys are read.
		for (int i = 0; i < busyIcons.length; i++) {
			busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i
					+ "]");
		}
		busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Advances the animation and wraps with the modulo, so after frame 14 the index
				// becomes (14 + 1) % 15 = 0.
				busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
				statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
			}
		});
		idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
		statusAnimationLabel.setIcon(idleIcon);
		progressBar.setVisible(false);

		// connecting action tasks to status bar via TaskMonitor
		TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
		// Turns the task monitor's property events into status bar updates: the busy animation and
		// progress bar, and the message text.
		taskMonitor.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				String propertyName = evt.getPropertyName();
				// The animation is reset to frame 0 only when it is not already running, so a
				// second start event does not make it jump back. The bar is shown as indeterminate
				// until a progress event arrives.
				if ("started".equals(propertyName)) {
					if (!busyIconTimer.isRunning()) {
						statusAnimationLabel.setIcon(busyIcons[0]);
						busyIconIndex = 0;
						busyIconTimer.start();
					}
					progressBar.setVisible(true);
					progressBar.setIndeterminate(true);
				} else if ("done".equals(propertyName)) {
					busyIconTimer.stop();
					statusAnimationLabel.setIcon(idleIcon);
					progressBar.setVisible(false);
					progressBar.setValue(0);
				} else if ("message".equals(propertyName)) {
					String text = (String)(evt.getNewValue());
					statusMessageLabel.setText((text == null) ? "" : text);
					messageTimer.restart();
				} else if ("progress".equals(propertyName)) {
					// A progress value switches the bar to determinate mode. With the bar's
					// default range of 0 to 100, a value of 40 fills 40 percent of it.
					int value = (Integer)(evt.getNewValue());
					progressBar.setVisible(true);
					progressBar.setIndeterminate(false);
					progressBar.setValue(value);
				}
			}
		});
		
		// Only prints the name of each task service the application context knows about.
		List<TaskService> taskServices = getApplication().getContext().getTaskServices();
		for (int i=0; i < taskServices.size(); i++) {
			TaskService taskService = taskServices.get(i);
			System.out.println("TaskService: " + taskService.getName());                   
		}
		
		
		
		// This button is never added to any container. It only carries createDeviceAction, so its
		// doClick runs that action through the framework and the returned Task gets executed. Code
		// that needs to start device creation clicks this button instead of calling createDevice
		// directly.
		btn4ActionCreateDevice = new JButton(); 
		btn4ActionCreateDevice.setAction(CsuApplication.getInstance().getContext().getActionMap(this).get("createDeviceAction"));
		
		// Starts the connection flow as soon as the window is built. fileNewEnabled starts out
		// true, so the action is enabled at this point.
		menuConnectNew.doClick();
	}

	
	@Action
	public void closeModbusConnection() {

	}

	/**
	 * Returns true when the caller may drop the current device state: there is no device, nothing
	 * was changed, or the user answers NO. A YES answer only schedules the write or save and
	 * returns false, so the caller stops and the user has to repeat the action once it is done.
	 * Cancel, and closing the dialog (which gives -1), also return false.
	 */
	public boolean canExitHandler() {

		if (currentDevice != null)
		{
			// Unwritten device changes are checked before unsaved file changes. If both flags are
			// set, only the write prompt appears.
			if(currentDevice.isDeviceConfigModified())
			{
			
				Object[] options = {"YES","NO","Cancel"};
		
				int input = JOptionPane.showOptionDialog(this.getFrame(),
				"Write new settings to the device.","Device settings chenged",
				JOptionPane.DEFAULT_OPTION,JOptionPane.QUESTION_MESSAGE,null,options,options[0]);

		
				// The custom options are given in YES, NO, Cancel order, so index 0 matches
				// YES_OPTION and index 1 matches NO_OPTION.
				if(input == JOptionPane.YES_OPTION)
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							// The write action is enabled only while connected and in the Settings
							// view, so the view is switched first to make the click take effect.
							// The click is deferred so it runs after this handler has returned
							// false.
							if (!menuFileWrite.isEnabled())
								showSettings();
 
							menuFileWrite.doClick();
						}
					});
				
					return false;
				}

				else if (input == JOptionPane.NO_OPTION)
				   return true;				
				else
					return false;
			}	
			else if (currentDevice.isConfigFileModified())
			{
				Object[] options = {"YES","NO","Cancel"};

		        int input = JOptionPane.showOptionDialog(this.getFrame(),
		                "Save new settings into a file.","Device settings chenged",
		                JOptionPane.DEFAULT_OPTION,JOptionPane.QUESTION_MESSAGE,null,options,options[0]);

		        if(input == JOptionPane.YES_OPTION)
		        {
		        	SwingUtilities.invokeLater(new Runnable()
		        	{
		        		public void run()
		        		{
		        			// The save-to-file action depends only on Settings being the current
		        			// view, so switching to Settings is enough to enable it before the
		        			// deferred click.
		        			if(!menuFileSave.isEnabled())
		        				showSettings();

		        			menuFileSave.doClick();
		        		}
		        	});

		        	return false;
		        }
		        else if(input == JOptionPane.NO_OPTION)		        	
		        	return true;		        
		        else
		        	return false;		       
			}
			
			return true;
		
		}
		
		return true; 
		
	}
	

	/**
	 * Each show* action is enabled by the have* flag that createDevice sets after adding the
	 * matching card. They all work by switching the card through setCurrentViewing.
	 */
	@Action(enabledProperty="haveReadings")
	public void showReadings() {
		setCurrentViewing("Readings");
	}

	@Action(enabledProperty="haveSettings")
	public void showSettings() 
	{	
		// On the first visit to Settings after a device is created, the configuration is read from
		// the device once. The flag is set before the read is queued, so later visits do not read
		// again. The deferred click runs after setCurrentViewing has recomputed canLoadFromDevice.
		// When offline that action stays disabled, so no read happens.
		setCurrentViewing("Settings");
		if (! currentDevice.getHaveDevConfig())
		{
			currentDevice.setHaveDevConfig(true);
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{ 
					menuFileRead.doClick(); 
				}
			});		
		}
	}

	@Action(enabledProperty="haveDeviceInfo")
	public void showDeviceInfo() {
		setCurrentViewing("DeviceInfo");
	}
	
	@Action(enabledProperty="haveDataLogs")
	public void showDataLogs() {
		setCurrentViewing("DataLogs");
	}

	@Action(enabledProperty="haveEventLogs")
	public void showEventLogs() {
		setCurrentViewing("EventLogs");
	}

	@Action(enabledProperty="canLoadFromDevice")
	public Task loadConfigFromDevice() 
	{
		// Enabled only while connected and showing Settings. A null task means the device service
		// has nothing to run, and a null return makes the framework run nothing. The listener is
		// attached before the task is returned, so it is in place before the framework starts the
		// task.
		final Component frame = this.getFrame();
		Task<ArrayList<String>, Void> task = currentDevice.readConfigFromDevice();
		if (task == null)
			return null;
		
		task.addTaskListener(new TaskListener.Adapter<ArrayList<String>, Void>() {
			public void succeeded(TaskEvent<ArrayList<String>> event) {				
				// Print task errors and return
				ArrayList<String> errors = event.getValue();
				if ( !errors.isEmpty() )
				{
					ErrorListBox errorList = new ErrorListBox();
					for(int i=0; i<errors.size(); i++)					
						errorList.getTextArea().append(errors.get(i) + "\n");																		
						
					
					JOptionPane.showMessageDialog(frame,errorList,"Read Settings Failed!",JOptionPane.PLAIN_MESSAGE);
				}
				
				// The settings panel is refreshed even after errors, so it shows whatever values
				// were actually read.
				currentDevice.refreshSettingsPanel();

			}
		});

		return task;
	}

	private class LoadConfigFromDeviceTask extends org.jdesktop.application.Task<Object, Void> {
		LoadConfigFromDeviceTask(org.jdesktop.application.Application app) {
			super(app);
		}
		@Override protected Object doInBackground() {
			
			return null;
		}
		@Override protected void succeeded(Object result) {
			// Runs on the EDT.  
		}
	}

	@Action(enabledProperty="canLoadFromFile")
	public void loadConfigFromFile() 
	{
		// The same chooser is used for open and save, so both dialogs start in the directory used
		// last. Cancelling only prints the chooser's result code.
		int result = fileChooser.showOpenDialog(getFrame());
		if(result == JFileChooser.APPROVE_OPTION)
		{
			File file = fileChooser.getSelectedFile();
			doLoadFromFile(file);
		}
		else
		{
			System.out.println("Open result: " + result);
		}
	}
	
	private void doLoadFromFile(File file)
	{
		// A null result means the file loaded. Any other value is error text to show. The panel is
		// refreshed in both cases.
		String result = currentDevice.readConfigFromFile(file);
		if(result != null)
			JOptionPane.showMessageDialog(getFrame(), "Failed with error:\n" + result, "Load from File", JOptionPane.ERROR_MESSAGE);
		
		currentDevice.refreshSettingsPanel();
	}


	@Action(enabledProperty="canSaveToDevice")
	public Task saveConfigToDevice() 
	{
		// deleteDataLogsFirst returns true when the user has been sent to clear the data logs, and
		// the write then stops. A NullPointerException from that check ends the write with an
		// Operation Aborted message.
		try
		{
			if(deleteDataLogsFirst())
				return null;
		}
		catch(NullPointerException ex){
			JOptionPane.showMessageDialog(getFrame(),"Operation Aborted", "Write to Device", JOptionPane.ERROR_MESSAGE);
				return null;
		}


		// The full option list and the modified subset both go to WriteConfigBox. If the full list
		// is empty, the write stops before any dialog is shown.
		ArrayList<String> configOptions = currentDevice.getConfigurationOptions();
		ArrayList<String> mConfigOptions = currentDevice.getModifiedConfigOptions();


		if (configOptions.isEmpty())
		{
			System.out.println("Error Zero Config Options");
			return null;
		}

		WriteConfigBox configBox = new WriteConfigBox(getFrame(),"Write Configuration Options");

		// setConfigOptions returns how many options it accepted. When it returns 0, nothing is
		// shown and only an error line is printed.
		int nOptions = configBox.setConfigOptions(configOptions, mConfigOptions);
		
		if(nOptions > 0)	
		{
			configBox.initGui();
			returnValue result = configBox.showDialog();
		
			// Leaving the dialog without choosing OK writes nothing.
			if(result.getOkSelectedState() == false)
				return null;
		
			ArrayList<String> cCategories = new ArrayList<String>();
		
			
			ArrayList<CategoryObject> cList = currentDevice.getDeviceConfig().getCList();
						
			for(CategoryObject cObj: cList)
			{
				// The options are the categories' labels: desc, or name when desc is empty.
				String label = cObj.getDesc().isEmpty() ? cObj.getName() : cObj.getDesc();
				// For example, a category named Comm whose desc is Communication is shown as
				// Communication. Selecting that label adds Comm to cCategories.
				if(result.getSelectedConfigOptions().contains(label)){
					cCategories.add(cObj.getName());
				}
			}
			
			ArrayList<DataPoint> dataPointsToWrite = new ArrayList <DataPoint>();

			// Collects the data points of every category named in cCategories, matching names
			// without regard to case. The points keep the order of cList and of each category's
			// own list.
			for(CategoryObject cObj: cList)
			{
				for(String category : cCategories)
				{
						if (category.equalsIgnoreCase(cObj.getName()))
						{
							for(int i=0; i<cObj.getCategoryDPStructure().getCategoryDataPoints().size(); i++)
							{
								dataPointsToWrite.add(cObj.getCategoryDPStructure().getCategoryDataPoints().get(i));
							}
						}									
				}
			}
	
		
			int input = JOptionPane.CANCEL_OPTION;
	
		
			// With session authentication on, no prompt is shown and the password already held by
			// pswdMngr is used. Otherwise only OK from the password box continues.
			if(pswdMngr.isSessionAuthenticationEnabled())
			{
				input = JOptionPane.OK_OPTION;
			
			}
			else
			
			{
				input = pswdMngr.createPwdBox("Write Settings", getFrame());
			}
	
			if(input == JOptionPane.OK_OPTION)
			{
			
				final Component frame = this.getFrame();
						
				String password = pswdMngr.getPassword();
				
				try
				{
				    // The password must be decimal digits, and only its low 16 bits are sent, read
				    // as unsigned. For example, 70000 shifted left and then right without sign by
				    // 16 becomes 4464, and -1 becomes 65535. A null or non-numeric password throws
				    // NumberFormatException.
				    int intPswd = Integer.parseInt(password);
				    intPswd = (intPswd<<16)>>>16;
				    Task<ArrayList<String>, Void> task = currentDevice.writeConfigToDevice(Integer.toString(intPswd),dataPointsToWrite);
			
				    task.addTaskListener(new TaskListener.Adapter<ArrayList<String>, Void>()
				    {
					public void succeeded(TaskEvent<ArrayList<String>> event)
					{
					
						// Print task errors and return
						ArrayList<String> errors = event.getValue();
						// A write with no errors is followed by a deferred click on
						// menuToolsVerify, which runs verifySettings on the values that were just
						// written.
						if ( errors.isEmpty() )
						{
							SwingUtilities.invokeLater(new Runnable()
							{
								public void run()
								{ 
									menuToolsVerify.doClick(); 
								}
							});											
				
						}
						else
						{
							ErrorListBox errorList = new ErrorListBox();
							for(int i=0; i<errors.size(); i++)							
								errorList.getTextArea().append(errors.get(i) + "\n");							
						
							// The error list is attached to the application's main frame, not to
							// the frame captured when the write began.
							JOptionPane.showMessageDialog(CsuApplication.getApplication().getMainFrame(),errorList,"Write Settings Failed!",JOptionPane.PLAIN_MESSAGE);
						}
					}
				    });					
			    
				    return task;			
				}
				catch(NumberFormatException ex)
				{
				    JOptionPane.showMessageDialog(frame, "Invalid Password format", "Write Settings", JOptionPane.ERROR_MESSAGE);
				    return null;
				}
				catch(NullPointerException ex)
				{
				    // If writeConfigToDevice returns null, the addTaskListener call throws, and
				    // that case ends up here with a Not implemented message.
				    JOptionPane.showMessageDialog(frame, "Not implemented", "Write Settings", JOptionPane.ERROR_MESSAGE);
				    return null;
				}    	
		    
			}

			return null;
		}

		System.out.println("Error setting Config Options");
		return null;
	}
	
	

	/**
	 * Returns true only when the data-log setup changed, the device already holds data logs, and
	 * the user picks the single option, which is at index 0 and so equals YES_OPTION. In that case
	 * the Data Logs view is opened (deferred) so the user can clear the logs, and the caller
	 * stops. Closing the dialog gives -1, so this returns false and the caller carries on.
	 */
	private Boolean deleteDataLogsFirst() throws NullPointerException
	{
		if(currentDevice.isDLogConfigModified()
				&& currentDevice.hasDataLogs())
		{	
			Object[] options = {"Abort and Delete"};
			
			int input = JOptionPane.showOptionDialog(this.getFrame(),
			"Data Logs setup changed.\nDelete Logs First","Write Settings",
			JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE,null,options,options[0]);
 
			if(input == JOptionPane.YES_OPTION)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{ 
						menuViewDataLogs.doClick(); 
					}
				});			
				
				return true;			
				
			}
		}
		
		return false;
		
	}
	
	private class SaveConfigToDeviceTask extends org.jdesktop.application.Task<Object, Void> {
		SaveConfigToDeviceTask(org.jdesktop.application.Application app) {
			super(app);
		}
		@Override protected Object doInBackground() {
			return null;
		}
		@Override protected void succeeded(Object result) {
			// Runs on the EDT.
		}
	}

	@Action(enabledProperty="canSaveToFile")
	public void saveConfigToFile() 
	{
		// Keeps showing the save dialog until a file is written or the user cancels. Declining to
		// overwrite, or an I/O error, brings the chooser back.
		boolean done = false;
		while(!done)
		{
			int result = fileChooser.showSaveDialog(getFrame());
			if(result == JFileChooser.APPROVE_OPTION)
			{
				File file = fileChooser.getSelectedFile();
				try
				{
					// createNewFile creates an empty file and returns true when none existed.
					// False means the file already exists, so overwriting needs confirmation;
					// answering NO goes back round the loop to the chooser.
					if(!file.createNewFile())
					{
						int input = JOptionPane.showConfirmDialog(getFrame(), "Override an existing file:\n" + file.getName(), "Save to File", JOptionPane.YES_NO_OPTION);
						if(input == JOptionPane.YES_OPTION)
						{
							doSaveToFile(file);
							done = true;
						}
					}
					else
					{
						doSaveToFile(file);
						done = true;
					}
				}
				catch(IOException ex)
				{
					// The error is only printed and done stays false, so the chooser opens again.
					System.out.println("IOException: " + ex.getMessage());
				}
				catch(SecurityException ex)
				{
					System.out.println("SecurityException: " + ex.getMessage());
				}
				
			}
			else
			{
				done = true;
			}
		}
		
	}

	private void doSaveToFile(File file)
	{
		// A null result means the settings were written to the file. Any other value is error text
		// shown to the user.
		String result = currentDevice.writeConfigToFile(file);
		if(result != null)
			JOptionPane.showMessageDialog(getFrame(), "Failed with error:\n" + result, "Save to File", JOptionPane.ERROR_MESSAGE);
	}

	
	/**
	 * Built again on every New. createDevice reads it to decide whether the device comes from
	 * auto-connect or from the wizard.
	 */
	private AutoConnection autoConnect;

	@Action(enabledProperty="fileNewEnabled")
	public void newModbusConnection() 
	{
		// If the user chooses YES to write or save pending changes, canExitHandler returns false
		// and this New ends here. The user starts New again after the write or save.
		if(!canExitHandler())
			return;
		
		setSystemLogging(false);
		autoConnect = new AutoConnection();
				
		// Auto-connect mode
		if(autoConnect.isDeviceConnected())
		{
			// Auto-connect mode skips the wizard: it hides the hello button, connects, and starts
			// device creation through the hidden action button.
			btnConnectNew.setVisible(false);
			autoConnect.connect();
			btn4ActionCreateDevice.doClick();									
		}
		else 
		{ 				
			System.out.println("-> Enter Wizard");
			// Wizard mode turns off fileNewEnabled until doneWithWizard runs, so New cannot start
			// twice. It hides the status bar and empties the hello card so the wizard can fill it.
			setConnectNewEnabled(false);
			statusPanel.setVisible(false);
			viewHelloPanel.removeAll();
			setCurrentViewing("Hello");
			
			// An existing wizard is reused. doneWithWizard sets this field back to null, so each
			// finished or cancelled run gets a fresh wizard next time.
			if (_connectionWizard == null) _connectionWizard = new ModbusDeviceConnectionWizard();	        		
	        Wizard wizard = _connectionWizard.createWizard();
	        	        
	        // Finishing the wizard restores the hello card and starts device creation. Cancelling
	        // restores it and goes straight to doneWithWizard, which re-enables New and, with no
	        // device views, shows the hello card.
	        WizardDisplayer.installInContainer(viewHelloPanel, null, wizard, null, null, new WizardResultReceiver() {
	                public void finished(Object results) {
	                	hideWizard();
	                	btn4ActionCreateDevice.doClick();
	                }

	                public void cancelled(Map settings) {
	                	hideWizard();
	                	doneWithWizard();  
	                }
	            });
	              	        
	        // The panel's children changed while it is on screen, so it has to be laid out and
	        // painted again for the wizard to appear.
	        viewHelloPanel.validate();
			viewHelloPanel.repaint();	        

		}
	}
	

	/**
	 * Puts the button panel back into the hello card in place of the wizard and shows the status
	 * bar again.
	 */
	private void hideWizard()
	{
		viewHelloPanel.removeAll();
		viewHelloPanel.add(pnlHelloButtons, BorderLayout.CENTER);
    	viewHelloPanel.validate();
    	viewHelloPanel.repaint(); 
    	statusPanel.setVisible(true);
        System.out.println("<- Exit Wizard");	
	}
	
	
	@Action
	public Task createDeviceAction()
	{
		// The framework runs the returned task. btn4ActionCreateDevice is how both connection
		// paths trigger this action.
		return new CreateDeviceTask();
	}
	
	private class CreateDeviceTask extends Task<Void,Void>
	{
		public CreateDeviceTask()
		{
			super(CsuApplication.getApplication());
		}
		
		@Override
		protected Void doInBackground() throws Exception
		{
			// createDevice builds panels, cards and bound properties, so it runs on the event
			// thread; this task waits for it.
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
			        createDevice();
				}
			});
			return null;
		}
		
		@Override
		protected void finished()
		{
	        // finished runs whether doInBackground succeeded or failed, so New is always
	        // re-enabled and a first view is always chosen.
	        doneWithWizard();									
		}
	}
	
	
	/**
	 * Takes the device service from whichever path was used, then adds one card per panel it
	 * offers. With no device, every view flag is cleared and the title is emptied.
	 */
	private void createDevice()
	{
		// Each device gets a new password manager, so a session password from a previous device is
		// not carried over.
		pswdMngr = new PasswordManager();
		
			  // auto-connect option
		        if(autoConnect.isDeviceConnected())
		        {  	                 
	                currentDevice = autoConnect.getModbusDeviceProvider();
		        }
		        else // with a wizard
		        {
		        	currentDevice = _connectionWizard.getModbusDeviceProvider();	 			        	        	
		        }

		        if( currentDevice != null )
		        {
		        	currentDevice.setMyApplication(CsuApplication.getApplication());

		        	CursorToolkit.startWaitCursor(this.getComponent());
		        	long time = System.currentTimeMillis();

		        	// Online state follows the static ModbusMaster connection. setConnected also
		        	// recomputes canLoadFromDevice and canSaveToDevice.
		        	if( ModbusMaster.isConnected() )
		        	{
		        		setConnected(true);
		        		currentDevice.setOnline(true);
		        	}
		        	else
		        	{
		        		setConnected(false);
		        		currentDevice.setOnline(false);
		        	}
		        	
		        	// Marks the configuration as not yet read, so the first showSettings reads it
		        	// from the device.
		        	currentDevice.setHaveDevConfig(false);
		        	
		        	JPanel viewPanel;
		        	
		        	// Settings panel
		        	viewPanel = currentDevice.getSettingsPanel();
		        	// The settings card is added even when offline, because loading from and
		        	// saving to files only need the Settings view. The card names used here must
		        	// match the ones setCurrentViewing shows.
		        	if(viewPanel != null)
		        	{
		        		mainPanel.add(viewPanel,"cardSettings");
		        		setHaveSettings(true);
		        	}
		        	else
		        	{
		        		setHaveSettings(false);
		        	}

		        	
		        	// Readings panel
		        	viewPanel = currentDevice.getReadingsPanel();
		        	// Readings, device info, data logs and event logs are added only while
		        	// connected. Otherwise the have* flag is cleared and the matching view action
		        	// stays disabled.
		        	if(viewPanel != null && isConnected())
		        	{
		        		mainPanel.add(viewPanel,"cardReadings");
		        		setHaveReadings(true);
		        	}
		        	else
		        	{
		        		setHaveReadings(false);
		        	}

		        	

		        	// Device Info
		        	viewPanel = currentDevice.getDeviceInfoPanel();

		        	if(viewPanel != null && isConnected())
		        	{
		        		mainPanel.add(viewPanel,"cardDeviceInfo");
		        		setHaveDeviceInfo(true);
		        	}
		        	else
		        	{
		        		setHaveDeviceInfo(false);
		        	}
		        	
		        	
		        	
		        	// Data logs
		        	viewPanel = currentDevice.getDataLogsPanel();
		        	if(viewPanel != null && isConnected())
		        	{
		        		mainPanel.add(viewPanel,"cardDataLogs");
		        		setHaveDataLogs(true);
		        	}
		        	else
		        	{
		        		setHaveDataLogs(false);
		        	}
		        	
		        	

		        	// Event logs
		        	viewPanel = currentDevice.getEventLogsPanel();
		        	if(viewPanel != null && isConnected())
		        	{
		        		mainPanel.add(viewPanel,"cardEventLogs");
		        		setHaveEventLogs(true);
		        	}
		        	else
		        	{
		        		setHaveEventLogs(false);
		        	}
		        	
		        	
		        	
		        	// Firmware Upgrade
		        	viewPanel = currentDevice.getFirmwareUpgradePanel();
		        	// Firmware upgrade also needs an RTU link, so it is not offered over other
		        	// link types even when connected.
		        	if(viewPanel != null && isConnected() && ModbusMaster.isRTU())
		        	{
		        		
		        		mainPanel.add(viewPanel,"cardFirmwareUpgrade");
		        		setHaveFirmwareUpgrade(true);
		        	}
		        	else
		        	{
		        		setHaveFirmwareUpgrade(false);
		        	}

		        	time = System.currentTimeMillis() - time;

		        	CursorToolkit.stopWaitcursor(this.getComponent());
		        	
		        	
		        	// Over USB on Windows, the last character of the com info is dropped and "
		        	// Cyberhawk Express)" is appended; a 20-character com info keeps 19
		        	// characters. On macOS the first 15 characters are kept, so the com info must
		        	// be at least 15 long. On any other OS over USB the title is left as it was.
		        	// changeDeviceAddress and setCurrentViewing use the same rules.
		        	if (CsuApplication.comInterface.getIsConnectedViaUSB())
					{	
		        		if(CsuApplication.Os.contains("windows")){
		        			CsuApplication.setApplicationTitle(currentDevice.getModelName() + ModbusMaster.getComInfo().substring(0,ModbusMaster.getComInfo().length() - 1) + " Cyberhawk Express)");
		        		}
		        		else if(CsuApplication.Os.contains("mac")){
		        			CsuApplication.setApplicationTitle(currentDevice.getModelName() + ModbusMaster.getComInfo().substring(0,15) + "Cyberhawk Express)");
		        		}
		        		
		        	}	
					else
						CsuApplication.setApplicationTitle(currentDevice.getModelName() + ModbusMaster.getComInfo());

		        	
		        	btnConnectNew.setVisible(true);
		  
		        }
		        else
		        {
		        	// No device service was produced, so every view and connection flag is
		        	// cleared. This disables every action that reads currentDevice through those
		        	// flags.
		        	setConnected(false);
	        		setHaveSettings(false);
	        		setHaveReadings(false);
	        		setHaveDeviceInfo(false);
		        	setHaveDataLogs(false);
		        	setHaveEventLogs(false);
		        	setHaveFirmwareUpgrade(false);		        	        	

		        	setSystemLogging(false);
		        	btnConnectNew.setVisible(true);		        	
		        	CsuApplication.setApplicationTitle("");
		        }
	}
	
		
	
	/**
	 * Clears the wizard reference, re-enables New and, on the event thread, opens the first view
	 * available. The order is device info, then readings, then settings, and the hello card when
	 * none of them exist.
	 */
	private void doneWithWizard() {
        _connectionWizard = null;
        setConnectNewEnabled(true);
        
	// Execute on Event Dispatch Thread to get selected	menu item to be updated 
        SwingUtilities.invokeLater(new Runnable()
        {
        	public void run() 
        	{
        		// Clicking the menu item, rather than calling setCurrentViewing, runs the view
        		// action itself, so the menu item's state stays in step with the view shown.
        		if (getHaveDeviceInfo())
        		{
        			menuViewDeviceInfo.doClick();
        		}
        		else if (getHaveReadings())
        		{
        			viewReadingsMenuItem.doClick();        			        		
        		}
        		else if (getHaveSettings())
        		{
        			viewSettingsMenuItem.doClick();			        		
        		}
        		else
        		{
        			System.out.println("Done with Wizard: nothing to show");
        			setCurrentViewing("Hello");
        					        			
			}
		}	

		
	});
}

	@Action(enabledProperty="connected")
	public void changeDeviceAddress() 
	{
		// The panel starts out with the current Modbus address.
		ChangeAddressPanel addressBox = new ChangeAddressPanel(ModbusMaster.getDeviceID());
		int input = JOptionPane.showConfirmDialog(getFrame(), addressBox, "Change Modbus address", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		// The address changes only when it differs from the current one.
		if(input == JOptionPane.OK_OPTION &&
				ModbusMaster.getDeviceID() != addressBox.getAddress())
		{
			// The new address is set first, because the title reads it through getComInfo. The
			// counters are reset last so the statistics only count traffic to the new address.
			ModbusMaster.setDeviceID(addressBox.getAddress());
			if (CsuApplication.comInterface.getIsConnectedViaUSB())
			{			
				if(CsuApplication.Os.contains("windows"))
					CsuApplication.setApplicationTitle(currentDevice.getModelName() + ModbusMaster.getComInfo().substring(0,ModbusMaster.getComInfo().length() - 1) + " Cyberhawk Express)");
				else if(CsuApplication.Os.contains("mac"))
					CsuApplication.setApplicationTitle(currentDevice.getModelName() + ModbusMaster.getComInfo().substring(0,15) + "Cyberhawk Express)");				
			}	
			else
				CsuApplication.setApplicationTitle(currentDevice.getModelName() + ModbusMaster.getComInfo());
			
			ModbusMaster.resetCounters();
		}
	}

	@Action(enabledProperty="connected")
	public void closeConnection() 
	{
		// A forced disconnect skips the unsaved-changes prompt. Otherwise a YES or Cancel answer
		// keeps the connection open.
		if( !currentDevice.forceDisconnect && !canExitHandler())
			return;
		
		// The hello card is shown before the others are removed, so the card being removed is
		// never the visible one.
		CardLayout cl = (CardLayout)(mainPanel.getLayout());
		cl.show(mainPanel, "cardHello");
		
		// getComponents returns a copy of the child array, so removing children inside the loop
		// does not skip any. Cards are told apart by component name, so only the one named
		// cardHello stays.
		Component[] components = mainPanel.getComponents();
		for (int i=0; i<components.length;i++)
		{
			if(! components[i].getName().equals("cardHello"))
			{
				mainPanel.remove(components[i]);
			}
		}
		
		// Closes the link and then clears every flag. Clearing connected also recomputes
		// canLoadFromDevice and canSaveToDevice. The password manager and the device are dropped
		// last.
		ModbusMaster.close();
		setConnected(false);
		setHaveSettings(false);
		setHaveReadings(false);
		setHaveDeviceInfo(false);
		setHaveDataLogs(false);
		setHaveEventLogs(false);
		setHaveFirmwareUpgrade(false);
		setSystemLogging(false);		
		pswdMngr = null;		
		CsuApplication.setApplicationTitle("");
		currentDevice = null;
	}

	@Action(enabledProperty="connected")
	public void showModbusStats() 
	{
		// The statistics component is shown as the message of a plain dialog.
		JOptionPane.showMessageDialog(getFrame(), new ModbusStats(), "Modbus Statistics", JOptionPane.PLAIN_MESSAGE);
	}

	
	@Action(enabledProperty="canLoadFromDevice")
	public Task verifySettings() 
	{
		final Component frame = this.getFrame();
		// Gated by the same property as reading from the device, so it needs a connection and the
		// Settings view. A null task runs nothing. An empty error list brings up a Success dialog.
		Task<ArrayList<String>, Void> task = currentDevice.verifyConfig();
		if (task == null)
			return null;
		
		task.addTaskListener(new TaskListener.Adapter<ArrayList<String>, Void>() {
			public void succeeded(TaskEvent<ArrayList<String>> event) {				
				// Print task errors and return
				ArrayList<String> errors = event.getValue();
				if (errors.isEmpty())
				{
					JOptionPane.showMessageDialog(frame, "Success", "Verify Settings", JOptionPane.INFORMATION_MESSAGE);
				}
				else
				{
					ErrorListBox errorList = new ErrorListBox();
					for(int i=0; i<errors.size(); i++)					
						errorList.getTextArea().append(errors.get(i) + "\n");																										
					
					JOptionPane.showMessageDialog(frame,errorList,"Verify Settings Failed!",JOptionPane.PLAIN_MESSAGE);
				}
			}
		});

		return task;
	}

	private class VerifySettingsTask extends org.jdesktop.application.Task<Object, Void> {
		VerifySettingsTask(org.jdesktop.application.Application app) {
			super(app);
		}
		@Override protected Object doInBackground() {
			return null;
		}
		@Override protected void succeeded(Object result) {
			// Runs on the EDT.
		}
	}

	
	@Action(enabledProperty="canSaveToDevice")
	public Task setDateAndTime() 
	{
		
		// A device with no date dialog offers no task, so the action does nothing.
		DateAndTimeDialog dateDialog = currentDevice.getDateAndTimeDialog();
		if(dateDialog == null)
			return null;
		
		int input = JOptionPane.showConfirmDialog(getFrame(), dateDialog, "Set Date and Time", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (input == JOptionPane.OK_OPTION)
		{
		
			final Component frame = this.getFrame();
			// The password typed in the dialog is turned into a String and masked to 16 bits, as
			// in saveConfigToDevice.
			String password = new String(dateDialog.getPassword());
			try
			{
				int intPswd = Integer.parseInt(password);
			    intPswd = (intPswd<<16)>>>16;
				Task<ArrayList<String>, Void> task = currentDevice.setCalendar(dateDialog.getCalendar(),Integer.toString(intPswd));
				task.addTaskListener(new TaskListener.Adapter<ArrayList<String>, Void>() {
					public void succeeded(TaskEvent<ArrayList<String>> event)
					{					
						// Print task errors and return
						ArrayList<String> errors = event.getValue();
						if ( !errors.isEmpty() )
						{
							ErrorListBox errorList = new ErrorListBox();
							for(int i=0; i<errors.size(); i++)								
								errorList.getTextArea().append(errors.get(i) + "\n");											
							
							JOptionPane.showMessageDialog(frame,errorList,"Set Date Failed!",JOptionPane.PLAIN_MESSAGE);
						}
					}
				});

				return task;
			}
			catch(NumberFormatException ex)
			{
				JOptionPane.showMessageDialog(frame, "Invalid Password format", "Set Date", JOptionPane.ERROR_MESSAGE);
				return null;
			}
		}
		
		return null;
	}

	private class SetDateAndTimeTask extends org.jdesktop.application.Task<Object, Void>
	{
		SetDateAndTimeTask(org.jdesktop.application.Application app) {
			super(app);
		}
		@Override protected Object doInBackground() {
			return null;
		}
		@Override protected void succeeded(Object result) {
			// Runs on the EDT.
		}
	}
	


	@Action(enabledProperty="connected")
	public Task toolsResetDemand() 
	{
		// Sends the device method name resetDemand through handleReset, which asks for the
		// password and builds the task.
		return handleReset("Reset Demand", "resetDemand");
	}

	@Action(enabledProperty="connected")
	public Task toolsResetEnegy() 
	{
		// Sends the method name resetEnergy. The action key toolsResetEnegy must match this
		// method's name exactly.
		return handleReset("Reset Energy", "resetEnergy");
	}
	
	@Action(enabledProperty="connected")
	public Task toolsResetCounters() 
	{
		// A null dialog means the device does not support this, so nothing runs. The task is built
		// from the dialog after it has been shown, and the dialog is disposed before the task is
		// returned.
		JDialog dialog = currentDevice.getResetCountersDialog(this.getFrame());
		if(dialog != null)
		{
			dialog.pack();
			dialog.setVisible(true);
			Task<ArrayList<String>, Void> task = currentDevice.resetCounters(dialog);
			if(task != null)
				task.addTaskListener(getCommandTaskListener("Reset Counters"));
			dialog.dispose();
			return task;
		}
		return null;
	}

	@Action(enabledProperty="haveFirmwareUpgrade")
	public void toolsFirmwareUpgrade() 
	{
		// Moving away from unsaved settings needs the same prompt as closing, and YES or Cancel
		// keeps the current view.
		if(!canExitHandler())
			return;
		
		setCurrentViewing("FirmwareUpgrade");
	}


	@Action
	public Task startDataLogs() 
	{
		try
		{
			// The logging interval is parsed from text, and 0 refuses to start logging. A non-zero
			// interval first goes through deleteDataLogsFirst, which can send the user to clear
			// the old logs instead.
			if((Integer.parseInt(currentDevice.getDataLogs().getDataLogsInterval()))!=0)
			{
				if(deleteDataLogsFirst())
					return null;
				
				return handleReset("Start Data Logs", "startDataLogs");
			}
			 else {
				JOptionPane.showMessageDialog(getFrame(),"Cannot Start Logging - Interval must be set", "Start Data Logs - ERROR", JOptionPane.ERROR_MESSAGE);
				return null;
				}
			 
		}
		catch(NullPointerException ex){
			JOptionPane.showMessageDialog(getFrame(),"Operation Aborted", "Start Data Logs", JOptionPane.ERROR_MESSAGE);
			return null;
		}
	
	}
	
	@Action
	public Task stopDataLogs() 
	{
		return handleReset("Stop Data Logs", "stopDataLogs");
	}

	@Action(enabledProperty="haveDataLogs")
	public Task resetDataLogs() 
	{
		// Only OK goes on. Cancel, or closing the dialog, returns null and deletes nothing.
		int input = JOptionPane.showConfirmDialog(getFrame(), "Data will be deleted permanently." , "Clear Data Logs", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
		if(input != JOptionPane.OK_OPTION)
			return null;
		Task<ArrayList<String>, Void> task = handleReset("Clear Data Logs", "resetDataLogs");
		if(task != null)
		{
			task.addTaskListener(new TaskListener.Adapter<ArrayList<String>, Void>() {
				// finished runs after success and after failure alike, so the data logs panel is
				// reloaded in both cases. The cast needs that panel to be a ViewDatapointsPanel.
				@Override
				public void finished(TaskEvent<Void> event) 
				{
					((ViewDatapointsPanel)currentDevice.getDataLogsPanel()).refresh();
				}
			});
		}
		return task;
	}

	@Action(enabledProperty="haveEventLogs")
	public Task clearEventLogs(ActionEvent ae) 
	{
		int input = JOptionPane.showConfirmDialog(getFrame(), "Logs will be deleted permanently." , "Clear Event Logs", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
		if(input != JOptionPane.OK_OPTION)
			return null;
		
		return handleReset("Clear Event Logs", "clearEventLogs");
	}

	@Action(enabledProperty="haveEventLogs")
	public Task confirmEventFlags() 
	{
		return handleReset("Confirm New Events", "confirmEventFlags");
	}

	
	@Action(enabledProperty="canSaveToDevice")
	public Task toolsChangePassword() 
	{
		// Same pattern as resetting counters: the task is built from the dialog's state after it
		// has been shown, and null means there is nothing to run.
		JDialog dialog = currentDevice.getChangePasswordDialog(this.getFrame());
		if(dialog != null)
		{
			dialog.pack();
			dialog.setVisible(true);
			Task<ArrayList<String>, Void> task = currentDevice.changePassword(dialog);
			if(task != null)
				task.addTaskListener(getCommandTaskListener("Change Password"));
			dialog.dispose();
			return task;
		}
		return null;
	}


	/* Gui Handlers */

	public void setSystemLogging(boolean isLogging)
	{
				
		// true shows the logging text and starts the blinking timer. false stops the timer, shows
		// the not-logging text and leaves the label disabled, so it does not stay at whatever
		// blink state it had.
		if (isLogging)
		{
		        evtLoggingDisp.setText("System Logging...");
				loggingIndicatorTimer.start();								
		}
		else
		{
				if(loggingIndicatorTimer.isRunning())
					loggingIndicatorTimer.stop();
				
						
				evtLoggingDisp.setText("System Not Logging...");
				evtLoggingDisp.setEnabled(isLogging);
		}
	}
	//connection wizard
    private ModbusDeviceConnectionWizard _connectionWizard;
	
	public void openReadingsView()
	{			
		viewReadingsMenuItem.doClick();
	}
	
	
	public void openDataLogsView()
	{		
		menuViewDataLogs.doClick();	
	}
	
	public void openEventsView()
	{
		menuViewEventLogs.doClick();
	}
	
	public void openSettingsView()
	{
		viewSettingsMenuItem.doClick();		
	}

	
	/**
	 * Sends a named command to the device: methodName picks the device service method, and
	 * dialogTitle names the error dialog. It returns null on cancel, on a non-numeric password, or
	 * when no task comes back. pswdMngr must already be set, which createDevice does.
	 */
	private Task<ArrayList<String>, Void> handleReset(String dialogTitle, String methodName)
	{
			int input = JOptionPane.CANCEL_OPTION;
			if(pswdMngr.isSessionAuthenticationEnabled())
			{
				input = JOptionPane.OK_OPTION;		
			}
			else
			{
				input = pswdMngr.createPwdBox("Write Settings", getFrame());
			}
			if(input == JOptionPane.OK_OPTION)
			{
				String password = pswdMngr.getPassword();
				try{
				    int intPswd = Integer.parseInt(password);
				    intPswd = (intPswd<<16)>>>16;
					// A null task from getConfigTask makes addTaskListener throw, and that case is
					// caught below with a printed line.
					Task<ArrayList<String>, Void> task = currentDevice.getConfigTask(methodName,Integer.toString(intPswd));
						task.addTaskListener(getCommandTaskListener(dialogTitle));
						return task;
				}
				catch (NumberFormatException ex)
				{
					JOptionPane.showMessageDialog(getFrame(), "Invalid Password format", dialogTitle, JOptionPane.ERROR_MESSAGE);
					return null;
				}
				catch (NullPointerException ex)
				{
					System.out.println("No handler - Null pointer");
					return null;
				}
			}

		return null;
	}
	/**
	 * Shows the task's errors in a list under "<title> Failed!"; for "Reset Energy" the title is
	 * "Reset Energy Failed!". An empty list shows nothing.
	 */
	private TaskListener.Adapter<ArrayList<String>, Void> getCommandTaskListener(final String title)
	{
		// The frame is captured when the listener is created, so the error list opens over the
		// window that started the command.
		final Component frame = this.getFrame();
		return new TaskListener.Adapter<ArrayList<String>, Void>() 
		{
			public void succeeded(TaskEvent<ArrayList<String>> event)
			{
				// Print task errors and return
				ArrayList<String> errors = event.getValue();
				if ( !errors.isEmpty() )
				{
					ErrorListBox errorList = new ErrorListBox();
					for(int i=0; i<errors.size(); i++)									
						errorList.getTextArea().append(errors.get(i) + "\n");																		

					JOptionPane.showMessageDialog(frame,errorList,title + " Failed!",JOptionPane.PLAIN_MESSAGE);
				}
			}

			// finished does nothing here. Callers that need work done after the task ends add
			// their own listener, as resetDataLogs does.
			@Override
			public void finished(TaskEvent<Void> event) 
			{
			}
		};
	}
	
		
	@Action
	public void showAboutBox()
	{
		// The about box is built once and then reused, centred on the main frame.
		if( aboutBox == null )
		{
			JFrame mainFrame = getFrame();
			aboutBox = new CsuAboutBox(mainFrame);
			aboutBox.setLocationRelativeTo(mainFrame);
		}

		CsuApplication.getApplication().show(aboutBox);
	}


    //Properties and corresponding bound methods using for Action enabling
    
    
    private  boolean _connectNewEnabled = true;
    
    /**
     * Backs the fileNewEnabled property, which gates both menuConnectNew and btnConnectNew.
     */
    public boolean getFileNewEnabled() {return _connectNewEnabled;}
    
    private void setConnectNewEnabled(Boolean state)
    {
    	// setConnectNewEnabled(false) -> disable ALL "Connect->New..." actions
    	// setConnectNewEnabled(true) does NOT force to enable all New.. actions, e.g. '_connected' property
    	
    	boolean oldValue = _connectNewEnabled;
    	_connectNewEnabled = state;
    	firePropertyChange("fileNewEnabled", oldValue, state);
    }
    
    
    private boolean _connected = false;
    
    public boolean isConnected()
    {
    	return _connected;  	
    }

    /**
     * Changing the connection state also recomputes the two can* properties that depend on it.
     */
    public void setConnected(boolean state)
    {
    	boolean oldValue = _connected;
    	_connected = state; 	
    	firePropertyChange("connected", oldValue, state);
    	
    	updateCanLoadFromDevice();
    	updateCanSaveToDevice();
    }

    
    
    private boolean _haveReadings = false;

	public boolean getHaveReadings() {
		return _haveReadings;
	}

	/**
	 * The have* setters work the same way: store the new value and fire a property change. When
	 * the old and new values are equal, no change event reaches the listeners, so the bound action
	 * keeps its state.
	 */
	public void setHaveReadings(boolean enabled) {
	   	boolean oldValue = _haveReadings;
	   	_haveReadings = enabled;
	    firePropertyChange("haveReadings", oldValue, enabled);	
	}
    
    private boolean _haveSettings = false;
    public boolean getHaveSettings()
    {
    	return _haveSettings;
    }
    public void setHaveSettings(boolean enabled) 
    {
    	boolean oldValue = _haveSettings;
    	_haveSettings = enabled;
    	firePropertyChange("haveSettings", oldValue, enabled);
    }
    
    private boolean _haveDeviceInfo = false;
    public boolean getHaveDeviceInfo()
    {
    	return _haveDeviceInfo;
    }
    
    private void setHaveDeviceInfo(boolean enabled)
    {
    	boolean oldValue = _haveDeviceInfo;
    	_haveDeviceInfo = enabled;
    	firePropertyChange("haveDeviceInfo", oldValue, enabled);
    }
    
    private boolean _haveDataLogs = false;
    public boolean getHaveDataLogs()
    {
    	return _haveDataLogs;
    }
    
    private void setHaveDataLogs(boolean enabled)
    {
    	boolean oldValue = _haveDataLogs;
    	_haveDataLogs = enabled;
    	firePropertyChange("haveDataLogs", oldValue, enabled);
    }
    
    private boolean _haveEventLogs = false;
    public boolean getHaveEventLogs()
    {
    	return _haveEventLogs;
    }
    
    private void setHaveEventLogs(boolean enabled)
    {
    	boolean oldValue = _haveEventLogs;
    	_haveEventLogs = enabled;
    	firePropertyChange("haveEventLogs", oldValue, enabled);
    }
    
    
    private String _currentViewing = "";
    /**
     * Switches the visible card and records the view name. It also sets the help topic and window
     * title for that view, then recomputes every can* property from the new name.
     */
    private void setCurrentViewing(String view)
    {
    	System.out.println("VIEW: "+ view);
    	
    	String viewCard = null;
    	String viewInfo = null;
    	// Stored before the update calls at the end, which read _currentViewing.
    	_currentViewing = view;
    	
    	// Interpret transition
    	mainHB.enableHelpKey(getRootPane(), "top", null);
    	
    	if(view.equals("Readings"))
    	{
    		viewCard = "cardReadings";
    		viewInfo = " - Readings";
    		mainHB.enableHelpKey(getRootPane(), "device.readings", null);
    	}
    	else if(view.equals("Settings"))
    	{
    		viewCard = "cardSettings";
    		viewInfo = " - Settings";
    		mainHB.enableHelpKey(getRootPane(), "device.settings", null);

    	}
    	else if(view.equals("DeviceInfo"))
    	{
    		viewCard = "cardDeviceInfo";
    		viewInfo = " - Device Info";
    		mainHB.enableHelpKey(getRootPane(), "device.info", null);
    	}
    	else if(view.equals("DataLogs"))
    	{
    		viewCard = "cardDataLogs";
    		viewInfo = " - Data Logs";
    		mainHB.enableHelpKey(getRootPane(), "device.datalogs", null);
    	}
    	else if(view.equals("EventLogs"))
    	{
    		viewCard = "cardEventLogs";
    		viewInfo = " - Events";
    		mainHB.enableHelpKey(getRootPane(), "device.events", null);
    	}
    	else if(view.equals("Hello"))
    	{
    		viewCard = "cardHello";
    		viewInfo = "";
    		mainHB.enableHelpKey(getRootPane(), "hello", null);
    	}
    	else if(view.equals("FirmwareUpgrade"))
    	{
    		viewCard = "cardFirmwareUpgrade";
    		viewInfo = " - Firmware Upgrade";
    		mainHB.enableHelpKey(getRootPane(), "device.firmware", null);
    	}
    		
	
    	// An unknown view name shows no card and leaves the title alone. The can* properties are
    	// still recomputed from the new name.
    	if(viewCard != null)
    	{
    		CardLayout cl = (CardLayout)(mainPanel.getLayout());
    		cl.show(mainPanel, viewCard);
    		if(currentDevice != null){
    			if (CsuApplication.comInterface.getIsConnectedViaUSB()) 
    			{	
    				if(CsuApplication.Os.contains("windows"))
    	    			CsuApplication.setApplicationTitle(currentDevice.getModelName() + ModbusMaster.getComInfo().substring(0,ModbusMaster.getComInfo().length() - 1) + " Cyberhawk Express)" + viewInfo);
    	    		else if(CsuApplication.Os.contains("mac"))
    	    			CsuApplication.setApplicationTitle(currentDevice.getModelName() + ModbusMaster.getComInfo().substring(0,15) + "Cyberhawk Express)" + viewInfo);
    			}
    			else
    				CsuApplication.setApplicationTitle(currentDevice.getModelName()  + ModbusMaster.getComInfo() + viewInfo);
    		} 
    	}
    	
    	// Moves focus into the card panel so the help key applies to the new view.
    	mainPanel.grabFocus();

    	// activating open/save buttons
		updateCanLoadFromDevice();
		updateCanSaveToDevice();
		updateCanLoadFromFile();
		updateCanSaveToFile();

    }

    private boolean _canSaveToDevice = false;

	public boolean getCanSaveToDevice() {
		return _canSaveToDevice;
	}

	/**
	 * Writing to the device needs both a connection and the Settings view. For example, Settings
	 * while offline gives false, and Readings while connected also gives false.
	 */
	private void updateCanSaveToDevice() {
	   	boolean oldValue = _canSaveToDevice;
		_canSaveToDevice = _connected && _currentViewing.equals("Settings");
	    firePropertyChange("canSaveToDevice", oldValue, _canSaveToDevice);
	}

	private boolean _canSaveToFile = false;

	public boolean getCanSaveToFile() {
		return _canSaveToFile;
	}

	/**
	 * File load and save need only the Settings view, so they also work with no device connected.
	 */
	private void updateCanSaveToFile() {
	   	boolean oldValue = _canSaveToFile;
		_canSaveToFile = _currentViewing.equals("Settings");
	    firePropertyChange("canSaveToFile", oldValue, _canSaveToFile);
	}

	private boolean _canLoadFromDevice = false;

	public boolean getCanLoadFromDevice() {
		return _canLoadFromDevice;
	}

	private void updateCanLoadFromDevice() {
	   	boolean oldValue = _canLoadFromDevice;
		_canLoadFromDevice = _connected && _currentViewing.equals("Settings");
	    firePropertyChange("canLoadFromDevice", oldValue, _canLoadFromDevice);
	}

    private boolean canLoadFromFile = false;

    public boolean getCanLoadFromFile() {
        return canLoadFromFile;
    }

    private void updateCanLoadFromFile() {
        boolean oldValue = canLoadFromFile;
        canLoadFromFile = _currentViewing.equals("Settings");
        firePropertyChange("canLoadFromFile", oldValue, canLoadFromFile);
    }
    
    private boolean haveFirmwareUpgrade = false;
    public boolean isHaveFirmwareUpgrade()
    {
    	return haveFirmwareUpgrade;
    }
    
    /**
     * Fires with the getter's value, which always equals b after the assignment.
     */
    public void setHaveFirmwareUpgrade(boolean b)
    {
    	boolean old = isHaveFirmwareUpgrade();
    	haveFirmwareUpgrade = b;
    	firePropertyChange("haveFirmwareUpgrade", old, isHaveFirmwareUpgrade());
    }
  /* helpers */
   
    private void initComponents() {
        // All widgets are created first, then configured and nested.
        menuBar = new JMenuBar();
        JMenu menuFile = new JMenu();
        menuFileOpen = new JMenuItem();
        menuFileSave = new JMenuItem();
        jSeparator2 = new JPopupMenu.Separator();
        menuFileRead = new JMenuItem();
        menuFileWrite = new JMenuItem();
        jSeparator5 = new JPopupMenu.Separator();
        menuFilePageSetup = new JMenuItem();
        menuFilePrint = new JMenuItem();
        jSeparator3 = new JPopupMenu.Separator();
        JMenuItem exitMenuItem = new JMenuItem();
        menuConnect = new JMenu();
        menuConnectNew = new JMenuItem();
        menuConnectClose = new JMenuItem();
        menuConnectStats = new JMenuItem();
        menuConnectChangeAddress = new JMenuItem();
        menuView = new JMenu();
        viewReadingsMenuItem = new JMenuItem();
        viewSettingsMenuItem = new JMenuItem();
        menuViewDeviceInfo = new JMenuItem();
        menuViewDataLogs = new JMenuItem();
        menuViewEventLogs = new JMenuItem();
        menuTools = new JMenu();
        menuToolsVerify = new JMenuItem();
        menuToolsDate = new JMenuItem();
        jSeparator6 = new JPopupMenu.Separator();
        menuToolsResetDemand = new JMenuItem();
        menuToolsResetEnergy = new JMenuItem();
        menuToolsResetCounters = new JMenuItem();
        jSeparator4 = new JPopupMenu.Separator();
        menuToolsChangePassword = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        menuToolsFirmwareUpgrade = new JMenuItem();
        JMenu menuHelp = new JMenu();
        menuHelpContents = new JMenuItem();
        menuHelpOnItem = new JMenuItem();
        jSeparator7 = new JPopupMenu.Separator();
        JMenuItem menuHelpAbout = new JMenuItem();
        statusPanel = new JPanel();
        JSeparator statusPanelSeparator = new JSeparator();
        statusMessageLabel = new JLabel();
        statusAnimationLabel = new JLabel();
        progressBar = new JProgressBar();
        evtLoggingDisp = new JLabel();
        loggingIndicatorSeperator = new JSeparator();
        mainPanel = new JPanel();
        viewHelloPanel = new JPanel();
        pnlHelloButtons = new JPanel();
        btnConnectNew = new JButton();
        fileChooser = new JFileChooser();
        jSeparator8 = new JSeparator();

        //======== menuBar ========
        {
            menuBar.setName("menuBar");

            // ActionMap keys are the names of the @Action methods and must match them exactly, for
            // example toolsResetEnegy.
            ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(CsuView.class);
            ActionMap actionMap = Application.getInstance(CsuApplication.class).getContext().getActionMap(CsuView.class, this);

            //======== menuFile ========
            {
                menuFile.setText(resourceMap.getString("menuFile.text"));
                menuFile.setName("menuFile");
                CSH.setHelpIDString(menuFile,"menus.file");

                //---- menuFileOpen ----
                menuFileOpen.setAction(actionMap.get("loadConfigFromFile"));
                menuFileOpen.setName("menuFileOpen");
                menuFile.add(menuFileOpen);

                //---- menuFileSave ----
                menuFileSave.setAction(actionMap.get("saveConfigToFile"));
                menuFileSave.setName("menuFileSave");
                menuFile.add(menuFileSave);

                //---- jSeparator2 ----
                jSeparator2.setName("jSeparator2");
                menuFile.add(jSeparator2);

                //---- menuFileRead ----
                menuFileRead.setAction(actionMap.get("loadConfigFromDevice"));
                menuFileRead.setName("menuFileRead");
                menuFile.add(menuFileRead);

                //---- menuFileWrite ----
                menuFileWrite.setAction(actionMap.get("saveConfigToDevice"));
                menuFileWrite.setName("menuFileWrite");
                menuFile.add(menuFileWrite);

                //---- jSeparator5 ----
                jSeparator5.setName("jSeparator5");
                menuFile.add(jSeparator5);

                //---- menuFilePageSetup ----
                menuFilePageSetup.setAction(actionMap.get("printPageSetup"));
                menuFilePageSetup.setText(resourceMap.getString("menuFilePageSetup.text"));
                // The page setup and print items start disabled. After that their state follows
                // the enabled state of the actions bound to them.
                menuFilePageSetup.setEnabled(false);
                menuFilePageSetup.setName("menuFilePageSetup");
                menuFilePageSetup.getAccessibleContext().setAccessibleDescription(resourceMap.getString("menuFilePageSetup.AccessibleContext.accessibleDescription"));
                menuFile.add(menuFilePageSetup);

                //---- menuFilePrint ----
                menuFilePrint.setAction(actionMap.get("printConfigurationOptions"));
                menuFilePrint.setText(resourceMap.getString("menuFilePrint.text"));
                menuFilePrint.setEnabled(false);
                menuFilePrint.setName("menuFilePrint");
                menuFilePrint.getAccessibleContext().setAccessibleDescription(resourceMap.getString("menuFilePrint.AccessibleContext.accessibleDescription"));
                menuFile.add(menuFilePrint);

                //---- jSeparator3 ----
                jSeparator3.setName("jSeparator3");
                menuFile.add(jSeparator3);

                //---- exitMenuItem ----
                exitMenuItem.setAction(actionMap.get("quit"));
                exitMenuItem.setName("exitMenuItem");
                menuFile.add(exitMenuItem);
            }
            menuBar.add(menuFile);

            //======== menuConnect ========
            {
                menuConnect.setText(resourceMap.getString("menuConnect.text"));
                menuConnect.setName("menuConnect");
                CSH.setHelpIDString(menuConnect,"menus.connect");

                //---- menuConnectNew ----
                menuConnectNew.setAction(actionMap.get("newModbusConnection"));
                menuConnectNew.setText(resourceMap.getString("menuConnectNew.text"));
                menuConnectNew.setToolTipText(resourceMap.getString("menuConnectNew.toolTipText"));
                menuConnectNew.setName("menuConnectNew");
                menuConnect.add(menuConnectNew);

                //---- menuConnectClose ----
                menuConnectClose.setAction(actionMap.get("closeConnection"));
                menuConnectClose.setText(resourceMap.getString("menuConnectClose.text"));
                menuConnectClose.setName("menuConnectClose");
                menuConnect.add(menuConnectClose);

                //---- menuConnectStats ----
                menuConnectStats.setAction(actionMap.get("showModbusStats"));
                menuConnectStats.setText(resourceMap.getString("menuConnectStats.text"));
                menuConnectStats.setToolTipText(resourceMap.getString("menuConnectStats.toolTipText"));
                menuConnectStats.setName("menuConnectStats");
                menuConnect.add(menuConnectStats);

                //---- menuConnectChangeAddress ----
                menuConnectChangeAddress.setAction(actionMap.get("changeDeviceAddress"));
                menuConnectChangeAddress.setName("menuConnectChangeAddress");
                menuConnect.add(menuConnectChangeAddress);
            }
            menuBar.add(menuConnect);

            //======== menuView ========
            {
                menuView.setText(resourceMap.getString("menuView.text"));
                menuView.setName("menuView");
                CSH.setHelpIDString(menuView,"menus.view");

                //---- viewReadingsMenuItem ----
                viewReadingsMenuItem.setAction(actionMap.get("showReadings"));
                viewReadingsMenuItem.setText(resourceMap.getString("viewReadingsMenuItem.text"));
                viewReadingsMenuItem.setToolTipText(resourceMap.getString("viewReadingsMenuItem.toolTipText"));
                viewReadingsMenuItem.setName("viewReadingsMenuItem");
                menuView.add(viewReadingsMenuItem);

                //---- viewSettingsMenuItem ----
                viewSettingsMenuItem.setAction(actionMap.get("showSettings"));
                viewSettingsMenuItem.setText(resourceMap.getString("viewSettingsMenuItem.text"));
                viewSettingsMenuItem.setToolTipText(resourceMap.getString("viewSettingsMenuItem.toolTipText"));
                viewSettingsMenuItem.setName("viewSettingsMenuItem");
                menuView.add(viewSettingsMenuItem);

                //---- menuViewDeviceInfo ----
                menuViewDeviceInfo.setAction(actionMap.get("showDeviceInfo"));
                menuViewDeviceInfo.setText(resourceMap.getString("menuViewDeviceInfo.text"));
                menuViewDeviceInfo.setToolTipText(resourceMap.getString("menuViewDeviceInfo.toolTipText"));
                menuViewDeviceInfo.setName("menuViewDeviceInfo");
                menuView.add(menuViewDeviceInfo);

                //---- menuViewDataLogs ----
                menuViewDataLogs.setAction(actionMap.get("showDataLogs"));
                menuViewDataLogs.setText(resourceMap.getString("menuViewDataLogs.text"));
                menuViewDataLogs.setToolTipText(resourceMap.getString("menuViewDataLogs.toolTipText"));
                menuViewDataLogs.setName("menuViewDataLogs");
                menuView.add(menuViewDataLogs);

                //---- menuViewEventLogs ----
                menuViewEventLogs.setAction(actionMap.get("showEventLogs"));
                menuViewEventLogs.setText(resourceMap.getString("menuViewEventLogs.text"));
                menuViewEventLogs.setToolTipText(resourceMap.getString("menuViewEventLogs.toolTipText"));
                menuViewEventLogs.setName("menuViewEventLogs");
                menuView.add(menuViewEventLogs);
            }
            menuBar.add(menuView);

            //======== menuTools ========
            {
                menuTools.setText(resourceMap.getString("menuTools.text"));
                menuTools.setName("menuTools");
                CSH.setHelpIDString(menuTools,"menus.tools");

                //---- menuToolsVerify ----
                menuToolsVerify.setAction(actionMap.get("verifySettings"));
                menuToolsVerify.setName("menuToolsVerify");
                menuTools.add(menuToolsVerify);

                //---- menuToolsDate ----
                menuToolsDate.setAction(actionMap.get("setDateAndTime"));
                menuToolsDate.setName("menuToolsDate");
                menuTools.add(menuToolsDate);

                //---- jSeparator6 ----
                jSeparator6.setName("jSeparator6");
                menuTools.add(jSeparator6);

                //---- menuToolsResetDemand ----
                menuToolsResetDemand.setAction(actionMap.get("toolsResetDemand"));
                menuToolsResetDemand.setName("menuToolsResetDemand");
                menuTools.add(menuToolsResetDemand);

                //---- menuToolsResetEnergy ----
                menuToolsResetEnergy.setAction(actionMap.get("toolsResetEnegy"));
                menuToolsResetEnergy.setName("menuToolsResetEnergy");
                menuTools.add(menuToolsResetEnergy);

                //---- menuToolsResetCounters ----
                menuToolsResetCounters.setAction(actionMap.get("toolsResetCounters"));
                menuToolsResetCounters.setText(resourceMap.getString("menuToolsResetCounters.text"));
                menuToolsResetCounters.setName("menuToolsResetCounters");
                menuTools.add(menuToolsResetCounters);

                //---- jSeparator4 ----
                jSeparator4.setName("jSeparator4");
                menuTools.add(jSeparator4);

                //---- menuToolsChangePassword ----
                menuToolsChangePassword.setAction(actionMap.get("toolsChangePassword"));
                menuToolsChangePassword.setName("menuToolsChangePassword");
                menuTools.add(menuToolsChangePassword);

                //---- jSeparator1 ----
                jSeparator1.setName("jSeparator1");
                menuTools.add(jSeparator1);

                //---- menuToolsFirmwareUpgrade ----
                menuToolsFirmwareUpgrade.setAction(actionMap.get("toolsFirmwareUpgrade"));
                menuToolsFirmwareUpgrade.setName("menuToolsFirmwareUpgrade");
                menuTools.add(menuToolsFirmwareUpgrade);
            }
            menuBar.add(menuTools);

            //======== menuHelp ========
            {
                menuHelp.setText(resourceMap.getString("menuHelp.text"));
                menuHelp.setName("menuHelp");
                CSH.setHelpIDString(menuHelp,"menus.help");

                //---- menuHelpContents ----
                menuHelpContents.setIcon(resourceMap.getIcon("menuHelpContents.icon"));
                menuHelpContents.setText(resourceMap.getString("menuHelpContents.text"));
                menuHelpContents.setName("menuHelpContents");
                CSH.setHelpIDString(menuHelpContents,"top");
                // Help Contents opens the help set at the top topic. Help On Item lets the user
                // click a component and then shows the topic set on it with CSH.setHelpIDString,
                // such as menus.file.
                menuHelpContents.addActionListener(new CSH.DisplayHelpFromSource (mainHB));
                menuHelp.add(menuHelpContents);

                //---- menuHelpOnItem ----
                menuHelpOnItem.setIcon(resourceMap.getIcon("menuHelpOnItem.icon"));
                menuHelpOnItem.setText(resourceMap.getString("menuHelpOnItem.text"));
                menuHelpOnItem.setName("menuHelpOnItem");
                menuHelpOnItem.addActionListener(new CSH.DisplayHelpAfterTracking (mainHB));
                menuHelp.add(menuHelpOnItem);

                //---- jSeparator7 ----
                jSeparator7.setName("jSeparator7");
                menuHelp.add(jSeparator7);

                //---- menuHelpAbout ----
                menuHelpAbout.setAction(actionMap.get("showAboutBox"));
                menuHelpAbout.setName("menuHelpAbout");
                menuHelp.add(menuHelpAbout);
            }
            menuBar.add(menuHelp);

            //======== statusPanel ========
            {
                statusPanel.setName("statusPanel");

                //---- statusPanelSeparator ----
                statusPanelSeparator.setName("statusPanelSeparator");

                //---- statusMessageLabel ----
                statusMessageLabel.setName("statusMessageLabel");

                //---- statusAnimationLabel ----
                statusAnimationLabel.setHorizontalAlignment(SwingConstants.LEFT);
                statusAnimationLabel.setName("statusAnimationLabel");

                //---- progressBar ----
                progressBar.setName("progressBar");

                //---- evtLoggingDisp ----
                evtLoggingDisp.setText(resourceMap.getString("evtLoggingDisp.text"));
                evtLoggingDisp.setEnabled(false);
                evtLoggingDisp.setName("evtLoggingDisp");

                //---- loggingIndicatorSeperator ----
                loggingIndicatorSeperator.setOrientation(SwingConstants.VERTICAL);
                loggingIndicatorSeperator.setMinimumSize(new Dimension(20, 14));
                loggingIndicatorSeperator.setName("loggingIndicatorSeperator");

                // Lays out, left to right, the logging label, a vertical separator, the status
                // message, a stretching gap, the progress bar and the busy icon, with a 2-pixel
                // separator line above them.
                GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
                statusPanel.setLayout(statusPanelLayout);
                statusPanelLayout.setHorizontalGroup(
                    statusPanelLayout.createParallelGroup()
                        .addComponent(statusPanelSeparator, GroupLayout.DEFAULT_SIZE, 552, Short.MAX_VALUE)
                        .addGroup(statusPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(evtLoggingDisp)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(loggingIndicatorSeperator, GroupLayout.PREFERRED_SIZE, 8, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(statusMessageLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 279, Short.MAX_VALUE)
                            .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(statusAnimationLabel)
                            .addContainerGap())
                );
                statusPanelLayout.setVerticalGroup(
                    statusPanelLayout.createParallelGroup()
                        .addGroup(statusPanelLayout.createSequentialGroup()
                            .addComponent(statusPanelSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                            .addGroup(statusPanelLayout.createParallelGroup()
                                .addGroup(statusPanelLayout.createSequentialGroup()
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(statusMessageLabel)
                                        .addComponent(statusAnimationLabel)
                                        .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                    .addContainerGap())
                                .addGroup(statusPanelLayout.createSequentialGroup()
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(loggingIndicatorSeperator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(evtLoggingDisp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                );
            }

            //======== mainPanel ========
            {
                mainPanel.setName("mainPanel");
                // Cards are added by name later on. setCurrentViewing and closeConnection both
                // depend on the names used.
                mainPanel.setLayout(new CardLayout());

                //======== viewHelloPanel ========
                {
                    // The component name is the same as the card key, and closeConnection relies
                    // on this name to keep the hello card.
                    viewHelloPanel.setName("cardHello");
                    viewHelloPanel.setLayout(new BorderLayout());

                    //======== pnlHelloButtons ========
                    {
                        pnlHelloButtons.setName("pnlHelloButtons");
                        pnlHelloButtons.setLayout(new GridBagLayout());

                        //---- btnConnectNew ----
                        btnConnectNew.setAction(actionMap.get("newModbusConnection"));
                        btnConnectNew.setText(resourceMap.getString("btnConnectNew.text"));
                        btnConnectNew.setAlignmentY(0.0F);
                        btnConnectNew.setName("btnConnectNew");
                        pnlHelloButtons.add(btnConnectNew, new GridBagConstraints());
                    }
                    viewHelloPanel.add(pnlHelloButtons, BorderLayout.CENTER);
                }
                mainPanel.add(viewHelloPanel, "cardHello");
            }
        }

        //---- fileChooser ----
        fileChooser.setName("fileChooser");

        //---- jSeparator8 ----
        jSeparator8.setName("jSeparator8");

        // FrameView places these three parts in the application's main frame.
        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }

    @Action
    public Task printPageSetup() {
        return new PrintPageSetupTask(getApplication());
    }

    private class PrintPageSetupTask extends org.jdesktop.application.Task<Object, Void> {
        PrintPageSetupTask(org.jdesktop.application.Application app) {
            super(app);
        }
        @Override protected Object doInBackground() {
            return null;
        }
        @Override protected void succeeded(Object result) {
            // Runs on the EDT.
        }
    }

    @Action(enabledProperty="canSaveToDevice")
    public void printConfigurationOptions()
    {

        // Builds a temporary XML file from the device info and settings, parses it, fills the
        // device's report template with it, and opens a preview. All of this runs on the event
        // thread.
        LinkedHashMap<String,String> devInfo = currentDevice.getDeviceInfo();
        LinkedHashMap<String,LinkedHashMap<String,String>> devSettings = currentDevice.getDeviceSettings();

        File xmlDB = currentDevice.createXMLDB(devInfo, devSettings);
        try
            {

                // Turning off external entities and external DTD loading means parsing uses only
                // the file's own content.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Do not resolve external entities or DTDs
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document xmlDocument = null;

                xmlDocument = builder.parse(xmlDB);
                if(xmlDocument==null){
                    System.out.println("Doc Null");
                }
                // The XML data source reads the parsed document from these parameters. With the
                // number pattern and English locale, source text such as 1,234.5 is read as
                // 1234.5.
                Map<String,Object> params = new HashMap<String,Object>();

                // Set parameter for data source
                params.put("XML_DATA_DOCUMENT", xmlDocument);

                // Set parameter for XML source date pattern
                params.put("XML_DATE_PATTERN", "yyyy-MM-dd");

                // Set parameter for XML source number pattern
                params.put("XML_NUMBER_PATTERN", "#,##0.##");

                // Set parameter for XML source locale for numbers
                params.put("XML_LOCALE", Locale.ENGLISH);

                // Set parameter for report locale
                params.put("REPORT_LOCALE", Locale.US);

                // FILLING TIME
                long start = System.currentTimeMillis();
                InputStream iStream = currentDevice.getTemplate();
                JasperPrint printFile;
                try
                {
                    // The template stream is closed in the finally block whether or not filling
                    // succeeds.
                    printFile = JasperFillManager.fillReport(iStream,
                    params);
                }
                finally
                {
                    iStream.close();
                }
                System.err.println("Report Filling time : "+(System.currentTimeMillis()-start));

                if (printFile != null)
                {

                    // VIEWING TIME
                    start = System.currentTimeMillis();
                    // false means closing the preview window does not exit the application.
                    JasperViewer.viewReport(printFile, false);
                    System.err.println("Print Previewing time : "+(System.currentTimeMillis()-start));
                }
           }
           catch (JRException e)
            {

                System.out.println(e.getMessage());
                System.out.println(e.getMessageKey());
                JOptionPane.showMessageDialog(getFrame(), "Failed with error:\n" + e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);

            }
         catch(Exception e)
            {

                System.out.println(e);
                JOptionPane.showMessageDialog(getFrame(), "Failed with error:\n" + e, "Print", JOptionPane.ERROR_MESSAGE);
            }

            // Runs after success and after any caught failure, so the temporary XML file is
            // deleted whenever a report is attempted.
            xmlDB.delete();


    }



    private class PrintConfigurationOptionsTask extends org.jdesktop.application.Task<Object, Void> {
        PrintConfigurationOptionsTask(org.jdesktop.application.Application app) {
            super(app);
        }
        @Override protected Object doInBackground() {
            return null;
        }
        @Override protected void succeeded(Object result) {
            // Runs on the EDT.
        }
    }
    private JMenuBar menuBar;
    private JMenu menuConnect;
    private JMenuItem menuConnectClose;
    private JMenuItem menuConnectNew;
    private JMenuItem menuConnectStats;
    private JMenuItem menuConnectChangeAddress;
    private JMenuItem menuFileOpen;
    private JMenuItem menuFilePageSetup;
    private JMenuItem menuFilePrint;
    private JMenuItem menuFileRead;
    private JMenuItem menuFileSave;
    private JMenuItem menuFileWrite;
    private JMenuItem menuHelpContents;
    private JMenuItem menuHelpOnItem;
    private JMenu menuTools;
    private JMenuItem menuToolsChangePassword;
    private JMenuItem menuToolsDate;
    private JMenuItem menuToolsFirmwareUpgrade;
    private JMenuItem menuToolsResetCounters;
    private JMenuItem menuToolsResetDemand;
    private JMenuItem menuToolsResetEnergy;
    private JMenuItem menuToolsVerify;
    private JMenu menuView;
    private JMenuItem menuViewDataLogs;
    private JMenuItem menuViewDeviceInfo;
    private JMenuItem menuViewEventLogs;
    private JMenuItem viewReadingsMenuItem;
    private JMenuItem viewSettingsMenuItem;
    private JPanel statusPanel;
    private JLabel statusMessageLabel;
    private JLabel statusAnimationLabel;
    private JProgressBar progressBar;
    private JLabel evtLoggingDisp;
    private JSeparator jSeparator8;
    
    // reference to an Action object:
    private JButton btn4ActionCreateDevice;
    private JPanel mainPanel;
    private JPanel viewHelloPanel;
    private JPanel pnlHelloButtons;
    private JPopupMenu.Separator jSeparator1;
    private JPopupMenu.Separator jSeparator2;
    private JPopupMenu.Separator jSeparator3;
    private JPopupMenu.Separator jSeparator4;
    private JPopupMenu.Separator jSeparator5;
    private JPopupMenu.Separator jSeparator6;
    private JPopupMenu.Separator jSeparator7;
    private JButton btnConnectNew;
    private JFileChooser fileChooser;
    private JSeparator loggingIndicatorSeperator;
    
    
    
    /**
     * The message and busy timers are final because the constructor creates them once. The logging
     * timer is started and stopped by setSystemLogging.
     */
    private final Timer messageTimer;
    private final Timer busyIconTimer;
    private Timer loggingIndicatorTimer;
    private final Icon idleIcon;
    /**
     * Fifteen animation frames, filled in the constructor from the resource map.
     */
    private final Icon[] busyIcons = new Icon[15];
    private int busyIconIndex = 0;
    private JDialog aboutBox;
	
	
	/**
	 * Null when no device is open. createDevice sets it and closeConnection clears it. Actions
	 * that use it are gated by flags that are false whenever it is null.
	 */
	private ModbusDeviceService currentDevice;
	

	private DeviceInfoStructure deviceInfo;
	private String systemTime;
	
	
    //Help 
    private HelpSet mainHS;
    private HelpBroker mainHB;


	/**
	 * Created for each device in createDevice and cleared in closeConnection. handleReset and
	 * saveConfigToDevice ask it for the password.
	 */
	private PasswordManager pswdMngr;
    
}
