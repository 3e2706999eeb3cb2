/*
 * Stand-in for the SerialPort library's Serialio package, which no registry serves: only the
 * members this project calls. The ports are those that jSerialComm lists.
 */
package Serialio;

/** What the driver tells of one serial port. */
public class PortDriverInfo {
    private final String portName;

    PortDriverInfo(String portName) {
        this.portName = portName;
    }

    public String getPortName() {
        return portName;
    }
}
