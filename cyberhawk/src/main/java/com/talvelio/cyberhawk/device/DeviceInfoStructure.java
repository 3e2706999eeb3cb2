package com.talvelio.cyberhawk.device;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base for per-model device info. Every getter here returns null until a subclass overrides it.
 */
public abstract class DeviceInfoStructure {

    protected String model;
    protected ModbusDeviceService device = null;
    protected IRegisterMap regsMap = null;

    /**
     * device may be null, and regsMap then stays null.
     */
    public DeviceInfoStructure(String model, ModbusDeviceService device) {
        // Save the model, the device and the device's register map
        this.model = model;
        this.device = device;
        if (this.device != null) {
            this.regsMap = device.getRegisterMap();
        }
    }

    // Return device info parameters
    public LinkedHashMap getDeviceInfoParams() {
        // To be overridden by subclasses
        return null;
    }

    // Return final userID parameters
    public Map getUserIDsParams() {
        // To be overridden by subclasses
        return null;
    }

    public LinkedHashMap<String, String> getParams() {
        // To be overridden by subclasses
        return null;
    }

    public ArrayList<String> getRawParams() {
        // To be overridden by subclasses
        return null;
    }

    // Return paramList
    public ArrayList<String> getParamList() {
        // To be overridden by subclasses
        return null;
    }

    // Return paramValues
    public ArrayList<String> getParamValues() {
        // To be overridden by subclasses
        return null;
    }

    /**
     * Returns null here even though the constructor stores model, so a subclass must override it
     * to expose the model.
     */
    public String getModel() {
        // To be overridden by subclasses
        return null;
    }

    // Return rawUserID params
    public ArrayList<String> getRawUserIDs() {
        // To be overridden by subclasses
        return null;
    }

    // Return rawdeviceinfo params
    public ArrayList<String> getRawDeviceInfoParams() {
        // To be overridden by subclasses
        return null;
    }
}
