/*
 * Handles a 32-bit float stored in two registers. Values are scaled with the base class's forward
 * and reverse scaling, and text input is limited by a number filter.
 */
package com.talvelio.cyberhawk.modbus;

class FLOAT extends GuiValueHandler {
    final static double MIN = -Float.MAX_VALUE;
    final static double MAX = Float.MAX_VALUE;

    @Override
    protected final double getMIN() {
        return MIN;
    }

    @Override
    protected final double getMAX() {
        return MAX;
    }

    public FLOAT(String min, String max, String scale, int precision) {
        super(2, min, max, scale, precision);
        documentFilter = new NumberFilter();
    }

    @Override
    String getValue() {
        return scaleForward(getFloat());
    }

    @Override
    String getValueAt(short[] shorts, int index) {
        return scaleForward(getFloatAt(shorts, index));
    }

    @Override
    void setValue(String strValue) {
        // The reverse-scaled double is cast to float, so only about 7 significant digits are kept.
        double value = scaleReverse(strValue);
        setFloat((float) value);
    }
}
