/*
 * Builds a settings panel of four rows, each pairing a label with an 18-column text field for one
 * user ID. The constructor passes the device to the base class, lays out and names the components,
 * calls doBindings with that same device, and sets the context-help ID. Each label's text and each
 * field's font are read from this class's resource map.
 */
package com.talvelio.cyberhawk.device.pmp30.ui;

import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;
import com.talvelio.cyberhawk.device.ui.ModbusLableTextField;

import javax.help.CSH;

/**
 * Settings panel with four user-ID rows, each a label in column 0 and a text field in column 1.
 */
public class ViewSettingsMeterIds extends ViewDatapointsPanel {

    public ViewSettingsMeterIds(ModbusDeviceService device) {
        super(device);
        initComponents();
        // Runs only after initComponents has created and named all eight components, so every dp_
        // field already exists when doBindings receives the device.
        doBindings(device);
        // Registers "device.set.user" as the JavaHelp context-sensitive help ID for this panel.
        CSH.setHelpIDString(this, "device.set.user");
    }

    /**
     * The empty body with no super call replaces the base hook, so showing or hiding this panel
     * starts no action here.
     */
    @Override
    protected void showingChanged(boolean showing) {
    }

    /**
     * Creates all eight components first and then adds each one with its own constraints. User ID
     * N goes on row N-1, with its label at gridx 0 and its field at gridx 1.
     */
    private void initComponents() {
        lblUserID1 = new javax.swing.JLabel();
        dp_UserID1 = new ModbusLableTextField();
        lblUserID2 = new javax.swing.JLabel();
        dp_UserID2 = new ModbusLableTextField();
        lblUserID3 = new javax.swing.JLabel();
        dp_UserID3 = new ModbusLableTextField();
        lblUserID4 = new javax.swing.JLabel();
        dp_UserID4 = new ModbusLableTextField();

        // Keys are built from component names, for example "lblUserID1.text" and
        // "dp_UserID1.font". If a component is renamed, its resource keys must be renamed with it.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.talvelio.cyberhawk.CsuApplication.class).getContext().getResourceMap(ViewSettingsMeterIds.class);

        setName("Form"); // NOI18N
        setLayout(new java.awt.GridBagLayout());

        lblUserID1.setText(resourceMap.getString("lblUserID1.text")); // NOI18N
        lblUserID1.setName("lblUserID1"); // NOI18N
        // Each cell starts from a fresh, default GridBagConstraints. The WEST anchor left-aligns
        // the component in its cell, and 4-pixel insets on every side keep neighbouring cells
        // apart.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(lblUserID1, gridBagConstraints);

        // The preferred width is 18 times the column width of the field's current font, so the
        // font loaded next from the resource map also changes the field's width.
        dp_UserID1.setColumns(18);
        dp_UserID1.setFont(resourceMap.getFont("dp_UserID1.font")); // NOI18N
        dp_UserID1.setName("dp_UserID1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(dp_UserID1, gridBagConstraints);

        lblUserID2.setText(resourceMap.getString("lblUserID2.text")); // NOI18N
        lblUserID2.setName("lblUserID2"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(lblUserID2, gridBagConstraints);

        dp_UserID2.setColumns(18);
        dp_UserID2.setFont(resourceMap.getFont("dp_UserID2.font")); // NOI18N
        dp_UserID2.setName("dp_UserID2"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(dp_UserID2, gridBagConstraints);

        lblUserID3.setText(resourceMap.getString("lblUserID3.text")); // NOI18N
        lblUserID3.setName("lblUserID3"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(lblUserID3, gridBagConstraints);

        dp_UserID3.setColumns(18);
        dp_UserID3.setFont(resourceMap.getFont("dp_UserID3.font")); // NOI18N
        dp_UserID3.setName("dp_UserID3"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(dp_UserID3, gridBagConstraints);

        lblUserID4.setText(resourceMap.getString("lblUserID4.text")); // NOI18N
        lblUserID4.setName("lblUserID4"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(lblUserID4, gridBagConstraints);

        dp_UserID4.setColumns(18);
        dp_UserID4.setFont(resourceMap.getFont("dp_UserID4.font")); // NOI18N
        dp_UserID4.setName("dp_UserID4"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(dp_UserID4, gridBagConstraints);
    }

    // Variables declaration - do not modify
    private javax.swing.JTextField dp_UserID1;
    private javax.swing.JTextField dp_UserID2;
    private javax.swing.JTextField dp_UserID3;
    private javax.swing.JTextField dp_UserID4;
    private javax.swing.JLabel lblUserID1;
    private javax.swing.JLabel lblUserID2;
    private javax.swing.JLabel lblUserID3;
    private javax.swing.JLabel lblUserID4;
    // End of variables declaration
}
