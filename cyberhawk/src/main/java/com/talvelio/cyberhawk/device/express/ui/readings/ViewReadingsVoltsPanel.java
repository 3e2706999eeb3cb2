/*
 * Builds a fixed, read-only grid of ten labels and ten text fields with GridBagLayout, then hands
 * the device to doBindings. The constructor's order matters: the base class is built first, then
 * every component, then the bindings. Once the panel exists, the base class reports visibility
 * through showingChanged, which starts or stops the base class's reader for each change. Label
 * texts and fonts come from this class's resource map, while the value fields get only a name, a
 * width and an alignment.
 */
package com.talvelio.cyberhawk.device.express.ui.readings;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Volts readings tab: a read-only grid. Row 0 holds the Volts L-N, Amps and Volts L-L headers.
 * Rows 1 to 3 hold the L1, L2 and L3 line-to-neutral volts and currents in columns 1 and 2, and
 * the L1-L2, L2-L3 and L3-L1 line-to-line volts in column 4. Row 4 holds the frequency.
 */
public class ViewReadingsVoltsPanel extends ViewDatapointsPanel
{
    /**
     * Delegates with a null device, so both the base class and doBindings receive null.
     */
    public ViewReadingsVoltsPanel() {
        this(null);
    }

    public ViewReadingsVoltsPanel(ModbusDeviceService dev) {
        // Java requires the super call to come first, so the base class holds the device before
        // any component exists.
        super(dev);    // construct base class

        // Every label and field is null until this call creates it, so anything that uses the
        // components must come after it.
        initComponents();
        doBindings(dev);
    }

    /**
     * Reads the datapoints only while the Volts tab is showing and stops when it is hidden.
     */
    @Override
    protected void showingChanged(boolean showing)
	{
		// Each change of visibility is acted on, so showing twice calls startReader twice; the
		// base class decides what a repeated start or stop does.
		if (showing) {
			// Traces each show and hide to standard output.
			System.out.println("show Volts");
			startReader();
		} else {
			System.out.println("hide Volts");
			stopReader();
		}
	}

    /**
     * Creates all twenty components first, then styles, names and places them one by one, in the
     * order of the header row, row labels, frequency label and value fields.
     */
    private void initComponents()
	{
        lbl_Volts_LN = new javax.swing.JLabel();
        lbl_Amps = new javax.swing.JLabel();
        lbl_Volts_LL = new javax.swing.JLabel();
        lbl_L1 = new javax.swing.JLabel();
        lbl_L2 = new javax.swing.JLabel();
        lbl_L3 = new javax.swing.JLabel();
        lbl_L1_L2 = new javax.swing.JLabel();
        lbl_L2_L3 = new javax.swing.JLabel();
        lbl_L3_L1 = new javax.swing.JLabel();
        lbl_Freq = new javax.swing.JLabel();
        dp_V_a = new javax.swing.JTextField();
        dp_V_b = new javax.swing.JTextField();
        dp_V_c = new javax.swing.JTextField();
        dp_I_a = new javax.swing.JTextField();
        dp_I_b = new javax.swing.JTextField();
        dp_I_c = new javax.swing.JTextField();
        dp_V_ab = new javax.swing.JTextField();
        dp_V_bc = new javax.swing.JTextField();
        dp_V_ca = new javax.swing.JTextField();
        dp_Freq = new javax.swing.JTextField();

        // The panel's own name is "Form", the same as the other generated panels in this program.
        setName("Form"); // NOI18N
        // No component sets a weight, so all weights stay zero and the grid keeps its preferred
        // size, centred in any larger panel instead of stretching.
        setLayout(new java.awt.GridBagLayout());

        // Fonts and texts come from the resource map of this class, looked up as "<component
        // name>.font" and "<component name>.text".
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewReadingsVoltsPanel.class);
        lbl_Volts_LN.setFont(resourceMap.getFont("lbl_Volts_LN.font")); // NOI18N
        lbl_Volts_LN.setText(resourceMap.getString("lbl_Volts_LN.text")); // NOI18N
        lbl_Volts_LN.setName("lbl_Volts_LN"); // NOI18N
        // A new constraints object for each component resets every field to its default: one cell,
        // no fill and a centred anchor. Only gridx, gridy and insets then need setting.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Four pixels on every side puts eight pixels between neighbouring cells, since both cells
        // add their inset.
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_Volts_LN, gridBagConstraints);

        lbl_Amps.setFont(resourceMap.getFont("lbl_Amps.font")); // NOI18N
        lbl_Amps.setText(resourceMap.getString("lbl_Amps.text")); // NOI18N
        lbl_Amps.setName("lbl_Amps"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        // Column 2 sits directly right of the line-to-neutral volts, so each phase row reads as
        // volts, then amps.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_Amps, gridBagConstraints);

        lbl_Volts_LL.setFont(resourceMap.getFont("lbl_Volts_LL.font")); // NOI18N
        lbl_Volts_LL.setText(resourceMap.getString("lbl_Volts_LL.text")); // NOI18N
        lbl_Volts_LL.setName("lbl_Volts_LL"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        // Column 4, not 3, because column 3 holds the line-to-line row labels and the header must
        // stand over the values.
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_Volts_LL, gridBagConstraints);

        // Row labels take column 0; the line-to-line labels take column 3, so each pair of
        // lines sits beside its own value in column 4.
        lbl_L1.setFont(resourceMap.getFont("lbl_L1.font")); // NOI18N
        lbl_L1.setText(resourceMap.getString("lbl_L1.text")); // NOI18N
        lbl_L1.setName("lbl_L1"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Rows 1 to 3 are the phases; each row label shares its row with that phase's volts and
        // amps fields.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_L1, gridBagConstraints);

        lbl_L2.setFont(resourceMap.getFont("lbl_L2.font")); // NOI18N
        lbl_L2.setText(resourceMap.getString("lbl_L2.text")); // NOI18N
        lbl_L2.setName("lbl_L2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_L2, gridBagConstraints);

        lbl_L3.setFont(resourceMap.getFont("lbl_L3.font")); // NOI18N
        lbl_L3.setText(resourceMap.getString("lbl_L3.text")); // NOI18N
        lbl_L3.setName("lbl_L3"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_L3, gridBagConstraints);

        lbl_L1_L2.setFont(resourceMap.getFont("lbl_L1_L2.font")); // NOI18N
        lbl_L1_L2.setText(resourceMap.getString("lbl_L1_L2.text")); // NOI18N
        lbl_L1_L2.setName("lbl_L1_L2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        // Row 1 pairs L1 with L1-L2, so each phase row also carries one line-to-line value to the
        // right.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_L1_L2, gridBagConstraints);

        lbl_L2_L3.setFont(resourceMap.getFont("lbl_L2_L3.font")); // NOI18N
        lbl_L2_L3.setText(resourceMap.getString("lbl_L2_L3.text")); // NOI18N
        lbl_L2_L3.setName("lbl_L2_L3"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_L2_L3, gridBagConstraints);

        lbl_L3_L1.setFont(resourceMap.getFont("lbl_L3_L1.font")); // NOI18N
        lbl_L3_L1.setText(resourceMap.getString("lbl_L3_L1.text")); // NOI18N
        lbl_L3_L1.setName("lbl_L3_L1"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_L3_L1, gridBagConstraints);

        // The frequency sits on its own row under the phase rows, with a wider gap above it.
        lbl_Freq.setFont(resourceMap.getFont("lbl_Freq.font")); // NOI18N
        lbl_Freq.setText(resourceMap.getString("lbl_Freq.text")); // NOI18N
        lbl_Freq.setName("lbl_Freq"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        // The top inset of 12 plus the bottom inset of 4 on row 3 gives a 16 pixel gap above the
        // frequency row, where other rows have 8.
        gridBagConstraints.insets = new Insets(12, 4, 4, 4);
        add(lbl_Freq, gridBagConstraints);

        // Value fields are not editable, are 8 columns wide and right-aligned so that numbers line
        // up. Line-to-neutral volts fill column 1, amps column 2 and line-to-line volts column 4.
        dp_V_a.setEditable(false);
        // Eight columns set the preferred width to eight times the font's column width, so every
        // value field has the same width and the grid columns line up.
        dp_V_a.setColumns(8);
        // TRAILING aligns to the right in a left-to-right layout, so the digits of different
        // readings line up.
        dp_V_a.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_V_a.setName("dp_V_a"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        // Column 1, row 1 puts the L1 volts between the L1 row label and the L1 amps.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_V_a, gridBagConstraints);

        dp_V_b.setEditable(false);
        dp_V_b.setColumns(8);
        dp_V_b.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_V_b.setName("dp_V_b"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_V_b, gridBagConstraints);

        dp_V_c.setEditable(false);
        dp_V_c.setColumns(8);
        dp_V_c.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_V_c.setName("dp_V_c"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_V_c, gridBagConstraints);

        dp_I_a.setEditable(false);
        dp_I_a.setColumns(8);
        dp_I_a.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_I_a.setName("dp_I_a"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        // The amps fields follow the same rows 1 to 3 as the volts, one column further right.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_I_a, gridBagConstraints);

        dp_I_b.setEditable(false);
        dp_I_b.setColumns(8);
        dp_I_b.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_I_b.setName("dp_I_b"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_I_b, gridBagConstraints);

        dp_I_c.setEditable(false);
        dp_I_c.setColumns(8);
        dp_I_c.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_I_c.setName("dp_I_c"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_I_c, gridBagConstraints);

        dp_V_ab.setEditable(false);
        dp_V_ab.setColumns(8);
        dp_V_ab.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_V_ab.setName("dp_V_ab"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        // The line-to-line fields fill column 4, rows 1 to 3, each beside its pair label in column
        // 3.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_V_ab, gridBagConstraints);

        dp_V_bc.setEditable(false);
        dp_V_bc.setColumns(8);
        dp_V_bc.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_V_bc.setName("dp_V_bc"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_V_bc, gridBagConstraints);

        dp_V_ca.setEditable(false);
        dp_V_ca.setColumns(8);
        dp_V_ca.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_V_ca.setName("dp_V_ca"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_V_ca, gridBagConstraints);

        dp_Freq.setEditable(false);
        dp_Freq.setColumns(8);
        dp_Freq.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_Freq.setName("dp_Freq"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        // The frequency value uses column 1, the same column as the line-to-neutral volts, so it
        // sits under the L3 volts field.
        gridBagConstraints.gridy = 4;
        // The same 12 pixel top inset as the frequency label keeps the field level with its label.
        gridBagConstraints.insets = new Insets(12, 4, 4, 4);
        add(dp_Freq, gridBagConstraints);
    }

    // Variables declaration - do not modify
    private javax.swing.JTextField dp_Freq;
    /**
     * Each field's component name set in initComponents is the same as the field's own name, so a
     * lookup by name reaches the same field.
     */
    private javax.swing.JTextField dp_I_a;
    private javax.swing.JTextField dp_I_b;
    private javax.swing.JTextField dp_I_c;
    private javax.swing.JTextField dp_V_a;
    private javax.swing.JTextField dp_V_ab;
    private javax.swing.JTextField dp_V_b;
    private javax.swing.JTextField dp_V_bc;
    private javax.swing.JTextField dp_V_c;
    private javax.swing.JTextField dp_V_ca;
    /**
     * The labels are used only in initComponents; each one's name also starts its resource keys,
     * such as "lbl_Amps.text" and "lbl_Amps.font".
     */
    private javax.swing.JLabel lbl_Amps;
    private javax.swing.JLabel lbl_Freq;
    private javax.swing.JLabel lbl_L1;
    private javax.swing.JLabel lbl_L1_L2;
    private javax.swing.JLabel lbl_L2;
    private javax.swing.JLabel lbl_L2_L3;
    private javax.swing.JLabel lbl_L3;
    private javax.swing.JLabel lbl_L3_L1;
    private javax.swing.JLabel lbl_Volts_LL;
    private javax.swing.JLabel lbl_Volts_LN;
    // End of variables declaration
}
