/*
 * Shows a modal dialog that collects a password access level, a new password entered twice and a
 * current password, and enables OK only once every entry passes validation. Radio-button actions
 * and one shared DocumentListener on all three password fields call updateOkButton, which walks
 * the checks in order and unlocks later fields as earlier ones pass. Each password must parse as
 * an integer from 0 to 9999. The OK, Cancel and window-close handlers only set okSelected and hide
 * the dialog, so the caller reads isOkSelected and the getters after the modal dialog returns.
 */
package com.talvelio.cyberhawk.device.express.ui.tools;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Results stay readable after the dialog closes because its own handlers only hide it and never
 * dispose it.
 */
public class ChangePasswordDialog extends javax.swing.JDialog {

    /** Creates new form ChangePasswordDialog */
    public ChangePasswordDialog(java.awt.Frame parent) {
        // The third argument makes the dialog modal, so showing it blocks the caller until one of
        // the handlers hides it; the title is a fixed string, not a resource.
        super(parent, "Change Password", true);
        initComponents();
        // Placed after initComponents because pack() there fixes the size that centring on the
        // parent needs; a null parent centres the dialog on screen.
        setLocationRelativeTo(parent);
        // Keeps OK disabled until the first validation pass runs.
        buttonOk.setEnabled(false);
        okSelected = false;
        // Shown at start because no level is selected yet; updateOkButton clears it once a level
        // is chosen.
        lblError1.setText("Select password level");
        // One listener instance serves all three password documents; any insert, removal or
        // attribute change in any of them reruns the whole validation chain, so the OK state
        // reflects all fields together.
        DocumentListener docListner = new DocumentListener() {
            public void insertUpdate(DocumentEvent ev) {
                updateOkButton();
            }

            public void removeUpdate(DocumentEvent ev) {
                updateOkButton();
            }

            public void changedUpdate(DocumentEvent ev) {
                updateOkButton();
            }
        };
        newPassword1.getDocument().addDocumentListener(docListner);
        newPassword2.getDocument().addDocumentListener(docListner);
        currentPassword.getDocument().addDocumentListener(docListner);
    }

    /**
     * True only after OK was pressed; Cancel and closing the window both leave it false, so check
     * this before trusting any getter.
     */
    public boolean isOkSelected() {
        return okSelected;
    }

    /**
     * Maps the selected radio button to level 1 or 2; both sit in one ButtonGroup so at most one
     * is selected, and 0 means neither was chosen.
     */
    public int getAccessLevel() {
        if (buttonLevel1.isSelected()) return 1;
        if (buttonLevel2.isSelected()) return 2;
        return 0;
    }

    /**
     * Reads only the first new-password field; OK can only be enabled after the match check, so by
     * then the second field holds the same text.
     */
    public String getNewPassword() {
        return new String(newPassword1.getPassword());
    }

    /**
     * Returns the current-password field as typed; it has passed the 0 to 9999 numeric check only
     * if OK was pressed.
     */
    public String getCurrentL2Password() {
        return new String(currentPassword.getPassword());
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, disabling OK and writing a
     * message to the error label of that section; later sections are reached, and their fields
     * enabled, only once everything above passes. Example: level 2 selected, new entries "1234"
     * and "1243": both parse, the match fails, lblError2 shows "Entries do not match" and this
     * pass does not enable currentPassword.
     */
    private void updateOkButton() {
        if (!buttonLevel1.isSelected() && !buttonLevel2.isSelected()) {
            buttonOk.setEnabled(false);
            lblError1.setText("Select password level");
            return;
        }
        // Enabled here rather than at start so new passwords can be typed only after a level is
        // chosen; nothing in this class disables them again.
        newPassword1.setEnabled(true);
        newPassword2.setEnabled(true);
        lblError1.setText("");

        // An empty field fails parsing, so while newPassword1 is blank this message shows whatever
        // the other fields hold.
        if (!checkPasswordText(new String(newPassword1.getPassword()))) {
            buttonOk.setEnabled(false);
            lblError2.setText("Invalid new password entered");
            return;
        }

        if (!checkPasswordText(new String(newPassword2.getPassword()))) {
            buttonOk.setEnabled(false);
            lblError2.setText("Invalid new password re-entered");
            return;
        }

        // Compares the raw text, not the parsed numbers: "0042" and "42" both pass the range check
        // as 42 but still count as different here.
        if (!new String(newPassword1.getPassword()).equals(new String(newPassword2.getPassword()))) {
            buttonOk.setEnabled(false);
            lblError2.setText("Entries do not match");
            return;
        }
        // lblError2 is cleared only here, so its message stays until both new entries are valid
        // and equal.
        lblError2.setText("");
        // The current-password field unlocks only after the new entries agree.
        currentPassword.setEnabled(true);

        if (!checkPasswordText(new String(currentPassword.getPassword()))) {
            buttonOk.setEnabled(false);
            lblError3.setText("Invalid password format");
            return;
        }
        lblError3.setText("");
        // Reached only when the level, both new entries, their match and the current password all
        // pass.
        buttonOk.setEnabled(true);
    }

    /**
     * Accepts text that Integer.parseInt reads as a value from 0 to 9999; empty or non-numeric
     * text throws NumberFormatException and returns false. Examples: "9999" gives true, "10000"
     * gives false (above range), "-1" gives false, "12a" gives false, and leading zeros are
     * allowed, so "0007" passes as 7.
     */
    private boolean checkPasswordText(String password) {
        try {
            int intPswd = Integer.parseInt(password);
            if ( (intPswd < 0) || (intPswd > 9999)) return false;
        } catch (NumberFormatException ex) {
            return false;
        }
        return true;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        jLabel2 = new javax.swing.JLabel();
        buttonLevel1 = new javax.swing.JRadioButton();
        buttonLevel2 = new javax.swing.JRadioButton();
        lblError1 = new javax.swing.JLabel();
        lblEnterNew = new javax.swing.JLabel();
        newPassword1 = new javax.swing.JPasswordField();
        lblReenterNew = new javax.swing.JLabel();
        newPassword2 = new javax.swing.JPasswordField();
        lblError2 = new javax.swing.JLabel();
        lblEnterCurrent = new javax.swing.JLabel();
        currentPassword = new javax.swing.JPasswordField();
        lblError3 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        buttonOk = new javax.swing.JButton();
        buttonCancel = new javax.swing.JButton();

        // With DO_NOTHING_ON_CLOSE the close button neither hides nor disposes the dialog by
        // itself; the listener below routes it to formWindowClosing instead.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(400, 300));
        setName("Form"); // NOI18N
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        getContentPane().setLayout(new java.awt.GridBagLayout());

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.talvelio.cyberhawk.CsuApplication.class).getContext().getResourceMap(ChangePasswordDialog.class);
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        // Every component uses gridx 0 and, apart from buttonLevel1's explicit row 1, the default
        // relative gridy, so all controls stack in one column in the order they are added.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        getContentPane().add(jLabel2, gridBagConstraints);

        // Both radio buttons join buttonGroup1, which makes them mutually exclusive; their action
        // handlers rerun validation because choosing a level fires no document event.
        buttonGroup1.add(buttonLevel1);
        buttonLevel1.setText(resourceMap.getString("buttonLevel1.text")); // NOI18N
        buttonLevel1.setName("buttonLevel1"); // NOI18N
        buttonLevel1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonLevel1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        getContentPane().add(buttonLevel1, gridBagConstraints);

        buttonGroup1.add(buttonLevel2);
        buttonLevel2.setText(resourceMap.getString("buttonLevel2.text")); // NOI18N
        buttonLevel2.setName("buttonLevel2"); // NOI18N
        buttonLevel2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonLevel2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        getContentPane().add(buttonLevel2, gridBagConstraints);

        lblError1.setForeground(resourceMap.getColor("lblError1.foreground")); // NOI18N
        lblError1.setName("lblError1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Each error label gets 5 px above and 10 px below, separating one input section from the
        // next.
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 10, 0);
        getContentPane().add(lblError1, gridBagConstraints);

        lblEnterNew.setText(resourceMap.getString("lblEnterNew.text")); // NOI18N
        lblEnterNew.setName("lblEnterNew"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        getContentPane().add(lblEnterNew, gridBagConstraints);

        newPassword1.setColumns(8);
        // The three password fields start disabled; updateOkButton enables them step by step as
        // earlier checks pass.
        newPassword1.setEnabled(false);
        newPassword1.setName("newPassword1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        getContentPane().add(newPassword1, gridBagConstraints);

        lblReenterNew.setText(resourceMap.getString("lblReenterNew.text")); // NOI18N
        lblReenterNew.setName("lblReenterNew"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        getContentPane().add(lblReenterNew, gridBagConstraints);

        newPassword2.setColumns(8);
        newPassword2.setEnabled(false);
        newPassword2.setName("newPassword2"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        getContentPane().add(newPassword2, gridBagConstraints);

        lblError2.setForeground(resourceMap.getColor("lblError2.foreground")); // NOI18N
        lblError2.setName("lblError2"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 10, 0);
        getContentPane().add(lblError2, gridBagConstraints);

        lblEnterCurrent.setText(resourceMap.getString("lblEnterCurrent.text")); // NOI18N
        lblEnterCurrent.setName("lblEnterCurrent"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        getContentPane().add(lblEnterCurrent, gridBagConstraints);

        currentPassword.setColumns(8);
        currentPassword.setEnabled(false);
        currentPassword.setName("currentPassword"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        getContentPane().add(currentPassword, gridBagConstraints);

        lblError3.setForeground(resourceMap.getColor("lblError3.foreground")); // NOI18N
        lblError3.setName("lblError3"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 10, 0);
        getContentPane().add(lblError3, gridBagConstraints);

        jPanel1.setName("jPanel1"); // NOI18N
        // One row and as many columns as children (the 0), with a 40 px horizontal gap, so OK and
        // Cancel sit side by side in cells of equal width.
        jPanel1.setLayout(new java.awt.GridLayout(1, 0, 40, 0));

        buttonOk.setText(resourceMap.getString("buttonOk.text")); // NOI18N
        buttonOk.setEnabled(false);
        buttonOk.setMaximumSize(new java.awt.Dimension(67, 23));
        buttonOk.setMinimumSize(new java.awt.Dimension(67, 23));
        buttonOk.setName("buttonOk"); // NOI18N
        buttonOk.setPreferredSize(new java.awt.Dimension(67, 23));
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        jPanel1.add(buttonOk);

        buttonCancel.setText(resourceMap.getString("buttonCancel.text")); // NOI18N
        buttonCancel.setName("buttonCancel"); // NOI18N
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        jPanel1.add(buttonCancel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        getContentPane().add(jPanel1, gridBagConstraints);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Marks the result accepted and only hides the dialog, which releases a caller blocked on the
     * modal setVisible(true) while the fields keep their values for the getters.
     */
    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOkActionPerformed
        okSelected = true;
        setVisible(false);
    }//GEN-LAST:event_buttonOkActionPerformed

    /**
     * Same hiding as OK but records a rejection, so the getters' values should be ignored.
     */
    private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
        okSelected = false;
        setVisible(false);
    }//GEN-LAST:event_buttonCancelActionPerformed

    /**
     * Reached from the close button because of DO_NOTHING_ON_CLOSE, and handled exactly like
     * Cancel.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        okSelected = false;
        setVisible(false);
    }//GEN-LAST:event_formWindowClosing

    /**
     * Choosing a level is the first step of the chain, so this is what first enables the
     * new-password fields.
     */
    private void buttonLevel1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonLevel1ActionPerformed
        updateOkButton();
    }//GEN-LAST:event_buttonLevel1ActionPerformed

    private void buttonLevel2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonLevel2ActionPerformed
        updateOkButton();
    }//GEN-LAST:event_buttonLevel2ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCancel;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JRadioButton buttonLevel1;
    private javax.swing.JRadioButton buttonLevel2;
    private javax.swing.JButton buttonOk;
    private javax.swing.JPasswordField currentPassword;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lblEnterCurrent;
    private javax.swing.JLabel lblEnterNew;
    private javax.swing.JLabel lblError1;
    private javax.swing.JLabel lblError2;
    private javax.swing.JLabel lblError3;
    private javax.swing.JLabel lblReenterNew;
    private javax.swing.JPasswordField newPassword1;
    private javax.swing.JPasswordField newPassword2;
    // End of variables declaration//GEN-END:variables

    private boolean okSelected = false;
}
