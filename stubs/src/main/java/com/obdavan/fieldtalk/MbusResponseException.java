/*
 * Stand-in for the FieldTalk Modbus master library, which no registry serves: only the members
 * this project calls. It hands the work on to j2mod.
 */
package com.obdavan.fieldtalk;

/** The slave answered with a Modbus exception code. */
public class MbusResponseException extends BusProtocolException {
    public MbusResponseException(String message) {
        super(message);
    }
}
