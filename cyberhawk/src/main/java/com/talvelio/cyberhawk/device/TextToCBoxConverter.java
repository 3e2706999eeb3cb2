package com.talvelio.cyberhawk.device;

import com.talvelio.cyberhawk.device.ui.ModbusChoiceItem;
import com.talvelio.cyberhawk.device.ui.ModbusSetupComboBoxModel;

import javax.swing.JComboBox;

import org.jdesktop.beansbinding.Converter;

/**
 * Converts a datapoint text value to a combo box item and back.
 * Null, non-numeric or out-of-range values select the first item.
 */
class TextToCBoxConverter extends Converter<String, Object> {
    private JComboBox cb;
    private boolean customModel = false;
    public TextToCBoxConverter(JComboBox cb) {
        this.cb = cb;
        if (cb.getModel() instanceof ModbusSetupComboBoxModel) {
            this.customModel = true;
        }
    }
    @Override
    public Object convertForward(String value) {
        // getItemAt(0) yields null when the combo box is empty.
        if (value==null) return cb.getItemAt(0);
        if (customModel) {
            Object item = ((ModbusSetupComboBoxModel)cb.getModel()).getElementForId(value);
            if (item!=null) return item;
            return cb.getItemAt(0);
        } else {
            // the value is taken as the index of the item
            int index;
            try
            {
                // With 3 items, "3" selects item 0, and so does a negative number.
                index=Integer.parseInt(value);
                if(index>=cb.getItemCount() || index<0){index=0;}
            }
            catch(NumberFormatException ex)
            {index=0;}

            return cb.getItemAt(index);
        }
    }
    @Override
    public String convertReverse(Object value) {
        if (customModel) {
            return ((ModbusChoiceItem)cb.getSelectedItem()).getId();
        } else {
            return Integer.toString(cb.getSelectedIndex());
        }
    }
}
