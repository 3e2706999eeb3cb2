package com.talvelio.cyberhawk.device.express;

import com.talvelio.cyberhawk.device.IRegisterMap;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ReportTemplateService;

import java.io.InputStream;

/**
 * Getter for the report template of the Express device, loaded from the
 * "CyberhawkReport.jasper" resource; null if the resource is missing.
 *
 */

public class ReportTemplateProvider extends ReportTemplateService {

    ModbusDeviceService device;

    protected IRegisterMap regsMap = null;
    InputStream iStream = null;

    public ReportTemplateProvider (ModbusDeviceService device) {

        super("Express", device);
        this.device = device;

        regsMap = super.regsMap;

        // The path is resolved relative to this class's package. The stream is opened once here,
        // and every getReportTemplate call returns that same stream.
        iStream = getClass().getResourceAsStream("CyberhawkReport.jasper");

    }


    @Override
    public InputStream getReportTemplate(){

        // Both branches return iStream. Null means the resource was missing.
        if ( iStream != null ) {
            return iStream;
        }
        else {
            return null;
        }

    }
}
