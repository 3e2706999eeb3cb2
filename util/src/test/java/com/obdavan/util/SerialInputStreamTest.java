/*
 * Uses socat to link a pseudo-terminal pair and opens one end through javax.comm wrapped in
 * SerialInputStream. It writes to the other end as a plain file, then checks that the bytes are
 * read back and that a read with nothing arriving returns -1 after waiting.
 */
package com.obdavan.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;

import org.junit.jupiter.api.Test;

/** Reads a serial port made by a socat pty pair (socat must be installed). */
class SerialInputStreamTest {

    @Test
    void readsWhatArrivesAndTimesOutWhenNothingDoes() throws Exception {
        // The link name must appear in CommPortIdentifier's list. The pid digit varies the name
        // between runs; for example, pid 4321 gives /dev/ttyUSB91.
        String portName = "/dev/ttyUSB9" + (ProcessHandle.current().pid() % 10);
        File peer = File.createTempFile("peer", ".tty");
        // Only a unique path is wanted, so the file is removed to let socat create its link there.
        peer.delete();
        Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + portName,
                "pty,raw,echo=0,link=" + peer).start();
        try {
            // Waits at most 50 × 100 ms, five seconds, for socat to create both links.
            for (int i = 0; i < 50 && !(new File(portName).exists() && peer.exists()); i++) {
                Thread.sleep(100);
            }
            SerialPort port = null;
            for (Enumeration<CommPortIdentifier> e = CommPortIdentifier.getPortIdentifiers(); e.hasMoreElements();) {
                CommPortIdentifier id = e.nextElement();
                if (id.getName().equals(portName)) {
                    port = id.open("test", 1000);
                }
            }
            assertNotNull(port, portName + " is not listed");
            port.setSerialPortParams(9600, 8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            SerialInputStream in = new SerialInputStream(port, 500);
            try (FileOutputStream out = new FileOutputStream(peer)) {
                out.write("hello".getBytes());
                out.flush();
                byte[] buf = new byte[16];
                int n = 0;
                // The bytes may arrive over several reads, and a -1 from a read that timed out
                // adds nothing to n.
                for (int i = 0; i < 5 && n < 5; i++) {
                    int got = in.read(buf, n, buf.length - n);
                    n += Math.max(got, 0);
                }
                assertEquals("hello", new String(buf, 0, n));

                long start = System.currentTimeMillis();
                assertEquals(-1, in.read(buf, 0, buf.length));
                // The 400 ms lower bound checks that the read waited before giving -1, rather than
                // failing at once.
                assertTrue(System.currentTimeMillis() - start >= 400);
            }
            port.close();
        } finally {
            socat.destroy();
            socat.waitFor();
        }
    }
}
