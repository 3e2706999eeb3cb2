package com.talvelio.cyberhawk.modbus;

/**
 * Block of range values, one register each.
 *
 */
class RANGE extends GuiValueHandler {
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

    /**
     * Define GUI display range.
     * @param min GUI display min.
     * @param max GUI display max.
     * @param scale
     * @param decimals digits after decimal point.
     */
    public RANGE(String min, String max, String scale, int decimals) {
        // Width 1 gives one register per value. The register array allocated next is sized by
        // truncating _max, so 10.5 gives 10 registers, and a negative _max makes the allocation
        // throw.
        super(1, min, max, scale, decimals);
        // allocate one register per value up to the display max
        setRegs(new short[(int)_max]);
    }

    // stub, no single value to set
    @Override
    public void setValue(String str) {
    }

    // stub, no single value to show
    @Override
    public String getValue() {
        return null;
    }

    // stub, no single value to show
    @Override
    String getValueAt(short[] ranges, int offset) {
        return null;
    }
}
