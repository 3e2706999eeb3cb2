package com.talvelio.cyberhawk.device.acuvim.ui;

import javax.swing.JPanel;

/**
 * Settings view of the device. This model has no settings data, so the view is empty.
 */

public class ViewSettings extends JPanel {

    public ViewSettings() {
        setName("Form");
    }
}
