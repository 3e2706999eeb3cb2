/*
 * Captures the Express device's identity data points as formatted strings and serves them in
 * several shapes. The constructor reads fourteen named data points from the register map once. It
 * fills an insertion-ordered label map with twelve of them, and DateDown and DateUp are kept only
 * in the raw lists. Every getter works from these stored strings, so values are not re-read after
 * construction, and a new instance is needed to pick up changes.
 */
package com.talvelio.cyberhawk.device.express;

import com.talvelio.cyberhawk.device.DeviceInfoStructure;
import com.talvelio.cyberhawk.device.IRegisterMap;
import com.talvelio.cyberhawk.device.ModbusDeviceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DeviceInfoStructImpl extends DeviceInfoStructure {

    ModbusDeviceService device;

    /**
     * Shadows the superclass field of the same name. The constructor copies the superclass
     * reference into it right after super() runs, so that reference must be non-null by then or
     * the first lookup below throws NullPointerException.
     */
    protected IRegisterMap regsMap = null;
    /**
     * Label-to-value map whose insertion order is the order used by getParamList and
     * getParamValues. getParams hands it out directly, so a caller that changes it also changes
     * what those two methods return.
     */
    LinkedHashMap<String,String> dpMap = new LinkedHashMap<String,String>();

    private String dpDateCalib;
    private String dpDateDown;
    private String dpDateNow;
    private String dpDateUp;
    private String dpDeviceID;
    private String dpDeviceSN;
    private String dpFirmware;
    private String dpHardware;
    private String dpUserID1;
    private String dpUserID2;
    private String dpUserID3;
    private String dpUserID4;
    private String dpUserID5;
    private String dpUserID6;

    public DeviceInfoStructImpl (ModbusDeviceService device) {
        super("Express", device);
        this.device = device;

        regsMap = super.regsMap;

        dpDateCalib = regsMap.getDataPointByName("DateCalib").getFormattedValue();
        dpDateDown = regsMap.getDataPointByName("DateDown").getFormattedValue();
        dpDateNow = regsMap.getDataPointByName("DateNow").getFormattedValue();
        dpDateUp = regsMap.getDataPointByName("DateUp").getFormattedValue();
        dpDeviceID = regsMap.getDataPointByName("DeviceID").getFormattedValue();
        dpDeviceSN = regsMap.getDataPointByName("DeviceSN").getFormattedValue();
        dpFirmware = regsMap.getDataPointByName("Firmware").getFormattedValue();
        dpHardware = regsMap.getDataPointByName("Hardware").getFormattedValue();
        dpUserID1 = regsMap.getDataPointByName("UserID1").getFormattedValue();
        dpUserID2 = regsMap.getDataPointByName("UserID2").getFormattedValue();
        dpUserID3 = regsMap.getDataPointByName("UserID3").getFormattedValue();
        dpUserID4 = regsMap.getDataPointByName("UserID4").getFormattedValue();
        dpUserID5 = regsMap.getDataPointByName("UserID5").getFormattedValue();
        dpUserID6 = regsMap.getDataPointByName("UserID6").getFormattedValue();

        // Twelve entries go in, in this order. DateDown and DateUp are not put in, so they appear
        // only in getRawParams and getRawDeviceInfoParams.
        dpMap.put("Calibration Date", dpDateCalib);
        dpMap.put("Current Date", dpDateNow);
        dpMap.put("Device ID", dpDeviceID);
        dpMap.put("Device S/N", dpDeviceSN);
        dpMap.put("Firmware Version", dpFirmware);
        dpMap.put("Hardware Version", dpHardware);
        dpMap.put("User ID1", dpUserID1);
        dpMap.put("User ID2", dpUserID2);
        dpMap.put("User ID3",dpUserID3);
        dpMap.put("User ID4", dpUserID4);
        dpMap.put("User ID5", dpUserID5);
        dpMap.put("User ID6", dpUserID6);
    }

    /**
     * Returns the shared dpMap itself rather than a copy, in constructor insertion order:
     * Calibration Date first, User ID6 last.
     */
    @Override
    public LinkedHashMap<String,String> getParams() {
        return dpMap;
    }

    /**
     * Builds a new six-entry map on each call with Current Date first and Calibration Date at the
     * end, unlike dpMap where Calibration Date leads. User IDs, DateDown and DateUp are not
     * included.
     */
    @Override
    public LinkedHashMap getDeviceInfoParams() {
        LinkedHashMap<String,String> dictionary = new LinkedHashMap<String,String>();

        dictionary.put("Current Date", dpDateNow);
        dictionary.put("Device ID", dpDeviceID);
        dictionary.put("Device S/N", dpDeviceSN);
        dictionary.put("Firmware Version", dpFirmware);
        dictionary.put("Hardware Version", dpHardware);
        dictionary.put("Calibration Date", dpDateCalib);

        return dictionary;
    }

    /**
     * Uses a HashMap, so iterating the six User ID entries is not guaranteed to run from ID1 to
     * ID6. getRawUserIDs gives a fixed order.
     */
    @Override
    public Map getUserIDsParams() {
        Map<String,String> dictionary = new HashMap<String,String>();

        dictionary.put("User ID1", dpUserID1);
        dictionary.put("User ID2", dpUserID2);
        dictionary.put("User ID3", dpUserID3);
        dictionary.put("User ID4", dpUserID4);
        dictionary.put("User ID5", dpUserID5);
        dictionary.put("User ID6", dpUserID6);

        return dictionary;
    }

    /**
     * Fourteen unlabeled values in field order: the four dates (Calib, Down, Now, Up), then device
     * ID, serial, firmware, hardware, then user IDs 1 to 6. Index 1 is DateDown, which has no
     * entry in dpMap.
     */
    @Override
    public ArrayList<String> getRawParams() {

        ArrayList<String> params = new ArrayList<String>();

        params.add(dpDateCalib);
        params.add(dpDateDown);
        params.add(dpDateNow);
        params.add(dpDateUp);
        params.add(dpDeviceID);
        params.add(dpDeviceSN);
        params.add(dpFirmware);
        params.add(dpHardware);
        params.add(dpUserID1);
        params.add(dpUserID2);
        params.add(dpUserID3);
        params.add(dpUserID4);
        params.add(dpUserID5);
        params.add(dpUserID6);

        return params;
    }

    /**
     * Walks dpMap's entries in insertion order, so the name at index i pairs with the value at
     * index i from getParamValues. For example, index 0 is Calibration Date in both.
     */
    @Override
    public ArrayList<String> getParamList() {

        ArrayList<String> paramsList = new ArrayList<>();
        String paramName;
        Set<Map.Entry<String,String>> set = dpMap.entrySet();

        for (Map.Entry<String,String> e : set) {

            paramName = e.getKey();
            paramsList.add(paramName);
        }
        return paramsList;
    }

    /**
     * Same traversal over the same map as getParamList, yielding twelve values in matching
     * positions.
     */
    @Override
    public ArrayList<String> getParamValues() {

        ArrayList<String> paramValues = new ArrayList<>();
        String paramValue;
        Set<Map.Entry<String,String>> set = dpMap.entrySet();

        for (Map.Entry<String,String> e : set) {

            paramValue = e.getValue();
            paramValues.add(paramValue);
        }
        return paramValues;
    }

    @Override
    public String getModel() {
        return "Express";
    }

    /**
     * The six user IDs in fixed order, ID1 through ID6, in a new list on each call.
     */
    @Override
    public ArrayList<String> getRawUserIDs() {

        ArrayList<String> params = new ArrayList<String>();

        params.add(dpUserID1);
        params.add(dpUserID2);
        params.add(dpUserID3);
        params.add(dpUserID4);
        params.add(dpUserID5);
        params.add(dpUserID6);

        return params;
    }

    /**
     * The first eight entries of getRawParams in the same order: the dates and identity fields,
     * without the user IDs.
     */
    @Override
    public ArrayList<String> getRawDeviceInfoParams() {

        ArrayList<String> params = new ArrayList<String>();

        params.add(dpDateCalib);
        params.add(dpDateDown);
        params.add(dpDateNow);
        params.add(dpDateUp);
        params.add(dpDeviceID);
        params.add(dpDeviceSN);
        params.add(dpFirmware);
        params.add(dpHardware);

        return params;
    }
}
