/*
 * Stand-in for the SerialPort library's Serialio package, which no registry serves: only the
 * members this project calls. The ports are those that jSerialComm lists, by system path.
 */
package Serialio;

import com.fazecast.jSerialComm.SerialPort;

import java.io.IOException;

public class SerialPortLocal {

    /** jSerialComm has one way of listing ports, so the mode changes nothing. */
    public static void setPortListMode(int mode) {
    }

    public static String[] getPortList() throws IOException {
        SerialPort[] ports = SerialPort.getCommPorts();
        String[] names = new String[ports.length];
        for (int i = 0; i < ports.length; i++) {
            names[i] = ports[i].getSystemPortPath();
        }
        return names;
    }

    public static PortDriverInfo[] getDriverInfoList() throws IOException {
        String[] names = getPortList();
        PortDriverInfo[] infos = new PortDriverInfo[names.length];
        for (int i = 0; i < names.length; i++) {
            infos[i] = new PortDriverInfo(names[i]);
        }
        return infos;
    }
}
