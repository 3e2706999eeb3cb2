/*
 * Base for per-model device services: subclasses supply the register map, device info, settings,
 * logs, XML export and template, and fill the protected panels that the getters hand out. Three
 * state flags (online, haveDevConfig, logging) live here, and each setter reports its change
 * through one shared PropertyChangeSupport, so views register a listener once and react to any of
 * them. The configuration, calendar, password and counter operations return null tasks or a "not
 * implemented" message until a subclass overrides them. getConfigTask instead reaches DeviceConfig
 * methods by name through reflection.
 */
package com.talvelio.cyberhawk.device;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.modbus.DataPoint;

import java.awt.Frame;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.Task;

/**
 * The ModbusDeviceService is a superclass for all device specific classes.
 * <br>
 * It holds the device panels, the online/logging/config state flags with their
 * property change support, and default (empty) implementations of the
 * configuration read/write tasks.
 */
public abstract class ModbusDeviceService {

    /**
     * Set by setMyApplication and null until then; nothing in this class reads it except the
     * getter.
     */
    private SingleFrameApplication myApplication;
    protected IRegisterMap registerMap   = null;
    /**
     * Null here. isLogging refreshes from deviceConfig and getConfigTask invokes methods on it, so
     * both do nothing useful while a subclass leaves it unset.
     */
    protected DeviceConfig deviceConfig  = null;
    
    /**
     * The view getters return these panels as they are, so each one is null unless a subclass
     * builds it.
     */
    protected JPanel readingsPanel       = null;
    protected JPanel settingsPanel       = null;
    protected JPanel panelDeviceInfo     = null;
    protected JPanel panelDataLogs       = null;
    protected JPanel panelEventLogs      = null;
    protected JPanel panelFirmwareUpgrade =  null;

    public boolean forceDisconnect = false;
    
    public abstract String getModelName();
    
    public abstract IRegisterMap getRegisterMap();
    
    public abstract LinkedHashMap<String, String> getDeviceInfo();
    public abstract LinkedHashMap<String, LinkedHashMap<String, String> > getDeviceSettings();
    public abstract DataLogsObject getDataLogs();
    public abstract String getDataFromDeviceConfig(String tagName);
    
    public abstract File    createXMLDB(LinkedHashMap<String, String> deviceInfo);
    public abstract File    createXMLDB(LinkedHashMap<String, String> deviceInfo, LinkedHashMap<String, LinkedHashMap<String, String> > deviceSettings);
    public abstract InputStream getTemplate();

    public boolean isOnline() {
        return online;
    }
    /**
     * PropertyChangeSupport fires only when the value really changes, so setOnline(true) while
     * already online notifies no one.
     */
    public void setOnline(boolean newOnline) {
        boolean oldOnline = this.online;
        this.online = newOnline;
        pcs.firePropertyChange(PROP_IS_ONLINE, oldOnline, online);
    }
    /**
     * Passing this name to addPropertyChangeListener(String, listener) limits a listener to online
     * changes.
     */
    public static final String PROP_IS_ONLINE = "online";
    private boolean online = false;

    public boolean getHaveDevConfig() {
        return haveDevConfig;
    }
    public void setHaveDevConfig(boolean newHaveDevConfig) {
        boolean oldHaveDevConfig = this.haveDevConfig;
        this.haveDevConfig = newHaveDevConfig;
        pcs.firePropertyChange(PROP_HAVE_DEV_CONFIG, oldHaveDevConfig, haveDevConfig);
    }
    public static final String PROP_HAVE_DEV_CONFIG = "haveDevConfig";
    private boolean haveDevConfig = false;

    // Asks the device configuration to refresh the flag while it is still unknown
    public Boolean isLogging() {
        // logging is tri-state, and null means not yet known. The method returns whatever the
        // field holds after updateLoggingFlag, so the result can still be null.
        if ((logging==null)&&(deviceConfig!=null))
        {
            deviceConfig.updateLoggingFlag();
        }
        
        return logging;
    }
    public void setLogging(Boolean newLogging) {
        Boolean oldLogging = logging;
        this.logging = newLogging;
        
        // The view is updated before the event fires. If setSystemLogging throws, for example
        // while currentView is null, the field has already changed, listeners hear nothing, and
        // only a console line is printed.
        try{
           CsuApplication.currentView.setSystemLogging(logging);
           pcs.firePropertyChange(PROP_IS_LOGGING, oldLogging, logging);
        }catch(Exception ex){System.out.println("ERROR Setting Logging FLAG-"+ex);}
    }
    public static final String PROP_IS_LOGGING = "logging";
    private Boolean logging = null;

    // === PropertyListeners handling === //

    protected PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    /**
     * A listener added here receives changes of all three flags; the String overloads filter by
     * one PROP_ name.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)    
    {
        pcs.addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(PropertyChangeListener listener)    
    {
        pcs.removePropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener listener)
    {
        pcs.addPropertyChangeListener(property, listener);
    }
    public void removePropertyChangeListener(String property, PropertyChangeListener listener)    
    {
        pcs.removePropertyChangeListener(property, listener);
    }
        
    // === Main App link === //
    
    public void setMyApplication(SingleFrameApplication app)    {
        myApplication = app;
    }

    public SingleFrameApplication getMyApplication() {
        return myApplication;
    }

    // === ModbusService Views === //

    public JPanel getReadingsPanel(){return readingsPanel;}
    
    public JPanel getSettingsPanel() {return settingsPanel;}
    /**
     * No-op by default; a subclass that rebuilds its settings content overrides it.
     */
    public void refreshSettingsPanel() {}
    
    public JPanel getDeviceInfoPanel(){return  panelDeviceInfo;}
    public JPanel getDataLogsPanel(){return  panelDataLogs;}
    public boolean isDeviceConfigModified() {  return false; }
    public boolean isConfigFileModified() {  return false; }
    /**
     * The Boolean variants default to null, which leaves "modified" or "has logs" undecided
     * instead of false.
     */
    public Boolean isDLogConfigModified() {  return null; }
    public Boolean hasDataLogs() {  return null; }
    
    public JPanel getEventLogsPanel(){return  panelEventLogs;}
    public DateAndTimeDialog getDateAndTimeDialog(){return null;}
    
    public JPanel getFirmwareUpgradePanel(){return panelFirmwareUpgrade;}
    
    /**
     * Null rather than an empty list stands for "no options".
     */
    public ArrayList<String> getConfigurationOptions(){return null;}
    public ArrayList<String> getModifiedConfigOptions(){return null;}
    
    /**
     * These defaults do no device work and return null, so a caller must check for a null task
     * before executing it.
     */
    public Task<ArrayList<String>, Void> readConfigFromDevice()
    {
        return null;
    }
    public DeviceConfig getDeviceConfig() {  return null; }
    public Task<ArrayList<String>, Void> writeConfigToDevice(String password)
    {
        return null;
    }
    public Task<ArrayList<String>, Void> writeConfigToDevice(String password, ArrayList<DataPoint> cDataPoints)
    {
        return null;
    }
    /**
     * File operations return a message string instead of a task; the default reports that the
     * service is missing.
     */
    public String readConfigFromFile(File f)
    {
        return "Service not implemented!";
    }
    public String writeConfigToFile(File f)
    {
        return "Service not implemented!";
    }
    public Task<ArrayList<String>, Void> verifyConfig()
    {
        return null;
    }
    public Task<ArrayList<String>, Void> verifyConfig(ArrayList<String> cCategories)
    {
        return null;
    }
    public Task<ArrayList<String>, Void> setCalendar(GregorianCalendar gc, String password)
    {
        return null;
        
    }
    public JDialog getChangePasswordDialog(java.awt.Frame parent)
    {
        return null;
    }
    public Task<ArrayList<String>, Void> changePassword(JDialog jdlg)
    {
        return null;
    }
    public JDialog getResetCountersDialog(java.awt.Frame parent)
    {
        return null;
    }
    public Task<ArrayList<String>, Void> resetCounters(JDialog jdlg)
    {
        return null;
    }
    /**
     * Finds a method declared in DeviceConfig itself with exactly one String parameter, so a name
     * N runs deviceConfig.N(password) and its result is cast to a Task. Inherited methods and
     * other signatures are not found. Each caught failure prints a line and yields null: no such
     * method, no access, the method throwing, or a null deviceConfig for an instance method.
     */
    public Task<ArrayList<String>, Void> getConfigTask(String configMethodName, String password)
    {
        Task<ArrayList<String>, Void> retTask = null;
       
        try
        {
            // get the methode from the Configuration object
            Method configMethod = DeviceConfig.class.getDeclaredMethod(configMethodName, String.class );
 
            // invoke the Methode on the  Configuration object using the param passed
            retTask = (Task<ArrayList<String>, Void>)configMethod.invoke(deviceConfig, password);
        }
        
        catch (NoSuchMethodException NSCEx)
        {System.out.println("Methode not found: "+configMethodName);}
        catch (IllegalAccessException IllAEx) 
        {System.out.println("Illegal Access for: "+configMethodName);}
        catch (InvocationTargetException IvTEx) 
        {System.out.println("Target Exception for: "+configMethodName);}
        catch (NullPointerException NPEx){
            System.out.println("NULL target for: "+configMethodName);
            }

        // Null here means the task could not be obtained.
        return retTask;
    }
    /**
     * ViewReadingsUtils registers this listener on every writable data point it binds, so those
     * points receive null by default.
     */
    public PropertyChangeListener getConfigChangeListener()
    {
        return null;
    }
    
}
