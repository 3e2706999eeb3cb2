/*
 * Exercises the static ModbusMaster against a TestSlave: a 130-register block is written and read
 * back, an out-of-range read must give the right error message, the device ID is changed, and the
 * link is closed.
 */
package com.talvelio.cyberhawk.modbus;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.obdavan.fieldtalk.BusProtocolException;
import com.talvelio.cyberhawk.TestSlave;

import org.junit.jupiter.api.Test;

class ModbusMasterTest {

    @Test
    void blocksOfMoreThan60RegistersRoundTripAndBadAddressIsReported() throws Exception {
        try (TestSlave slave = new TestSlave(200)) {
            short[] written = new short[130];
            for (int i = 0; i < written.length; i++) {
                // i * 3 - 100 gives negative values too. Register 10 gets -100, which reads back
                // as 0xFFFF - 99 = 65436 unsigned.
                written[i] = (short) (i * 3 - 100);
            }
            ModbusMaster.writeHoldingRegisters(written, 10);
            short[] read = new short[130];
            ModbusMaster.readHoldingRegisters(read, 10);
            assertArrayEquals(written, read);
            assertEquals(0xFFFF - 99, slave.get(10));

            BusProtocolException bex = assertThrows(BusProtocolException.class,
                    () -> ModbusMaster.readHoldingRegisters(new short[2], 500));
            assertEquals("Illegal Data Address", ModbusMaster.getBusErrorMessage(bex));
        }
    }

    @Test
    void addressChangeGoesToTheNextRequestAndCloseDropsTheLink() throws Exception {
        try (TestSlave slave = new TestSlave(8)) {
            short[] regs = new short[1];
            ModbusMaster.setDeviceID(2);
            // Requests to ID 2 fail, which shows that the next request uses the new ID.
            assertThrows(BusProtocolException.class, () -> ModbusMaster.readHoldingRegisters(regs, 0));
            // Zero is not taken, so the ID stays 2.
            ModbusMaster.setDeviceID(0);
            assertEquals(2, ModbusMaster.getDeviceID());
            ModbusMaster.setDeviceID(1);
            ModbusMaster.readHoldingRegisters(regs, 0);

            ModbusMaster.close();
            assertEquals(" (Offline)", ModbusMaster.getComInfo());
        }
    }
}
