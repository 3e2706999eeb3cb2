/*
 * A Swing panel that shows three analog input readings from a Modbus device in a four-column grid:
 * an ID field, a setup label, a value field and a scale label for each input. When the panel
 * becomes visible, it reads each input's setup register and the shared Temperature_Scale holding
 * register. It uses those values to relabel the row and to enable or disable the value field, and
 * only then starts the reader inherited from the base panel. Hiding the panel stops that reader.
 * Data points are looked up through the inherited regsMap.
 */
package com.talvelio.cyberhawk.device.express.ui.readings;

import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;
import com.talvelio.cyberhawk.device.express.ui.ModelAnalogInSetup;
import com.talvelio.cyberhawk.device.ui.ModbusSetupComboBoxModel;
import com.talvelio.cyberhawk.modbus.DataPoint;
import com.talvelio.cyberhawk.modbus.ModbusMaster;
import com.talvelio.cyberhawk.modbus.ValueHandler;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class ViewReadingsAnalogIn extends ViewDatapointsPanel {

    /**
     * Delegates with a null device, so the base panel and doBindings both receive null.
     */
    public ViewReadingsAnalogIn() {
        this(null);
    }
    
    public ViewReadingsAnalogIn(ModbusDeviceService device) {
        super(device);
        initComponents();
        // Called after initComponents, at which point the dp_ and lbl fields have been created and
        // are no longer null.
        doBindings(device);
    }

    @Override
    protected void showingChanged(boolean showing) {
        // updateLabels performs synchronous register reads, so the rows are relabelled before
        // startReader begins polling.
        if (showing) {
            updateLabels();
            startReader();
        } else {
            stopReader();
        }
    }
    
    /**
     * One setup model is shared by the three rows and maps each row's raw setup id to the text
     * shown in its setup label.
     */
    private void updateLabels() {
        final ModbusSetupComboBoxModel model = new ModelAnalogInSetup();
        updateSetup(model, "AnalogIn1_Setup", lblAnalogIn1_Setup, dp_AnalogIn1, lblAnalogIn1_Scale);
        updateSetup(model, "AnalogIn2_Setup", lblAnalogIn2_Setup, dp_AnalogIn2, lblAnalogIn2_Scale);
        updateSetup(model, "AnalogIn3_Setup", lblAnalogIn3_Setup, dp_AnalogIn3, lblAnalogIn3_Scale);
    }

    /**
     * Reads two one-word holding registers and updates a single row from them. Example: setup 1
     * with scale 1 gives an enabled field and a visible "deg F". Setup 0 gives a disabled field
     * with the scale hidden. Setup 2 gives an enabled field with the scale hidden.
     */
    private void updateSetup(
            final ModbusSetupComboBoxModel model,
            final String pointName,
            final JLabel label,
            final JTextField component,
            final JLabel scaleLabel) {

        final DataPoint dpSetup = regsMap.getDataPointByName(pointName);
        // Every row reads the same Temperature_Scale point, so one refresh reads that register
        // three times.
        final DataPoint dpScale = regsMap.getDataPointByName("Temperature_Scale");
        // The one-element buffer is reused for both reads. The setup value is copied out before
        // the second read overwrites it.
        short[] rdBuffer = new short[1];

        try {
            ModbusMaster.readHoldingRegisters(rdBuffer, dpSetup.getAddress());
            final int setupValue = ValueHandler.getUint16At(rdBuffer, 0);
            ModbusMaster.readHoldingRegisters(rdBuffer, dpScale.getAddress());
            final int scaleValue = ValueHandler.getUint16At(rdBuffer, 0);
            // The label is set before the branches below, so the setup text is shown whatever the
            // field state.
            label.setText("(" + model.getElementForId(setupValue) + ")");

            // If the input is set to none, then disable the associated input value
            if (setupValue == 0) {
                // A setup of 0 disables the value field and hides the scale, so the row shows no
                // unit.
                component.setEnabled(false);
                scaleLabel.setVisible(false);
            } else {
                component.setEnabled(true);

                // If the input is a temperature input, update the scale
                if (setupValue == 1) {
                    // Only the setup id 1 branch uses the scale: 0 shows "deg C" and 1 shows "deg
                    // F".
                    if (scaleValue == 0) {
                        scaleLabel.setText("deg C");
                    } else if (scaleValue == 1) {
                        scaleLabel.setText("deg F");
                    } else {
                        // Any other scale value still leaves the label visible, with "???" as its
                        // text.
                        scaleLabel.setText("???");
                    }
                    scaleLabel.setVisible(true);
                } else {
                    // Non-zero setups other than 1 keep the field enabled but show no unit.
                    scaleLabel.setVisible(false);
                }
            }
        } catch (final Exception ex) {
            // Any exception from the reads or lookups inside the try marks the row unknown. The
            // label shows "(?)", the field is disabled and the scale is hidden. The two
            // getDataPointByName calls run before the try, so anything they throw is not caught
            // here.
            label.setText("(?)");
            component.setEnabled(false);
            scaleLabel.setVisible(false);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The twelve components form three rows of four. Row index (gridy) 0 to 2 is the input
        // number minus one, and columns 0 to 3 hold the ID, setup, value and scale components.
        dp_AnalogIn1_ID = new javax.swing.JTextField();
        dp_AnalogIn2_ID = new javax.swing.JTextField();
        dp_AnalogIn3_ID = new javax.swing.JTextField();
        lblAnalogIn1_Setup = new javax.swing.JLabel();
        lblAnalogIn2_Setup = new javax.swing.JLabel();
        lblAnalogIn3_Setup = new javax.swing.JLabel();
        dp_AnalogIn1 = new javax.swing.JTextField();
        dp_AnalogIn2 = new javax.swing.JTextField();
        dp_AnalogIn3 = new javax.swing.JTextField();
        lblAnalogIn1_Scale = new javax.swing.JLabel();
        lblAnalogIn2_Scale = new javax.swing.JLabel();
        lblAnalogIn3_Scale = new javax.swing.JLabel();

        setName("Form"); // NOI18N
        setLayout(new java.awt.GridBagLayout());

        dp_AnalogIn1_ID.setEditable(false);
        dp_AnalogIn1_ID.setColumns(16);
        // Fonts and initial texts for every component come from the resource map of this class,
        // looked up by "<component name>.<property>" keys.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.talvelio.cyberhawk.CsuApplication.class).getContext().getResourceMap(ViewReadingsAnalogIn.class);
        dp_AnalogIn1_ID.setFont(resourceMap.getFont("dp_AnalogIn1_ID.font")); // NOI18N
        dp_AnalogIn1_ID.setText(resourceMap.getString("dp_AnalogIn1_ID.text")); // NOI18N
        // With the border removed and editing off, the ID field shows fixed text rather than an
        // input box.
        dp_AnalogIn1_ID.setBorder(null);
        dp_AnalogIn1_ID.setName("dp_AnalogIn1_ID"); // NOI18N
        // Each component gets a fresh constraints object, so settings such as insets do not carry
        // over from one add to the next.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(dp_AnalogIn1_ID, gridBagConstraints);

        dp_AnalogIn2_ID.setEditable(false);
        dp_AnalogIn2_ID.setColumns(16);
        dp_AnalogIn2_ID.setFont(resourceMap.getFont("dp_AnalogIn2_ID.font")); // NOI18N
        dp_AnalogIn2_ID.setText(resourceMap.getString("dp_AnalogIn2_ID.text")); // NOI18N
        dp_AnalogIn2_ID.setBorder(null);
        dp_AnalogIn2_ID.setName("dp_AnalogIn2_ID"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(dp_AnalogIn2_ID, gridBagConstraints);

        dp_AnalogIn3_ID.setEditable(false);
        dp_AnalogIn3_ID.setColumns(16);
        dp_AnalogIn3_ID.setFont(resourceMap.getFont("dp_AnalogIn3_ID.font")); // NOI18N
        dp_AnalogIn3_ID.setText(resourceMap.getString("dp_AnalogIn3_ID.text")); // NOI18N
        dp_AnalogIn3_ID.setBorder(null);
        dp_AnalogIn3_ID.setName("dp_AnalogIn3_ID"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(dp_AnalogIn3_ID, gridBagConstraints);

        // The setup labels start with resource text and are replaced by updateSetup each time the
        // panel is shown.
        lblAnalogIn1_Setup.setText(resourceMap.getString("lblAnalogIn1_Setup.text")); // NOI18N
        lblAnalogIn1_Setup.setName("lblAnalogIn1_Setup"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        add(lblAnalogIn1_Setup, gridBagConstraints);

        lblAnalogIn2_Setup.setText(resourceMap.getString("lblAnalogIn2_Setup.text")); // NOI18N
        lblAnalogIn2_Setup.setName("lblAnalogIn2_Setup"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        add(lblAnalogIn2_Setup, gridBagConstraints);

        lblAnalogIn3_Setup.setText(resourceMap.getString("lblAnalogIn3_Setup.text")); // NOI18N
        lblAnalogIn3_Setup.setName("lblAnalogIn3_Setup"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        add(lblAnalogIn3_Setup, gridBagConstraints);

        // The value fields are read-only and right-aligned for numbers. updateSetup only toggles
        // whether they are enabled.
        dp_AnalogIn1.setEditable(false);
        dp_AnalogIn1.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_AnalogIn1.setText(resourceMap.getString("dp_AnalogIn1.text")); // NOI18N
        dp_AnalogIn1.setName("dp_AnalogIn1"); // NOI18N
        // A fixed preferred size keeps the value column the same width whatever text the field
        // holds.
        dp_AnalogIn1.setPreferredSize(new java.awt.Dimension(60, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(dp_AnalogIn1, gridBagConstraints);

        dp_AnalogIn2.setEditable(false);
        dp_AnalogIn2.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_AnalogIn2.setText(resourceMap.getString("dp_AnalogIn2.text")); // NOI18N
        dp_AnalogIn2.setName("dp_AnalogIn2"); // NOI18N
        dp_AnalogIn2.setPreferredSize(new java.awt.Dimension(60, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(dp_AnalogIn2, gridBagConstraints);

        dp_AnalogIn3.setEditable(false);
        dp_AnalogIn3.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_AnalogIn3.setText(resourceMap.getString("dp_AnalogIn3.text")); // NOI18N
        dp_AnalogIn3.setName("dp_AnalogIn3"); // NOI18N
        dp_AnalogIn3.setPreferredSize(new java.awt.Dimension(60, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(dp_AnalogIn3, gridBagConstraints);

        // The scale labels start with resource text; their visibility and unit text are set later
        // by updateSetup.
        lblAnalogIn1_Scale.setText(resourceMap.getString("lblAnalogIn1_Scale.text")); // NOI18N
        lblAnalogIn1_Scale.setName("lblAnalogIn1_Scale"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        add(lblAnalogIn1_Scale, gridBagConstraints);

        lblAnalogIn2_Scale.setText(resourceMap.getString("lblAnalogIn2_Scale.text")); // NOI18N
        lblAnalogIn2_Scale.setName("lblAnalogIn2_Scale"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        add(lblAnalogIn2_Scale, gridBagConstraints);

        lblAnalogIn3_Scale.setText(resourceMap.getString("lblAnalogIn3_Scale.text")); // NOI18N
        lblAnalogIn3_Scale.setName("lblAnalogIn3_Scale"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        add(lblAnalogIn3_Scale, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField dp_AnalogIn1;
    /**
     * Each dp_AnalogInN_ID field holds the read-only row title loaded from resources.
     */
    private javax.swing.JTextField dp_AnalogIn1_ID;
    private javax.swing.JTextField dp_AnalogIn2;
    private javax.swing.JTextField dp_AnalogIn2_ID;
    private javax.swing.JTextField dp_AnalogIn3;
    private javax.swing.JTextField dp_AnalogIn3_ID;
    /**
     * The scale labels are shown only for rows whose setup id is 1, and only when the reads
     * succeed.
     */
    private javax.swing.JLabel lblAnalogIn1_Scale;
    /**
     * The setup labels hold the setup name in parentheses, or "(?)" after a failed read.
     */
    private javax.swing.JLabel lblAnalogIn1_Setup;
    private javax.swing.JLabel lblAnalogIn2_Scale;
    private javax.swing.JLabel lblAnalogIn2_Setup;
    private javax.swing.JLabel lblAnalogIn3_Scale;
    private javax.swing.JLabel lblAnalogIn3_Setup;
    // End of variables declaration//GEN-END:variables

}
