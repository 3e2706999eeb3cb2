package com.talvelio.cyberhawk.device.ui;

/**
 * One choice of a setup combo box: the value the device holds (id) and the text shown.
 */
public class ModbusChoiceItem {

    public ModbusChoiceItem(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return text;
    }

    private final String id;
    private final String text;
}
