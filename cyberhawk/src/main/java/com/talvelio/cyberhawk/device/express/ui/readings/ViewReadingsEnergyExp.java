/*
 * Builds a Swing panel that shows twelve exported-energy values in read-only text fields laid out
 * with GridBagLayout, with three column headers and four row labels around them. The constructor
 * first gives the device service to the ViewDatapointsPanel constructor, then creates and places
 * every component, then passes the same service to doBindings, so the bindings always see fields
 * that are already built. Header and row label texts and fonts are looked up in this class's
 * resource map. Reading follows visibility: showingChanged calls the inherited startReader when
 * the panel appears and stopReader when it goes away.
 */
package com.talvelio.cyberhawk.device.express.ui.readings;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Exported energy readings as a read-only grid: columns 1 to 3 are headed kWh, kvarh and kVAh,
 * rows 1 to 4 are L1, L2, L3 and Total, and column 0 holds the row labels.
 */
public class ViewReadingsEnergyExp extends ViewDatapointsPanel {

    /** Creates new form ViewReadingsEnergyExp */
    public ViewReadingsEnergyExp() {
        // Passes a null device, so the superclass and doBindings both receive null.
        this(null);
    }
    /**
     * The service is handed to the superclass and then to doBindings. The class keeps no field of
     * its own that holds it.
     */
    public ViewReadingsEnergyExp(final ModbusDeviceService device) {
        super(device);
        // Once this returns, all nineteen component fields (seven labels and twelve value fields)
        // are non-null and have been added to the panel.
        initComponents();
        // Runs after initComponents so that every text field already exists when bindings are set
        // up.
        doBindings(device);
    }
    /**
     * Reading follows visibility: it starts when the panel is shown and stops when it is hidden.
     */
    @Override
    protected void showingChanged(boolean showing) {
        // A true argument calls startReader and a false one calls stopReader. This class keeps no
        // flag of its own about whether reading is currently running.
        if (showing)
            startReader();
        else
            stopReader();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Field names encode the grid cell: Ep, Eq and Es pick the column (kWh, kvarh, kVAh), and
        // the suffixes a, b, c and t pick the row (L1, L2, L3, Total).
        lbl_kWh = new javax.swing.JLabel();
        lbl_kvarh = new javax.swing.JLabel();
        lbl_kVAh = new javax.swing.JLabel();
        lbl_L1 = new javax.swing.JLabel();
        lbl_L2 = new javax.swing.JLabel();
        lbl_L3 = new javax.swing.JLabel();
        lbl_Total = new javax.swing.JLabel();
        // The value fields are created column by column: the four Ep fields for kWh, then the four
        // Eq fields for kvarh, then the four Es fields for kVAh, each in row order a, b, c, t.
        dp_Ep_exp_a = new javax.swing.JTextField();
        dp_Ep_exp_b = new javax.swing.JTextField();
        dp_Ep_exp_c = new javax.swing.JTextField();
        dp_Ep_exp_t = new javax.swing.JTextField();
        dp_Eq_exp_a = new javax.swing.JTextField();
        dp_Eq_exp_b = new javax.swing.JTextField();
        dp_Eq_exp_c = new javax.swing.JTextField();
        dp_Eq_exp_t = new javax.swing.JTextField();
        dp_Es_exp_a = new javax.swing.JTextField();
        dp_Es_exp_b = new javax.swing.JTextField();
        dp_Es_exp_c = new javax.swing.JTextField();
        dp_Es_exp_t = new javax.swing.JTextField();

        // The panel itself gets the fixed component name Form, separate from the per-component
        // names set further down.
        setName("Form"); // NOI18N
        // No constraint below sets weightx or weighty, so every weight stays zero. GridBagLayout
        // therefore keeps the grid at its preferred size and centres it in the panel rather than
        // stretching the cells when the panel grows.
        setLayout(new java.awt.GridBagLayout());

        // All label text and fonts come from this class's resource map, so the keys used below
        // must exist in its resources.
        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewReadingsEnergyExp.class);
        // The header row uses gridy 0 with gridx 1, 2 and 3 for kWh, kvarh and kVAh. That leaves
        // cell (0,0) empty above the column of row labels.
        lbl_kWh.setFont(resourceMap.getFont("lbl_kWh.font")); // NOI18N
        lbl_kWh.setText(resourceMap.getString("lbl_kWh.text")); // NOI18N
        lbl_kWh.setName("lbl_kWh"); // NOI18N
        // Each component gets a fresh GridBagConstraints with 4 px insets on every side; the
        // shared variable is reassigned, never reused with old values.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // With 4 px on every side, two neighbouring cells end up 8 px apart, 4 px from each one.
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_kWh, gridBagConstraints);

        lbl_kvarh.setFont(resourceMap.getFont("lbl_kvarh.font")); // NOI18N
        lbl_kvarh.setText(resourceMap.getString("lbl_kvarh.text")); // NOI18N
        lbl_kvarh.setName("lbl_kvarh"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_kvarh, gridBagConstraints);

        lbl_kVAh.setFont(resourceMap.getFont("lbl_kVAh.font")); // NOI18N
        lbl_kVAh.setText(resourceMap.getString("lbl_kVAh.text")); // NOI18N
        lbl_kVAh.setName("lbl_kVAh"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_kVAh, gridBagConstraints);

        // The row labels take gridy 1 to 4 in column 0. Each label lines up with the value fields
        // that share its gridy.
        lbl_L1.setFont(resourceMap.getFont("lbl_L2.font")); // NOI18N
        lbl_L1.setText(resourceMap.getString("lbl_L1.text")); // NOI18N
        lbl_L1.setName("lbl_L1"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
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

        lbl_L3.setFont(resourceMap.getFont("lbl_L2.font")); // NOI18N
        lbl_L3.setText(resourceMap.getString("lbl_L3.text")); // NOI18N
        lbl_L3.setName("lbl_L3"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_L3, gridBagConstraints);

        lbl_Total.setFont(resourceMap.getFont("lbl_L2.font")); // NOI18N
        lbl_Total.setText(resourceMap.getString("lbl_Total.text")); // NOI18N
        lbl_Total.setName("lbl_Total"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_Total, gridBagConstraints);

        // Every value field is display-only, eight columns wide and right-aligned, so numbers line
        // up within each column.
        dp_Ep_exp_a.setEditable(false);
        // setColumns(8) sets the preferred width to eight times the width of the character m in
        // the field's font. The width therefore follows the font and is not a fixed number of
        // pixels.
        dp_Ep_exp_a.setColumns(8);
        // TRAILING puts the text on the right in a left-to-right layout and on the left in a
        // right-to-left one.
        dp_Ep_exp_a.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_Ep_exp_a.setName("dp_Ep_exp_a"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        // Worked example: dp_Ep_exp_a goes to gridx 1, the kWh column, and gridy 1, the L1 row.
        // The b, c and t fields below step gridy to 2, 3 and 4 in the same column.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_Ep_exp_a, gridBagConstraints);

        dp_Ep_exp_b.setEditable(false);
        dp_Ep_exp_b.setColumns(8);
        dp_Ep_exp_b.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_Ep_exp_b.setName("dp_Ep_exp_b"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_Ep_exp_b, gridBagConstraints);

        dp_Ep_exp_c.setEditable(false);
        dp_Ep_exp_c.setColumns(8);
        dp_Ep_exp_c.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_Ep_exp_c.setName("dp_Ep_exp_c"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_Ep_exp_c, gridBagConstraints);

        dp_Ep_exp_t.setEditable(false);
        dp_Ep_exp_t.setColumns(8);
        dp_Ep_exp_t.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_Ep_exp_t.setName("dp_Ep_exp_t"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_Ep_exp_t, gridBagConstraints);

        // The Eq fields repeat the same rows in column 2, under the kvarh header.
        dp_Eq_exp_a.setEditable(false);
        dp_Eq_exp_a.setColumns(8);
        dp_Eq_exp_a.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_Eq_exp_a.setName("dp_Eq_exp_a"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_Eq_exp_a, gridBagConstraints);

        dp_Eq_exp_b.setEditable(false);
        dp_Eq_exp_b.setColumns(8);
        dp_Eq_exp_b.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_Eq_exp_b.setName("dp_Eq_exp_b"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_Eq_exp_b, gridBagConstraints);

        dp_Eq_exp_c.setEditable(false);
        dp_Eq_exp_c.setColumns(8);
        dp_Eq_exp_c.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_Eq_exp_c.setName("dp_Eq_exp_c"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_Eq_exp_c, gridBagConstraints);

        dp_Eq_exp_t.setEditable(false);
        dp_Eq_exp_t.setColumns(8);
        dp_Eq_exp_t.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_Eq_exp_t.setName("dp_Eq_exp_t"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_Eq_exp_t, gridBagConstraints);

        // The Es fields use gridx 3, which places them under the kVAh header.
        dp_Es_exp_a.setEditable(false);
        dp_Es_exp_a.setColumns(8);
        dp_Es_exp_a.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_Es_exp_a.setName("dp_Es_exp_a"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_Es_exp_a, gridBagConstraints);

        dp_Es_exp_b.setEditable(false);
        dp_Es_exp_b.setColumns(8);
        dp_Es_exp_b.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_Es_exp_b.setName("dp_Es_exp_b"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_Es_exp_b, gridBagConstraints);

        dp_Es_exp_c.setEditable(false);
        dp_Es_exp_c.setColumns(8);
        dp_Es_exp_c.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_Es_exp_c.setName("dp_Es_exp_c"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_Es_exp_c, gridBagConstraints);

        dp_Es_exp_t.setEditable(false);
        dp_Es_exp_t.setColumns(8);
        dp_Es_exp_t.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_Es_exp_t.setName("dp_Es_exp_t"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        // The kVAh total sits at gridx 3, gridy 4, the bottom-right cell of a grid that spans
        // columns 0 to 3 and rows 0 to 4.
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_Es_exp_t, gridBagConstraints);
    }

    //region fields/ properties
    private javax.swing.JTextField dp_Ep_exp_a;
    private javax.swing.JTextField dp_Ep_exp_b;
    private javax.swing.JTextField dp_Ep_exp_c;
    private javax.swing.JTextField dp_Ep_exp_t;
    private javax.swing.JTextField dp_Eq_exp_a;
    private javax.swing.JTextField dp_Eq_exp_b;
    private javax.swing.JTextField dp_Eq_exp_c;
    private javax.swing.JTextField dp_Eq_exp_t;
    private javax.swing.JTextField dp_Es_exp_a;
    private javax.swing.JTextField dp_Es_exp_b;
    private javax.swing.JTextField dp_Es_exp_c;
    private javax.swing.JTextField dp_Es_exp_t;
    private javax.swing.JLabel lbl_L1;
    private javax.swing.JLabel lbl_L2;
    private javax.swing.JLabel lbl_L3;
    private javax.swing.JLabel lbl_Total;
    private javax.swing.JLabel lbl_kVAh;
    private javax.swing.JLabel lbl_kWh;
    private javax.swing.JLabel lbl_kvarh;
    //endregion
}
