/*
 * A list cell renderer for device-model lists. It lets a DefaultListCellRenderer handle colours,
 * selection and focus, then replaces the label text. A ModbusDeviceService shows its model name,
 * null shows "Null", and any other value shows its toString().
 */
package com.talvelio.cyberhawk.connection.wizard;

import com.talvelio.cyberhawk.device.ModbusDeviceService;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ModbusDeviceModelListCellRenderer implements ListCellRenderer {
    
    public ModbusDeviceModelListCellRenderer() {
        defaultListCellRenderer = new DefaultListCellRenderer();
    }
    
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Replacing null with the string "Null" means both the delegate and the toString() branch
        // always receive a non-null value.
        if (value == null) {
            value = "Null";
        }
        // The delegate returns its own JLabel, which is reused for every cell. Because of that,
        // the text must be set on every call.
        JLabel label = (JLabel) defaultListCellRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        
        if (value instanceof ModbusDeviceService) {
            
            ModbusDeviceService modbusDevice = (ModbusDeviceService) value;
            label.setText(modbusDevice.getModelName());
            
        } else {
            label.setText(value.toString());
        }
        
        return label;
    }
    
    /**
     * One delegate is created per renderer instance in the constructor.
     */
    private DefaultListCellRenderer defaultListCellRenderer = null;
}
