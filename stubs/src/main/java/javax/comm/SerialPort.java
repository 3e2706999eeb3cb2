/*
 * Stand-in for the Java Communications API (javax.comm), which no registry serves: only the
 * members this project calls. It hands the work on to jSerialComm.
 */
package javax.comm;

import com.fazecast.jSerialComm.SerialPortDataListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

/**
 * An open serial port. Reads block until data comes; with a receive time-out, read(byte[]) gives
 * 0 when the time-out passes with no data.
 */
public class SerialPort {
    public static final int STOPBITS_1 = 1;
    public static final int STOPBITS_2 = 2;
    public static final int PARITY_NONE = 0;
    public static final int PARITY_ODD = 1;
    public static final int PARITY_EVEN = 2;
    public static final int PARITY_MARK = 3;
    public static final int PARITY_SPACE = 4;
    public static final int FLOWCONTROL_NONE = 0;

    private final com.fazecast.jSerialComm.SerialPort port;
    private SerialPortEventListener listener;
    private final InputStream in = new InputStream() {
        @Override
        public int read() throws IOException {
            byte[] b = new byte[1];
            return read(b, 0, 1) == 1 ? b[0] & 0xFF : -1;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int n = port.readBytes(b, len, off);
            if (n < 0) {
                throw new IOException("Read failed on " + port.getSystemPortPath());
            }
            return n;
        }

        @Override
        public int available() {
            return Math.max(0, port.bytesAvailable());
        }
    };
    private final OutputStream out = new OutputStream() {
        @Override
        public void write(int b) throws IOException {
            write(new byte[] { (byte) b }, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            if (port.writeBytes(b, len, off) != len) {
                throw new IOException("Write failed on " + port.getSystemPortPath());
            }
        }
    };

    SerialPort(com.fazecast.jSerialComm.SerialPort port) {
        this.port = port;
        port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_BLOCKING
                | com.fazecast.jSerialComm.SerialPort.TIMEOUT_WRITE_BLOCKING, 0, 0);
    }

    public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity)
            throws UnsupportedCommOperationException {
        if (stopBits < STOPBITS_1 || stopBits > STOPBITS_2 || parity < PARITY_NONE || parity > PARITY_SPACE
                || !port.setComPortParameters(baudRate, dataBits, stopBits == STOPBITS_2
                        ? com.fazecast.jSerialComm.SerialPort.TWO_STOP_BITS
                        : com.fazecast.jSerialComm.SerialPort.ONE_STOP_BIT, parity)) {
            throw new UnsupportedCommOperationException("Unsupported serial parameters");
        }
    }

    public void setDTR(boolean on) {
        if (on) {
            port.setDTR();
        } else {
            port.clearDTR();
        }
    }

    public void setRTS(boolean on) {
        if (on) {
            port.setRTS();
        } else {
            port.clearRTS();
        }
    }

    /**
     * The body is empty here, so the call changes nothing; in javax.comm it turns receive framing
     * off in the driver.
     */
    public void disableReceiveFraming() {
    }

    /**
     * Also empty here; javax.comm turns the receive threshold off with it.
     */
    public void disableReceiveThreshold() {
    }

    public void enableReceiveTimeout(int ms) throws UnsupportedCommOperationException {
        port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING
                | com.fazecast.jSerialComm.SerialPort.TIMEOUT_WRITE_BLOCKING, ms, 0);
    }

    /**
     * This stub throws for every mode but FLOWCONTROL_NONE, while javax.comm also takes the
     * RTS/CTS and XON/XOFF flow-control modes.
     */
    public void setFlowControlMode(int mode) throws UnsupportedCommOperationException {
        if (mode != FLOWCONTROL_NONE) {
            throw new UnsupportedCommOperationException("Only FLOWCONTROL_NONE is supported");
        }
        port.setFlowControl(com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_DISABLED);
    }

    public InputStream getInputStream() throws IOException {
        return in;
    }

    public OutputStream getOutputStream() throws IOException {
        return out;
    }

    public void addEventListener(SerialPortEventListener newListener) throws TooManyListenersException {
        if (listener != null) {
            throw new TooManyListenersException();
        }
        listener = newListener;
    }

    public void removeEventListener() {
        port.removeDataListener();
        listener = null;
    }

    /** Hands jSerialComm's data-available events on to the listener. */
    public void notifyOnDataAvailable(boolean enable) {
        port.removeDataListener();
        if (enable && listener != null) {
            port.addDataListener(new SerialPortDataListener() {
                @Override
                public int getListeningEvents() {
                    return com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
                }

                @Override
                public void serialEvent(com.fazecast.jSerialComm.SerialPortEvent event) {
                    listener.serialEvent(new SerialPortEvent(SerialPort.this, SerialPortEvent.DATA_AVAILABLE));
                }
            });
        }
    }

    public void close() {
        port.removeDataListener();
        port.closePort();
    }
}
