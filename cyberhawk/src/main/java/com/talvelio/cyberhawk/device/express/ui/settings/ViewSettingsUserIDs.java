/*
 * Builds a settings panel of six labelled user-ID fields laid out in a two-column grid, attached
 * to a Modbus device service. Construction runs in a fixed order: the base panel receives the
 * device, initComponents creates and places the labels and ModbusLableTextField fields, doBindings
 * is then called with the same device, and last a context-sensitive help ID is attached. Labels,
 * fonts and one initial text come from the application's resource map, and the panel takes no
 * action of its own when its showing state changes.
 */
package com.talvelio.cyberhawk.device.express.ui.settings;

import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;
import com.talvelio.cyberhawk.device.ui.ModbusLableTextField;

import javax.help.CSH;

/**
 * Six label-and-field pairs, one per user ID, all created by initComponents and held in the fields
 * declared at the end of the class.
 */
public class ViewSettingsUserIDs extends ViewDatapointsPanel{
    /**
     * Builds the panel with no device; the full construction sequence is in the one-argument
     * constructor.
     */
    public ViewSettingsUserIDs() {
        // Passes a null device, so both super and doBindings receive null.
        this(null);
    }

    /**
     * Order matters: the base class must receive the device first, initComponents then creates
     * every label and field, and only after that is doBindings called, so the panel's components
     * already exist when it runs.
     */
    public ViewSettingsUserIDs(ModbusDeviceService device) {
        super(device);
        initComponents();
        doBindings(device);
        // Registers this panel's JavaHelp context-sensitive help ID; components inside it that
        // have no ID of their own resolve to this one through their parent chain.
        CSH.setHelpIDString(this, "device.set.user");
    }

    /**
     * Overridden with an empty body and no super call, so showing or hiding this panel triggers no
     * action of its own and skips whatever the base version would do.
     */
    @Override
    protected void showingChanged(boolean showing) {
    }


    /**
     * Creates the components, names them and places them on a GridBagLayout; texts and fonts are
     * read from the resource map, while column counts, anchors and insets are set here.
     */
    private void initComponents() {
        // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        jTextField6 = new javax.swing.JTextField();
        lblUserID1 = new javax.swing.JLabel();
        dp_UserID1 = new ModbusLableTextField();
        lblUserID2 = new javax.swing.JLabel();
        dp_UserID2 = new ModbusLableTextField();
        lblUserID3 = new javax.swing.JLabel();
        dp_UserID3 = new ModbusLableTextField();
        lblUserID4 = new javax.swing.JLabel();
        dp_UserID4 = new ModbusLableTextField();
        lblUserID5 = new javax.swing.JLabel();
        dp_UserID5 = new ModbusLableTextField();
        lblUserID6 = new javax.swing.JLabel();
        dp_UserID6 = new ModbusLableTextField();

        // Looks up this class's resources in the Swing Application Framework context of
        // CsuApplication; each key is the component name, a dot, then the property, such as
        // lblUserID1.text.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.talvelio.cyberhawk.CsuApplication.class).getContext().getResourceMap(ViewSettingsUserIDs.class);
        jTextField6.setText(resourceMap.getString("jTextField6.text")); // NOI18N
        jTextField6.setName("jTextField6"); // NOI18N

        setName("Form"); // NOI18N
        // Labels go in column 0 and their fields in column 1, one user ID per row.
        setLayout(new java.awt.GridBagLayout());

        lblUserID1.setText(resourceMap.getString("lblUserID1.text")); // NOI18N
        lblUserID1.setName("lblUserID1"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // WEST anchors each component to the left of its cell, so labels and fields line up on
        // their left edges whatever their widths.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // A 4 px inset on every side gives 8 px between neighbouring cells (4 from each), both
        // across and down.
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(lblUserID1, gridBagConstraints);

        // 18 columns sets each field's preferred width from its font's character width; all six
        // use 18, so their widths match when their resource fonts match.
        dp_UserID1.setColumns(18);
        dp_UserID1.setFont(resourceMap.getFont("dp_UserID1.font")); // NOI18N
        // Only the first field gets an initial text from the resource map; the other five get none
        // here.
        dp_UserID1.setText(resourceMap.getString("dp_UserID1.text")); // NOI18N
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
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(dp_UserID4, gridBagConstraints);

        lblUserID5.setText(resourceMap.getString("lblUserID5.text")); // NOI18N
        lblUserID5.setName("lblUserID5"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(lblUserID5, gridBagConstraints);

        dp_UserID5.setColumns(18);
        dp_UserID5.setFont(resourceMap.getFont("dp_UserID5.font")); // NOI18N
        dp_UserID5.setName("dp_UserID5"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(dp_UserID5, gridBagConstraints);

        lblUserID6.setText(resourceMap.getString("lblUserID6.text")); // NOI18N
        lblUserID6.setName("lblUserID6"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(lblUserID6, gridBagConstraints);

        dp_UserID6.setColumns(18);
        dp_UserID6.setFont(resourceMap.getFont("dp_UserID6.font")); // NOI18N
        dp_UserID6.setName("dp_UserID6"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(dp_UserID6, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField dp_UserID1;
    /**
     * The dp_UserID fields are typed as JTextField but hold ModbusLableTextField objects, so that
     * class extends JTextField and its own methods need a cast.
     */
    private javax.swing.JTextField dp_UserID2;
    private javax.swing.JTextField dp_UserID3;
    private javax.swing.JTextField dp_UserID4;
    private javax.swing.JTextField dp_UserID5;
    private javax.swing.JTextField dp_UserID6;
    private javax.swing.JTextField jTextField6;
    private javax.swing.JLabel lblUserID1;
    private javax.swing.JLabel lblUserID2;
    private javax.swing.JLabel lblUserID3;
    private javax.swing.JLabel lblUserID4;
    private javax.swing.JLabel lblUserID5;
    private javax.swing.JLabel lblUserID6;
    // End of variables declaration//GEN-END:variables

}
