/*
 * Stand-in for the FieldTalk Modbus master library, which no registry serves: only the members
 * this project calls. It hands the work on to j2mod.
 */
package com.obdavan.fieldtalk;

/** A reply did not match its request. Counts how many were thrown. */
public class InvalidReplyException extends BusProtocolException {
    private static long counter;

    public InvalidReplyException(String message) {
        super(message);
        synchronized (InvalidReplyException.class) {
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
