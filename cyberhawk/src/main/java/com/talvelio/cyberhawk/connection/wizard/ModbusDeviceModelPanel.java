/*
 * A wizard page where the user picks a device model from a combo box. The constructor loads the
 * available ModbusDeviceService set from ModbusDeviceServiceLoader into the modbusDevices
 * property, which feeds the combo items through a read-only binding. It then selects the first
 * model and, if a loaded model's name matches ConnectConfig's device model, selects that one
 * instead. selectedModbusDevice is bound two-way to the combo's selected item, so
 * getSelectedModbusDevice() follows the user's choice. Validation fails when no devices were
 * loaded.
 */
package com.talvelio.cyberhawk.connection.wizard;

import com.talvelio.cyberhawk.ConnectConfig;
import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ModbusDeviceServiceLoader;

import java.awt.Component;
import java.util.Collection;

import javax.help.CSH;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.beansbinding.BindingGroup;
import org.netbeans.spi.wizard.WizardPage;

public class ModbusDeviceModelPanel extends WizardPage {

    public static final String WIZARD_STEP_ID = "DEVICE_MODEL";
    public static final String WIZARD_DESCRIPTION = "Select Device";
    private static final String ERROR_NO_MODBUS_DEVICES = "Error: No devices";
        
    private JLabel deviceModelLabel;
    private JComboBox deviceModelSelectComboBox;
    private JPanel emptyPanelLeft;
    private JPanel emptyPanelRight;
    
    private BindingGroup bindingGroup;
    
    public ModbusDeviceModelPanel() {
        super(WIZARD_STEP_ID, WIZARD_DESCRIPTION);
        // initComponents() must run first. updateAvailableDeviceModels() can disable the combo
        // box, and the setters only reach the combo through the bindings created there.
        initComponents();
        //Initialize available devices and select combo
        updateAvailableDeviceModels();
        //Update the selected model based on config
        ConnectConfig ccfg = CsuApplication.getApplication().getConnectConfig();
        //Get the configured device model name
        String name = ccfg.getDeviceModel();
        
        // A null name, or one that matches no loaded model, returns null. In that case the first
        // model chosen by updateAvailableDeviceModels() stays selected.
        ModbusDeviceService model = getModelForName(name);
        
        if (model != null) {
            //Set current selection
            setSelectedModbusDevice(model);
        } 
        
        CSH.setHelpIDString(this, "wizard.model");
    }
    
    @Override
    protected void renderingPage() {
    }
    
    @Override
    protected String validateContents(Component component, Object event) {
        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ModbusDeviceModelPanel.class);
        
        // The device list is checked only on calls with a null component. Calls made for a
        // specific component always return null.
        if (component == null) {
            Collection<ModbusDeviceService> modbusDevices = getModbusDevices();
            // A null collection means the loader returned nothing. An empty collection also fails.
            // Both cases return the message from the resource key
            // modbusDeviceValidator.result.text.
            if ((modbusDevices == null) || (modbusDevices.isEmpty())) {
                return resourceMap.getString("modbusDeviceValidator.result.text");
            }
        }
        
        return null;
    }
    
    /** @return the wizard step id of this page. */
    public static String getStep() {
        return WIZARD_STEP_ID;
    }

    public static String getDescription() {
        return WIZARD_DESCRIPTION;
    }

    /**
     * Getter for property modbusDevices.
     * @return Value of property modbusDevices.
     */
    public Collection<ModbusDeviceService> getModbusDevices() {
        return this.modbusDevices;
    }

    /**
     * Setter for property modbusDevices.
     * @param modbusDevices New value of property modbusDevices.
     */
    public void setModbusDevices(Collection<ModbusDeviceService> modbusDevices) {
        Collection<ModbusDeviceService> oldModbusDevices = getModbusDevices();
        this.modbusDevices = modbusDevices;
        // The event notifies the READ binding, which rebuilds the combo's items. Setting the same
        // collection instance again fires nothing.
        firePropertyChange("modbusDevices", oldModbusDevices, getModbusDevices());
    }

    /**
     * Getter for property selectedModbusDevice.
     * @return Value of property selectedModbusDevice.
     */
    public ModbusDeviceService getSelectedModbusDevice() {
        return this.selectedModbusDevice;
    }

    /**
     * Setter for property selectedModbusDevice.
     * @param selectedModbusDevice New value of property selectedModbusDevice.
     */
    public final void setSelectedModbusDevice(ModbusDeviceService selectedModbusDevice) {
        ModbusDeviceService oldSelectedModbusDevice = getSelectedModbusDevice();
        this.selectedModbusDevice = selectedModbusDevice;
        // Through the READ_WRITE binding, this change sets the combo's selected item.
        firePropertyChange("selectedModbusDevice", oldSelectedModbusDevice, getSelectedModbusDevice());
    }

    /** Update the list of available modbus devices.
     *
     */
    private void updateAvailableDeviceModels() {
        // The first element in the collection's iteration order becomes the default selection. For
        // example, with three loaded models, the first one returned by iterator() is preselected.
        Collection<ModbusDeviceService> models = ModbusDeviceServiceLoader.getDeviceModelSet();
        if ((models != null) && (!models.isEmpty())) {
            //Initialize the list of device models in the combo
            setModbusDevices(models);
            //If there are devices, pick the first one as the default
            setSelectedModbusDevice(models.iterator().next());
        } else {
            //Disable the combo box if there are no devices
            deviceModelSelectComboBox.setEnabled(false);
        }
    }
    
    /* Get a model class based on model name*/
    private ModbusDeviceService getModelForName(String name) {
        // Matching uses exact, case-sensitive equals on getModelName(), and the first match wins.
        // If there is no device list or no match, the method returns null.
        Object[] models = (getModbusDevices() == null) ? null : getModbusDevices().toArray();
        ModbusDeviceService model = null;
        if (models != null) {
            for (int i = 0; i < models.length; i++) {
                if (((ModbusDeviceService) models[i]).getModelName().equals(name)) {
                    model = (ModbusDeviceService) models[i];
                    break;
                }
            }
        }
        return model;
    }
    
    private void initComponents() {
        bindingGroup = new BindingGroup();

        emptyPanelLeft = new javax.swing.JPanel();
        deviceModelLabel = new javax.swing.JLabel();
        deviceModelSelectComboBox = new javax.swing.JComboBox<>();
        // Makes the combo display each model's name rather than its toString().
        deviceModelSelectComboBox.setRenderer(new ModbusDeviceModelListCellRenderer());
        emptyPanelRight = new javax.swing.JPanel();

        setMinimumSize(new java.awt.Dimension(320, 240));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(320, 240));
        setLayout(new java.awt.GridBagLayout());

        emptyPanelLeft.setName("emptyPanelLeft"); // NOI18N

        // The empty panels in columns 0 and 3 each have weightx 0.5, as does the combo box in
        // column 2. Extra width is shared by those three columns, and the label column takes none.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        add(emptyPanelLeft, gridBagConstraints);

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.talvelio.cyberhawk.CsuApplication.class).getContext().getResourceMap(ModbusDeviceModelPanel.class);
        deviceModelLabel.setText(resourceMap.getString("deviceModelLabel.text")); // NOI18N
        deviceModelLabel.setName("deviceModelLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(deviceModelLabel, gridBagConstraints);

        deviceModelSelectComboBox.setMinimumSize(new java.awt.Dimension(100, 18));
        deviceModelSelectComboBox.setName("deviceModelSelectComboBox"); // NOI18N
        deviceModelSelectComboBox.setPreferredSize(new java.awt.Dimension(100, 20));

        org.jdesktop.beansbinding.ELProperty eLProperty = org.jdesktop.beansbinding.ELProperty.create("${modbusDevices}");
        // READ only: the combo's items follow modbusDevices, and changes in the combo never write
        // back to that property.
        org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, this, eLProperty, deviceModelSelectComboBox, "modbusDeviceComboBoxElements");
        bindingGroup.addBinding(jComboBoxBinding);
        // READ_WRITE: a user pick in the combo sets selectedModbusDevice, and calls to
        // setSelectedModbusDevice move the combo's selection.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${selectedModbusDevice}"), deviceModelSelectComboBox, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "modbusDeviceComboBoxSelectedItem");
        bindingGroup.addBinding(binding);
        deviceModelSelectComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deviceModelSelectComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(deviceModelSelectComboBox, gridBagConstraints);

        emptyPanelRight.setName("emptyPanelRight"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        add(emptyPanelRight, gridBagConstraints);

        // Starts both bindings while modbusDevices is still null. Items arrive later, when
        // setModbusDevices fires its change.
        bindingGroup.bind();
    }

    private void deviceModelSelectComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
    }
    /**
     * Both fields stay null when the loader supplies no models.
     */
    private Collection<ModbusDeviceService> modbusDevices = null;
    private ModbusDeviceService selectedModbusDevice = null;
}
