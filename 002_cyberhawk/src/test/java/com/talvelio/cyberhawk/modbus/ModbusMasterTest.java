package com.talvelio.cyberhawk.modbus;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;
import com.obdavan.fieldtalk.BusProtocolException;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

class ModbusMasterTest {

    @Test
    void blocksOfMoreThan60RegistersRoundTripAndBadAddressIsReported() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        SimpleProcessImage image = new SimpleProcessImage(1);
        for (int i = 0; i < 200; i++) {
            image.addRegister(new SimpleRegister(0));
        }
        ModbusSlave slave = ModbusSlaveFactory.createTCPSlave(java.net.InetAddress.getLoopbackAddress(), port, 2, false);
        slave.addProcessImage(1, image);
        slave.open();
        try {
            ModbusMaster.openTCP(null, 1, "127.0.0.1", port, 1000, 0, 0);
            short[] written = new short[130];
            for (int i = 0; i < written.length; i++) {
                written[i] = (short) (i * 3 - 100);
            }
            ModbusMaster.writeHoldingRegisters(written, 10);
            short[] read = new short[130];
            ModbusMaster.readHoldingRegisters(read, 10);
            assertArrayEquals(written, read);
            assertEquals(-100, image.getRegister(10).toShort());

            BusProtocolException bex = assertThrows(BusProtocolException.class,
                    () -> ModbusMaster.readHoldingRegisters(new short[2], 500));
            assertEquals("Illegal Data Address", ModbusMaster.getBusErrorMessage(bex));
        } finally {
            ModbusMaster.close();
            slave.close();
        }
    }
}
