/*
 * Implements the device service for the Express model: it supplies the model name, report template
 * and register map, plus lazily built Swing panels and a lazily built device configuration. Panels
 * and the register map are created on first request and cached in inherited fields, so later calls
 * return the same objects. Configuration work is forwarded to the object from getDeviceConfig(),
 * which is built from the register map and linked back to this provider. This covers reading and
 * writing the device or a file, verifying, setting the clock, passwords and counters. Device info
 * and settings are instead rebuilt on each call.
 */
package com.talvelio.cyberhawk.device.express;

import com.talvelio.cyberhawk.device.DataLogsObject;
import com.talvelio.cyberhawk.device.DateAndTimeDialog;
import com.talvelio.cyberhawk.device.DeviceConfig;
import com.talvelio.cyberhawk.device.DeviceInfoStructure;
import com.talvelio.cyberhawk.device.IRegisterMap;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ReportTemplateService;
import com.talvelio.cyberhawk.device.SettingsStructure;
import com.talvelio.cyberhawk.device.XMLDataBase;
import com.talvelio.cyberhawk.device.express.ui.ViewDataLogs;
import com.talvelio.cyberhawk.device.express.ui.ViewDeviceInfo;
import com.talvelio.cyberhawk.device.express.ui.ViewEvents;
import com.talvelio.cyberhawk.device.express.ui.ViewReadings;
import com.talvelio.cyberhawk.device.express.ui.ViewSettings;
import com.talvelio.cyberhawk.device.express.ui.tools.DeviceInfoFirmware;
import com.talvelio.cyberhawk.modbus.DataPoint;

import java.awt.Frame;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.jdesktop.application.Task;

/**
 * Exposes Express device factory information.
 *
 */
public class ModbusDeviceProvider extends ModbusDeviceService {

    /**
     * Only prints a banner to standard output; all other state is created lazily by the getters.
     */
    public ModbusDeviceProvider() {
        System.out.println("<< ModbusDevice - Express >>");
    }

    @Override
    public String getModelName() {
        return "Express";
    }

    @Override
    public InputStream getTemplate() {

        // A new provider is built on every call, so each call opens the template resource again
        // and returns a fresh stream. Nothing here closes it.
        ReportTemplateService reportTemplate = new ReportTemplateProvider(this);

        InputStream iStream = reportTemplate.getReportTemplate();

        // A null stream, as returned when the resource is missing, is passed through as null.
        if (iStream == null){
            return null;
        }
        else {
            return iStream;
        }

    }

    @Override
    public String getDataFromDeviceConfig(String dpLocalName) {
        return getDeviceConfig().getData(dpLocalName);

    }

    @Override
    public DataLogsObject getDataLogs() {
        // The data logs object is updated first so that the object returned reflects the update.
        getDeviceConfig().updateDataLogsObj();
        return getDeviceConfig().getDataLogs();
    }

    @Override
    public LinkedHashMap<String, String> getDeviceInfo() {
        // A new DeviceInfoStructImpl per call re-reads the formatted data point values, so the
        // returned twelve-entry map reflects the register map at call time.
        DeviceInfoStructure deviceInfo = new DeviceInfoStructImpl(this);

        return deviceInfo.getParams();

    }

    @Override
    public LinkedHashMap<String, LinkedHashMap<String, String>> getDeviceSettings() {

        // Settings are likewise rebuilt from a new SettingsStructImpl on each call.
        SettingsStructure deviceSettings = new SettingsStructImpl(this);

        return deviceSettings.getParams();

    }

    @Override
    public File createXMLDB(LinkedHashMap<String,String> devInfo, LinkedHashMap<String, LinkedHashMap<String, String>> devSettings) {

        XMLDataBase xmlDB = new XMLDataBaseImpl(devInfo,devSettings);
        return xmlDB.getXMLDB();
    }

    /**
     * This overload ignores its argument and returns null; only the two-argument form builds an
     * XML file.
     */
    @Override
    public File createXMLDB(LinkedHashMap<String,String> devInfo) {
        return null;
    }

    @Override
    public IRegisterMap getRegisterMap() {
        // The big-endian setting is applied through a static call on DataPoint on every call, not
        // only the first, before the cached map is returned.
        DataPoint.setBigEndianness();
        if (registerMap == null) {
            // Takes the process-wide RegisterMap singleton, so every provider instance shares one
            // map.
            registerMap = RegisterMap.getMap();
        }
        return registerMap;
    }

    @Override
    public JPanel getReadingsPanel() {
        if (readingsPanel == null) {
            readingsPanel = new ViewReadings(this);
        }
        return readingsPanel;
    }

    @Override
    public JPanel getSettingsPanel() {
        if (settingsPanel == null) {
            settingsPanel = new ViewSettings(this);
        }
        return settingsPanel;
    }

    @Override
    public void refreshSettingsPanel() {
        // Does nothing if the settings panel was never requested, since there is no view to
        // refresh yet.
        if (settingsPanel != null) {
            ((ViewSettings) settingsPanel).refresh();
        }
    }

    @Override
    public JPanel getDeviceInfoPanel() {
        if (panelDeviceInfo == null) {
            panelDeviceInfo = new ViewDeviceInfo(this);
        }
        return panelDeviceInfo;
    }

    @Override
    public JPanel getDataLogsPanel() {
        if (panelDataLogs == null) {
            panelDataLogs = new ViewDataLogs(this);
        }
        return panelDataLogs;
    }

    /**
     * Returns false while no configuration has been built.
     */
    @Override
    public boolean isDeviceConfigModified() {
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

    /**
     * Returns null rather than false when no configuration exists, so unboxing the result directly
     * to boolean would throw NullPointerException.
     */
    @Override
    public Boolean isDLogConfigModified() {
        if (deviceConfig != null) {
            return deviceConfig.isDLogConfigModified();
        }

        return null;
    }

    /**
     * Also returns null until getDataLogsPanel has created the data logs panel.
     */
    @Override
    public Boolean hasDataLogs() {
        if (panelDataLogs != null) {
            return ((ViewDataLogs) panelDataLogs).hasDataLogs();
        }

        return null;
    }

    @Override
    public JPanel getEventLogsPanel() {
        if (panelEventLogs == null) {
            panelEventLogs = new ViewEvents(this);
        }
        return panelEventLogs;
    }

    @Override
    public DeviceConfig getDeviceConfig() {

        if( deviceConfig == null )
        {
            try
            {
                // If construction throws, the exception is printed, null is returned, and the
                // next call tries again.
                deviceConfig = new DeviceConfigImpl(getRegisterMap());
                // Links the configuration back to this provider after construction. This line is
                // skipped if construction throws, which leaves deviceConfig null.
                deviceConfig.myModbusDevice = this;
            }
            catch( Exception ex )
            {
                ex.printStackTrace();
            }
        }

        return deviceConfig;
    }

    @Override
    public DateAndTimeDialog getDateAndTimeDialog() {

        // This method and the delegating methods below call straight through getDeviceConfig(). If
        // construction failed and it returns null, they throw NullPointerException.
        return getDeviceConfig().getDateAndTimeDialog(this);
    }

    @Override
    public JPanel getFirmwareUpgradePanel() {
        if( panelFirmwareUpgrade == null )
            panelFirmwareUpgrade = new DeviceInfoFirmware(this);

        return panelFirmwareUpgrade;
    }

    @Override
    public Task< ArrayList<String>, Void > readConfigFromDevice (){
        return getDeviceConfig().readFromDevice();
    }

    @Override
    public ArrayList<String> getConfigurationOptions(){
        return getDeviceConfig().getDeviceConfigOptions();
    }

    @Override
    public ArrayList<String> getModifiedConfigOptions() {
        return getDeviceConfig().getModifiedCategories();
    }

    @Override
    public Task<ArrayList<String>, Void> writeConfigToDevice(String password){

        return getDeviceConfig().writeToDevice(password);
    }

    // Writes only the given data points
    @Override
    public Task<ArrayList<String>, Void> writeConfigToDevice(String password, ArrayList<DataPoint> cDataPoints){
                return getDeviceConfig().writeToDevice(password, cDataPoints);
    }

    @Override
    public String readConfigFromFile(File file){
        return getDeviceConfig().readFromFile(file);
    }

    @Override
    public String writeConfigToFile(File file){
        return getDeviceConfig().writeToFile(file);
    }

    @Override
    public Task<ArrayList<String>, Void> verifyConfig (){
        return getDeviceConfig().verifyConfig();
    }

    @Override
    public Task<ArrayList<String>, Void> setCalendar(GregorianCalendar calendar, String password) {
        return getDeviceConfig().setCalendar(calendar, password);
    }

    @Override
    public JDialog getChangePasswordDialog(Frame owner){
        return getDeviceConfig().getChangePasswordDialog(owner);
    }

    @Override
    public Task<ArrayList<String>, Void> changePassword(JDialog dialog){
        return getDeviceConfig().changePassword(dialog);
    }

    @Override
    public JDialog getResetCountersDialog(Frame owner){
        return getDeviceConfig().getResetCountersDialog(owner);
    }

    @Override
    public Task<ArrayList<String>, Void> resetCounters(JDialog dialog){
        return getDeviceConfig().resetCounters(dialog);
    }

    @Override
    public PropertyChangeListener getConfigChangeListener() {
        // The configuration object itself is returned as the listener, so property changes are
        // delivered straight to it.
        return getDeviceConfig();
    }

}
