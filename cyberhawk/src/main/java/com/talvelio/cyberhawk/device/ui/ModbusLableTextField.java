/*
 * A text field that selects all of its text whenever it gains focus, so anything typed replaces
 * the old contents. Losing focus does nothing.
 */
package com.talvelio.cyberhawk.device.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.Serializable;

import javax.swing.JTextField;

public class ModbusLableTextField extends javax.swing.JTextField implements FocusListener, Serializable {

    public ModbusLableTextField() {
		super();
		addFocusListener(this);
    }

	/**
	 * Selects all the text of the component that sent the event.
	 */
	public void focusGained(FocusEvent e) {
		JTextField tf = (JTextField) e.getSource();
		tf.selectAll();
	}

	public void focusLost(FocusEvent e) {
	}

}
