/*
 * Starts an in-process Modbus TCP slave for tests and connects ModbusMaster to it. Tests then seed
 * registers with set, read them back with get, and shut down both ends through try-with-resources.
 */
package com.talvelio.cyberhawk;

import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;
import com.talvelio.cyberhawk.modbus.ModbusMaster;

import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * A j2mod Modbus TCP slave (unit 1, registers 0..size-1) on 127.0.0.1 and a free port, with
 * ModbusMaster connected to it.
 */
public final class TestSlave implements AutoCloseable {
    public final SimpleProcessImage image = new SimpleProcessImage(1);
    public final int port;
    private final ModbusSlave slave;

    public TestSlave(int size) throws Exception {
        for (int i = 0; i < size; i++) {
            image.addRegister(new SimpleRegister(0));
        }
        // Binding port 0 makes the system choose a free port. The socket closes at once so the
        // slave can bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        slave = ModbusSlaveFactory.createTCPSlave(InetAddress.getLoopbackAddress(), port, 2, false);
        slave.addProcessImage(1, image);
        slave.open();
        ModbusMaster.openTCP(null, 1, "127.0.0.1", port, 1000, 0, 0);
    }

    /**
     * Writes the values to consecutive registers starting at address; for example, set(10, 1, 2)
     * sets registers 10 and 11.
     */
    public void set(int address, int... values) {
        for (int i = 0; i < values.length; i++) {
            image.getRegister(address + i).setValue(values[i]);
        }
    }

    public int get(int address) {
        return image.getRegister(address).getValue();
    }

    @Override
    public void close() {
        ModbusMaster.close();
        ModbusSlaveFactory.close(slave);
    }
}
