/*
 * Volts tab that shows a heading label and three read-only text fields for the phase-to-phase
 * voltages ab, bc and ca. The heading text and each field's starting text come from the resource
 * map for this class. As in the summary tab, the superclass takes the device first, then
 * initComponents creates the widgets, then doBindings receives the device. showingChanged starts
 * the reader when given true and stops it when given false.
 */
package com.talvelio.cyberhawk.device.acuvim.ui;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Volts readings tab showing phase-to-phase voltages.
 */

public class ViewReadingsVoltsPanel extends ViewDatapointsPanel {

    /**
     * Passes a null device through the two-argument constructor.
     */
    public ViewReadingsVoltsPanel() {
        this( null );
    }

    public ViewReadingsVoltsPanel(ModbusDeviceService device) {
        super(device);
        // Widgets are created here before doBindings is called, because the fields are null until
        // now.
        initComponents();    // NetBeans UI call
        doBindings(device); // includes all datapoint binding
    }

    /**
     * Starts or stops reading the datapoints as this tab is shown or hidden.
     * @param bFlag true when the tab is shown
     */
    protected void showingChanged(boolean bFlag) {
        // true starts reading when the tab is shown; false stops it when the tab is hidden.
        if (bFlag) {
            System.out.println( "show Volts" );
            startReader();
        }
        else {
            System.out.println( "hide Volts" );
            stopReader();
        }
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        dp_vab = new JTextField();
        dp_vbc = new JTextField();
        dp_vca = new JTextField();

        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewReadingsVoltsPanel.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1");

        // The voltage fields are read-only displays.
        dp_vab.setEditable(false);
        dp_vab.setText(resourceMap.getString("dp_vab.text")); // NOI18N
        dp_vab.setName("dp_vab");

        dp_vbc.setEditable(false);
        dp_vbc.setText(resourceMap.getString("dp_vbc.text")); // NOI18N
        dp_vbc.setName("dp_vbc");

        dp_vca.setEditable(false);
        dp_vca.setText(resourceMap.getString("dp_vca.text")); // NOI18N
        dp_vca.setName("dp_vca");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The label and all three fields share one left-aligned column placed 142 pixels from the
        // left edge. A trailing gap of 199 pixels by default can stretch as the panel widens.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(142, 142, 142)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(dp_vca, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(dp_vbc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(dp_vab, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel1))
                .addContainerGap(199, Short.MAX_VALUE))
        );
        // Top to bottom: a 60-pixel gap, the label, then vab, vbc and vca with 18 pixels above
        // each, and a stretchable 112-pixel bottom gap. For example, the top of dp_vbc is 60 +
        // label height + 18 + vab height + 18 pixels down.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(60, 60, 60)
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(dp_vab, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(dp_vbc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(dp_vca, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(112, Short.MAX_VALUE))
        );
    }                  

    // Variables declaration - do not modify
    private JLabel jLabel1;
    /**
     * Fields for the ab, bc and ca phase-to-phase voltages, in display order from top to bottom.
     */
    private JTextField dp_vab;
    private JTextField dp_vbc;
    private JTextField dp_vca;
    // End of variables declaration
}
