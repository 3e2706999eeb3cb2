/*
 * Renders each SelectedPoint in a Swing list as its function wrapped around the name, e.g.
 * FUNC_AVG with name "p1" gives "avg( p1 )", reusing this one label for every row and copying the
 * list's colours, font and enabled state onto it.
 */
package com.talvelio.cyberhawk.device.express.ui.settings;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class SelectedPointsLisRenderer extends JLabel implements ListCellRenderer {

    public SelectedPointsLisRenderer() {
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean hasFocus) {

        // The cast assumes every list element is a SelectedPoint; any other element throws
        // ClassCastException.
        String name = ((SelectedPoint) value).getName();
        int func = ((SelectedPoint) value).getFunction();
        if (func == SelectedPoint.FUNC_INST) {
            setText("inst( " + name + " )");
        } else if (func == SelectedPoint.FUNC_AVG) {
            setText("avg( " + name + " )");
        } else if (func == SelectedPoint.FUNC_MAX) {
            setText("max( " + name + " )");
        } else if (func == SelectedPoint.FUNC_MIN) {
            setText("min( " + name + " )");
        } else {
            // Codes outside 0 to 3 still render, shown with a ??? prefix.
            setText("???( " + name + " )");
        }

        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        setEnabled(list.isEnabled());
        setFont(list.getFont());
        // JLabel is transparent by default, so without this the background set above would not be
        // painted.
        setOpaque(true);
        return this;

    }
}
