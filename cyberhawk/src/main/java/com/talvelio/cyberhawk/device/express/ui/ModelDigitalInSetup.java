/*
 * Combo-box model listing four digital-input modes, codes "0" to "3". Each pairs the stored text
 * value with its label and is passed to the shared base model.
 */
package com.talvelio.cyberhawk.device.express.ui;

import com.talvelio.cyberhawk.device.ui.ModbusChoiceItem;
import com.talvelio.cyberhawk.device.ui.ModbusSetupComboBoxModel;

public class ModelDigitalInSetup extends ModbusSetupComboBoxModel {
	protected static final ModbusChoiceItem[] items = new ModbusChoiceItem[] {
		new ModbusChoiceItem("0", "Disabled"),
		new ModbusChoiceItem("1", "State"),
		new ModbusChoiceItem("2", "Invert State"),
		new ModbusChoiceItem("3", "Counter")
	};
	public ModelDigitalInSetup() {
		super(items);
	}
}
