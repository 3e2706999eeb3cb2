/*
 * Serves the PMP30 model to the application as a Modbus device service, creating its parts on
 * first use and caching them in inherited fields. getDeviceConfig is the hub. It asks
 * getRegisterMap for the shared map, which switches DataPoint to little-endian first, builds the
 * configuration from that map and links the configuration back to this provider. The readings and
 * settings panels are likewise made once, on first request, and are given this provider. The
 * configuration methods delegate to the cached configuration and create it on demand, while the
 * two modified checks only look at a configuration that already exists.
 */
package com.talvelio.cyberhawk.device.pmp30;

import com.talvelio.cyberhawk.device.DataLogsObject;
import com.talvelio.cyberhawk.device.DeviceConfig;
import com.talvelio.cyberhawk.device.IRegisterMap;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.pmp30.ui.ViewReadings;
import com.talvelio.cyberhawk.device.pmp30.ui.ViewSettings;
import com.talvelio.cyberhawk.modbus.DataPoint;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JPanel;

import org.jdesktop.application.Task;

/**
 * Modbus device provider for the PMP30 model.
 */
public class ModbusDeviceProvider extends ModbusDeviceService {

    /* ---------------------------------------------------------------------- */
    /* Constructor                                                            */
    /*                                                                        */
    /* ---------------------------------------------------------------------- */
    public ModbusDeviceProvider ()
    {
        // Prints a banner to standard output on each construction; nothing else is set up here,
        // because each part is created when it is first requested.
        System.out.println("<< ModbusDevice - PMP30 >>");
    }

    @Override
    public InputStream getTemplate() {
        return null;
    }

    @Override
    public File createXMLDB(LinkedHashMap<String, String> devInfo,
            LinkedHashMap<String, LinkedHashMap<String, String>> devSettings) {
        return null;
    }

    @Override
    public File createXMLDB(LinkedHashMap<String, String> devInfo) {
        return null;
    }

    @Override
    public String getDataFromDeviceConfig(String dpLocalName) {
        // Looks the named data point up in the configuration, which is built first if no earlier
        // call has built it.
        return getDeviceConfig().getData(dpLocalName);
    }

    @Override
    public DataLogsObject getDataLogs() {
        return null;
    }

    @Override
    public LinkedHashMap<java.lang.String, java.lang.String> getDeviceInfo() {
        return null;
    }

    @Override
    public LinkedHashMap<java.lang.String, LinkedHashMap<java.lang.String, java.lang.String>> getDeviceSettings() {
        return null;
    }

    @Override
    public String getModelName() {
        return "PMP30";
    }

    /* ---------------------------------------------------------------------- */
    /* getRegisterMap()                                                       */
    /* gets the register map, switching data points to little endian first    */
    /*                                                                        */
    /* ---------------------------------------------------------------------- */
    @Override
    public IRegisterMap getRegisterMap() {
        // Runs on every call, before the cache check, so the little-endian setting is applied
        // again each time the map is requested, not only when it is first fetched.
        DataPoint.setLittleEndianness();
        if (registerMap == null) {
            // RegisterMap.getMap hands back one shared instance, so this cache and any other
            // holder of the map see the same object.
            registerMap = RegisterMap.getMap();
        }
        return registerMap;
    }

    /**
     * ReadingsPanel used to view the measurements obtained from the device
     */
    @Override
    public JPanel getReadingsPanel()
    {
        // Built on first request and reused afterwards, so callers get the same panel each time;
        // the settings panel below follows the same pattern.
        if( readingsPanel == null )
        {
            readingsPanel = new ViewReadings(this);
        }
        return readingsPanel;
    }

    @Override
    public JPanel getSettingsPanel() 
    {
        if( settingsPanel == null )
        {
            settingsPanel = new ViewSettings( this);
        }
        return settingsPanel;
    }

    @Override
    public DeviceConfig getDeviceConfig() 
    {
        if( deviceConfig == null )
        {
            // If construction throws, the exception is printed and deviceConfig stays null. This
            // call then returns null, and the next call tries again.
            try 
            {
                deviceConfig = new DeviceConfigImpl(getRegisterMap());
                // Links the configuration back to this provider; this runs only after the
                // constructor has returned without throwing.
                deviceConfig.myModbusDevice = this;
            } 
            catch (Exception ex) 
            {
                ex.printStackTrace();
            }
        }
        return deviceConfig;
    }

    @Override
    public boolean isDeviceConfigModified() {
        // Reads the field rather than calling getDeviceConfig, so asking whether anything changed
        // never builds a configuration; before one exists the answer is false.
        if (deviceConfig != null) {
            return deviceConfig.isDeviceConfigModified();
        }
        return false;
    }

    @Override
    public boolean isConfigFileModified() {
        if (deviceConfig != null) {
            return deviceConfig.isConfigFileModified();
        }
        return false;
    }

    @Override
    public Task<ArrayList<String>, Void> readConfigFromDevice() 
    {
        // This and the delegating methods below go through getDeviceConfig, so the configuration
        // is built on first use.
        return getDeviceConfig().readFromDevice();
    }

    @Override
    public ArrayList<String> getConfigurationOptions() {
        return getDeviceConfig().getDeviceConfigOptions();
    }

    @Override
    public ArrayList<String> getModifiedConfigOptions() {
        return getDeviceConfig().getModifiedCategories();
    }

    @Override
    public String readConfigFromFile(File file) {
        return getDeviceConfig().readFromFile(file);
    }

    @Override
    public String writeConfigToFile(File file) {
        return getDeviceConfig().writeToFile(file);
    }

    @Override
    public Task<ArrayList<String>, Void> verifyConfig() {
        return getDeviceConfig().verifyConfig();
    }

    @Override
    public PropertyChangeListener getConfigChangeListener() {
        // The configuration itself acts as the listener, so property changes reach the same cached
        // instance the other methods use.
        return getDeviceConfig();
    }
}
