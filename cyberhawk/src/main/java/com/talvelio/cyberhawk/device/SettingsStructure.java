/*
 * Abstract base for a device model's settings. The constructor records the model and device and
 * takes the register map from a non-null device. Every accessor for parameter groups, raw lists
 * and the model name returns null until a subclass overrides it.
 */
package com.talvelio.cyberhawk.device;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class SettingsStructure {
    
    protected String model;
    protected ModbusDeviceService device = null;
    protected IRegisterMap regsMap = null;
    
    /**
     * With a null device regsMap stays null, so subclasses reading it must allow for that.
     */
    public SettingsStructure(String model, ModbusDeviceService device) {
        this.model = model;
        this.device = device;
        if (this.device!=null) {
            this.regsMap = device.getRegisterMap();
        }
    }
    public LinkedHashMap<String, LinkedHashMap<String, String> > getParams()
    {
        return null;
    }
    public Map getSystemParams()
    {
        return null;
    }
    public Map getCTPTParams()
    {
        return null;
    }
    public Map getDemandParams()
    {
        return null;
    }
    public Map getCOMPortParams()
    {
        return null;
    }
    public Map getUserIDsParams()
    {
        return null;
    }
    public Map getDIOParams()
    {
        return null;
    }
    public Map getAINParams()
    {
        return null;
    }
    public Map getDLogsParams()
    {
        return null;
    }
    public Map getEventParams()
    {
        return null;
    }
    public Map getAdvParams()
    {
        return null;
    }
    
     public ArrayList<String> getRawParams()
    {
        return null;
    }
    public ArrayList<String> getParamList()
    {
        return null;
    }
   
    public ArrayList<String> getParamValues()
    {
        return null;
    }
   

    /**
     * Returns null by default; the model value from the constructor is reachable through the
     * protected field.
     */
    public String getModel()
    {
        return null;
    }
}
