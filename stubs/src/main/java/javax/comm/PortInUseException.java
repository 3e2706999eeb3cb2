/*
 * Stand-in for the Java Communications API (javax.comm), which no registry serves: only the
 * members this project calls. It hands the work on to jSerialComm.
 */
package javax.comm;

public class PortInUseException extends Exception {
    public PortInUseException(String message) {
        super(message);
    }
}
