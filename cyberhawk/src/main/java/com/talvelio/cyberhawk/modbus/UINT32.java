package com.talvelio.cyberhawk.modbus;

/**
 * 32 bit unsigned.
 *
 */
class UINT32 extends GuiValueHandler {
    final static double MIN = 0;
    final static double MAX = 4294967295d;

    @Override
    final protected double getMIN() {
        return MIN;
    }

    @Override
    final protected double getMAX() {
        return MAX;
    }

    /**
     * Define GUI display range.
     * @param min GUI display min.
     * @param max GUI display max.
     * @param scale
     * @param decimals digits after decimal point.
     */
    public UINT32(String min, String max, String scale, int decimals) {
        // Width 2: one 32-bit value spans two 16-bit registers.
        super(2, min, max, scale, decimals);
        documentFilter = new NumberFilter();
    }

    @Override
    String getValue() {
        return scaleForward(getUint32());
    }

    @Override
    String getValueAt(short[] regs, int offset) {
        return scaleForward(getUint32At(regs, offset));
    }

    @Override
    void setValue(String str) {
        double dbl = scaleReverse(str);
        // The value stays a long because an int cannot hold the full 0..4294967295 range. For
        // example, 4294967295.4 rounds to 4294967295.
        long lng = Math.round(dbl);
        setUint32(lng);
    }
}
