/*
 * Drives the Modbus connection wizard. Two base pages collect the device model and the link
 * choice, and at the SELECT_LINK step the modbusProtocol value selects a serial, network or
 * offline sub-wizard. Each sub-wizard pairs a page sequence with a result producer, whose finish
 * reads the wizard data map keyed by component names. The serial and network producers copy these
 * values into the shared CsuApplication.comInterface, open the link through ModbusMaster, and only
 * then record them in the application's ConnectConfig, wrapping failures as WizardException. Each
 * producer also stores the chosen device service in a field that this controller exposes.
 */
package com.talvelio.cyberhawk.connection.wizard;

import com.talvelio.cyberhawk.ConnectConfig;
import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.connection.management.CommunicationInterface;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.modbus.ModbusMaster;
import com.talvelio.cyberhawk.registry.WinRegistry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.HashMap;
import java.util.Map;

import javax.comm.PortInUseException;
import javax.comm.UnsupportedCommOperationException;

import org.netbeans.api.wizard.WizardResultReceiver;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardBranchController;
import org.netbeans.spi.wizard.WizardException;
import org.netbeans.spi.wizard.WizardPage;

//
// A branching wizard for connecting to a Modbus slave device.
//
public class ModbusDeviceConnectionWizard extends WizardBranchController {

    /**
     * The base pages come first. Their choices, including modbusProtocol, go into the wizard data
     * that getWizardForStep reads at the branch point. The three sub-wizards are built by field
     * initializers, which run after this super call.
     */
    public ModbusDeviceConnectionWizard() {
        super(
                new WizardPage[]{
                    new ModbusDeviceModelPanel(),
                    new ModbusDeviceLinkPanel()
                });
    }

    @Override
    public Wizard getWizardForStep(String step, Map data) {
        // Only the SELECT_LINK step branches. Example: a modbusProtocol of modbusTcp picks the
        // network link, address and verification pages with the TCP producer. Any other step, or a
        // missing or unknown protocol value, returns null, so no branch is chosen.
        if ("SELECT_LINK".equals(step)) {
            if ("modbusRtu".equals(data.get("modbusProtocol"))) {
                return serialDeviceWizard;
            } else if ("modbusTcp".equals(data.get("modbusProtocol"))) {
                return networkDeviceWizard;
            } else if ("modbusOffline".equals(data.get("modbusProtocol"))) {
                return offlineDeviceWizard;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the device service set by whichever producer finished last. It is null before any
     * finish.
     */
    public ModbusDeviceService getModbusDeviceProvider() {
        return modbusDeviceProvider;
    }

    /**
     * Finishes the serial path. It reads the page values from the wizard data, copies them into
     * the shared communication settings, and on Windows or macOS works out whether the port is a
     * USB link. It then opens the RTU connection and saves the settings to the connection config
     * only if that succeeds.
     */
    class RtuConnectionProducer implements WizardPage.WizardResultProducer             
                
                {

        public RtuConnectionProducer() {
        }

        @Override
        public Object finish(Map wizardData) throws WizardException {
            
            modbusDeviceProvider = (ModbusDeviceService) wizardData.get("deviceModelSelectComboBox");
            // The address goes through toString and parseInt, so both a Number and a numeric
            // String work. A missing numeric key throws here or at the casts below, before
            // anything is opened.
            int devID = Integer.parseInt(wizardData.get("modbusAddressSpinner").toString());
            String portName = ((MySerialPort)wizardData.get("modbusRtuPort")).getPortName();
            int baudRate = ((Number) wizardData.get("modbusRtuBaudRate")).intValue();
                        
            int dataBits = ((Number) wizardData.get("modbusRtuDataBits")).intValue();
            int stopBits = ((Number) wizardData.get("modbusRtuStopBits")).intValue();
                        
            int timeout = ((Number) wizardData.get("modbusTimeout")).intValue();
            int retries = ((Number) wizardData.get("modbusRetries")).intValue();
            int pollDelay = ((Number) wizardData.get("modbusPollDelay")).intValue();
            String parity = (String) wizardData.get("modbusRtuParity");

            CsuApplication.comInterface.setModbusId(devID);
            CsuApplication.comInterface.setComPort(portName);
            CsuApplication.comInterface.setBaudRate(baudRate);
            CsuApplication.comInterface.setDataBits( dataBits );
            
            // Maps the serial library's stop-bit constants to plain counts for the shared
            // settings, and stores any other value unchanged. The unmapped stopBits value is still
            // the one passed to openRTU and saved.
            switch( stopBits )  {
            case javax.comm.SerialPort.STOPBITS_1: {
                CsuApplication.comInterface.setStopBits( CommunicationInterface.oneStopBits );
                break;
            }
            case javax.comm.SerialPort.STOPBITS_2: {
                CsuApplication.comInterface.setStopBits( CommunicationInterface.twoStopBits );
                break;
            }
            default: {
                CsuApplication.comInterface.setStopBits( stopBits );
            }
            }
            
            CsuApplication.comInterface.setTimeOut( timeout );
            CsuApplication.comInterface.setRetries( retries );
            CsuApplication.comInterface.setTransmitDelay( pollDelay );
            
            // Known names map to the matching constant, and any other name is stored verbatim.
            // parity must be non-null, or the equals call throws here.
            if(parity.equals("None")){
                CsuApplication.comInterface.setParity(CommunicationInterface.parityNone);
            }
            else if(parity.equals("Odd")){
                CsuApplication.comInterface.setParity(CommunicationInterface.parityOdd);
            }
            else if(parity.equals("Even")){
                CsuApplication.comInterface.setParity(CommunicationInterface.parityEven);
            }
            else if(parity.equals("Mark")){
                CsuApplication.comInterface.setParity(CommunicationInterface.parityMark);
            }
            else if(parity.equals("Space")){
                CsuApplication.comInterface.setParity(CommunicationInterface.paritySpace);
            }
            else{
                CsuApplication.comInterface.setParity(parity);
            }
            
            // Only Windows and macOS are checked. On other systems the USB flag keeps its previous
            // value.
            if( CsuApplication.Os.contains("windows") ){
                
                // Builds a fixed registry path whose Device Parameters subkey holds the PortName
                // value read below.
                String FTDIVCPName           = "Cyberhawk0100";
                String FTDIVCPKeyPath        = "SYSTEM\\CurrentControlSet\\Enum\\FTDIBUS\\VID_0403+PID_6001+";
                String FTDIVCPRegistryKey    = FTDIVCPKeyPath + FTDIVCPName + "A\\0000\\Device Parameters";
                String registryPortName      = getFTDIVCPPortName( FTDIVCPRegistryKey );
                
                // A null lookup, which results from any read failure, counts as not USB. So does a
                // port name that differs from the chosen port.
                if ( registryPortName != null ){
                    if( registryPortName.equals(portName) ){
                        CsuApplication.comInterface.setIsConnectedViaUSB(true);
                    }
                    else{
                        CsuApplication.comInterface.setIsConnectedViaUSB(false);
                    }
                }
                else{
                    CsuApplication.comInterface.setIsConnectedViaUSB(false);
                }
            }
            else if( CsuApplication.Os.contains("mac") ){
            /*
             * Registry query for macOS 
             */
                String IOTTYSuffix = portName.substring(10, portName.length());
                // The suffix compared is the port name after its first ten characters, so
                // ABCDEFGHIJ0042 gives 0042. The ioreg output is limited to the named device and
                // read through bash, with stderr merged into the same stream.
                String processCmd = "ioreg -p IOService -n Cyberhawk\\ Express -r -l";
                ProcessBuilder pb = new ProcessBuilder("bash", "-c", processCmd );
                pb.redirectErrorStream(true);
                
                try{
                    
                    int totalLength;
                    
                    Process p = pb.start();
                    BufferedReader stdout = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    
                    String suffix, line;
                    // The first output line is read and dropped. An empty output marks the port as
                    // not USB.
                    line = stdout.readLine();
                    
                    if( line != null )
                    {
                        while ((line = stdout.readLine()) != null)
                        {
                            // Each suffix line is cut from index 29 to just before its last
                            // character, so a 40-character line yields characters 29 to 38. A
                            // match sets the flag and stops the scan. A mismatch sets the flag
                            // false and keeps scanning, so a later match still wins. With no
                            // suffix lines at all, the flag keeps its earlier value.
                            if( line.contains( "IOTTYSuffix" ) )
                            {
                                totalLength = line.length();
                                suffix = line.substring(29,totalLength-1);
                                if( suffix.contentEquals(IOTTYSuffix) )
                                {
                                    CsuApplication.comInterface.setIsConnectedViaUSB(true);
                                    break;
                                }
                                else
                                {
                                    CsuApplication.comInterface.setIsConnectedViaUSB(false);
                                }
                            }
                        }
                    }
                    else
                    {
                        CsuApplication.comInterface.setIsConnectedViaUSB(false);
                    }
                }
                catch(Exception ex)
                {
                    // Failures are only printed. The USB flag keeps whatever value it had before,
                    // and the connection attempt below still runs.
                    System.out.println(ex);
                }
            }            
            
            try {
                //
                // Call the actual configuration code
                //
                ModbusMaster.openRTU(devID, portName, baudRate, dataBits, stopBits, ParityMap.get(parity), timeout, retries, pollDelay);
                
                // Reached only when openRTU returns normally. A failed open therefore leaves the
                // saved config unchanged, even though comInterface already holds the new values.
                ConnectConfig ccfg = CsuApplication.getApplication().getConnectConfig();
                ccfg.setDeviceModel(modbusDeviceProvider.getModelName());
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
                // Each of the three checked failures becomes a WizardException with the same
                // COM_PORT_CONFIG code and the original message.
                throw new WizardException(ex.getMessage(), "COM_PORT_CONFIG");
            } catch (PortInUseException ex) {
                throw new WizardException(ex.getMessage(), "COM_PORT_CONFIG");
            } catch (UnsupportedCommOperationException ex) {
                throw new WizardException(ex.getMessage(), "COM_PORT_CONFIG");
            }
            // Returns no result object; all the work is done through the side effects above.
            return null;
        }

        @Override
        public boolean cancel(Map wizardData) {
            System.out.println("* cancel called\n");
            return true;
        }
        
        /**
         * Reads the PortName string value from the given key under HKEY_LOCAL_MACHINE. A null or
         * empty key is rejected with IllegalArgumentException. Any read error is printed and
         * turned into null, which finish treats as not USB.
         */
        private String getFTDIVCPPortName( String registryKey ){

            String PORTNAME_KEY          = "PortName";

            if (registryKey == null || registryKey.isEmpty()) {
                throw new IllegalArgumentException("'Registry Key' null or Empty");
            }
            try {
                final int hkey = WinRegistry.HKEY_LOCAL_MACHINE; // The hkey to use for the lookup.
                return WinRegistry.readString(hkey, registryKey, PORTNAME_KEY);
                }
                catch (Exception e) {
                    System.err.println(e.getMessage());
                    return null;
                }
        }
    }

    /**
     * Finishes the network path. It reads the interface, host, port, address and timing values,
     * and stores the ID, port and timing in the shared settings. It then opens the TCP connection
     * and saves the config only on success.
     */
    class TcpConnectionProducer implements WizardPage.WizardResultProducer {

        @Override
        public Object finish(Map wizardData) throws WizardException {
            NetworkInterface iface = (NetworkInterface) wizardData.get("modbusTcpInterfaceComboBox");
            // If no interface is selected, the name stays null and is passed to openTCP as null.
            String ifaceName = null;
            if (iface != null) {                
                ifaceName = iface.getName();
            }

            // Host and port go through toString, so the port may arrive as a Number or a numeric
            // String. A non-numeric port throws NumberFormatException before the try block.
            String host = wizardData.get("modbusTcpAddress").toString();
            int devID = Integer.parseInt(wizardData.get("modbusAddressSpinner").toString());
            int port = Integer.parseInt(wizardData.get("modbusTcpPort").toString());
            int timeout = ((Number) wizardData.get("modbusTimeout")).intValue();
            int retries = ((Number) wizardData.get("modbusRetries")).intValue();
            int pollDelay = ((Number) wizardData.get("modbusPollDelay")).intValue();
            modbusDeviceProvider = (ModbusDeviceService) wizardData.get("deviceModelSelectComboBox");
            
            CsuApplication.comInterface.setModbusId(devID);
            CsuApplication.comInterface.setPortNumber(port);
            CsuApplication.comInterface.setTimeOut( timeout );
            CsuApplication.comInterface.setRetries( retries );
            CsuApplication.comInterface.setTransmitDelay( pollDelay );
            
            try {
                //
                // Call the actual configuration code
                //
                ModbusMaster.openTCP(ifaceName, devID, host, port, timeout, retries, pollDelay);

                ConnectConfig ccfg = CsuApplication.getApplication().getConnectConfig();
                ccfg.setDeviceModel(modbusDeviceProvider.getModelName());
                ccfg.setDeviceLink("TCP");
                ccfg.setDeviceID(devID);
                ccfg.setIpAddress(host);
                ccfg.setIpPort(port);
                ccfg.setTimeout(timeout);
                ccfg.setRetries(retries);
                ccfg.setPollDelay(pollDelay);
            } catch (Exception ex) {
                throw new WizardException(ex.getMessage(), "TCP_CONFIG");
            }
            return null;
        }

        @Override
        public boolean cancel(Map wizardData) {
            System.out.println("* cancel called\n");
            return true;
        }
    }

    /**
     * Finishes the offline path. It closes any Modbus link and records only the device model and
     * an OFFLINE link in the config, so other saved fields keep their values.
     */
    class WorkOfflineProducer implements WizardPage.WizardResultProducer {

        @Override
        public Object finish(Map wizardData) throws WizardException {

            modbusDeviceProvider = (ModbusDeviceService) wizardData.get("deviceModelSelectComboBox");

            //
            // Call the actual close code
            //
            ModbusMaster.close();

            // Update session data
            ConnectConfig ccfg = CsuApplication.getApplication().getConnectConfig();
            ccfg.setDeviceModel(modbusDeviceProvider.getModelName());
            ccfg.setDeviceLink("OFFLINE");

            return null;
        }

        @Override
        public boolean cancel(Map wizardData) {
            System.out.println("* cancel called\n");
            return true;
        }
    }

    /**
     * Lists the page classes for each branch. The address and verification pages are shared by the
     * serial and network paths.
     */
    Class[] serialDeviceSequence = new Class[]{
        ModbusDeviceSerialLinkPanel.class,
        ModbusDeviceAddressPanel.class,
        ModbusDeviceVerificationPanel.class
    };
    Class[] networkDeviceSequence = new Class[]{
        ModbusDeviceNetworkLinkPanel.class,
        ModbusDeviceAddressPanel.class,
        ModbusDeviceVerificationPanel.class
    };
    Class[] offlineDeviceSequence = new Class[]{
        ModbusDeviceOfflinePanel.class
    };
    Class[] autoConnectDeviceSequence = new Class[]{
        ModbusDeviceVerificationPanel.class
    };
    /**
     * Builds one sub-wizard per branch, each pairing its page sequence with the producer that runs
     * on finish. The producers are inner instances, so they write this controller's
     * modbusDeviceProvider.
     */
    Wizard serialDeviceWizard = WizardPage.createWizard(serialDeviceSequence, new RtuConnectionProducer());
    Wizard networkDeviceWizard = WizardPage.createWizard(networkDeviceSequence, new TcpConnectionProducer());
    Wizard offlineDeviceWizard = WizardPage.createWizard(offlineDeviceSequence, new WorkOfflineProducer());
    /**
     * Maps the parity names used across the wizard to serial library constants. A name outside the
     * five listed gives null.
     */
    static final HashMap<String, Integer> ParityMap = new HashMap<String, Integer>();

    static {
            ParityMap.put(CommunicationInterface.parityNone, javax.comm.SerialPort.PARITY_NONE);
            ParityMap.put(CommunicationInterface.parityOdd,  javax.comm.SerialPort.PARITY_ODD);
            ParityMap.put(CommunicationInterface.parityEven, javax.comm.SerialPort.PARITY_EVEN);
            ParityMap.put(CommunicationInterface.parityMark, javax.comm.SerialPort.PARITY_MARK);
            ParityMap.put(CommunicationInterface.paritySpace,javax.comm.SerialPort.PARITY_SPACE);
    }

    /**
     * Shared by all three producers and overwritten by whichever one finishes. It is read through
     * getModbusDeviceProvider.
     */
    private ModbusDeviceService modbusDeviceProvider;

    public static class ResultReceiver implements WizardResultReceiver {

        @Override
        public void finished(Object wizardResult) {
            throw new UnsupportedOperationException("Not supported yet.");
            
        }

        @Override
        public void cancelled(Map settings) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
