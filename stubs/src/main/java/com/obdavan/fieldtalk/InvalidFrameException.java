/*
 * Stand-in for the FieldTalk Modbus master library, which no registry serves: only the members
 * this project calls. It hands the work on to j2mod.
 */
package com.obdavan.fieldtalk;

/** A reply frame was malformed. Counts how many were thrown. */
public class InvalidFrameException extends BusProtocolException {
    private static long counter;

    public InvalidFrameException(String message) {
        super(message);
        synchronized (InvalidFrameException.class) {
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
