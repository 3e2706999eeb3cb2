/*
 * Builds a demand settings panel with three labeled text fields for the demand interval, the
 * number of demand windows and the demand reset day. The constructor lays these out first and then
 * calls the inherited doBindings with the device, so the fields exist when binding runs, and it
 * sets the panel's help ID last. Apart from layout and that call order, the panel holds no logic
 * of its own.
 */
package com.talvelio.cyberhawk.device.express.ui.settings;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.help.CSH;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class ViewSettingsDemand extends ViewDatapointsPanel {

    private JTextField dp_Dmd_Interval;
    private JTextField dp_Dmd_ResetDay;
    private JTextField dp_Dmd_Windows;
    private JPanel emptyPanelLeft;
    private JPanel emptyPanelRight;
    private JLabel lblDemandInterval;
    private JLabel lblDemandWindows;
    private JLabel lblDmdResetDay;

    /** Creates new form ViewSettingsDemand */
    public ViewSettingsDemand() {
        // Passes a null device to the main constructor.
        this(null);
    }

    public ViewSettingsDemand(final ModbusDeviceService device) {
        super(device);
        initComponents();
        this.doBindings(device);
        // Registers the JavaHelp context-sensitive help ID for this panel.
        CSH.setHelpIDString(this, "device.set.demand");
    }

    /**
     * Labels go in column 1 and fields in column 2; because gridy stays relative, each one lands
     * below the previous component in its column, pairing them into three rows in the order they
     * are added. Empty panels in columns 0 and 3 each take weightx 0.5 and absorb spare width to
     * center the block.
     */
    private void initComponents() {
        emptyPanelRight = new JPanel();
        lblDemandInterval = new JLabel();
        dp_Dmd_Interval = new JTextField();
        lblDemandWindows = new JLabel();
        dp_Dmd_Windows = new JTextField();
        lblDmdResetDay = new JLabel();
        dp_Dmd_ResetDay = new JTextField();
        emptyPanelLeft = new JPanel();

        setName("Form"); // NOI18N
        setLayout(new GridBagLayout());

        emptyPanelRight.setName("emptyPanelRight"); // NOI18N

        // The panel named emptyPanelRight is the one placed in the leftmost column 0, while
        // emptyPanelLeft takes column 3.
        GridBagConstraints cgb = new GridBagConstraints();
        cgb.gridx = 0;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.weightx = .5f;
        add(emptyPanelRight, cgb);

        // Label and field texts come from the resource map that the CsuApplication context keeps
        // for this class.
        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewSettingsDemand.class);
        lblDemandInterval.setText(resourceMap.getString("lblDemandInterval.text")); // NOI18N
        lblDemandInterval.setName("lblDemandInterval"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 1;
        cgb.anchor =GridBagConstraints.WEST;
        cgb.insets = new Insets(4, 4, 4, 4);
        add(lblDemandInterval, cgb);

        dp_Dmd_Interval.setText(resourceMap.getString("dp_Dmd_Interval.text")); // NOI18N
        // Minimum, preferred and maximum sizes are all 80 by 20, so the field keeps that height
        // and only the horizontal fill can widen it within its cell.
        dp_Dmd_Interval.setMaximumSize(new Dimension(80, 20));
        dp_Dmd_Interval.setMinimumSize(new Dimension(80, 20));
        dp_Dmd_Interval.setName("dp_Dmd_Interval"); // NOI18N
        dp_Dmd_Interval.setPreferredSize(new Dimension(80, 20));
        cgb = new GridBagConstraints();
        cgb.gridx = 2;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.anchor =GridBagConstraints.WEST;
        cgb.weightx = 0.5f;
        cgb.insets = new Insets(4, 4, 4, 4);
        add(dp_Dmd_Interval, cgb);

        lblDemandWindows.setText(resourceMap.getString("lblDemandWindows.text")); // NOI18N
        lblDemandWindows.setName("lblDemandWindows"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 1;
        cgb.anchor =GridBagConstraints.WEST;
        cgb.insets = new Insets(4, 4, 4, 4);
        add(lblDemandWindows, cgb);

        dp_Dmd_Windows.setText(resourceMap.getString("dp_Dmd_Windows.text")); // NOI18N
        dp_Dmd_Windows.setMaximumSize(new Dimension(80,20));
        dp_Dmd_Windows.setMinimumSize(new Dimension(80,20));
        dp_Dmd_Windows.setName("dp_Dmd_Windows"); // NOI18N
        dp_Dmd_Windows.setPreferredSize(new Dimension(80,20));
        cgb = new GridBagConstraints();
        cgb.gridx = 2;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.anchor =GridBagConstraints.WEST;
        cgb.weightx = 0.5f;
        cgb.insets = new Insets(4, 4, 4, 4);
        add(dp_Dmd_Windows, cgb);

        lblDmdResetDay.setText(resourceMap.getString("lblDmdResetDay.text")); // NOI18N
        lblDmdResetDay.setName("lblDmdResetDay"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 1;
        cgb.anchor =GridBagConstraints.WEST;
        cgb.insets = new Insets(4, 4, 4, 4);
        add(lblDmdResetDay, cgb);

        dp_Dmd_ResetDay.setText(resourceMap.getString("dp_Dmd_ResetDay.text")); // NOI18N
        dp_Dmd_ResetDay.setMaximumSize(new Dimension(80,20));
        dp_Dmd_ResetDay.setMinimumSize(new Dimension(80,20));
        dp_Dmd_ResetDay.setName("dp_Dmd_ResetDay"); // NOI18N
        dp_Dmd_ResetDay.setPreferredSize(new Dimension(80,20));
        // Unlike the other two fields, this one sets no anchor, so it uses the default CENTER.
        cgb = new GridBagConstraints();
        cgb.gridx = 2;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.weightx = .5;
        cgb.insets = new Insets(4, 4, 4, 4);
        add(dp_Dmd_ResetDay, cgb);

        emptyPanelLeft.setName("emptyPanelLeft"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 3;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.weightx = .5f;
        add(emptyPanelLeft, cgb);
    }

}
