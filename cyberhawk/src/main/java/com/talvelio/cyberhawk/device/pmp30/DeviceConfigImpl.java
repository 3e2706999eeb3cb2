/*
 * Binds the shared DeviceConfig behaviour to the configuration named "pmp30", built over the
 * register map the caller supplies.
 */
package com.talvelio.cyberhawk.device.pmp30;

import com.talvelio.cyberhawk.device.DeviceConfig;
import com.talvelio.cyberhawk.device.IRegisterMap;

/**
 * PMP30 device configuration.
 */
public class DeviceConfigImpl extends DeviceConfig 
{
    public DeviceConfigImpl(IRegisterMap regsMap) throws Exception 
    {
        super("pmp30", regsMap);
    }
}
