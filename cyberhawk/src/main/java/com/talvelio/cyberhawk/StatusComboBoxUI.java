package com.talvelio.cyberhawk;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class StatusComboBoxUI extends BasicComboBoxUI {

	/**
	 * Returns a new instance of StatusComboBoxUI.
	 */
    public static ComponentUI createUI(JComponent c){
        return new StatusComboBoxUI();
    }
    
    /**
     * Creates the down arrow button.
     */
    protected JButton createArrowButton() {
    	// A plain basic arrow button pointing down.
    	return new BasicArrowButton(BasicArrowButton.SOUTH);
	}
    
}
