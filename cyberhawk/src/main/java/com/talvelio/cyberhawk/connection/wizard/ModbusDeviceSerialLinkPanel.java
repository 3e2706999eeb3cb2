/*
 * Builds the wizard page for choosing the serial link: a port list plus baud rate, data bits, stop
 * bits, parity, timeout, retries and poll delay, each bound through Beans Binding to a bean
 * property of this panel. The constructor first lays out and binds the widgets, then on Windows or
 * macOS looks for an attached device and its port (Windows registry values or ioreg output), then
 * scans the serial ports and flags the matching one. That order matters because
 * updateAvailablePorts reads isDeviceConnected, regPortName and macRegPortNames, which detection
 * fills. Starting values come from the application's ConnectConfig, except that a detected device
 * forces fixed line settings. The page validates only when at least one port was found.
 */
package com.talvelio.cyberhawk.connection.wizard;

import Serialio.PortDriverInfo;
import Serialio.SerialPortLocal;

import com.ftdi.FTDevice;
import com.talvelio.cyberhawk.ConnectConfig;
import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.registry.WinRegistry;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.help.CSH;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.netbeans.spi.wizard.WizardPage;

/**
 * Every setter below fires a property change under the property's own name, and that name must
 * match the EL expression used in initComponents, or the bound widget stops following the field.
 */
public class ModbusDeviceSerialLinkPanel extends WizardPage {
    /**
     * Passed to the WizardPage constructor as the page id and also returned by getStep.
     */
    public static final String WIZARD_STEP_ID = "COM_PORT_CONFIG";
    public static final String WIZARD_DESCRIPTION = "Setup Serial Link Interface";
    
    /**
     * Filled only on Windows, from the registry, when both registry reads succeed;
     * updateAvailablePorts compares driver port names against it, and it stays empty otherwise.
     */
    public String regPortName = new String();
    /**
     * Receives the parseDeviceLocation result, which is a decimal int built from reversed digits,
     * or 0 when parsing fails.
     */
    public int regDevLocHex = 0;
    /**
     * Set to true by searchRegistry on Windows, or by the name-only branch of updateAvailablePorts
     * on macOS; the constructor reads it to choose fixed line settings over the saved ones.
     */
    public boolean isDeviceConnected = false;
    /**
     * Names of the form "usbserial-" plus a suffix taken from ioreg output; only the branch of
     * updateAvailablePorts that has no driver info reads them.
     */
    public ArrayList<String> macRegPortNames = new ArrayList<String>();
    /**
     * Set only on Windows, to the description of the last matching FTDevice with its first ten
     * characters removed.
     */
    public String devModel;
    
    public ModbusDeviceSerialLinkPanel() {
        super(WIZARD_STEP_ID, WIZARD_DESCRIPTION);
        // Must run first, so that the bindings exist and the values set further down reach the
        // widgets through the bound properties.
        initComponents();
        
        // The check is a case-sensitive contains on lowercase words; on any other system detection
        // is skipped, so isDeviceConnected stays false and macRegPortNames stays empty. The
        // registry search runs only after checkDevices has found a candidate.
        if (CsuApplication.Os.contains("windows")){
            if(checkDevices("windows"))
                searchRegistry("windows");
        }
        else if (CsuApplication.Os.contains("mac")) {
        	if(checkDevices("mac"))
        		searchRegistry("mac");
        }
        
        // Must come after detection because it uses the detection flags, and before
        // getPortForName, which needs commPorts; it also selects the first port by default.
        updateAvailablePorts();
        
        ConnectConfig ccfg = CsuApplication.getApplication().getConnectConfig();
        String name = ccfg.getComPort();
        // Yields null when the saved name is not among the scanned ports, or when the scan found
        // none, so the first scanned port stays selected.
        MySerialPort port = getPortForName(name);
        if (port != null) {
            setSelectedCommPort(port);
        }
        
        // Placed after the scan because on macOS isDeviceConnected becomes true only inside
        // updateAvailablePorts. A detected device gets 115200, 8, 1 and "None" whatever the config
        // holds; timeout, retries and poll delay come from the config in both branches.
        if (this.isDeviceConnected) {
	        setSelectedBaudRate(115200);
	        setSelectedDataBits(8);
	        setSelectedStopBits(1);
	        setSelectedParity("None");
	        
	        setTimeout(ccfg.getTimeout());
	        setRetries(ccfg.getRetries());
	        setPollDelay(ccfg.getPollDelay());
        }
        else {
	        setSelectedBaudRate(ccfg.getBaudRate());
	        setSelectedDataBits(ccfg.getDataBits());
	        setSelectedStopBits(ccfg.getStopBits());
	        setSelectedParity(ccfg.getParity());
	        
	        setTimeout(ccfg.getTimeout());
	        setRetries(ccfg.getRetries());
	        setPollDelay(ccfg.getPollDelay());
        }
        
        // Links the page to the "wizard.serial" topic for JavaHelp context-sensitive help.
        CSH.setHelpIDString(this, "wizard.serial");
    }
    
    @Override
    protected void renderingPage() {
        // Rescans only when there is no list or it is empty, so a filled list and the user's
        // current selection survive re-display of the page.
        Collection<MySerialPort> ports = getCommPorts();
        if (ports == null || ports.isEmpty()) {
            updateAvailablePorts();
        }
    }

    @Override
    protected void recycle() {
    }

    @Override
    protected String validateContents(Component component, Object event) {
        // Returns null to accept the page; any non-null string is shown and blocks the wizard.
        // Only the presence of ports is checked, and the line settings are not validated here.
        Collection<MySerialPort> ports = getCommPorts();
        if (ports != null && !ports.isEmpty()) {
            return null;
        } else {
            return "Problem: No ports found.";
        }
    }

    /**
     * Static, so callers can get the step id without building the page, which would trigger device
     * detection and a port scan.
     */
    public static String getStep() {
        return WIZARD_STEP_ID;
    }
    
    public static String getDescription() {
        return WIZARD_DESCRIPTION;
    }
    
    private Collection<MySerialPort> commPorts = null;

    public Collection<MySerialPort> getCommPorts() {
        return commPorts;
    }
    
    /**
     * Fires "commPorts", which the READ combo binding uses to replace the port combo's items.
     */
    public void setCommPorts(Collection<MySerialPort> ports) {
        Collection<MySerialPort> old = getCommPorts();
        commPorts = ports;
        firePropertyChange("commPorts", old, ports);
    }
    
    private MySerialPort selectedCommPort = null;
    
    public MySerialPort getSelectedCommPort() {
        return selectedCommPort;
    }
    
    /**
     * The combo's selected item is bound READ_WRITE to this property, so a pick made by the user
     * in the combo also comes back through this setter.
     */
    public final void setSelectedCommPort(MySerialPort port) {
        MySerialPort old = getSelectedCommPort();
        selectedCommPort = port;
        firePropertyChange("selectedCommPort", old, port);
    }
    
    /**
     * Only says whether a candidate device exists: on Windows it looks at attached FTDevice
     * descriptions, on macOS at serial port names. Any exception is printed and the result is
     * false.
     */
    private boolean checkDevices(String OS) {
    	boolean cyberhawkDetected = false;
    	
		if (OS.equalsIgnoreCase("windows")) {
			List<FTDevice> ftDevices;
			try {
				// An empty result ends the check at once with false, before any description is
				// read.
				ftDevices = FTDevice.getDevices(true);

				if (ftDevices.isEmpty()) {
					System.out.println("~~Cyberhawk Device NOT PRESENT~~");
					return false;
				}
				
				// The loop does not stop at the first match, so with several matching devices
				// devModel ends up from the last one, and each match prints its details to
				// standard output.
				for (FTDevice ftDevice : ftDevices) {
					if (ftDevice.getDevDescription().contains("Cyberhawk")) {
						System.out.println("~~Cyberhawk - Info~~");
						System.out.println(ftDevice.getDevDescription());
						System.out.println(ftDevice.getDevSerialNumber());
						System.out.println(ftDevice.getDevType());
						System.out.println(Integer.toHexString(ftDevice.getDevLocationID()));
						System.out.println("~~~~");
						cyberhawkDetected = true;
						// Keeps everything from index 10 on; a description of 15 characters leaves
						// 5. A description shorter than 10 characters throws, and the catch below
						// turns the whole check into false.
						devModel = ftDevice.getDevDescription().substring(10,
								ftDevice.getDevDescription().length());
					}
				}
				
				return cyberhawkDetected;
			} catch (Exception e) {
				System.out.println(e);
				return false;
			}
		}
		else if (OS.equalsIgnoreCase("mac")) {
			try {
				String[] portNames = SerialPortLocal.getPortList();
				ArrayList<String> possiblePorts = new ArrayList<String>();
				for (int i = 0; i < portNames.length; i++) {
					// A generic "usbserial" port is also treated as a candidate, because the ioreg
					// search that follows is what ties a port to the device.
					if(portNames[i].contains("Cyberhawk") || portNames[i].contains("usbserial")) {
						if(portNames[i].contains("Cyberhawk"))
							System.out.println("Cyberhawk Device Present on System");
						else if (portNames[i].contains("usbserial"))
							System.out.println("Found Usb to Serial Device Checking if it is Cyberhawk");
						possiblePorts.add(portNames[i]);
					}
				}
				
				if(possiblePorts.isEmpty()) {
					System.out.println("~~Cyberhawk Device NOT PRESENT~~");
	                return false;
				}
					
				// True here means only that some candidate name exists; the specific port is
				// identified later through macRegPortNames.
				return true;
			} catch (Exception e) {
				System.out.println(e);
				return false;
			}
		}
		
		// Reached only for an OS string that is neither value; the constructor never passes one.
		return false;
    }
	
	/**
	 * On Windows, reads the device's location and port name from two HKEY_LOCAL_MACHINE key paths
	 * built from the same fixed device name, and sets the three detection fields only when both
	 * reads return a value. On macOS, fills macRegPortNames from ioreg output and does not touch
	 * isDeviceConnected.
	 */
	private boolean searchRegistry(String OS) {
		if (OS.contains("windows")) {
			String USBDevKeyPath = "SYSTEM\\CurrentControlSet\\Enum\\USB\\VID_0403&PID_6001\\";
			String deviceName = "Cyberhawk0100";
			String FTDIVCPKeyPath = "SYSTEM\\CurrentControlSet\\Enum\\FTDIBUS\\VID_0403+PID_6001+";
			int devLocHexAddress;

			// A null location ends the search before anything is written, so regPortName,
			// regDevLocHex and isDeviceConnected keep their defaults.
			String deviceLocation = ModbusDeviceSerialLinkPanel
					.getUSBDevLocInfo(USBDevKeyPath + deviceName);
			if (deviceLocation == null)
				return false;

			// The port key differs from the location key: it appends "A" and the "\0000\Device
			// Parameters" subkey to the device name.
			String portName = ModbusDeviceSerialLinkPanel
					.getFTDIVCPPortName(FTDIVCPKeyPath + deviceName
							+ "A\\0000\\Device Parameters");
			if (portName == null)
				return false;

			// An empty but non-null location makes parseDeviceLocation throw
			// IllegalArgumentException; that exception is not caught here and reaches the
			// constructor.
			devLocHexAddress = ModbusDeviceSerialLinkPanel
					.parseDeviceLocation(deviceLocation);

			this.regPortName = portName;
			this.regDevLocHex = devLocHexAddress;
			this.isDeviceConnected = true;

			return true;
		}
		else if (OS.contains("mac")) {
			// Run through bash -c so that the shell handles the backslash-escaped space in the
			// node name.
			String processCmd = "ioreg -p IOService -n Cyberhawk\\ Express -r -l"; 
	        boolean regFound = false;
	        
	        ProcessBuilder pb = new ProcessBuilder("bash", "-c", processCmd);	
	        // Redirect Error Stream to the Standard Output Stream
	        pb.redirectErrorStream(true);
	        
			try {
				Process p = pb.start();
				BufferedReader stdout = new BufferedReader(
						new InputStreamReader(p.getInputStream()));
	
				String line;
				// This first readLine is used only to test for any output; the line itself is
				// never checked for the marker. No output at all means not found.
				if ((line = stdout.readLine()) != null) {
					while ((line = stdout.readLine()) != null) {
						// Each matching line adds one entry, so the same suffix can be added more
						// than once.
						if(line.contains("IOTTYSuffix")) {
							int totalLength = line.length();
							// Drops the first 29 characters and the final character; whatever is
							// left is appended to "usbserial-" so it can be compared with names
							// from the serial port list.
							String suffix = line.substring(29, totalLength - 1);
							macRegPortNames.add("usbserial-" + suffix);
							regFound = true;
						}
					}
					
					// Returning true adds nothing to the connected state; that flag is set only
					// when updateAvailablePorts finds one of these names among the real ports.
					if(regFound) {
						System.out.println("Found Cyberhawk Device, in OSX Registry");
						return true;
					}
					else {
						System.out.println("Did not find Cyberhawk Device, in OSX Registry");
						return false;
					}
				}
				else {
					System.out.println("Did not find Cyberhawk Device, in OSX Registry");
					return false;
				}
			} catch (Exception ex) {
				// Entries added to macRegPortNames before the failure stay in the list.
				System.out.println(ex);
				return false;
			}
		}
		else
			return false;
	}
	
	/**
	 * Splits the location on runs of the delimiter characters, drops leading zeros from each
	 * token, joins the tokens, reverses the result and parses it as decimal. For
	 * "Port_#0002.Hub_#0003" the tokens are "", "0002" and "0003"; they join to "23", which
	 * reverses to "32", giving 32. For "Port_#0012.Hub_#0003" the join is "123" and the result
	 * 321.
	 */
	private static int parseDeviceLocation(String deviceLocation) {
		// Thrown rather than returning 0, so callers must not pass null or an empty location.
		if (deviceLocation == null || deviceLocation.isEmpty()) {
			throw new IllegalArgumentException(
					"'Device Location' null or Empty");
		}

		try {
			String delims = "[Port_# . Hub_#]+"; // Delimit on any run of the characters of
													// 'Port_#', 'Hub_#', '.' and space
			String[] tokens = deviceLocation.split(delims);
			String concatTokens = new String();

			// The regex keeps a lone "0" (the lookahead stops it from stripping the last zero) and
			// leaves the empty token, produced by a leading delimiter, as empty, so that token
			// adds nothing.
			for (int i = 0; i < tokens.length; i++) {
				concatTokens = concatTokens
						+ tokens[i].trim().replaceFirst("^0+(?!$)", "");
			}

			// Reverse the concatTokens string.
			concatTokens = new StringBuilder(concatTokens).reverse().toString();

			// convert concatTokens into an int.
			return Integer.parseInt(concatTokens);
		} catch (Exception e) {
			// Catches parse failures, for example when no digits remain or the reversed digits
			// exceed 2147483647, and the method then returns 0.
			System.err.println(e.getMessage());
		}

		return 0;
	}

	/**
	 * Reads the "LocationInformation" string value under HKEY_LOCAL_MACHINE. It throws on a null
	 * or empty key and returns null when the read throws.
	 */
	private static String getUSBDevLocInfo(String registryKey) {
		if (registryKey == null || registryKey.isEmpty()) {
			throw new IllegalArgumentException("'Registry Key' null or Empty");
		}

		try {
			int hkey = WinRegistry.HKEY_LOCAL_MACHINE;
			return WinRegistry.readString(hkey, registryKey,
					"LocationInformation");
		} catch (Exception e) {
			System.err.println(e.getMessage());
			return null;
		}
	}

	/**
	 * Reads the "PortName" string value under HKEY_LOCAL_MACHINE, with the same argument check and
	 * the same null result on failure as getUSBDevLocInfo.
	 */
	private static String getFTDIVCPPortName(String registryKey) {
		if (registryKey == null || registryKey.isEmpty()) {
			throw new IllegalArgumentException("'Registry Key' null or Empty");
		}

		try {
			int hkey = WinRegistry.HKEY_LOCAL_MACHINE;
			return WinRegistry.readString(hkey, registryKey, "PortName");
		} catch (Exception e) {
			System.err.println(e.getMessage());
		}

		return null;
	}
	
    /**
     * Rebuilds the port list from the serial library and marks which port has the detected device.
     * With driver info, ports come in driver order; without it, in name order, matched against
     * macRegPortNames. Replaces commPorts and resets the selection only when at least one port was
     * found.
     */
    private void updateAvailablePorts() {
        LinkedList<MySerialPort> ports = new LinkedList<MySerialPort>();
        String[] portNames;
		try {
			SerialPortLocal.setPortListMode(0);
			portNames = SerialPortLocal.getPortList();  // returns an array of serial port names
			ArrayList<String> nameList = new ArrayList<String>();
			for (int i = 0; i < portNames.length; i++) {
				String name = portNames[i];
				// The comparison is case-insensitive, so "Bluetooth" and "iPhone" names are
				// dropped as well.
				if (name.toLowerCase().contains("bluetooth") || name.toLowerCase().contains("iphone")) {
					// Skip it
				} else {
					nameList.add(name);
				}
			}
            Object[] objs = nameList.toArray();
            // Turns the filtered list back into a String[] for the matching loops below.
            portNames = Arrays.copyOf(objs, objs.length, String[].class);

		} catch (IOException ex) {
			System.out.println("Get Port Names: " + ex.getMessage());
			// With no names nothing is added, so commPorts and the selection keep their earlier
			// values.
			portNames = null;
		}

        PortDriverInfo[] drivers;
        try {
            drivers = SerialPortLocal.getDriverInfoList();
        } catch (IOException ex) {
            System.out.println("Get Drivers: " + ex.getMessage());
            drivers = null;
        }
        
        if (portNames != null) {
            // Use the driver information list if present to get more details about the port.
            if (drivers != null) {
                // The outer loop runs over drivers, so a port name that has no driver entry is
                // left out, and the break means each driver adds at most one port.
                for (int j = 0; j < drivers.length; ++j) {
                    PortDriverInfo pdi = drivers[j];
                    String name = pdi.getPortName();
                    for (int i = 0; i < portNames.length; ++i) {
                        if (portNames[i].equals(name)) {
                        	boolean isDeviceConnectedToPort = false;
                        	// Only the Windows registry result flags a port here; macRegPortNames
                        	// is not consulted in this branch.
                        	if (isDeviceConnected) {
                        		if(name.equals(regPortName))
                        			isDeviceConnectedToPort = true;
                        	}
                            ports.add(new MySerialPort(name, pdi, isDeviceConnectedToPort));
                            break;
                        }
                    }
                }
            } else {  // No driver info available, so just use the port names
                // Every filtered name is kept, with no driver object attached.
                for (int i = 0; i < portNames.length; ++i) {
                    boolean isDeviceConnectedToPort = false;
                    for (int j = 0; j < this.macRegPortNames.size(); ++j) {
                    	// An exact match against a name built from ioreg output flags the port and
                    	// also sets isDeviceConnected, which is how the macOS path turns the
                    	// connected state on.
                    	if(portNames[i].contentEquals(this.macRegPortNames.get(j))) {
                    		isDeviceConnectedToPort = true;
                    		isDeviceConnected = true;
                    	}
                    }
                    ports.add(new MySerialPort(portNames[i], null, isDeviceConnectedToPort));
                }
            }
        }
        
        // An empty scan leaves the old list in place; on the first scan that means commPorts stays
        // null and validateContents rejects the page.
        if (ports.size() > 0) {
            setCommPorts(ports);
            setSelectedCommPort(ports.getFirst());
        }
    }

    /**
     * Linear search by exact name; the first match wins. A null commPorts raises
     * NullPointerException in toArray, which is caught, and null is returned.
     */
    private MySerialPort getPortForName(String name) {
        MySerialPort port = null;
        try {
            Object[] ports = getCommPorts().toArray();
            for (int i = 0; i < ports.length; ++i) {
                if (((MySerialPort) ports[i]).getPortName().equals(name)) {
                    port = (MySerialPort) ports[i];
                    break;
                }
            }
        } catch (NullPointerException ex) { }
        return port;
    }
    
    /**
     * While this stays null, the combo shows the fallback baud list set on its binding in
     * initComponents.
     */
    private Collection<Number> baudRates = null;

    public Collection<Number> getBaudRates() {
        return baudRates;
    }

    public void setBaudRates(Collection<Number> baudRates) {
        Collection<Number> old = getBaudRates();
        this.baudRates = baudRates;
        firePropertyChange("baudRates", old, getBaudRates());
    }

    /**
     * When null, the READ_WRITE binding uses 9600 in its place.
     */
    private Number selectedBaudRate = null;

    public Number getSelectedBaudRate() {
        return selectedBaudRate;
    }

    /**
     * A non-editable JComboBox keeps its current selection for a value that equals no list
     * element, so a config value has to equal one of the Integer entries to show up.
     */
    public final void setSelectedBaudRate(Number selectedBaudRate) {
        Number old = getSelectedBaudRate();
        this.selectedBaudRate = selectedBaudRate;
        firePropertyChange("selectedBaudRate", old, getSelectedBaudRate());
    }

    /**
     * While null, the combo offers only 8.
     */
    private Collection<Number> dataBits = null;

    public Collection<Number> getDataBits() {
        return dataBits;
    }

    public void setDataBits(Collection<Number> dataBits) {
        Collection<Number> old = getDataBits();
        this.dataBits = dataBits;
        firePropertyChange("dataBits", old, getDataBits());
    }

    /**
     * When null, the binding uses 8.
     */
    private Number selectedDataBits = null;

    public Number getSelectedDataBits() {
        return selectedDataBits;
    }

    public final void setSelectedDataBits(Number selectedDataBits) {
        Number old = getSelectedDataBits();
        this.selectedDataBits = selectedDataBits;
        firePropertyChange("selectedDataBits", old, getSelectedDataBits());
    }

    /**
     * While null, the combo offers 1 and 2.
     */
    private Collection<Number> stopBits = null;

    public Collection<Number> getStopBits() {
        return stopBits;
    }

    public void setStopBits(Collection<Number> stopBits) {
        Collection<Number> old = getStopBits();
        this.stopBits = stopBits;
        firePropertyChange("stopBits", old, getStopBits());
    }

    /**
     * When null, the binding uses 1.
     */
    private Number selectedStopBits = null;

    public Number getSelectedStopBits() {
        return selectedStopBits;
    }

    public final void setSelectedStopBits(Number selectedStopBits) {
        Number old = getSelectedStopBits();
        this.selectedStopBits = selectedStopBits;
        firePropertyChange("selectedStopBits", old, getSelectedStopBits());
    }

    /**
     * While null, the combo offers None, Odd, Even, Mark and Space.
     */
    private Collection<String> parities = null;

    public Collection<String> getParities() {
        return parities;
    }

    public void setParities(Collection<String> parities) {
        Collection<String> old = getParities();
        this.parities = parities;
        firePropertyChange("parities", old, getParities());
    }

    /**
     * When null, the binding uses "None"; a set value must match one of the five strings exactly,
     * including case, to be selected.
     */
    private String selectedParity = null;

    public String getSelectedParity() {
        return selectedParity;
    }

    public final void setSelectedParity(String selectedParity) {
        String old = getSelectedParity();
        this.selectedParity = selectedParity;
        firePropertyChange("selectedParity", old, getSelectedParity());
    }

    /**
     * Starts at 500, the same as the spinner model's initial value, so binding does not change
     * what is shown.
     */
    private Number _timeout = 500;
    
    public Number getTimeout() {
        return _timeout;
    }
    
    public final void setTimeout(Number timeout) {
        Number old = _timeout;
        _timeout = timeout;
        firePropertyChange("timeout", old, _timeout);
    }
    
    /**
     * The bound spinner allows 0 to 10 in steps of 1.
     */
    private Number _retries = 0;
    
    public Number getRetries() {
        return _retries;
    }
    
    public final void setRetries(Number retries) {
        Number old = _retries;
        _retries = retries;
        firePropertyChange("retries", old, _retries);
    }
    
    /**
     * The bound spinner allows 0 to 5000 in steps of 1.
     */
    private Number _pollDelay = 0;
    
    public Number getPollDelay() {
        return _pollDelay;
    }
    
    public final void setPollDelay(Number delay) {
        Number old = _pollDelay;
        _pollDelay = delay;
        firePropertyChange("pollDelay", old, _pollDelay);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Created before any widget so each binding below can be added to it; nothing takes effect
        // until bind() at the end.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        emptyPanelLeft = new javax.swing.JPanel();
        modbusRtuPortLabel = new javax.swing.JLabel();
        modbusRtuPort = new javax.swing.JComboBox<MySerialPort>();
        // Replaces the default renderer, so port items are drawn by
        // CommPortIdentifierListCellRenderer instead of the combo's default rendering.
        modbusRtuPort.setRenderer(new CommPortIdentifierListCellRenderer());
        modbusRtuBaudRateLabel = new javax.swing.JLabel();
        modbusRtuBaudRate = new javax.swing.JComboBox<Number>();
        modbusRtuDataBitsLabel = new javax.swing.JLabel();
        modbusRtuDataBits = new javax.swing.JComboBox<Number>();
        modbusRtuStopBitsLabel = new javax.swing.JLabel();
        modbusRtuStopBits = new javax.swing.JComboBox<Number>();
        modbusRtuParityLabel = new javax.swing.JLabel();
        modbusRtuParity = new javax.swing.JComboBox<String>();
        modbusTimeoutLabel = new javax.swing.JLabel();
        modbusTimeout = new javax.swing.JSpinner();
        modbusRetriesLabe = new javax.swing.JLabel();
        modbusRetries = new javax.swing.JSpinner();
        modbusDelayLabel = new javax.swing.JLabel();
        modbusPollDelay = new javax.swing.JSpinner();
        emptyPaneRight = new javax.swing.JPanel();

        setMaximumSize(new java.awt.Dimension(32767, 20));
        setMinimumSize(new java.awt.Dimension(100, 20));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(150, 20));
        // Grid: labels go in column 1 and fields in column 2 across rows 0 to 7, and empty panels
        // in columns 0 and 3 share the extra width with the field column.
        setLayout(new java.awt.GridBagLayout());

        emptyPanelLeft.setName("emptyPanelLeft"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        add(emptyPanelLeft, gridBagConstraints);
        // Label texts are looked up by key in this class's resource map from the Swing Application
        // Framework.
        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ModbusDeviceSerialLinkPanel.class);
        modbusRtuPortLabel.setText(resourceMap.getString("modbusRtuPortLabel.text")); // NOI18N
        modbusRtuPortLabel.setName("modbusRtuPortLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusRtuPortLabel, gridBagConstraints);

        modbusRtuPort.setMaximumSize(new java.awt.Dimension(32767, 20));
        modbusRtuPort.setMinimumSize(new java.awt.Dimension(100, 20));
        modbusRtuPort.setName("modbusRtuPort"); // NOI18N
        modbusRtuPort.setPreferredSize(new java.awt.Dimension(150, 20));

        // READ only: the combo's items follow the commPorts property, while the selection is bound
        // on its own just below.
        org.jdesktop.beansbinding.ELProperty eLProperty = org.jdesktop.beansbinding.ELProperty.create("${commPorts}");
        org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, this, eLProperty, modbusRtuPort, "modbusRtuPortComboBoxElements");
        bindingGroup.addBinding(jComboBoxBinding);
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${selectedCommPort}"), modbusRtuPort, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "modbusRtuPortComboBoxSelectedItem");
        bindingGroup.addBinding(binding);

        // Every change of the port selection re-runs the enable check for the line-setting combos.
        modbusRtuPort.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                modbusRtuPortItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusRtuPort, gridBagConstraints);

        modbusRtuBaudRateLabel.setText(resourceMap.getString("modbusRtuBaudRateLabel.text")); // NOI18N
        modbusRtuBaudRateLabel.setName("modbusRtuBaudRateLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusRtuBaudRateLabel, gridBagConstraints);

        modbusRtuBaudRate.setMaximumSize(new java.awt.Dimension(32767, 20));
        modbusRtuBaudRate.setMinimumSize(new java.awt.Dimension(100, 20));
        modbusRtuBaudRate.setName("modbusRtuBaudRate"); // NOI18N
        modbusRtuBaudRate.setPreferredSize(new java.awt.Dimension(150, 20));

        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${baudRates}");
        jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, this, eLProperty, modbusRtuBaudRate, "modbusRtuBaudRateComboBoxElements");
        // Used as the item list while baudRates is null.
        jComboBoxBinding.setSourceNullValue(new java.util.ArrayList(Arrays.asList(new Integer[] {  
                75, 110, 134, 150, 300, 600, 1200, 1800, 2400, 4800, 7200, 9600, 14400, 19200, 38400, 57600, 115200})));
        bindingGroup.addBinding(jComboBoxBinding);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${selectedBaudRate}"), modbusRtuBaudRate, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "modbusRtuBaudRateComboBoxSelectedItem");
        // Shown as the selection while selectedBaudRate is null.
        binding.setSourceNullValue(9600);
        bindingGroup.addBinding(binding);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusRtuBaudRate, gridBagConstraints);

        modbusRtuDataBitsLabel.setText(resourceMap.getString("modbusRtuDataBitsLabel.text")); // NOI18N
        modbusRtuDataBitsLabel.setName("modbusRtuDataBitsLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusRtuDataBitsLabel, gridBagConstraints);

        modbusRtuDataBits.setMaximumSize(new java.awt.Dimension(32767, 20));
        modbusRtuDataBits.setMinimumSize(new java.awt.Dimension(100, 20));
        modbusRtuDataBits.setName("modbusRtuDataBits"); // NOI18N
        modbusRtuDataBits.setPreferredSize(new java.awt.Dimension(150, 20));

        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${dataBits}");
        jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, this, eLProperty, modbusRtuDataBits, "dataBitsElements");
        // Used as the item list while dataBits is null.
        jComboBoxBinding.setSourceNullValue(new ArrayList(Arrays.asList(new Integer[] { 8} ) ) );
        bindingGroup.addBinding(jComboBoxBinding);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${selectedDataBits}"), modbusRtuDataBits, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "selectedDataBitsElement");
        binding.setSourceNullValue(8);
        bindingGroup.addBinding(binding);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusRtuDataBits, gridBagConstraints);

        modbusRtuStopBitsLabel.setText(resourceMap.getString("modbusRtuStopBitsLabel.text")); // NOI18N
        modbusRtuStopBitsLabel.setName("modbusRtuStopBitsLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusRtuStopBitsLabel, gridBagConstraints);

        modbusRtuStopBits.setMaximumSize(new java.awt.Dimension(32767, 20));
        modbusRtuStopBits.setMinimumSize(new java.awt.Dimension(100, 20));
        modbusRtuStopBits.setName("modbusRtuStopBits"); // NOI18N
        modbusRtuStopBits.setPreferredSize(new java.awt.Dimension(150, 20));

        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${stopBits}");
        jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, this, eLProperty, modbusRtuStopBits, "stopBitsElements");
        // Used as the item list while stopBits is null.
        jComboBoxBinding.setSourceNullValue(new ArrayList(Arrays.asList(new Integer[] { 1,2 } ) ) );
        bindingGroup.addBinding(jComboBoxBinding);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${selectedStopBits}"), modbusRtuStopBits, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "selectedStoopBitsElement");
        binding.setSourceNullValue(1);
        bindingGroup.addBinding(binding);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusRtuStopBits, gridBagConstraints);

        modbusRtuParityLabel.setText(resourceMap.getString("modbusRtuParityLabel.text")); // NOI18N
        modbusRtuParityLabel.setName("modbusRtuParityLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusRtuParityLabel, gridBagConstraints);

        modbusRtuParity.setMaximumSize(new java.awt.Dimension(32767, 20));
        modbusRtuParity.setMinimumSize(new java.awt.Dimension(100, 20));
        modbusRtuParity.setName("modbusRtuParity"); // NOI18N
        modbusRtuParity.setPreferredSize(new java.awt.Dimension(150, 20));

        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${parities}");
        jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, this, eLProperty, modbusRtuParity, "parities");
        // Used as the item list while parities is null.
        jComboBoxBinding.setSourceNullValue(new ArrayList (Arrays.asList(new String[] { "None", "Odd", "Even", "Mark", "Space" } ) ) );
        bindingGroup.addBinding(jComboBoxBinding);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${selectedParity}"), modbusRtuParity, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "selectedParity");
        binding.setSourceNullValue("None");
        bindingGroup.addBinding(binding);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusRtuParity, gridBagConstraints);

        modbusTimeoutLabel.setText(resourceMap.getString("modbusTimeoutLabel.text")); // NOI18N
        modbusTimeoutLabel.setName("modbusTimeoutLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusTimeoutLabel, gridBagConstraints);
        modbusTimeoutLabel.getAccessibleContext().setAccessibleName(resourceMap.getString("modbusTimeoutLabel.AccessibleContext.accessibleName")); // NOI18N

        // Range 0 to 5000, step 1, starting at 500.
        modbusTimeout.setModel(new javax.swing.SpinnerNumberModel(500, 0, 5000, 1));
        modbusTimeout.setMaximumSize(new java.awt.Dimension(32767, 20));
        modbusTimeout.setMinimumSize(new java.awt.Dimension(100, 20));
        modbusTimeout.setName("modbusTimeout"); // NOI18N
        modbusTimeout.setPreferredSize(new java.awt.Dimension(150, 20));
        // READ_WRITE, so typing in the spinner updates _timeout through setTimeout.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${timeout}"), modbusTimeout, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        ((javax.swing.JSpinner.DefaultEditor)modbusTimeout.getEditor()).getTextField().setHorizontalAlignment(javax.swing.JTextField.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusTimeout, gridBagConstraints);

        modbusRetriesLabe.setText(resourceMap.getString("modbusRetriesLabe.text")); // NOI18N
        modbusRetriesLabe.setName("modbusRetriesLabe"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusRetriesLabe, gridBagConstraints);

        // Range 0 to 10, step 1, starting at 0.
        modbusRetries.setModel(new javax.swing.SpinnerNumberModel(0, 0, 10, 1));
        modbusRetries.setMaximumSize(new java.awt.Dimension(32767, 20));
        modbusRetries.setMinimumSize(new java.awt.Dimension(100, 20));
        modbusRetries.setName("modbusRetries"); // NOI18N
        modbusRetries.setPreferredSize(new java.awt.Dimension(150, 20));
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${retries}"), modbusRetries, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        ((javax.swing.JSpinner.DefaultEditor)modbusRetries.getEditor()).getTextField().setHorizontalAlignment(javax.swing.JTextField.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusRetries, gridBagConstraints);

        modbusDelayLabel.setText(resourceMap.getString("modbusDelayLabel.text")); // NOI18N
        modbusDelayLabel.setName("modbusDelayLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusDelayLabel, gridBagConstraints);

        // Range 0 to 5000, step 1, starting at 0.
        modbusPollDelay.setModel(new javax.swing.SpinnerNumberModel(0, 0, 5000, 1));
        modbusPollDelay.setMaximumSize(new java.awt.Dimension(32767, 20));
        modbusPollDelay.setMinimumSize(new java.awt.Dimension(100, 20));
        modbusPollDelay.setName("modbusPollDelay"); // NOI18N
        modbusPollDelay.setPreferredSize(new java.awt.Dimension(150, 20));
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${pollDelay}"), modbusPollDelay, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        ((javax.swing.JSpinner.DefaultEditor)modbusPollDelay.getEditor()).getTextField().setHorizontalAlignment(javax.swing.JTextField.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusPollDelay, gridBagConstraints);

        emptyPaneRight.setName("emptyPaneRight"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        add(emptyPaneRight, gridBagConstraints);

        // Must stay last: it activates every binding added above and copies the current property
        // values into the widgets.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Disables baud, data bits, stop bits and parity when the newly selected port is the one
     * flagged as the device's port, which keeps the fixed 115200/8/1/None settings; the timeout,
     * retries and delay spinners stay enabled. The handler runs for both the deselect and the
     * select event, and reads the combo's current item each time.
     */
    private void modbusRtuPortItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_modbusRtuPortItemStateChanged
    {//GEN-HEADEREND:event_modbusRtuPortItemStateChanged
        MySerialPort selItem = (MySerialPort) modbusRtuPort.getSelectedItem();
        if(selItem.isDevicePresent()) {
        	modbusRtuBaudRate.setEnabled(false);
        	modbusRtuDataBits.setEnabled(false);
        	modbusRtuStopBits.setEnabled(false);
        	modbusRtuParity.setEnabled(false);
        }
        else {
        	modbusRtuBaudRate.setEnabled(true);
        	modbusRtuDataBits.setEnabled(true);
        	modbusRtuStopBits.setEnabled(true);
        	modbusRtuParity.setEnabled(true);
        }
    }//GEN-LAST:event_modbusRtuPortItemStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel emptyPaneRight;
    private javax.swing.JPanel emptyPanelLeft;
    private javax.swing.JLabel modbusDelayLabel;
    private javax.swing.JSpinner modbusPollDelay;
    private javax.swing.JSpinner modbusRetries;
    private javax.swing.JLabel modbusRetriesLabe;
    /**
     * Declared as raw JComboBox, although initComponents creates typed instances.
     */
    private javax.swing.JComboBox modbusRtuBaudRate;
    private javax.swing.JLabel modbusRtuBaudRateLabel;
    private javax.swing.JComboBox modbusRtuDataBits;
    private javax.swing.JLabel modbusRtuDataBitsLabel;
    private javax.swing.JComboBox modbusRtuParity;
    private javax.swing.JLabel modbusRtuParityLabel;
    private javax.swing.JComboBox modbusRtuPort;
    private javax.swing.JLabel modbusRtuPortLabel;
    private javax.swing.JComboBox modbusRtuStopBits;
    private javax.swing.JLabel modbusRtuStopBitsLabel;
    private javax.swing.JSpinner modbusTimeout;
    private javax.swing.JLabel modbusTimeoutLabel;
    /**
     * Holds every widget binding; bind() is called once, at the end of initComponents.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
