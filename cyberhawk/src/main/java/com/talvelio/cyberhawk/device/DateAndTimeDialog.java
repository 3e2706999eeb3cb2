package com.talvelio.cyberhawk.device;

import java.util.GregorianCalendar;

/**
 * The device's date and time panel: the time chosen for the device and the password that lets
 * it be written.
 */
public abstract class DateAndTimeDialog extends ViewDatapointsPanel {

    public DateAndTimeDialog(ModbusDeviceService device) {
        super(device);
    }

    public abstract GregorianCalendar getCalendar();

    public abstract char[] getPassword();
}
