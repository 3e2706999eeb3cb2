/*
 * Stand-in for the FieldTalk Modbus master library, which no registry serves: only the members
 * this project calls. It hands the work on to j2mod.
 */
package com.obdavan.fieldtalk;

/** No reply came in time. Counts how many were thrown. */
public class ReplyTimeoutException extends BusProtocolException {
    private static long counter;

    public ReplyTimeoutException(String message) {
        super(message);
        synchronized (ReplyTimeoutException.class) {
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
