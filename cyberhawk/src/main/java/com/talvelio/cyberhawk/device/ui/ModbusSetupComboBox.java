/*
 * A combo box whose setModel only passes the model on to JComboBox.
 */
package com.talvelio.cyberhawk.device.ui;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class ModbusSetupComboBox extends JComboBox {

	@Override
    public void setModel(ComboBoxModel aModel) {
        super.setModel(aModel);
    }

}
