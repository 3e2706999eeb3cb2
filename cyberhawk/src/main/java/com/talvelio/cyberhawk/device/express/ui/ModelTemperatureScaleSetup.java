/*
 * Combo-box model offering two temperature scales, Celsius as "0" and Fahrenheit as "1", passed to
 * the shared base model.
 */
package com.talvelio.cyberhawk.device.express.ui;

import com.talvelio.cyberhawk.device.ui.ModbusChoiceItem;
import com.talvelio.cyberhawk.device.ui.ModbusSetupComboBoxModel;

public class ModelTemperatureScaleSetup extends ModbusSetupComboBoxModel {
	protected static final ModbusChoiceItem[] items = new ModbusChoiceItem[] {
		new ModbusChoiceItem("0", "Celsius"),
		new ModbusChoiceItem("1", "Fahrenheit")
	};
	public ModelTemperatureScaleSetup() {
		super(items);
	}
}
