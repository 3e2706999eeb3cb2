/*
 * Combo-box model listing the three analog-input modes. Each pairs the code value held as text
 * with its label and is handed to the shared base model.
 */
package com.talvelio.cyberhawk.device.express.ui;

import com.talvelio.cyberhawk.device.ui.ModbusChoiceItem;
import com.talvelio.cyberhawk.device.ui.ModbusSetupComboBoxModel;

public class ModelAnalogInSetup extends ModbusSetupComboBoxModel {
	protected static final ModbusChoiceItem[] items = new ModbusChoiceItem[] {
		new ModbusChoiceItem("0", "Disabled"),
		new ModbusChoiceItem("1", "Temperature"),
		new ModbusChoiceItem("2", "User")
	};
	public ModelAnalogInSetup() {
		super(items);
	}
}
