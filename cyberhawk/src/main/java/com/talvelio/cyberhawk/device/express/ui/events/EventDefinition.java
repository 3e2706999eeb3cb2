/*
 * Reads one event definition block from holding registers and keeps its action bits. refresh()
 * fills a buffer with the whole block at the data point's address, then decodes the unsigned
 * 16-bit word at register offset 9, which getActionBits() returns until the next refresh.
 */
package com.talvelio.cyberhawk.device.express.ui.events;

import com.obdavan.fieldtalk.BusProtocolException;
import com.talvelio.cyberhawk.modbus.DataPoint;
import com.talvelio.cyberhawk.modbus.ModbusMaster;
import com.talvelio.cyberhawk.modbus.ValueHandler;

import java.io.IOException;

class EventDefinition {

    // register offset of the action bits within the event definition block
    private static final int EDEF_ACTION_BITS_OFFSET = 9;

    private DataPoint dp;
    private short[] readBuffer;
    private int actionBits;

    public EventDefinition(DataPoint dp) {
        this.dp = dp;
        readBuffer = new short[dp.getSize()];
    }

    public final void refresh() throws BusProtocolException, IOException {
        ModbusMaster.readHoldingRegisters(readBuffer, dp.getAddress());
        // Offset 9 must lie inside the block, so the data point's size must be at least 10
        // registers.
        actionBits = ValueHandler.getUint16At(readBuffer, EDEF_ACTION_BITS_OFFSET);
    }

    public int getActionBits() {
        return actionBits;
    }
}
