/*
 * Stand-in for the Java Communications API (javax.comm), which no registry serves: only the
 * members this project calls. It hands the work on to jSerialComm.
 */
package javax.comm;

import java.util.Enumeration;
import java.util.Vector;

/** A port that jSerialComm lists, named by its system path (e.g. /dev/ttyUSB0 or COM3). */
public class CommPortIdentifier {
    public static final int PORT_SERIAL = 1;

    private final com.fazecast.jSerialComm.SerialPort port;

    private CommPortIdentifier(com.fazecast.jSerialComm.SerialPort port) {
        this.port = port;
    }

    public static Enumeration<CommPortIdentifier> getPortIdentifiers() {
        Vector<CommPortIdentifier> ids = new Vector<>();
        for (com.fazecast.jSerialComm.SerialPort p : com.fazecast.jSerialComm.SerialPort.getCommPorts()) {
            ids.add(new CommPortIdentifier(p));
        }
        return ids.elements();
    }

    public int getPortType() {
        return PORT_SERIAL;
    }

    public String getName() {
        return port.getSystemPortPath();
    }

    /** Opens the port, trying again until the time-out (ms) while another owner holds it. */
    public SerialPort open(String appName, int timeout) throws PortInUseException {
        long end = System.currentTimeMillis() + timeout;
        while (!port.openPort()) {
            if (System.currentTimeMillis() >= end) {
                throw new PortInUseException(getName() + " is in use");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                throw new PortInUseException(getName() + " open interrupted");
            }
        }
        return new SerialPort(port);
    }
}
