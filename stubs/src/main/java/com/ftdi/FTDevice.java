/*
 * Stand-in for the FTDI D2XX Java binding, which no registry serves: only the members this
 * project calls. The devices are the FTDI (USB vendor 0x0403) serial ports that jSerialComm lists.
 */
package com.ftdi;

import com.fazecast.jSerialComm.SerialPort;

import java.util.ArrayList;
import java.util.List;

public class FTDevice {
    private static final int FTDI_VENDOR_ID = 0x0403;

    private final SerialPort port;

    private FTDevice(SerialPort port) {
        this.port = port;
    }

    public static List<FTDevice> getDevices(boolean all) {
        List<FTDevice> devices = new ArrayList<>();
        for (SerialPort port : SerialPort.getCommPorts()) {
            if (port.getVendorID() == FTDI_VENDOR_ID) {
                devices.add(new FTDevice(port));
            }
        }
        return devices;
    }

    public String getDevDescription() {
        return port.getPortDescription();
    }

    public String getDevSerialNumber() {
        return port.getSerialNumber();
    }

    /** The USB product id stands for the device type. */
    public int getDevType() {
        return port.getProductID();
    }

    /** The USB location ("1-1.2") as hex digits (0x112). */
    public int getDevLocationID() {
        String digits = port.getPortLocation().replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits.substring(0, Math.min(7, digits.length())), 16);
    }
}
