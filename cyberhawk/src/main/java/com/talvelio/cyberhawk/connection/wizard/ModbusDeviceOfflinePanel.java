package com.talvelio.cyberhawk.connection.wizard;

import com.talvelio.cyberhawk.CsuApplication;

import javax.help.CSH;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.netbeans.spi.wizard.WizardPage;

/**
 * The only page of the offline branch. It tells the user that the chosen model is opened without
 * a connection; Finish then runs WorkOfflineProducer. It has no named input components.
 */
public class ModbusDeviceOfflinePanel extends WizardPage {
    public static final String WIZARD_STEP_ID = "WORK_OFFLINE";
    public static final String WIZARD_DESCRIPTION = "Work Offline";

    public ModbusDeviceOfflinePanel() {
        super(WIZARD_STEP_ID, WIZARD_DESCRIPTION);
        initComponents();
        CSH.setHelpIDString(this, "wizard.offline");
    }

    public static String getStep() {
        return WIZARD_STEP_ID;
    }

    public static String getDescription() {
        return WIZARD_DESCRIPTION;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        offlineTextArea = new javax.swing.JTextArea();

        setMinimumSize(new java.awt.Dimension(320, 240));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(320, 240));
        setLayout(new java.awt.GridBagLayout());

        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ModbusDeviceOfflinePanel.class);
        // Left unnamed on purpose: the wizard copies every named text component into its data.
        offlineTextArea.setText(resourceMap.getString("offlineTextArea.text")); // NOI18N
        offlineTextArea.setEditable(false);
        offlineTextArea.setFocusable(false);
        offlineTextArea.setOpaque(false);
        offlineTextArea.setLineWrap(true);
        offlineTextArea.setWrapStyleWord(true);
        offlineTextArea.setFont(javax.swing.UIManager.getFont("Label.font"));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(offlineTextArea, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextArea offlineTextArea;
    // End of variables declaration//GEN-END:variables
}
