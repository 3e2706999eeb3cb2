/*
 * Builds the system settings panel: a wiring combo box and three text fields for nominal
 * frequency, voltage and current, each beside its label. Two empty panels at the sides take up
 * spare width. The constructor passes the device to the base class, builds the layout, calls
 * doBindings with the device, and sets the help ID. Label texts and the fields' starting text come
 * from this class's resource map.
 */
package com.talvelio.cyberhawk.device.pmp30.ui;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.help.CSH;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * System settings panel: the wiring and the nominal frequency, voltage and current, laid out as
 * label/field pairs.
 */
public class ViewSettingsSystem extends ViewDatapointsPanel {

    private JComboBox dp_Wire;
    private JTextField dp_Freq_nom;
    private JTextField dp_V_nom;
    private JTextField dp_I_nom;
    /**
     * These two panels hold no content; they only take part of the extra width at the sides of the
     * form.
     */
    private JPanel emptyPanelLeft;
    private JPanel emptyPanelRight;
    private JLabel lblWire;
    private JLabel lblFreqNom;
    private JLabel lblVNom;
    private JLabel lblINom;

    public ViewSettingsSystem(ModbusDeviceService device) {
        super(device);
        initComponents();
        // initComponents runs first, so the combo box and text fields exist before doBindings gets
        // the device.
        doBindings(device);
        // Registers "device.settings" as this panel's JavaHelp context-sensitive help ID.
        CSH.setHelpIDString(this, "device.settings");
    }

    /**
     * No gridy is set anywhere, so each component uses the default RELATIVE row. GridBagLayout
     * places it in the first row below whatever already fills its column. Traced through: the two
     * empty panels land in row 0 of columns 0 and 3, and the labels and fields fill rows 0 to 3 of
     * columns 1 and 2. The order of the add calls therefore sets the order of the rows.
     */
    private void initComponents() {
        emptyPanelRight = new JPanel();
        lblWire = new JLabel();
        dp_Wire = new JComboBox();
        lblFreqNom = new JLabel();
        dp_Freq_nom = new JTextField();
        lblVNom = new JLabel();
        dp_V_nom = new JTextField();
        lblINom = new JLabel();
        dp_I_nom = new JTextField();
        emptyPanelLeft = new JPanel();

        setName("Form"); // NOI18N
        setLayout(new GridBagLayout());

        emptyPanelRight.setName("emptyPanelRight"); // NOI18N
        // This weight of 0.5, together with the same weight on each field and on the other empty
        // panel, splits extra width evenly among columns 0, 2 and 3. Column 1 gets none, so the
        // labels keep their preferred width.
        GridBagConstraints cgb = new GridBagConstraints();
        cgb.gridx = 0;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.weightx = .5f;
        add(emptyPanelRight, cgb);

        // The map only needs to exist before the first getString, which is why fetching it after
        // the first add still works.
        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewSettingsSystem.class);
        lblWire.setText(resourceMap.getString("lblWire.text")); // NOI18N
        lblWire.setName("lblWire"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 1;
        cgb.anchor = GridBagConstraints.WEST;
        cgb.insets = new Insets(4, 4, 4, 4);
        add(lblWire, cgb);

        // The item index is the wiring code: 0 None .. 4 4 Wire.
        dp_Wire.setModel(new DefaultComboBoxModel(new String[] { "None", "Single Phase", "Split Phase", "3 Wire", "4 Wire" }));
        dp_Wire.setName("dp_Wire"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 2;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.anchor = GridBagConstraints.WEST;
        cgb.weightx = 0.5f;
        cgb.insets = new Insets(4, 4, 4, 4);
        add(dp_Wire, cgb);

        lblFreqNom.setText(resourceMap.getString("lblFreqNom.text")); // NOI18N
        lblFreqNom.setName("lblFreqNom"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 1;
        cgb.anchor = GridBagConstraints.WEST;
        cgb.insets = new Insets(4, 4, 4, 4);
        add(lblFreqNom, cgb);

        // The starting text comes from the resource map and stays in the field until other code
        // changes it.
        dp_Freq_nom.setText(resourceMap.getString("dp_Freq_nom.text")); // NOI18N
        // GridBagLayout ignores the maximum size, so the HORIZONTAL fill below still widens the
        // field past 80 when column 2 gets extra width. The 80-pixel minimum keeps it from
        // shrinking below that.
        dp_Freq_nom.setMaximumSize(new Dimension(80, 20));
        dp_Freq_nom.setMinimumSize(new Dimension(80, 20));
        dp_Freq_nom.setName("dp_Freq_nom"); // NOI18N
        dp_Freq_nom.setPreferredSize(new Dimension(80, 20));
        cgb = new GridBagConstraints();
        cgb.gridx = 2;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.anchor = GridBagConstraints.WEST;
        cgb.weightx = 0.5f;
        cgb.insets = new Insets(4, 4, 4, 4);
        add(dp_Freq_nom, cgb);

        lblVNom.setText(resourceMap.getString("lblVNom.text")); // NOI18N
        lblVNom.setName("lblVNom"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 1;
        cgb.anchor = GridBagConstraints.WEST;
        cgb.insets = new Insets(4, 4, 4, 4);
        add(lblVNom, cgb);

        dp_V_nom.setText(resourceMap.getString("dp_V_nom.text")); // NOI18N
        dp_V_nom.setMaximumSize(new Dimension(80, 20));
        dp_V_nom.setMinimumSize(new Dimension(80, 20));
        dp_V_nom.setName("dp_V_nom"); // NOI18N
        dp_V_nom.setPreferredSize(new Dimension(80, 20));
        cgb = new GridBagConstraints();
        cgb.gridx = 2;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.anchor = GridBagConstraints.WEST;
        cgb.weightx = 0.5f;
        cgb.insets = new Insets(4, 4, 4, 4);
        add(dp_V_nom, cgb);

        lblINom.setText(resourceMap.getString("lblINom.text")); // NOI18N
        lblINom.setName("lblINom"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 1;
        cgb.anchor = GridBagConstraints.WEST;
        cgb.insets = new Insets(4, 4, 4, 4);
        add(lblINom, cgb);

        dp_I_nom.setText(resourceMap.getString("dp_I_nom.text")); // NOI18N
        dp_I_nom.setMaximumSize(new Dimension(80, 20));
        dp_I_nom.setMinimumSize(new Dimension(80, 20));
        dp_I_nom.setName("dp_I_nom"); // NOI18N
        dp_I_nom.setPreferredSize(new Dimension(80, 20));
        cgb = new GridBagConstraints();
        cgb.gridx = 2;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.weightx = .5;
        cgb.insets = new Insets(4, 4, 4, 4);
        add(dp_I_nom, cgb);

        emptyPanelLeft.setName("emptyPanelLeft"); // NOI18N
        cgb = new GridBagConstraints();
        // Lands in column 3, row 0 under the RELATIVE rule, and balances the empty panel in column
        // 0.
        cgb.gridx = 3;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.weightx = .5f;
        add(emptyPanelLeft, cgb);
    }

}
