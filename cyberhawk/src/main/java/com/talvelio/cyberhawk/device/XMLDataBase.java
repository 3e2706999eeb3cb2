package com.talvelio.cyberhawk.device;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The XMLDataBase takes the Hashmaps of device info and settings inputs and
 * merges them into one flat map used to generate the XML file of the device data.
 * @see ModbusDeviceService
 *
 */
public abstract class XMLDataBase {
    protected LinkedHashMap<String, String> devInfo;

    protected LinkedHashMap<String, LinkedHashMap<String, String> > devSettings;
    
    protected LinkedHashMap<String,String> devDB = new LinkedHashMap<String,String>();
    
    /**
     * Collects the device info params
     * @param devInfo the Hashmap of String devices params
     */
    public XMLDataBase(LinkedHashMap<String, String> devInfo){
        this.devInfo = devInfo;
        // A null devInfo throws NullPointerException here.
        this.devDB.putAll(devInfo);
    }
    /**
     * Collects the device info params and the params of every settings category
     * @param devInfo the Hashmap of String devices params
     * @param devSettings the Hashmap of String-String device setting params
     */
    public XMLDataBase(LinkedHashMap<String, String> devInfo, LinkedHashMap<String, LinkedHashMap<String, String> > devSettings){
        this.devInfo = devInfo;
        this.devSettings = devSettings;
 
        this.devDB.putAll(devInfo);
        // Later keys overwrite earlier ones but keep the first position: info "Name"=A followed by
        // settings "Name"=B leaves B at A's place.
        for (Map.Entry<String, LinkedHashMap<String, String>> pEntry : devSettings.entrySet()) 
            {
                LinkedHashMap<String, String> map = pEntry.getValue();         
                devDB.putAll(map);
            }
    }
    /**
     * Converts the collected params into the XML file
     */
    public File createXMLDB(){
            // Returns null in this base class.
            return null;
    }
    /**
     * Returns the created XML file
     */
    public File getXMLDB(){
            return null;
    }
}
