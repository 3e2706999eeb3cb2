/*
 * Summary tab that shows a heading label and four read-only text fields for frequency and the
 * three phase-to-neutral voltages. The heading text and each field's starting text come from the
 * resource map for this class. The constructor runs in a fixed order: the superclass takes the
 * device, initComponents creates the widgets, and doBindings then receives the device.
 * showingChanged calls startReader when given true and stopReader when given false.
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
 * Summary readings tab showing frequency and phase-to-neutral voltages.
 */

public class ViewReadingsSummaryPanel extends ViewDatapointsPanel {

    /**
     * Passes a null device through the two-argument constructor, so the superclass and doBindings
     * both receive null.
     */
    public ViewReadingsSummaryPanel() {
        this( null );
    }

    public ViewReadingsSummaryPanel(ModbusDeviceService device) {
        super(device);
        // The text fields stay null until this call creates them, so it has to come before
        // doBindings.
        initComponents();    // NetBeans UI call
        doBindings(device); // includes all datapoint binding
    }

    /**
     * Starts or stops reading the datapoints as this tab is shown or hidden.
     * @param bFlag true when the tab is shown
     */
    protected void showingChanged(boolean bFlag) {
        // true means the tab is now shown and reading starts; false means it is hidden and reading
        // stops, with a console message in each case.
        if (bFlag) {
            System.out.println( "show Summary" );
            startReader();
        }
        else {
            System.out.println( "hide Summary" );
            stopReader();
        }
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        dp_freq = new JTextField();
        dp_van = new JTextField();
        dp_vbn = new JTextField();
        dp_vcn = new JTextField();

        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewReadingsSummaryPanel.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1");

        // Each field is read-only, so users cannot edit what it displays.
        dp_freq.setEditable(false);
        dp_freq.setText(resourceMap.getString("dp_freq.text")); // NOI18N
        dp_freq.setName("dp_freq");

        dp_van.setEditable(false);
        dp_van.setText(resourceMap.getString("dp_van.text")); // NOI18N
        dp_van.setName("dp_van");

        dp_vbn.setEditable(false);
        dp_vbn.setText(resourceMap.getString("dp_vbn.text")); // NOI18N
        dp_vbn.setName("dp_vbn");

        dp_vcn.setEditable(false);
        dp_vcn.setText(resourceMap.getString("dp_vcn.text")); // NOI18N
        dp_vcn.setName("dp_vcn");

        // The GroupLayout is tied to this panel, and both axes must be set for it to place the
        // components.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The three voltage fields share a right-aligned column. The label and the frequency field
        // sit in a nested left-aligned group, offset 64 and 165 pixels from its left edge. A
        // trailing gap of 176 pixels by default can stretch to Short.MAX_VALUE as the panel grows.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(dp_vcn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(dp_vbn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(dp_van, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(64, 64, 64)
                .addComponent(jLabel1))
                .addGroup(layout.createSequentialGroup()
                .addGap(165, 165, 165)
                .addComponent(dp_freq, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(176, Short.MAX_VALUE))
        );
        // Top to bottom: a 32-pixel gap, the label, 49 pixels, the frequency field, then van, vbn
        // and vcn with 18 pixels above each, and a stretchable 71-pixel bottom gap. For example,
        // the top of dp_van is 32 + label height + 49 + frequency field height + 18 pixels down.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(32, 32, 32)
                .addComponent(jLabel1)
                .addGap(49, 49, 49)
                .addComponent(dp_freq, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(dp_van, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(dp_vbn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(dp_vcn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(71, Short.MAX_VALUE))
        );
    }                  

    // Variables declaration - do not modify
    private JLabel jLabel1;
    /**
     * Field for frequency, paired below with the three phase-to-neutral voltage fields.
     */
    private JTextField dp_freq;
    private JTextField dp_van;
    private JTextField dp_vbn;
    private JTextField dp_vcn;
    // End of variables declaration
}
