/*
 * Holds one serial port's name, its driver info and whether a device was found connected to it;
 * all three are set once in the constructor and only read afterwards.
 */
package com.talvelio.cyberhawk.connection.wizard;

import Serialio.PortDriverInfo;

public class MySerialPort {
    private String name;
    private PortDriverInfo pdi;
    private boolean isDeviceConnectedToPort;

    public MySerialPort(String name, PortDriverInfo pdi, boolean isDeviceConnectedToPort) {
        this.name = name;
        this.pdi = pdi;
        this.isDeviceConnectedToPort = isDeviceConnectedToPort;
    }

    public boolean isDevicePresent() {
        return this.isDeviceConnectedToPort;
    }

    public String getPortName() {
        return this.name;
    }

    public PortDriverInfo getPDI() {
        return this.pdi;
    }
}
