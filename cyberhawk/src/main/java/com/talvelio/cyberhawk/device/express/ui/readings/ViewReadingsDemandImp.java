/*
 * Builds a read-only grid of Swing text fields and labels on top of ViewDatapointsPanel, and
 * starts or stops a reader as the panel is shown or hidden. The constructor hands the device
 * service to the base class, builds the components, then calls doBindings with the same service.
 * Label fonts and texts are loaded from the Swing Application Framework resource map for this
 * class. Header labels sit in row 0, row labels in column 0, and the P, Q and S text fields fill
 * columns 1, 2 and 3. Each component's name is set to the same string as its field name.
 */
package com.talvelio.cyberhawk.device.express.ui.readings;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Inherits the device handling, doBindings, startReader and stopReader from ViewDatapointsPanel;
 * this class adds only the layout and the show/hide hook.
 */
public class ViewReadingsDemandImp extends ViewDatapointsPanel 
{
    /**
     * No-argument form that passes a null device service through the two-argument constructor, so
     * both the base class and doBindings receive null.
     */
    public ViewReadingsDemandImp() {
        this(null);
    }

    /**
     * Setup runs in a fixed order: base class first, then initComponents, then doBindings, all
     * with the same dev argument.
     */
    public ViewReadingsDemandImp(ModbusDeviceService dev) {
        super(dev);    // construct base class

        // Runs before doBindings so that every text field and label it creates already exists when
        // doBindings(dev) is called.
        initComponents();
        doBindings(dev);
    }

    /**
     * Overrides the base-class hook: a true value calls startReader and a false value calls
     * stopReader, so reading is tied to whether the panel is showing.
     */
    @Override
    protected void showingChanged(boolean showing)
	{
		if (showing)
			startReader();
		else
			stopReader();
	}

    /**
     * Creates all nineteen components, loads label fonts and texts from resources, and adds each
     * one to a GridBagLayout with its own constraints object.
     */
    private void initComponents()
	{
        // Every component is constructed before any is configured or added, so each later block
        // can use its field without a null check.
        lbl_kW = new javax.swing.JLabel();
        lbl_kvar = new javax.swing.JLabel();
        lbl_kVA = new javax.swing.JLabel();
        lbl_L1 = new javax.swing.JLabel();
        lbl_L2 = new javax.swing.JLabel();
        lbl_L3 = new javax.swing.JLabel();
        lbl_Total = new javax.swing.JLabel();
        dp_P_dmd_imp_a = new javax.swing.JTextField();
        dp_P_dmd_imp_b = new javax.swing.JTextField();
        dp_P_dmd_imp_c = new javax.swing.JTextField();
        dp_P_dmd_imp_t = new javax.swing.JTextField();
        dp_Q_dmd_imp_a = new javax.swing.JTextField();
        dp_Q_dmd_imp_b = new javax.swing.JTextField();
        dp_Q_dmd_imp_c = new javax.swing.JTextField();
        dp_Q_dmd_imp_t = new javax.swing.JTextField();
        dp_S_dmd_imp_a = new javax.swing.JTextField();
        dp_S_dmd_imp_b = new javax.swing.JTextField();
        dp_S_dmd_imp_c = new javax.swing.JTextField();
        dp_S_dmd_imp_t = new javax.swing.JTextField();

        // The panel gets a GridBagLayout here, so every add call below needs a GridBagConstraints
        // argument to place its component.
        setName("Form"); // NOI18N
        setLayout(new java.awt.GridBagLayout());

        // Gets the application instance for CsuApplication and the resource map keyed by this
        // class; the keys "<fieldname>.font" and "<fieldname>.text" below supply each label's font
        // and text.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewReadingsDemandImp.class);
        lbl_kW.setFont(resourceMap.getFont("lbl_kW.font")); // NOI18N
        lbl_kW.setText(resourceMap.getString("lbl_kW.text")); // NOI18N
        lbl_kW.setName("lbl_kW"); // NOI18N
        // The header labels lbl_kW, lbl_kvar and lbl_kVA go in row 0 at columns 1, 2 and 3, one
        // above each column of text fields. Column 0 of row 0 stays empty above the row labels.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Each side gets 4 px of inset, so two neighbouring cells are 4 + 4 = 8 px apart.
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_kW, gridBagConstraints);

        lbl_kvar.setFont(resourceMap.getFont("lbl_kvar.font")); // NOI18N
        lbl_kvar.setText(resourceMap.getString("lbl_kvar.text")); // NOI18N
        lbl_kvar.setName("lbl_kvar"); // NOI18N
        // A fresh GridBagConstraints is built for each component, so any setting not assigned
        // here, such as weight or fill, keeps its default and nothing is carried over from the
        // component before.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_kvar, gridBagConstraints);

        lbl_kVA.setFont(resourceMap.getFont("lbl_kVA.font")); // NOI18N
        lbl_kVA.setText(resourceMap.getString("lbl_kVA.text")); // NOI18N
        lbl_kVA.setName("lbl_kVA"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_kVA, gridBagConstraints);

        // lbl_L1, lbl_L2, lbl_L3 and lbl_Total go down column 0 in rows 1 to 4 and label the row
        // of fields to their right.
        lbl_L1.setFont(resourceMap.getFont("lbl_L1.font")); // NOI18N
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

        lbl_L3.setFont(resourceMap.getFont("lbl_L3.font")); // NOI18N
        lbl_L3.setText(resourceMap.getString("lbl_L3.text")); // NOI18N
        lbl_L3.setName("lbl_L3"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_L3, gridBagConstraints);

        lbl_Total.setFont(resourceMap.getFont("lbl_Total.font")); // NOI18N
        lbl_Total.setText(resourceMap.getString("lbl_Total.text")); // NOI18N
        lbl_Total.setName("lbl_Total"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_Total, gridBagConstraints);

        // Each data field is read-only, so it can only display values and the user cannot type
        // into it. setColumns(8) sets its preferred width to eight characters.
        dp_P_dmd_imp_a.setEditable(false);
        dp_P_dmd_imp_a.setColumns(8);
        // TRAILING alignment puts the text at the right edge in left-to-right locales, which keeps
        // numbers of different lengths lined up on their last digit.
        dp_P_dmd_imp_a.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_P_dmd_imp_a.setName("dp_P_dmd_imp_a"); // NOI18N
        // The P fields fill column 1. Their suffixes a, b, c and t map to rows 1, 2, 3 and 4,
        // which line up with lbl_L1, lbl_L2, lbl_L3 and lbl_Total.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_P_dmd_imp_a, gridBagConstraints);

        dp_P_dmd_imp_b.setEditable(false);
        dp_P_dmd_imp_b.setColumns(8);
        dp_P_dmd_imp_b.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_P_dmd_imp_b.setName("dp_P_dmd_imp_b"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_P_dmd_imp_b, gridBagConstraints);

        dp_P_dmd_imp_c.setEditable(false);
        dp_P_dmd_imp_c.setColumns(8);
        dp_P_dmd_imp_c.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_P_dmd_imp_c.setName("dp_P_dmd_imp_c"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_P_dmd_imp_c, gridBagConstraints);

        dp_P_dmd_imp_t.setEditable(false);
        dp_P_dmd_imp_t.setColumns(8);
        dp_P_dmd_imp_t.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_P_dmd_imp_t.setName("dp_P_dmd_imp_t"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_P_dmd_imp_t, gridBagConstraints);

        // The Q fields fill column 2, below the lbl_kvar header, and use the same suffix-to-row
        // mapping as the P column.
        dp_Q_dmd_imp_a.setEditable(false);
        dp_Q_dmd_imp_a.setColumns(8);
        dp_Q_dmd_imp_a.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_Q_dmd_imp_a.setName("dp_Q_dmd_imp_a"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_Q_dmd_imp_a, gridBagConstraints);

        dp_Q_dmd_imp_b.setEditable(false);
        dp_Q_dmd_imp_b.setColumns(8);
        dp_Q_dmd_imp_b.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_Q_dmd_imp_b.setName("dp_Q_dmd_imp_b"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_Q_dmd_imp_b, gridBagConstraints);

        dp_Q_dmd_imp_c.setEditable(false);
        dp_Q_dmd_imp_c.setColumns(8);
        dp_Q_dmd_imp_c.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_Q_dmd_imp_c.setName("dp_Q_dmd_imp_c"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_Q_dmd_imp_c, gridBagConstraints);

        dp_Q_dmd_imp_t.setEditable(false);
        dp_Q_dmd_imp_t.setColumns(8);
        dp_Q_dmd_imp_t.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_Q_dmd_imp_t.setName("dp_Q_dmd_imp_t"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_Q_dmd_imp_t, gridBagConstraints);

        // The S fields are placed in column 3, below the lbl_kVA header.
        dp_S_dmd_imp_a.setEditable(false);
        dp_S_dmd_imp_a.setColumns(8);
        dp_S_dmd_imp_a.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_S_dmd_imp_a.setName("dp_S_dmd_imp_a"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_S_dmd_imp_a, gridBagConstraints);

        dp_S_dmd_imp_b.setEditable(false);
        dp_S_dmd_imp_b.setColumns(8);
        dp_S_dmd_imp_b.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_S_dmd_imp_b.setName("dp_S_dmd_imp_b"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_S_dmd_imp_b, gridBagConstraints);

        dp_S_dmd_imp_c.setEditable(false);
        dp_S_dmd_imp_c.setColumns(8);
        dp_S_dmd_imp_c.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_S_dmd_imp_c.setName("dp_S_dmd_imp_c"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_S_dmd_imp_c, gridBagConstraints);

        // dp_S_dmd_imp_t sits in row 4 beside lbl_Total, in the same row as dp_P_dmd_imp_t and
        // dp_Q_dmd_imp_t.
        dp_S_dmd_imp_t.setEditable(false);
        dp_S_dmd_imp_t.setColumns(8);
        dp_S_dmd_imp_t.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dp_S_dmd_imp_t.setName("dp_S_dmd_imp_t"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(dp_S_dmd_imp_t, gridBagConstraints);
    }

    // Variables declaration - do not modify
    private javax.swing.JTextField dp_P_dmd_imp_a;
    /**
     * The twelve text fields are named dp_<P|Q|S>_dmd_imp_<a|b|c|t>. Their component names, set by
     * setName in initComponents, are the same strings.
     */
    private javax.swing.JTextField dp_P_dmd_imp_b;
    private javax.swing.JTextField dp_P_dmd_imp_c;
    private javax.swing.JTextField dp_P_dmd_imp_t;
    private javax.swing.JTextField dp_Q_dmd_imp_a;
    private javax.swing.JTextField dp_Q_dmd_imp_b;
    private javax.swing.JTextField dp_Q_dmd_imp_c;
    private javax.swing.JTextField dp_Q_dmd_imp_t;
    private javax.swing.JTextField dp_S_dmd_imp_a;
    private javax.swing.JTextField dp_S_dmd_imp_b;
    private javax.swing.JTextField dp_S_dmd_imp_c;
    private javax.swing.JTextField dp_S_dmd_imp_t;
    /**
     * These labels are static. Their text and font come only from the resource map in
     * initComponents and are not changed anywhere in this class.
     */
    private javax.swing.JLabel lbl_L1;
    private javax.swing.JLabel lbl_L2;
    private javax.swing.JLabel lbl_L3;
    private javax.swing.JLabel lbl_Total;
    private javax.swing.JLabel lbl_kVA;
    private javax.swing.JLabel lbl_kW;
    private javax.swing.JLabel lbl_kvar;
    // End of variables declaration
}
