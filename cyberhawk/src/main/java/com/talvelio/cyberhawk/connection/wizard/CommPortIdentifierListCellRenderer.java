/*
 * Renders serial port entries in a Swing list as plain text labels. A single
 * DefaultListCellRenderer builds the label, which keeps the look-and-feel colours for selection
 * and focus, and then only the text is overwritten. A port entry shows its driver-reported name
 * when driver info exists, or else its own name, and adds a fixed suffix when a device is reported
 * present on the port.
 */
package com.talvelio.cyberhawk.connection.wizard;

import Serialio.PortDriverInfo;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A list cell renderer for comm port identifiers in a JList.
 */
class CommPortIdentifierListCellRenderer implements ListCellRenderer {

    public CommPortIdentifierListCellRenderer() {
        defaultListCellRenderer = new DefaultListCellRenderer();
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
                // Null becomes an empty string, so the delegate and the toString call below never
                // receive null.
                if (value == null) {
                    value="";
            }

        JLabel label = (JLabel)defaultListCellRenderer.getListCellRendererComponent(
                list, value, index, isSelected, cellHasFocus);

        if (value instanceof MySerialPort) {
            
            // The presence flag and the driver info are both read on each render call.
            boolean isDeviceConnectedToPort = ((MySerialPort)value).isDevicePresent();
            PortDriverInfo pdi = ((MySerialPort)value).getPDI();
            
            if (pdi != null ) {
                if(isDeviceConnectedToPort){
                    label.setText(pdi.getPortName()+" (Cyberhawk Express)");
                }
                else{
                    label.setText(pdi.getPortName());
                }
            }
            else{
                // The port name is cut to its first ten characters here; a shorter name stays whole.
                if(isDeviceConnectedToPort){
                    String portName = ((MySerialPort)value).getPortName();
                    label.setText(portName.substring(0, Math.min(10, portName.length()))+"Cyberhawk Express");
                }
                else{
                    label.setText(((MySerialPort)value).getPortName());
                }
            }
        }
        else {
            // Any other object shows its toString text, and this includes the empty string that
            // replaces a null value.
            label.setText(value.toString());
        }

        return label;
    }

    /**
     * Created once in the constructor, and the label it returns is reused for every cell. Each
     * branch above must therefore set the text, or an earlier cell's text would show.
     */
    private DefaultListCellRenderer defaultListCellRenderer = null;

}
