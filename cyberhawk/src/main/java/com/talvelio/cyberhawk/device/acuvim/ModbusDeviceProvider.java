package com.talvelio.cyberhawk.device.acuvim;

import com.talvelio.cyberhawk.device.DataLogsObject;
import com.talvelio.cyberhawk.device.IRegisterMap;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.acuvim.ui.ViewReadings;
import com.talvelio.cyberhawk.device.acuvim.ui.ViewSettings;
import com.talvelio.cyberhawk.modbus.DataPoint;

import java.io.File;
import java.io.InputStream;
import java.util.LinkedHashMap;

import javax.swing.JPanel;

/**
 * Acuvim meter service. It supplies the register map and the readings and settings panels. It has
 * no XML template, config database, data logs or pre-fetched info or settings, so those getters
 * return null.
 */
public class ModbusDeviceProvider extends ModbusDeviceService {

    public ModbusDeviceProvider() {
        System.out.println("<< ModbusDevice - Acuvim >>");
    }

    /**
     * Gets an InputStream to load the XML template for writing a device config database file.
     *
     * @return an InputStream of the XML template contents, always null for this device
     */
    public InputStream getTemplate() {
        // Always null here, so callers must handle a missing template rather than open a stream.
        return null;
    }

    /**
     * Writes a new XML device configuration and returns a path to it.
     *
     * @param devInfo     key value map of strings to add to the <code>Info</code> section of
     *                    the the device config db file
     * @param devSettings key value map of strings to add to each <code>Read_Setting</code> section
     *                    of the the device config db file
     * @return a File to the newly created device configuration file, always null for this device
     */
    public File createXMLDB(LinkedHashMap<String, String> devInfo, LinkedHashMap<String, LinkedHashMap<String, String>> devSettings) {
        return null;
    }

    /**
     * Writes a new XML device configuration from device info only.
     *
     * @return always null for this device
     */
    public File createXMLDB(LinkedHashMap<String, String> devInfo) {
        return null;
    }

    /**
     * Gets a value from information known about the current device.
     *
     * @param dpLocalName the local name of the object to get; names are dependent on the
     *                    device types params and memory map
     *
     * @return the string value of the item, or null if not found
     */
    public String getDataFromDeviceConfig(String dpLocalName) {
        // Looks the name up in the config held by the base service.
        return getDeviceConfig().getData(dpLocalName);
    }

    /**
     * Gets the modbus device model name.
     *
     * @return the model identification
     */
    public String getModelName() {
        return "Acuvim";
    }

    /**
     *  Returns an object to an see or open an existing list of data log files. May be null if
     *  this does not apply.
     * @return the view object
     */
    public DataLogsObject getDataLogs() {
        return null;
    }

    /**
     * If this device has provided a collection of device information retrieved in some form prior
     * to initially calling into the modbus device, then return that info here. This may be null.
     *
     * @return a collection of device info items
     */
    public LinkedHashMap<String,String> getDeviceInfo() {
        return null;
    }

    /**
     * If this device has provided a collection of device settings retrieved in some form prior
     * to initially calling into the modbus device, then return that info here. This may be null.
     *
     * @return a collection of devices settings
     */
    public LinkedHashMap<String,LinkedHashMap<String,String>> getDeviceSettings() {
        return null;
    }

    /**
     * Gets an interface pointer to the device specific modbus register map.
     *
     * @return the map interface
     */
    public IRegisterMap getRegisterMap() {
        // setBigEndianness is static, so it sets the byte order for every DataPoint, not just this
        // device's. It is re-applied on each call so the map is always read big-endian, even if
        // another device changed the order since.
        DataPoint.setBigEndianness();
        return RegisterMap.getMap();
    }

    /**
     * Creates and returns the component ui holding panel, which may be null if not valid.
     *
     * @return the panel
     */
    public JPanel getReadingsPanel() {
        // Built on first call and then reused, so the tabs and their readers exist once per
        // provider. Passing this makes the tabs read from this device.
        if( readingsPanel == null ) {
            readingsPanel = new ViewReadings(this);
        }
        return( readingsPanel );
    }

    /**
     * Creates and returns the component ui holding panel, which may be null if not valid.
     *
     * @return the panel
     */
    public JPanel getSettingsPanel() {
        if( settingsPanel == null ) {
            // Also built once and reused, but unlike the readings panel it gets no device
            // reference.
            settingsPanel = new ViewSettings();
        }
        return( settingsPanel );
    }
}
