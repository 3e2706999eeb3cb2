/*
 * Stand-in for the FieldTalk Modbus master library, which no registry serves: only the members
 * this project calls. It hands the work on to j2mod.
 */
package com.obdavan.fieldtalk;

import java.io.IOException;

/** A Modbus request failed on the bus. */
public class BusProtocolException extends IOException {
    public BusProtocolException(String message) {
        super(message);
    }
}
