/*
 * Converts a signed 16-bit register value to scaled display text and back, with the raw range
 * fixed at Short.MIN_VALUE to Short.MAX_VALUE.
 */
package com.talvelio.cyberhawk.modbus;

/**
 * Value objects.
 * 16 bit signed.
 *
 */
class SINT16 extends GuiValueHandler {
    final static double MIN = -32768;
    final static double MAX = 32767;

    @Override
    final protected double getMIN() {
        return MIN;
    }

    @Override
    final protected double getMAX() {
        return MAX;
    }

    public SINT16(String min, String max, String scale, int decimals) {
        super(1, min, max, scale, decimals);
        documentFilter = new NumberFilter();
    }

    @Override
    String getValue() {
        return scaleForward(getSint16());
    }

    @Override
    String getValueAt(short[] regs, int offset) {
        return scaleForward(getSint16At(regs, offset));
    }

    /**
     * Math.round rounds half up, so a reverse-scaled 12.5 becomes 13 and -12.5 becomes -12 before
     * the int is stored.
     */
    @Override
    void setValue(String str) {
        double dbl = scaleReverse(str);
        long lng = Math.round(dbl);
        setSint16((int)lng);
    }
}
