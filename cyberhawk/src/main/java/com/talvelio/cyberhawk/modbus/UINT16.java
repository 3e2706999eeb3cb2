/*
 * Unsigned 16-bit counterpart of SINT16: the raw range is 0 to 65535, the full span of one
 * unsigned 16-bit word.
 */
package com.talvelio.cyberhawk.modbus;

/**
 * 16 bit unsigned.
 *
 */
class UINT16 extends GuiValueHandler {
    final static double MIN = 0;
    final static double MAX = 65535;

    @Override
    final protected double getMIN() {
        return MIN;
    }

    @Override
    final protected double getMAX() {
        return MAX;
    }

    public UINT16(String min, String max, String scale, int decimals) {
        super(1, min, max, scale, decimals);
        documentFilter = new NumberFilter();
    }

    @Override
    String getValue() {
        return scaleForward(getUint16());
    }

    @Override
    String getValueAt(short[] regs, int offset) {
        return scaleForward(getUint16At(regs, offset));
    }

    /**
     * A reverse-scaled 65534.6 rounds to 65535 and is passed to setUint16 as an int, which holds
     * the whole unsigned range.
     */
    @Override
    void setValue(String str) {
        double dbl = scaleReverse(str);
        long lng = Math.round(dbl);
        setUint16((int)lng);
    }
}
