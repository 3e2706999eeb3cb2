/*
 * Finds an attached device by model name and opens a Modbus RTU serial link to it. The constructor
 * loads the available device models. On Windows or macOS (chosen from CsuApplication.Os) it first
 * checks that a matching USB device is present, and only then looks up its serial port name in the
 * system registry, storing the port, the model text and the connected flag in fields. connect()
 * must be called after construction. It reads those fields, on macOS matches the live port list
 * against the registry names, pushes fixed line settings into CsuApplication.comInterface and
 * opens the link. It copies the settings into the shared ConnectConfig only when opening succeeds.
 */
package com.talvelio.cyberhawk;

import Serialio.SerialPortLocal;

import com.ftdi.FTDevice;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ModbusDeviceServiceLoader;
import com.talvelio.cyberhawk.modbus.ModbusMaster;
import com.talvelio.cyberhawk.registry.WinRegistry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

/**
 * AutoConnection class that deals with searching the windows/osx registry for 
 * Cyberhawk usb->serial com ports, if found then look up the matching provider 
 * in the available device models
 */
public class AutoConnection {
    
    /**
     * Model whose name equals devModel; stays null when no model list is loaded, the OS is neither
     * windows nor mac, detection fails, or no name matches.
     */
    private ModbusDeviceService modbusDeviceProvider;
    /**
     * Null until the loader returns a non-empty collection; getModelForName treats null as no
     * match.
     */
    private Collection<ModbusDeviceService> modbusDevices = null; 
    
    /**
     * Model text taken from the detected device: on Windows the device description after its first
     * ten characters, on macOS "Express" only for a port name containing "0100"; otherwise it
     * stays empty.
     */
    private String devModel = new String();
    /**
     * Port name found by the Windows registry lookup; on macOS it stays empty, and connect() falls
     * back to it when no live port matches.
     */
    private String regPortName = new String();
    /**
     * Number built by parseDeviceLocation from the registry location string.
     */
    private int regDevLocHex = 0;
    /**
     * Set true by a successful registry search, or on macOS when connect() matches a live port;
     * reported to comInterface as the USB-connected flag.
     */
    private boolean isDeviceConnected = false;
    
    // osx variable 
    private ArrayList<String> macRegPortNames = new ArrayList<String>();

    /**
     * The && makes checkDevices run first and skips the registry search when no device is found;
     * the model lookup depends on devModel, which checkDevices fills.
     */
    public AutoConnection() {                
        updateAvailableDeviceModels();
        if (CsuApplication.Os.contains("windows")) {
            if (checkDevices("windows") && searchRegistry("windows")) {
                modbusDeviceProvider = getModelForName(devModel);
            }
        }else if (CsuApplication.Os.contains("mac")){
            if (checkDevices("mac") && searchRegistry("mac")) {
                modbusDeviceProvider = getModelForName(devModel);
            }
        }
    }

    public ModbusDeviceService getModbusDeviceProvider() {
        return modbusDeviceProvider;
    }
    
    public boolean isDeviceConnected() {
        return isDeviceConnected;
    }
    
    /**
     * Keeps any earlier list when the loader returns null or an empty collection, so modbusDevices
     * is never set to an empty collection here.
     */
    private void updateAvailableDeviceModels() {
        Collection<ModbusDeviceService> models = ModbusDeviceServiceLoader.getDeviceModelSet();
        if ((models != null) && (!models.isEmpty())) 
        {
            modbusDevices = models;
        }
    }
    
    /**
     * Linear scan that returns the first model whose getModelName() equals name exactly
     * (case-sensitive), or null when the list is null or nothing matches.
     */
    private ModbusDeviceService getModelForName(String name) {
        Object[] models;
        ModbusDeviceService model = null;
        
        models = (getModbusDevices() == null) ? null : getModbusDevices().toArray();  // force the model list into an array for easy operations
        
        if (models != null) {
            for (int i=0; i<models.length; i++) {
                if (((ModbusDeviceService)models[i]).getModelName().equals(name)) {
                    model = (ModbusDeviceService)models[i];
                    break;
                }
            }
        }
        
        return model;
    }
    
    public Collection<ModbusDeviceService> getModbusDevices() { 
        return modbusDevices;
    }
    
    /**
     * Must follow the constructor, which fills regPortName, devModel and isDeviceConnected. An
     * IOException, PortInUseException or UnsupportedCommOperationException from opening the port
     * is only printed, leaving ConnectConfig unchanged, although comInterface has already received
     * the new settings by then.
     */
    public void connect() {
        int devID = 1; // default Modbus ID
        // Windows uses the port found in the registry; on macOS this starts empty and is replaced
        // only when a live port matches.
        String portName = regPortName;
        
        Object[] objs;
        
        // handle OSX Com Port retrieval through registry query
        if (CsuApplication.Os.contains("mac")) {
            String[] portNames;
            try {
                SerialPortLocal.setPortListMode(0);
                portNames = SerialPortLocal.getPortList();
            
                // keep only ports that are not bluetooth or iphone ports
                ArrayList<String> nameList = new ArrayList<String>();

                for (int i = 0;i < portNames.length;i++) {
                    String name =  portNames[i];

                    // Lower-casing first makes the filter catch any capitalisation of these words;
                    // the empty branch simply skips the port.
                    if (name.toLowerCase().contains("bluetooth") || name.toLowerCase().contains("iphone")) {
                    } 
                    else {
                        nameList.add(name);
                    }		
                }

                objs = nameList.toArray();

                // copy our object array in to the String Array
                portNames = Arrays.copyOf(objs, objs.length, String[].class) ;
            
            } catch (IOException ex) {
                System.out.println("Get Port Names: " + ex.getMessage());
                // A failed port listing leaves portNames null, which the loop below treats as no
                // ports, so portName keeps the registry value.
                portNames = null;
            }
            
            
            // Takes the first live port, in list order, whose name equals any registry-derived
            // name; for example a live port "usbserial-X" matches when the device tree gave the
            // suffix "X". The inner loop keeps scanning after a hit, which only sets the same
            // flags again.
            for (int i = 0; portNames != null && i < portNames.length; i++) { // systems available ports
                
                boolean isDeviceConnectedToPort = false;
                
                for (int j = 0; j < macRegPortNames.size(); j++) {
                    if (portNames[i].contentEquals(macRegPortNames.get(j))) {
                        isDeviceConnectedToPort = true;
                        isDeviceConnected = true;
                    }
                }
                
                if (isDeviceConnectedToPort) {
                    portName = portNames[i];
                    break;
                }
            }
        }
        
        // These fixed values feed both comInterface and openRTU, and are the values ConnectConfig
        // records on success.
        int baudRate = 115200;
        int dataBits = 8;
        int stopBits = 1;
        int timeout = 550;
        int retries = 2;
        int pollDelay = 0;
        String parity = "None";
        
        // default ID to 1
        CsuApplication.comInterface.setModbusId(devID);
        
        // set com port name
        CsuApplication.comInterface.setComPort(portName);

        // set baudrate
        CsuApplication.comInterface.setBaudRate(baudRate);

        // set databits
        CsuApplication.comInterface.setDataBits(dataBits);

        // find if stopbits is one or two
        switch (stopBits) {
            // Every branch passes the same number on, so any stopBits value reaches setStopBits
            // unchanged.
            case 1:
                CsuApplication.comInterface.setStopBits(1);
                break;
            case 2:
                CsuApplication.comInterface.setStopBits(2);
                break;
            default:
                CsuApplication.comInterface.setStopBits(stopBits);
                break;
        }

        CsuApplication.comInterface.setTimeOut(timeout);

        CsuApplication.comInterface.setRetries(retries);

        CsuApplication.comInterface.setTransmitDelay(pollDelay);

            // Find the parity
        if (parity.equals("None")) {
            CsuApplication.comInterface.setParity("None");
        } else if (parity.equals("Odd")) {
            CsuApplication.comInterface.setParity("Odd");
        } else if (parity.equals("Even")) {
                 CsuApplication.comInterface.setParity("Even");
        } else if (parity.equals("Mark")) {
            CsuApplication.comInterface.setParity("Mark");
        } else if (parity.equals("Space")) {
            CsuApplication.comInterface.setParity("Space");
        } else {
            CsuApplication.comInterface.setParity(parity);
        }
        
        // Must come after the macOS port match above, which can set isDeviceConnected.
        CsuApplication.comInterface.setIsConnectedViaUSB(isDeviceConnected);

        try {
            // ParityMap turns the parity name into the SerialPort constant; the config update
            // below runs only if this call returns without throwing.
            ModbusMaster.openRTU(devID, portName, baudRate, dataBits, 
                                stopBits, ParityMap.get(parity), timeout, retries, pollDelay);

            // Update the config if connected
            ConnectConfig ccfg = CsuApplication.getApplication().getConnectConfig();
            ccfg.setDeviceModel(devModel);
            // The link type is recorded as "RTU" to match the openRTU call above.
            ccfg.setDeviceLink("RTU");
            ccfg.setComPort(portName);
            ccfg.setDeviceID(devID);
            ccfg.setBaudRate(baudRate);
            ccfg.setDataBits(dataBits);
            ccfg.setStopBits(stopBits);
            ccfg.setParity(parity);
            ccfg.setTimeout(timeout);
            ccfg.setRetries(retries);
            ccfg.setPollDelay(pollDelay);

        } catch (IOException ex) {
            System.out.println("CONFIG ERROR - " + ex);
        } catch (PortInUseException ex) {
            System.out.println("CONFIG ERROR - " + ex);
        } catch (UnsupportedCommOperationException ex) {
            System.out.println("CONFIG ERROR - " + ex);
        }
    }
    
    /**
     * Reports whether a candidate device is visible and sets devModel as a side effect. Any
     * exception, including failure of the device listing, is printed and yields false; an OS
     * string other than windows or mac also yields false.
     */
    private boolean checkDevices(String OS) {
        boolean cyberhawkDetected = false;
        List<FTDevice> ftDevices;
        
        if (OS.equalsIgnoreCase("windows")) {
            
            try {
                ftDevices = FTDevice.getDevices(true);
                
                if (!ftDevices.isEmpty()) {
                    // When several descriptions match, each one overwrites devModel, so the last
                    // match wins; the loop does not stop at the first.
                    for (FTDevice ftDevice : ftDevices) {
                        if (ftDevice.getDevDescription().contains("Cyberhawk")) {
                            System.out.println("~~Cyberhawk - Info~~");
                            System.out.println(ftDevice.getDevDescription());
                            System.out.println(ftDevice.getDevSerialNumber());
                            System.out.println(ftDevice.getDevType());
                            System.out.println(Integer.toHexString(ftDevice.getDevLocationID()));
                            System.out.println("~~~~");
                            cyberhawkDetected=true;
                            // Drops the first ten characters of the description; for a description
                            // "Cyberhawk Express" this gives "Express".
                            devModel = ftDevice.getDevDescription().
                                                substring(10, ftDevice.getDevDescription().length());

                        } // end If Contains
                    } // end For
                    return cyberhawkDetected;
                } // end If NOT Empty
                else {
                    System.out.println("~~Cyberhawk Device NOT PRESENT~~");
                    return false;
                }
            } // Try Block
            catch (Exception e) { System.out.println(e); return false;} // Catch Block
        }
        else if (OS.equalsIgnoreCase("mac")) {
            try {
                String [] portNames = SerialPortLocal.getPortList();
                ArrayList<String> possiblePorts = new ArrayList<String>();
                
                // A port counts as a candidate when its name contains either marker; a plain
                // usbserial port returns true without changing devModel, so the model lookup in
                // the constructor may then find nothing.
                for (int i = 0; i < portNames.length; i++){
                    if (portNames[i].contains("Cyberhawk") || portNames[i].contains("usbserial")){
                        if (portNames[i].contains("Cyberhawk")){
                            if (portNames[i].contains("0100")){
                                devModel = "Express";
                            }
                            System.out.println("Cyberhawk Device Present on System");
                            
                        } else if (portNames[i].contains("usbserial")) {
                            System.out.println("Found Usb to Serial Device Checking if it is Cyberhawk");
                        }
                        possiblePorts.add(portNames[i]);
                    }
                }
		
		if (!possiblePorts.isEmpty()) {
                    
                    return true;
                } else {
                    System.out.println("~~Cyberhawk Device NOT PRESENT~~");
                    return false;
                }
            } catch (Exception e) {
		System.out.println(e);
                return false;
            }
        }
        return false;
    }// end checkDevices

    /**
     * On Windows both registry values are required: the location is read first, false is returned
     * as soon as either value is null, and only then are the fields written. On macOS it runs
     * ioreg through bash and collects port names from its output.
     */
    private boolean searchRegistry(String OS) {      
        if (OS.contains("windows")) {
            String USBDevKeyPath = "SYSTEM\\CurrentControlSet\\Enum\\USB\\VID_0403&PID_6001\\";
            String deviceName = "Cyberhawk0100";
            String FTDIVCPKeyPath = "SYSTEM\\CurrentControlSet\\Enum\\FTDIBUS\\VID_0403+PID_6001+";
            
            String deviceLocation = getUSBDevLocInfo(USBDevKeyPath+deviceName); // retrieve the device location info from the win registry 
            if (deviceLocation == null) {
               return false;
            }
            
            String portName = getFTDIVCPPortName(FTDIVCPKeyPath+deviceName+"A\\0000\\Device Parameters"); // retrieve the name from registry for VCP port
            if (portName == null) {
               return false;
            }
            
            // deviceLocation is non-null here but may be empty, in which case parseDeviceLocation
            // throws IllegalArgumentException and it propagates out of the constructor.
            int devLocHexAddress = parseDeviceLocation(deviceLocation); // pass in deviceLoc to parse and trim and concatenate string for HEX Address
            
            regPortName = portName;
            regDevLocHex = devLocHexAddress;
            isDeviceConnected = true;
            
            return true;
        }
        if (OS.contains("mac")) {
                String processCmd = "ioreg -p IOService -n Cyberhawk\\ Express -r -l";
                boolean regFound = false;

                // redirectErrorStream merges error output into the stream read below, so error
                // text is scanned like normal output.
                ProcessBuilder pb = new ProcessBuilder("bash", "-c", processCmd);
                pb.redirectErrorStream(true);

		try {
                    Process p = pb.start();
                    BufferedReader stdout = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String str;
                    // The first line is read and discarded; when there is no output at all, the
                    // device is reported missing.
                    if ((str = stdout.readLine()) != null) { // First Line is empty spot before regstry values retrieval

                        while ((str = stdout.readLine()) != null) {
                            if (str.contains("IOTTYSuffix")) {
                                int totalLength = str.length();
                                // Cuts the line from fixed offset 29 up to, but not including, the
                                // last character; the remainder becomes the suffix of a
                                // "usbserial-" port name.
                                String s = str.substring(29, totalLength-1);
                                macRegPortNames.add("usbserial-" + s);
                                regFound = true;
                            } 
                        }

                        if (regFound){
                            System.out.println("Found Cyberhawk Device, in OSX Registry");
                            isDeviceConnected = true;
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
                   System.out.println(ex);
                   return false;
                }

        }
        return false;
    }
    
    /**
     * Parse Device Location information.
     *
     * @param deviceLocation The Device information from the Registry
     * @return int The Hex Address parsed from the device loc
     */
    
    private static int parseDeviceLocation(String deviceLocation) {
        // Stays 0 when the string cannot be parsed, so a bad location gives 0 rather than an
        // exception.
        int deviceLocationHexAddress = 0;

        if (deviceLocation == null || deviceLocation.isEmpty()) {
            throw new IllegalArgumentException("'Device Location' null or Empty");
        }

        try {
            // Split on space and period and Hub_#
            String delims = "[Port_# . Hub_#]+";
            // The bracketed pattern is a character class, so it splits on any run of the
            // characters P, o, r, t, _, #, space, period, H, u and b; a leading delimiter yields
            // an empty first token, which the loop appends as nothing.
            String[] tokens = deviceLocation.split(delims);
            
            String concatTokens = new String();
            
            // Trim leading zero's and concatenate port/hub elements
            for (int i = 0; i < tokens.length; i++) {
                // The lookahead keeps a token of all zeros as a single "0" instead of emptying it.
                concatTokens += tokens[i].trim().replaceFirst("^0+(?!$)", "");
            }
            // reversing String to place in correct order
            concatTokens = new StringBuilder(concatTokens).reverse().toString();

            // Convert to int and store
            deviceLocationHexAddress = Integer.parseInt(concatTokens);
        } catch (Exception e) {
            // Any parse failure, such as non-digit characters left in a token, is printed to
            // stderr and the method returns 0.
            System.err.println(e.getMessage());
        }

        return deviceLocationHexAddress;
    }

          /**
            * Get the "LocationInformation" detail from the registry.
            *
            * @param registryKey Registry key path for the device
            * @return dev location information
            */
           
    private static String getUSBDevLocInfo(String registryKey) {

        // Returns null when the registry read throws; a null or empty key is rejected before any
        // registry access.
        String val = null;

        if (registryKey == null || registryKey.isEmpty()) {
            throw new IllegalArgumentException("'Registry Key' null or Empty");
        }

        try {
            val = WinRegistry.readString(WinRegistry.HKEY_LOCAL_MACHINE, registryKey, "LocationInformation");
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }

        return val;
    }
    
    /**
     * Get the "PortName" detail from the registry.
     *
     * @param registryKey Registry key path for PortName information key
     * @return PortName information
     */
    private static String getFTDIVCPPortName(String registryKey){
        // Same contract as getUSBDevLocInfo but reads the PortName value; a null result makes
        // searchRegistry report no device.
        String val = null;

        if (registryKey == null || registryKey.isEmpty()) {
            throw new IllegalArgumentException("'Registry Key' null or Empty");
        }

        try {
            val = WinRegistry.readString(WinRegistry.HKEY_LOCAL_MACHINE, registryKey, "PortName");
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }

        return val;
    }

    /**
     * Filled once by the static block when the class initialises; maps the five parity names to
     * SerialPort constants, and get returns null for any other name.
     */
    static final HashMap<String, Integer> ParityMap = new HashMap<String, Integer>();
    static {
        ParityMap.put("None", SerialPort.PARITY_NONE);
        ParityMap.put("Odd", SerialPort.PARITY_ODD);
        ParityMap.put("Even", SerialPort.PARITY_EVEN);
        ParityMap.put("Mark", SerialPort.PARITY_MARK);
        ParityMap.put("Space", SerialPort.PARITY_SPACE);
    }
    
}
