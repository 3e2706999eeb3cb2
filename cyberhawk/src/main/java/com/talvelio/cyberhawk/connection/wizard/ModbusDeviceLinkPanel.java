/*
 * A wizard page that asks the user to pick how the device is reached: over Modbus RTU, over Modbus
 * TCP, or offline. The choice is stored in the wizard data under KEY_MODBUS_PROTOCOL as one of the
 * three VALUE_ constants. The constructor preselects a button from the device link string in
 * ConnectConfig. After that, each click copies the clicked button's client property into the
 * wizard data, and recycle() rebuilds the same entry from whichever button is selected.
 * validateContents() keeps the page invalid until one button is selected. Each button is also
 * bound two-way to a boolean bean property on this panel.
 */
package com.talvelio.cyberhawk.connection.wizard;

import com.talvelio.cyberhawk.ConnectConfig;
import com.talvelio.cyberhawk.CsuApplication;

import java.awt.Component;

import javax.help.CSH;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import org.jdesktop.beansbinding.BindingGroup;
import org.netbeans.spi.wizard.WizardPage;

public class ModbusDeviceLinkPanel extends WizardPage {

    /**
     * Passed to the WizardPage constructor as this page's step id and returned by getStep().
     */
    public static final String WIZARD_STEP_ID = "SELECT_LINK";
    public static final String WIZARD_DESCRIPTION = "Select Device Link";
    
    /**
     * Wizard-data key for the chosen link. The same key is used as a client property on each radio
     * button, so the shared action handler can read the value for the clicked button.
     */
    public static final String KEY_MODBUS_PROTOCOL = "modbusProtocol";
    public static final String VALUE_MODBUS_RTU = "modbusRtu";
    public static final String VALUE_MODBUS_TCP = "modbusTcp";
    public static final String VALUE_MODBUS_OFFLINE = "modbusOffline";
    
    private JRadioButton modbusOfflineRadioButton;
    private ButtonGroup modbusProtocolButtonGroup;
    private JRadioButton modbusRtuRadioButton;
    private JRadioButton modbusTcpRadioButton;
    private BindingGroup bindingGroup;
    
    public ModbusDeviceLinkPanel() {
        super(WIZARD_STEP_ID, WIZARD_DESCRIPTION);
        initComponents();
        // The link already in the configuration decides which button starts selected.
        ConnectConfig ccfg = CsuApplication.getApplication()
                .getConnectConfig();
        
        String deviceLink = ccfg.getDeviceLink();  //"TCP" or "RTU" or "OFFLINE"
        //Configure the GUI with whatever is currently configured as the device link
        if("RTU".equals(deviceLink)) {
            modbusRtuRadioButton.setSelected(true);
            // setSelected does not fire an ActionEvent, so the shared click handler does not run
            // here. The wizard data must be written explicitly to match the preselected button.
            putWizardData(ModbusDeviceLinkPanel.KEY_MODBUS_PROTOCOL, ModbusDeviceLinkPanel.VALUE_MODBUS_RTU);
        }
        else if("TCP".equals(deviceLink)) {
            modbusTcpRadioButton.setSelected(true);
            putWizardData(ModbusDeviceLinkPanel.KEY_MODBUS_PROTOCOL, ModbusDeviceLinkPanel.VALUE_MODBUS_TCP);
        }
        else if("OFFLINE".equals(deviceLink)) {
            modbusOfflineRadioButton.setSelected(true);
            putWizardData(ModbusDeviceLinkPanel.KEY_MODBUS_PROTOCOL, ModbusDeviceLinkPanel.VALUE_MODBUS_OFFLINE);
        }
        
        // Registers the help id used for context-sensitive help on this page.
        CSH.setHelpIDString(this, "wizard.comlink");
    }
    
    
    @Override
    protected void renderingPage() {
        //called before page displayed
    }

    
    @Override
    protected String validateContents(Component component, Object event) {
        // Selection is the only rule. If the configured link matched nothing and the user has not
        // clicked a button, the non-null message is returned. Any selection makes the method
        // return null.
        if(!modbusRtuRadioButton.isSelected()
                && !modbusTcpRadioButton.isSelected()
                && !modbusOfflineRadioButton.isSelected()) {
            return "You must select a COM Link";
        }
        return null;
    }
    
    @Override
    protected void recycle() {
        // Rebuilds the wizard entry from the current button state. If no button is selected, any
        // value already stored is left unchanged.
        if(modbusRtuRadioButton.isSelected()) {
            putWizardData(ModbusDeviceLinkPanel.KEY_MODBUS_PROTOCOL, ModbusDeviceLinkPanel.VALUE_MODBUS_RTU);
        }
        else if(modbusTcpRadioButton.isSelected()) {
            putWizardData(ModbusDeviceLinkPanel.KEY_MODBUS_PROTOCOL, ModbusDeviceLinkPanel.VALUE_MODBUS_TCP);
        }
        else if(modbusOfflineRadioButton.isSelected()) {
            putWizardData(ModbusDeviceLinkPanel.KEY_MODBUS_PROTOCOL, ModbusDeviceLinkPanel.VALUE_MODBUS_OFFLINE);
        }
    }

    
    /** @return the wizard step id of this page. */
    public static String getStep() {
        return WIZARD_STEP_ID;
    }

    /**
     * Returns the same description that was given to the WizardPage constructor.
     */
    public static String getDescription() {
        return WIZARD_DESCRIPTION;
    }

    /**
     * Getter for property modbusRtuSelected.
     * @return Value of property modbusRtuSelected.
     */
    public boolean isModbusRtuSelected() {
        // Backing fields are declared at the end of the class and start as false.
        return this.isModbusRtuSelected;
    }

    /**
     * Setter for property modbusRtuSelected.
     * @param modbusRtuSelected New value of property modbusRtuSelected.
     */
    public void setModbusRtuSelected(boolean modbusRtuSelected) {
        // The boolean firePropertyChange inherited from Component sends nothing when the old and
        // new values are equal. A change reaches the bound radio button through the READ_WRITE
        // binding.
        boolean oldModbusRtuSelected = this.isModbusRtuSelected;
        this.isModbusRtuSelected = modbusRtuSelected;
        firePropertyChange("modbusRtuSelected", oldModbusRtuSelected, modbusRtuSelected);
    }

    /**
     * Getter for property modbusTcpSelected.
     * @return Value of property modbusTcpSelected.
     */
    public boolean isModbusTcpSelected() {
        return this.isModbusTcpSelected;
    }

    /**
     * Setter for property modbusTcpSelected.
     * @param modbusTcpSelected New value of property modbusTcpSelected.
     */
    public void setModbusTcpSelected(boolean modbusTcpSelected) {
        boolean oldModbusTcpSelected = this.isModbusTcpSelected;
        this.isModbusTcpSelected = modbusTcpSelected;
        firePropertyChange("modbusTcpSelected", oldModbusTcpSelected, modbusTcpSelected);
    }

    /**
     * Getter for property modbusRtUsbSelected.
     * @return Value of property modbusRtUsbSelected.
     */
    public boolean isModbusRtUsbSelected() {
        return this.isModbusRtUsbSelected;
    }

    /**
     * Setter for property modbusRtUsbSelected.
     * @param modbusRtUsbSelected New value of property modbusRtUsbSelected.
     */
    public void setModbusRtUsbSelected(boolean modbusRtUsbSelected) {
        // This property is bound to the offline radio button in initComponents().
        boolean oldModbusRtUsbSelected = this.isModbusRtUsbSelected;
        this.isModbusRtUsbSelected = modbusRtUsbSelected;
        firePropertyChange("modbusRtUsbSelected", oldModbusRtUsbSelected, modbusRtUsbSelected);
    }

    /**
     * Builds the three radio buttons in rows 0 to 2. All of them share one ButtonGroup, so
     * selecting one clears the others. Each button gets a client property value, a READ_WRITE
     * binding to a boolean property and the same action handler. The bindings start only when
     * bindingGroup.bind() runs at the end.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();

        modbusProtocolButtonGroup = new javax.swing.ButtonGroup();
        modbusRtuRadioButton = new javax.swing.JRadioButton();
        // This client property value is what modbusProtocolRadioButtonActionPerformed copies into
        // the wizard data when the button is clicked.
        modbusRtuRadioButton.putClientProperty(ModbusDeviceLinkPanel.KEY_MODBUS_PROTOCOL, ModbusDeviceLinkPanel.VALUE_MODBUS_RTU);
        modbusTcpRadioButton = new javax.swing.JRadioButton();
        modbusTcpRadioButton.putClientProperty(ModbusDeviceLinkPanel.KEY_MODBUS_PROTOCOL, ModbusDeviceLinkPanel.VALUE_MODBUS_TCP);
        modbusOfflineRadioButton = new javax.swing.JRadioButton();
        modbusOfflineRadioButton.putClientProperty(ModbusDeviceLinkPanel.KEY_MODBUS_PROTOCOL, ModbusDeviceLinkPanel.VALUE_MODBUS_OFFLINE);

        setMinimumSize(new java.awt.Dimension(320, 240));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(320, 240));
        setLayout(new java.awt.GridBagLayout());

        modbusProtocolButtonGroup.add(modbusRtuRadioButton);
        // Button labels come from this class's resource map, under keys of the form
        // "<componentName>.text".
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.talvelio.cyberhawk.CsuApplication.class).getContext().getResourceMap(ModbusDeviceLinkPanel.class);
        modbusRtuRadioButton.setText(resourceMap.getString("modbusRtuRadioButton.text")); // NOI18N
        modbusRtuRadioButton.setMargin(null);
        modbusRtuRadioButton.setName("modbusRtuRadioButton"); // NOI18N
        // Binds this panel's modbusRtuSelected property to the button's selected state in both
        // directions.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${modbusRtuSelected}"), modbusRtuRadioButton, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);
        modbusRtuRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // All three buttons call the same handler. It tells them apart only by their
                // client property.
                modbusProtocolRadioButtonActionPerformed(evt);
            }
        });

        // Column 0, anchored WEST with 4-pixel insets. The gridy values 0, 1 and 2 stack the
        // buttons vertically.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusRtuRadioButton, gridBagConstraints);

        modbusProtocolButtonGroup.add(modbusTcpRadioButton);
        modbusTcpRadioButton.setText(resourceMap.getString("modbusTcpRadioButton.text")); // NOI18N
        modbusTcpRadioButton.setMargin(null);
        modbusTcpRadioButton.setName("modbusTcpRadioButton"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${modbusTcpSelected}"), modbusTcpRadioButton, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);
        modbusTcpRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                modbusProtocolRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusTcpRadioButton, gridBagConstraints);

        modbusProtocolButtonGroup.add(modbusOfflineRadioButton);
        modbusOfflineRadioButton.setText(resourceMap.getString("modbusOfflineRadioButton.text")); // NOI18N
        modbusOfflineRadioButton.setMargin(null);
        modbusOfflineRadioButton.setName("modbusOfflineRadioButton"); // NOI18N
        // The offline button's selected state is bound to modbusRtUsbSelected.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${modbusRtUsbSelected}"), modbusOfflineRadioButton, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);
        modbusOfflineRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                modbusProtocolRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusOfflineRadioButton, gridBagConstraints);

        // Starts all three bindings together, after every button and binding exists. The
        // constructor selects a button only after initComponents() returns.
        bindingGroup.bind();
    }

    private void modbusProtocolRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Copies the clicked button's client property into the wizard data. For example, clicking
        // the TCP button stores "modbusTcp" under "modbusProtocol". The cast holds because only
        // the three radio buttons register this handler.
        this.putWizardData(ModbusDeviceLinkPanel.KEY_MODBUS_PROTOCOL, ((JComponent)evt.getSource()).getClientProperty(ModbusDeviceLinkPanel.KEY_MODBUS_PROTOCOL));
    }
    
    /**
     * Backing fields for the three bound boolean properties. They are changed only through the
     * setters.
     */
    private boolean isModbusRtuSelected = false;
    private boolean isModbusTcpSelected = false;
    private boolean isModbusRtUsbSelected = false;
    
    
}
