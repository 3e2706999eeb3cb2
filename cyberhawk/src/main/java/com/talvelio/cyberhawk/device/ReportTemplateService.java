/*
 * Keeps a model name and a device service, and caches the device's register map when the device is
 * non-null. The default getReportTemplate returns null and leaves the template to subclasses.
 */
package com.talvelio.cyberhawk.device;

import java.io.InputStream;

/**
 * The ReportTemplateService provides the report template of a device model.
 */
public class ReportTemplateService {
    
    protected String model;
    protected ModbusDeviceService device = null;
    protected IRegisterMap regsMap = null;
    
    public ReportTemplateService(String model, ModbusDeviceService device) {
        this.model = model;
        this.device = device;
        if (this.device!=null) {
            this.regsMap = device.getRegisterMap();
        }
    }
    
    public InputStream getReportTemplate()
    {
        return null;
    }
}
