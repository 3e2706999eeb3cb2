/*
 * Stand-in for the FieldTalk Modbus master library, which no registry serves: only the members
 * this project calls. It hands the work on to j2mod.
 */
package com.obdavan.fieldtalk;

/** Modbus exception code 1. Counts how many were thrown. */
public class MbusIllegalFunctionException extends MbusResponseException {
    private static long counter;

    public MbusIllegalFunctionException(String message) {
        super(message);
        synchronized (MbusIllegalFunctionException.class) {
            counter++;
        }
    }

    public static synchronized long getCounter() {
        return counter;
    }

    public static synchronized void resetCounter() {
        counter = 0;
    }
}
