/*
 * Discovers ModbusDeviceService providers with java.util.ServiceLoader and gives the resulting
 * collection to callers through a synchronized static accessor. Every call to getDeviceModelSet
 * rescans the providers and so returns newly created service instances. A scan that finds none
 * leaves the previously found collection in place.
 */
package com.talvelio.cyberhawk.device;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

// begin: ServiceLoader of ModbusDeviceService

public class ModbusDeviceServiceLoader {

    private static ModbusDeviceServiceLoader instance = null;
    private ModbusDeviceServiceLoader()
    {
         initService();
    }

    private void initService(){
        
        serviceLoader = ServiceLoader.load(com.talvelio.cyberhawk.device.ModbusDeviceService.class);
        LinkedList<ModbusDeviceService> devices = new LinkedList<ModbusDeviceService>();
        
        for (Iterator<ModbusDeviceService> it = serviceLoader.iterator(); it.hasNext();) {
            // A provider that fails to load makes next() throw ServiceConfigurationError; the
            // error is reported and that provider is skipped, so the remaining ones still load.
            try {
                ModbusDeviceService device = it.next();
                devices.add(device);
            } catch (ServiceConfigurationError ex) {
                System.out.println("ServiceConfigurationError");
            }
        }
        // keep the previous set when no provider could be loaded
        if (devices.size() > 0) {
            modbusDevices = devices;
        }
    }

    /**
     * Returns null if no scan has found a provider yet.
     */
    public static synchronized Collection<ModbusDeviceService> getDeviceModelSet() {
        System.out.println("Get Modbus Service");
        instance = new ModbusDeviceServiceLoader();
        return modbusDevices;
    }

    private static ServiceLoader<ModbusDeviceService> serviceLoader = null;
    private static Collection<ModbusDeviceService> modbusDevices = null;
}

// end: ServiceLoader of ModbusDeviceServices
