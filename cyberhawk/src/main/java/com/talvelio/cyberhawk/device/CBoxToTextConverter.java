package com.talvelio.cyberhawk.device;

import javax.swing.JComboBox;

/**
 * Maps a combo box selection to its index as text and back again.
 */
class CBoxToTextConverter extends org.jdesktop.beansbinding.Converter<Object, String> {

        private JComboBox cb;

        public CBoxToTextConverter(JComboBox cb) {
            this.cb = cb;
        }

        @Override
        public Object convertReverse(String value) {
            if (value == null) {
                // A null value selects the third item, not the first.
                return cb.getItemAt(2);
            }

            // Otherwise, return the item at the given index,
            // falling back to the first item.
            int newValue;
            try {
                newValue = Integer.parseInt(value); // Done for display of "" case. Else it crashes.
                // Only indices at or past the item count reset to 0, and negative numbers pass
                // through. For example, "5" with 3 items gives item 0.
                if (newValue >= cb.getItemCount()) {
                    newValue = 0;
                }
            } catch (NumberFormatException ex) {
                newValue = 0;
            }
            return cb.getItemAt(newValue);
        }

        @Override
        public String convertForward(Object value) {
            // Ignores value and reports the current selection, which is -1 when nothing is
            // selected.
            return Integer.toString(cb.getSelectedIndex());
        }
    }
