package com.talvelio.cyberhawk.device.express.ui.tools;

import javax.swing.JDialog;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A dialog asking the user which counters to reset and for a numeric password.
 */
public class ResetCountersDialog extends JDialog
{

    /**
     * Constructor
     * @param parent The parent frame.
     */
    public ResetCountersDialog(java.awt.Frame parent)
    {
        // Modal dialog: setVisible(true) blocks the caller until one of the handlers hides it, and
        // the caller then reads isOkSelected and the getters.
        super(parent, "Reset Counters", true);
        initComponents();
        setLocationRelativeTo(parent);
        // OK starts disabled; only updateOkButton enables it, once a counter is checked and the
        // password passes checkPasswordText.
        buttonOk.setEnabled(false);
        _okSelected = false;

        // Add listener to watch for updates
        DocumentListener docListner = new DocumentListener() {

            // Insertions and removals come from typing; all three events recheck the same rules,
            // so every kind of edit to the field keeps the button state current.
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

        // The listener is attached after initComponents, so the text set from the resource map
        // during setup triggers no check; OK stays disabled until the user edits the field or
        // toggles a counter.
        txtPassword.getDocument().addDocumentListener(docListner);
    }


    /**
     * Test to see if the OK button was selected.
     * @return true if the OK button was selected.
     */
    public boolean isOkSelected()
    {
        // False unless OK was the last way the dialog was closed; Cancel and the window close box
        // both set it back to false.
        return _okSelected;
    }
    /**
     * Test to determine if counter 1 was selected for a reset.
     * @return true if counter 1 was selected.
     */
    public boolean isCounter1Selected()
    {
        return this.ckbCounter1.isSelected();
    }

    /**
     * Test to determine if counter 2 was selected for a reset.
     * @return true if counter 2 was selected.
     */
    public boolean isCounter2Selected()
    {
        return this.ckbCounter2.isSelected();
    }

    /**
     * Test to determine if counter 3 was selected for a reset.
     * @return true if counter 3 was selected.
     */
    public boolean isCounter3Selected()
    {
        return this.ckbCounter3.isSelected();
    }

    /**
     * Return the password submitted.
     * @return The password submitted.
     */
    public String getPassword()
    {
        // Returns whatever the field holds, whether or not OK was pressed; the numeric rule only
        // decides whether OK can be clicked.
        return new String(this.txtPassword.getPassword());
    }

    /**
     * Method used to update the OK button state after a change to the display.
     */
    private void updateOkButton()
    {
        // If nothing is selected, disable the button
        if(!ckbCounter1.isSelected() && !ckbCounter2.isSelected() && !ckbCounter3.isSelected())
        {
            // At least one counter must be chosen before a reset can be confirmed.
            buttonOk.setEnabled(false);
            return;
        }

        // If the password is not valid, disable the button.
        String pswd = new String(txtPassword.getPassword());
        // Runs on every keystroke and every checkbox toggle, so the button always reflects the
        // current text.
        if(!checkPasswordText(pswd))
        {
            buttonOk.setEnabled(false);
            return;
        }
        
        // Enable the button
        buttonOk.setEnabled(true);
    }

    /**
     * Check to see if the password entered is valid.
     * @param password The password.
     * @return true if the password is valid.
     */
    private boolean checkPasswordText(String password)
    {
        try
        {
            // Empty, blank or non-numeric text throws NumberFormatException, as does a number
            // outside the int range; a leading '+' or '-' is accepted.
            int intPswd = Integer.parseInt(password);

            // Only the parsed value is checked, not the length: "0042" gives 42 and passes, "+12"
            // and "-0" pass, "10000" fails.
            if(intPswd < 0 || intPswd > 9999)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        catch(NumberFormatException ex)
        {
             // Any text that is not an int counts as invalid, so OK stays disabled.
             return false;
        }
    }



    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        ckbCounter1 = new javax.swing.JCheckBox();
        ckbCounter2 = new javax.swing.JCheckBox();
        ckbCounter3 = new javax.swing.JCheckBox();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtPassword = new javax.swing.JPasswordField();
        jPanel3 = new javax.swing.JPanel();
        buttonOk = new javax.swing.JButton();
        buttonCancel = new javax.swing.JButton();

        // The close box does nothing by itself; formWindowClosing handles it so that closing
        // counts as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(400, 300));
        setName("Form"); // NOI18N
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        getContentPane().setLayout(new java.awt.GridBagLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.GridBagLayout());

        // Label and button texts are looked up in ResetCountersDialog's resources through the
        // running CsuApplication's context.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.talvelio.cyberhawk.CsuApplication.class).getContext().getResourceMap(ResetCountersDialog.class);
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel1.add(jLabel2, new java.awt.GridBagConstraints());

        ckbCounter1.setText(resourceMap.getString("ckbCounter1.text")); // NOI18N
        ckbCounter1.setName("ckbCounter1"); // NOI18N
        ckbCounter1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ckbCounter1ActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        jPanel1.add(ckbCounter1, gridBagConstraints);

        ckbCounter2.setText(resourceMap.getString("ckbCounter2.text")); // NOI18N
        ckbCounter2.setName("ckbCounter2"); // NOI18N
        ckbCounter2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ckbCounter2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        jPanel1.add(ckbCounter2, gridBagConstraints);

        ckbCounter3.setText(resourceMap.getString("ckbCounter3.text")); // NOI18N
        ckbCounter3.setName("ckbCounter3"); // NOI18N
        ckbCounter3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ckbCounter3ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        jPanel1.add(ckbCounter3, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        getContentPane().add(jPanel1, gridBagConstraints);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        jPanel2.add(jLabel1, gridBagConstraints);

        txtPassword.setText(resourceMap.getString("txtPassword.text")); // NOI18N
        txtPassword.setMinimumSize(new java.awt.Dimension(70, 20));
        txtPassword.setName("txtPassword"); // NOI18N
        txtPassword.setPreferredSize(new java.awt.Dimension(70, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        jPanel2.add(txtPassword, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new java.awt.Insets(20, 0, 0, 0);
        getContentPane().add(jPanel2, gridBagConstraints);

        jPanel3.setMinimumSize(new java.awt.Dimension(174, 23));
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(174, 23));
        // One row with a 40-pixel gap; GridLayout gives OK and Cancel equal widths.
        jPanel3.setLayout(new java.awt.GridLayout(1, 0, 40, 0));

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
        jPanel3.add(buttonOk);

        buttonCancel.setText(resourceMap.getString("buttonCancel.text")); // NOI18N
        buttonCancel.setName("buttonCancel"); // NOI18N
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        jPanel3.add(buttonCancel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new java.awt.Insets(20, 0, 0, 0);
        getContentPane().add(jPanel3, gridBagConstraints);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void ckbCounter1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ckbCounter1ActionPerformed
        // Checkbox changes are not document events, so each counter box must recheck the OK state
        // itself.
        updateOkButton();
    }//GEN-LAST:event_ckbCounter1ActionPerformed

    private void ckbCounter2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ckbCounter2ActionPerformed
        updateOkButton();
    }//GEN-LAST:event_ckbCounter2ActionPerformed

    private void ckbCounter3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ckbCounter3ActionPerformed
        updateOkButton();
    }//GEN-LAST:event_ckbCounter3ActionPerformed

    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOkActionPerformed
        // The flag is set before hiding, so the caller released by the modal setVisible already
        // sees true.
        _okSelected = true;
        // The dialog is hidden, not disposed, so the caller can still read the counters and
        // password afterwards.
        setVisible(false);
    }//GEN-LAST:event_buttonOkActionPerformed

    private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
        _okSelected = false;
        setVisible(false);
    }//GEN-LAST:event_buttonCancelActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // Closing from the title bar is treated exactly like Cancel.
        _okSelected = false;
        this.setVisible(false);
    }//GEN-LAST:event_formWindowClosing

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCancel;
    private javax.swing.JButton buttonOk;
    private javax.swing.JCheckBox ckbCounter1;
    private javax.swing.JCheckBox ckbCounter2;
    private javax.swing.JCheckBox ckbCounter3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPasswordField txtPassword;
    // End of variables declaration//GEN-END:variables
    private boolean _okSelected = false;
}
