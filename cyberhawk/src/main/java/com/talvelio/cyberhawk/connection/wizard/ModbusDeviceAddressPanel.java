/*
 * Wizard page for choosing the Modbus device address with a spinner limited to 1 to 255. A
 * read-write binding ties the spinner value to this page's address property. setAddress updates
 * the spinner through the property change it fires, and edits in the spinner flow back into
 * setAddress. The constructor builds the binding first and then loads the previous device ID from
 * the application's connection config, so the last used address is shown. The static step id and
 * description identify this page within the wizard.
 */
package com.talvelio.cyberhawk.connection.wizard;

import com.talvelio.cyberhawk.ConnectConfig;
import com.talvelio.cyberhawk.CsuApplication;

import javax.help.CSH;

import org.netbeans.spi.wizard.WizardPage;

public class ModbusDeviceAddressPanel extends WizardPage {

    public ModbusDeviceAddressPanel() {
        // Must run before setAddress below, because the binding has to exist to carry the loaded
        // value into the spinner.
        initComponents();        
        // Pick up previous values
        ConnectConfig ccfg = CsuApplication.getApplication().getConnectConfig();
        // The stored device ID is passed straight in. A null value shows as 1 in the spinner,
        // through the binding's source-null value.
        setAddress( ccfg.getDeviceID() );
        // Links this page to a help topic id for context-sensitive help.
        CSH.setHelpIDString(this, "wizard.address");
    }

    // Returns the unique id for this wizard step.
    public static String getStep () {
        return WIZARD_STEP;
    }

    // Returns the description rendered at the top of the wizard for this step.
    public static String getDescription () {
        return WIZARD_DESCRIPTION;
    }
    
    public Number getAddress() {
        return address;
    }

    /**
     * Final, so the constructor's call cannot reach a subclass override. Firing the old and new
     * values lets the binding push the new address to the spinner. Component.firePropertyChange
     * skips the event when both values are equal and non-null.
     */
    public final void setAddress( Number address ) {
        Number old = getAddress();
        this.address = address;
        firePropertyChange( "address", old, getAddress() );
    }

    private void initComponents() {

//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        modbusAddressLabel = new javax.swing.JLabel();
        modbusAddressSpinner = new javax.swing.JSpinner();

        setMinimumSize(new java.awt.Dimension(320, 240));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(320, 240));
        setLayout(new java.awt.GridBagLayout());

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.talvelio.cyberhawk.CsuApplication.class).getContext().getResourceMap(ModbusDeviceAddressPanel.class);
        modbusAddressLabel.setText(resourceMap.getString("modbusAddressLabel.text")); // NOI18N
        modbusAddressLabel.setName("modbusAddressLabel"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusAddressLabel, gridBagConstraints);

        // Initial 1, minimum 1, maximum 255, step 1. Values outside this range cannot be entered
        // through the spinner.
        modbusAddressSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 255, 1));
        // This component name matches the key, modbusAddressSpinner, under which the connection
        // producers read the address from the wizard data.
        modbusAddressSpinner.setName("modbusAddressSpinner"); // NOI18N
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${address}"), modbusAddressSpinner, org.jdesktop.beansbinding.BeanProperty.create("value"), "modbusAddressSpinnerValue");
        binding.setSourceNullValue(Integer.valueOf(1));
        bindingGroup.addBinding(binding);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusAddressSpinner, gridBagConstraints);

        bindingGroup.bind();
        // </editor-fold>
    }
//GEN-END:initComponents

//GEN-BEGIN:variables
    // Variables declaration - do not modify
    private javax.swing.JLabel modbusAddressLabel;
    private javax.swing.JSpinner modbusAddressSpinner;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
    

    public static final String KEY_MODBUS_ADDRESS = "modbusAddress"; // NOI18N
    public static final String WIZARD_STEP        = "modbusSlave";
    public static final String WIZARD_DESCRIPTION = "Select Device Address";
    /**
     * Starts at 1, which matches the spinner's minimum and the binding's null substitute.
     */
    private Number address = 1;

}
