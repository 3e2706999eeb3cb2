/*
 * Same scaling as SINT16 but for a signed 32-bit value, passing 2 instead of 1 to the base
 * constructor; the raw range equals Integer.MIN_VALUE to Integer.MAX_VALUE.
 */
package com.talvelio.cyberhawk.modbus;

/**
 * 32 bit signed.
 *
 */
class SINT32 extends GuiValueHandler {
    final static double MIN = -2147483648;
    final static double MAX = 2147483647;

    @Override
    final protected double getMIN() {
        return MIN;
    }

    @Override
    final protected double getMAX() {
        return MAX;
    }

    public SINT32(String min, String max, String scale, int decimals) {
        super(2, min, max, scale, decimals);
        documentFilter = new NumberFilter();
    }

    @Override
    String getValue() {
        return scaleForward(getSint32());
    }

    @Override
    String getValueAt(short[] regs, int offset) {
        return scaleForward(getSint32At(regs, offset));
    }

    /**
     * The rounded long goes to setSint32 with no cast here, unlike SINT16.
     */
    @Override
    void setValue(String str) {
        double dbl = scaleReverse(str);
        long lng = Math.round(dbl);
        setSint32(lng);
    }
}
