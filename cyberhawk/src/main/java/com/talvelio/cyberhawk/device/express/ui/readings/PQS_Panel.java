/*
 * Builds a fixed table of read-only text fields for per-line and total power values, with label
 * fonts and texts taken from the application's resource map. The panel reads nothing from a device
 * and never updates a field itself, so values appear only when code in the same package calls
 * setText on the exposed fields. It extends plain JPanel rather than a datapoints panel, so it has
 * no show or hide hooks that start or stop reading. The constructor builds the whole layout once,
 * and after that the panel holds no state beyond its components.
 */
package com.talvelio.cyberhawk.device.express.ui.readings;

import com.talvelio.cyberhawk.CsuApplication;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Unbound grid of P, Q and S values. Row 0 holds the kW, kvar and kVA headers in columns 1 to 3.
 * Column 0 holds the L1, L2, L3 and Total labels in rows 1 to 4. The owner fills the fields with
 * setText, so they are package-private.
 */
public class PQS_Panel extends javax.swing.JPanel
{
    /** Creates new form PQS_Panel */
    public PQS_Panel() {
        // Every field is null until this call returns, so the owner must not touch the fields
        // before the constructor finishes.
        initComponents();
    }

    /**
     * Lays out the grid and names every component. The names match the fields and form the keys
     * used for resource lookup.
     */
    private void initComponents()
	{
        // All components are created before any of them is configured or added, so each one
        // already exists when the layout code below refers to it.
        lbl_kW = new javax.swing.JLabel();
        lbl_kvar = new javax.swing.JLabel();
        lbl_kVA = new javax.swing.JLabel();
        lbl_L1 = new javax.swing.JLabel();
        lbl_L2 = new javax.swing.JLabel();
        lbl_L3 = new javax.swing.JLabel();
        lbl_Total = new javax.swing.JLabel();
        // The letter names the value column and the suffix names the row: P is column 1, Q is 2, S
        // is 3, and L1, L2, L3 and T are rows 1 to 4. For example, Q_L3 is placed at gridx 2,
        // gridy 3.
        P_L1 = new javax.swing.JTextField();
        P_L2 = new javax.swing.JTextField();
        P_L3 = new javax.swing.JTextField();
        P_T = new javax.swing.JTextField();
        Q_L1 = new javax.swing.JTextField();
        Q_L2 = new javax.swing.JTextField();
        Q_L3 = new javax.swing.JTextField();
        Q_T = new javax.swing.JTextField();
        S_L1 = new javax.swing.JTextField();
        S_L2 = new javax.swing.JTextField();
        S_L3 = new javax.swing.JTextField();
        S_T = new javax.swing.JTextField();

        // The form's own name gives the panel a stable component name, matching the other panels,
        // which also call themselves Form.
        setName("Form"); // NOI18N
        // No constraint below sets weightx or weighty, so every weight stays 0. GridBagLayout then
        // keeps the grid at its preferred size and centres it, and extra space goes around the
        // grid instead of widening cells.
        setLayout(new java.awt.GridBagLayout());

        // Fonts and texts come from the resource map of this class, looked up as "<component
        // name>.font" and "<component name>.text".
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(CsuApplication.class).getContext().getResourceMap(PQS_Panel.class);
        // A header's font or text can be changed through its resource keys alone, here lbl_kW.font
        // and lbl_kW.text, with no code change.
        lbl_kW.setFont(resourceMap.getFont("lbl_kW.font")); // NOI18N
        lbl_kW.setText(resourceMap.getString("lbl_kW.text")); // NOI18N
        lbl_kW.setName("lbl_kW"); // NOI18N
        // Each component gets its own fresh constraints, so every setting other than gridx, gridy
        // and insets keeps its default, such as fill NONE and anchor CENTER.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Neighbouring insets add up, so two adjacent cells sit 4 + 4 = 8 px apart and the outer
        // cells sit 4 px from the panel edge.
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        // GridBagLayout keeps its own copy of the constraints, so the object can be replaced for
        // the next component without moving this one.
        add(lbl_kW, gridBagConstraints);

        lbl_kvar.setFont(resourceMap.getFont("lbl_kvar.font")); // NOI18N
        lbl_kvar.setText(resourceMap.getString("lbl_kvar.text")); // NOI18N
        lbl_kvar.setName("lbl_kvar"); // NOI18N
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

        // Row labels take column 0 and leave columns 1 to 3 for the values.
        lbl_L1.setFont(resourceMap.getFont("lbl_L1.font")); // NOI18N
        // The L1 label shares row 1 with P_L1, Q_L1 and S_L1. Changing a label's gridy alone would
        // split it from its values.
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
        // Total takes row 4, the last row, beside P_T, Q_T and S_T.
        lbl_Total.setText(resourceMap.getString("lbl_Total.text")); // NOI18N
        lbl_Total.setName("lbl_Total"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(lbl_Total, gridBagConstraints);

        // Value fields are not editable, are 8 columns wide and right-aligned so that numbers line
        // up. The L1, L2, L3 and T fields sit in rows 1 to 4, beside L1, L2, L3 and Total.
        P_L1.setEditable(false);
        // Eight columns sets the preferred width to eight times the width of the letter m in the
        // field's font. Because fill is NONE, the width does not grow with the text, and longer
        // values scroll inside the field.
        P_L1.setColumns(8);
        // TRAILING means right-aligned in a left-to-right orientation and left-aligned in a
        // right-to-left one, so the alignment follows the component orientation.
        P_L1.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        P_L1.setName("P_L1"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        // The P fields take column 1, under the kW header, which was placed at gridx 1.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(P_L1, gridBagConstraints);

        P_L2.setEditable(false);
        P_L2.setColumns(8);
        P_L2.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        P_L2.setName("P_L2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(P_L2, gridBagConstraints);

        P_L3.setEditable(false);
        P_L3.setColumns(8);
        P_L3.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        P_L3.setName("P_L3"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(P_L3, gridBagConstraints);

        P_T.setEditable(false);
        P_T.setColumns(8);
        P_T.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        P_T.setName("P_T"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(P_T, gridBagConstraints);

        // The Q fields fill column 2, under the kvar header.
        Q_L1.setEditable(false);
        Q_L1.setColumns(8);
        Q_L1.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        Q_L1.setName("Q_L1"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(Q_L1, gridBagConstraints);

        Q_L2.setEditable(false);
        Q_L2.setColumns(8);
        Q_L2.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        Q_L2.setName("Q_L2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(Q_L2, gridBagConstraints);

        Q_L3.setEditable(false);
        Q_L3.setColumns(8);
        Q_L3.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        Q_L3.setName("Q_L3"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(Q_L3, gridBagConstraints);

        Q_T.setEditable(false);
        Q_T.setColumns(8);
        Q_T.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        Q_T.setName("Q_T"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(Q_T, gridBagConstraints);

        // The S fields fill column 3, under the kVA header.
        S_L1.setEditable(false);
        S_L1.setColumns(8);
        S_L1.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        S_L1.setName("S_L1"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(S_L1, gridBagConstraints);

        S_L2.setEditable(false);
        S_L2.setColumns(8);
        S_L2.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        S_L2.setName("S_L2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(S_L2, gridBagConstraints);

        S_L3.setEditable(false);
        S_L3.setColumns(8);
        S_L3.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        S_L3.setName("S_L3"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(S_L3, gridBagConstraints);

        S_T.setEditable(false);
        S_T.setColumns(8);
        S_T.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        S_T.setName("S_T"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        add(S_T, gridBagConstraints);
    }

    // Variables declaration - do not modify
    javax.swing.JTextField P_L1;
    /**
     * The declaration order has no effect on placement, which depends only on each component's
     * gridx and gridy above.
     */
    javax.swing.JTextField P_L2;
    javax.swing.JTextField P_L3;
    javax.swing.JTextField P_T;
    javax.swing.JTextField Q_L1;
    javax.swing.JTextField Q_L2;
    javax.swing.JTextField Q_L3;
    javax.swing.JTextField Q_T;
    javax.swing.JTextField S_L1;
    javax.swing.JTextField S_L2;
    javax.swing.JTextField S_L3;
    javax.swing.JTextField S_T;
    /**
     * The labels stay private because their texts are fixed from resources at construction, and
     * only the value fields are meant to be written from outside.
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
