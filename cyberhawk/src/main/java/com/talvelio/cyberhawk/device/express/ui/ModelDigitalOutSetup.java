/*
 * Combo-box model listing the digital-output sources. Each pairs the code value held as text with
 * its label and is handed to the shared base model, which receives the array in this order.
 */
package com.talvelio.cyberhawk.device.express.ui;

import com.talvelio.cyberhawk.device.ui.ModbusChoiceItem;
import com.talvelio.cyberhawk.device.ui.ModbusSetupComboBoxModel;

public class ModelDigitalOutSetup extends ModbusSetupComboBoxModel {
	/**
	 * Codes 3 to 9 are absent. From 10 on, each quantity takes a run of four codes for L1, L2, L3
	 * and Total: import kWh, kVAh and kvarh, then export kvarh, kVAh and kWh. For example, 13 is
	 * kWh Total import and 33 is kWh Total export.
	 */
	protected static final ModbusChoiceItem[] items = new ModbusChoiceItem[] {
		new ModbusChoiceItem("0", "Disabled"),
		new ModbusChoiceItem("1", "Modbus Ctrl"),
		new ModbusChoiceItem("2", "Events"),
		new ModbusChoiceItem("10", "kWh L1 imp"),
		new ModbusChoiceItem("11", "kWh L2 imp"),
		new ModbusChoiceItem("12", "kWh L3 imp"),
		new ModbusChoiceItem("13", "kWh Total imp"),
		new ModbusChoiceItem("14", "kVAh L1 imp"),
		new ModbusChoiceItem("15", "kVAh L2 imp"),
		new ModbusChoiceItem("16", "kVAh L3 imp"),
		new ModbusChoiceItem("17", "kVAh Total imp"),
		new ModbusChoiceItem("18", "kvarh L1 imp"),
		new ModbusChoiceItem("19", "kvarh L2 imp"),
		new ModbusChoiceItem("20", "kvarh L3 imp"),
		new ModbusChoiceItem("21", "kvarh Total imp"),
		new ModbusChoiceItem("22", "kvarh L1 exp"),
		new ModbusChoiceItem("23", "kvarh L2 exp"),
		new ModbusChoiceItem("24", "kvarh L3 exp"),
		new ModbusChoiceItem("25", "kvarh Total exp"),
		new ModbusChoiceItem("26", "kVAh L1 exp"),
		new ModbusChoiceItem("27", "kVAh L2 exp"),
		new ModbusChoiceItem("28", "kVAh L3 exp"),
		new ModbusChoiceItem("29", "kVAh Total exp"),
		new ModbusChoiceItem("30", "kWh L1 exp"),
		new ModbusChoiceItem("31", "kWh L2 exp"),
		new ModbusChoiceItem("32", "kWh L3 exp"),
		new ModbusChoiceItem("33", "kWh Total exp")
	};
	public ModelDigitalOutSetup() {
		super(items);
	}
}
