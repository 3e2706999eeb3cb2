/*
 * Builds the Modbus TCP page in initComponents, fills the interface list with an "any" entry plus
 * the machine's interfaces, then loads the last saved address, port and timing from the
 * application's ConnectConfig. Each input component's name is the key under which its value
 * reaches the wizard data, and the verification page reads these same keys ("modbusTcpAddress",
 * "modbusTcpPort", "modbusTimeout" and so on). The wizard calls validateContents, which checks
 * only the IP address text. Finish stays blocked until that check passes. The interface choice is
 * not reloaded, so each new page starts at "any".
 */
package com.talvelio.cyberhawk.connection.wizard;

import com.talvelio.cyberhawk.ConnectConfig;
import com.talvelio.cyberhawk.CsuApplication;

import java.awt.Component;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.beansbinding.Validator;
import org.netbeans.spi.wizard.WizardPage;

/**
 * Wizard page for the Modbus TCP link: local network interface, device IP address and port, and
 * the timeout, retries and poll delay. The named components become the wizard data that
 * TcpConnectionProducer reads.
 */
public class ModbusDeviceNetworkLinkPanel extends WizardPage {
    /**
     * The step TcpConnectionProducer's WizardException returns to.
     */
    public static final String WIZARD_STEP_ID = "TCP_CONFIG";
    /**
     * Passed with the step ID to the WizardPage constructor as this step's title.
     */
    public static final String WIZARD_DESCRIPTION = "Setup Network Link Interface";

    /**
     * One validator is kept for the page's life and reused on every validateContents call.
     */
    private final IpAddressValidator ipAddressValidator = new IpAddressValidator();

    public ModbusDeviceNetworkLinkPanel() {
        // The step ID and title go to WizardPage first, as the superclass constructor must run
        // before any other statement.
        super(WIZARD_STEP_ID, WIZARD_DESCRIPTION);
        // Must run first, because every field used below is created here; calling the later steps
        // before it would throw a NullPointerException.
        initComponents();

        // Needs the combo box from initComponents, since it replaces that box's model.
        updateAvailableInterfaces();

        // Pick up previous values. The interface is not saved, so "any" (null) stays selected.
        ConnectConfig ccfg = CsuApplication.getApplication().getConnectConfig();
        // The stored values overwrite the initial spinner values set in initComponents (502, 500,
        // 0, 0), so those initial values are only seen before this point.
        modbusTcpAddress.setText(ccfg.getIpAddress());
        modbusTcpPort.setValue(ccfg.getIpPort());
        modbusTimeout.setValue(ccfg.getTimeout());
        modbusRetries.setValue(ccfg.getRetries());
        modbusPollDelay.setValue(ccfg.getPollDelay());

        // Links this page to the "wizard.tcp" help topic for context-sensitive help.
        CSH.setHelpIDString(this, "wizard.tcp");
    }

    /**
     * Nothing is rebuilt when the page is shown; the components keep whatever the user last
     * entered.
     */
    @Override
    protected void renderingPage() {
    }

    /**
     * Left empty, so no component state is reset here.
     */
    @Override
    protected void recycle() {
    }

    /**
     * Returns the validator's description while the IP address is not a dotted IPv4 address, which
     * keeps Next off, and null once it is.
     */
    @Override
    protected String validateContents(Component component, Object event) {
        Validator.Result result = ipAddressValidator.validate(modbusTcpAddress.getText());
        // A non-null result means the text failed, and its description becomes the message the
        // wizard shows.
        if (result != null) {
            return result.getDescription();
        }
        // Null tells the wizard this page has no problem.
        return null;
    }

    /**
     * Static, so the wizard's step list can be built without creating the page.
     */
    public static String getStep() {
        return WIZARD_STEP_ID;
    }

    /**
     * Static for the same reason; it returns the title given to the superclass.
     */
    public static String getDescription() {
        return WIZARD_DESCRIPTION;
    }

    /**
     * Fills the interface combo box with null ("any") followed by the machine's network
     * interfaces, and selects "any". A failed scan leaves only "any".
     */
    private void updateAvailableInterfaces() {
        // A Vector is used because the DefaultComboBoxModel constructor called below takes one,
        // and it allows the null element.
        Vector<NetworkInterface> interfaces = new Vector<NetworkInterface>();
        // Index 0 is always the null "any" entry, added before the scan so it survives a failed
        // scan.
        interfaces.add(null);
        try {
            // NetworkInterface.getNetworkInterfaces can return null when no interfaces are found,
            // hence the check that follows.
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (en != null) {
                // Collections.list copies the enumeration in its order, so the interfaces appear
                // after "any" in the order the platform reports them.
                interfaces.addAll(Collections.list(en));
            }
        } catch (SocketException ex) {
            // The error is only printed; the page still works, and the list offers "any" alone.
            System.out.println("Get Network Interfaces: " + ex.getMessage());
        }
        // Replaces the model created by initComponents, so any earlier entries are dropped.
        modbusTcpInterfaceComboBox.setModel(new DefaultComboBoxModel<NetworkInterface>(interfaces));
        // Selects the null "any" entry at index 0.
        modbusTcpInterfaceComboBox.setSelectedIndex(0);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All components are created before any layout, so later lines can refer to one another
        // (the renderer, for example, is set on an existing box).
        emptyPanelLeft = new javax.swing.JPanel();
        modbusTcpInterfaceLabel = new javax.swing.JLabel();
        modbusTcpInterfaceComboBox = new javax.swing.JComboBox<NetworkInterface>();
        modbusTcpAddressLabel = new javax.swing.JLabel();
        modbusTcpAddress = new javax.swing.JTextField();
        modbusTcpPortLabel = new javax.swing.JLabel();
        modbusTcpPort = new javax.swing.JSpinner();
        modbusTimeoutLabel = new javax.swing.JLabel();
        modbusTimeout = new javax.swing.JSpinner();
        modbusRetriesLabel = new javax.swing.JLabel();
        modbusRetries = new javax.swing.JSpinner();
        modbusDelayLabel = new javax.swing.JLabel();
        modbusPollDelay = new javax.swing.JSpinner();
        emptyPanelRight = new javax.swing.JPanel();

        // Minimum and preferred size are both 320 by 240, the same as the other wizard pages.
        setMinimumSize(new java.awt.Dimension(320, 240));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(320, 240));
        setLayout(new java.awt.GridBagLayout());

        emptyPanelLeft.setName("emptyPanelLeft"); // NOI18N
        // The left spacer sits in column 0 with weightx 0.5. With the fields in column 2 and the
        // right spacer in column 3 also at 0.5, extra width is split three ways. For example, 300
        // spare pixels give each of these columns 100, while the label column stays at its
        // preferred width.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        add(emptyPanelLeft, gridBagConstraints);

        // Label and "any" texts come from the resource map of this class, looked up by key, so the
        // keys below must exist in its resources.
        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ModbusDeviceNetworkLinkPanel.class);
        modbusTcpInterfaceLabel.setText(resourceMap.getString("modbusTcpInterfaceLabel.text")); // NOI18N
        modbusTcpInterfaceLabel.setName("modbusTcpInterfaceLabel"); // NOI18N
        // Each row uses the same pattern: the label in column 1, anchored WEST with 4 pixel
        // insets, and its input in column 2 of the same gridy, for rows 0 to 5.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusTcpInterfaceLabel, gridBagConstraints);

        // The null entry stands for "any interface" and is shown with the resource text.
        final String anyInterfaceText = resourceMap.getString("modbusTcpInterfaceAny.text"); // NOI18N
        // Turns each entry into its text. For example, an interface named "eth0" whose display
        // name is "Ethernet adapter" shows "eth0 (Ethernet adapter)". If the display name is null
        // or equal to "eth0", it shows just "eth0".
        modbusTcpInterfaceComboBox.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                // The superclass call sets the selection colours, font and border first. The text
                // it sets from toString is then overwritten below.
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value instanceof NetworkInterface) {
                    NetworkInterface ni = (NetworkInterface) value;
                    if (ni.getDisplayName() != null && !ni.getDisplayName().equals(ni.getName())) {
                        setText(ni.getName() + " (" + ni.getDisplayName() + ")");
                    } else {
                        setText(ni.getName());
                    }
                } else {
                    setText(anyInterfaceText);
                }
                // DefaultListCellRenderer is itself a JLabel, so the configured renderer is
                // returned as the cell component.
                return this;
            }
        });
        // A maximum width of 32767 lets the box stretch across its column, while the 20 pixel
        // height stays fixed.
        modbusTcpInterfaceComboBox.setMaximumSize(new java.awt.Dimension(32767, 20));
        modbusTcpInterfaceComboBox.setMinimumSize(new java.awt.Dimension(100, 20));
        // This name is the wizard data key for the chosen NetworkInterface, or for null when "any"
        // is chosen; the verification page reads it.
        modbusTcpInterfaceComboBox.setName("modbusTcpInterfaceComboBox"); // NOI18N
        modbusTcpInterfaceComboBox.setPreferredSize(new java.awt.Dimension(150, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        // Fills its cell horizontally and takes a 0.5 share of spare width, so the input column
        // widens with the page.
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusTcpInterfaceComboBox, gridBagConstraints);

        modbusTcpAddressLabel.setText(resourceMap.getString("modbusTcpAddressLabel.text")); // NOI18N
        modbusTcpAddressLabel.setName("modbusTcpAddressLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusTcpAddressLabel, gridBagConstraints);

        modbusTcpAddress.setMaximumSize(new java.awt.Dimension(32767, 20));
        modbusTcpAddress.setMinimumSize(new java.awt.Dimension(100, 20));
        // The wizard data key for the address text, which the verification page reads as
        // "modbusTcpAddress".
        modbusTcpAddress.setName("modbusTcpAddress"); // NOI18N
        modbusTcpAddress.setPreferredSize(new java.awt.Dimension(150, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusTcpAddress, gridBagConstraints);

        modbusTcpPortLabel.setText(resourceMap.getString("modbusTcpPortLabel.text")); // NOI18N
        modbusTcpPortLabel.setName("modbusTcpPortLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusTcpPortLabel, gridBagConstraints);

        // Starts at 502, the Modbus TCP port; the "#" pattern shows the port without grouping.
        modbusTcpPort.setModel(new javax.swing.SpinnerNumberModel(502, 1, 65535, 1));
        modbusTcpPort.setEditor(new javax.swing.JSpinner.NumberEditor(modbusTcpPort, "#"));
        modbusTcpPort.setMaximumSize(new java.awt.Dimension(32767, 20));
        modbusTcpPort.setMinimumSize(new java.awt.Dimension(100, 20));
        // The wizard data key for the port number read by the verification page; renaming the
        // component changes that key.
        modbusTcpPort.setName("modbusTcpPort"); // NOI18N
        modbusTcpPort.setPreferredSize(new java.awt.Dimension(150, 20));
        ((javax.swing.JSpinner.DefaultEditor)modbusTcpPort.getEditor()).getTextField().setHorizontalAlignment(javax.swing.JTextField.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusTcpPort, gridBagConstraints);

        modbusTimeoutLabel.setText(resourceMap.getString("modbusTimeoutLabel.text")); // NOI18N
        modbusTimeoutLabel.setName("modbusTimeoutLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusTimeoutLabel, gridBagConstraints);

        // Same ranges as the serial page: timeout 0 to 5000, retries 0 to 10, poll delay 0 to 5000.
        modbusTimeout.setModel(new javax.swing.SpinnerNumberModel(500, 0, 5000, 1));
        modbusTimeout.setMaximumSize(new java.awt.Dimension(32767, 20));
        modbusTimeout.setMinimumSize(new java.awt.Dimension(100, 20));
        // The wizard data key "modbusTimeout", which is also read by the verification page's
        // timing line.
        modbusTimeout.setName("modbusTimeout"); // NOI18N
        modbusTimeout.setPreferredSize(new java.awt.Dimension(150, 20));
        ((javax.swing.JSpinner.DefaultEditor)modbusTimeout.getEditor()).getTextField().setHorizontalAlignment(javax.swing.JTextField.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusTimeout, gridBagConstraints);

        modbusRetriesLabel.setText(resourceMap.getString("modbusRetriesLabel.text")); // NOI18N
        modbusRetriesLabel.setName("modbusRetriesLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusRetriesLabel, gridBagConstraints);

        // Starts at 0 retries, steps by 1, up to 10.
        modbusRetries.setModel(new javax.swing.SpinnerNumberModel(0, 0, 10, 1));
        modbusRetries.setMaximumSize(new java.awt.Dimension(32767, 20));
        modbusRetries.setMinimumSize(new java.awt.Dimension(100, 20));
        // The wizard data key "modbusRetries".
        modbusRetries.setName("modbusRetries"); // NOI18N
        modbusRetries.setPreferredSize(new java.awt.Dimension(150, 20));
        ((javax.swing.JSpinner.DefaultEditor)modbusRetries.getEditor()).getTextField().setHorizontalAlignment(javax.swing.JTextField.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusRetries, gridBagConstraints);

        modbusDelayLabel.setText(resourceMap.getString("modbusDelayLabel.text")); // NOI18N
        modbusDelayLabel.setName("modbusDelayLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusDelayLabel, gridBagConstraints);

        // Starts at 0, steps by 1, up to 5000.
        modbusPollDelay.setModel(new javax.swing.SpinnerNumberModel(0, 0, 5000, 1));
        modbusPollDelay.setMaximumSize(new java.awt.Dimension(32767, 20));
        modbusPollDelay.setMinimumSize(new java.awt.Dimension(100, 20));
        // The wizard data key "modbusPollDelay".
        modbusPollDelay.setName("modbusPollDelay"); // NOI18N
        modbusPollDelay.setPreferredSize(new java.awt.Dimension(150, 20));
        ((javax.swing.JSpinner.DefaultEditor)modbusPollDelay.getEditor()).getTextField().setHorizontalAlignment(javax.swing.JTextField.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(modbusPollDelay, gridBagConstraints);

        emptyPanelRight.setName("emptyPanelRight"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        // The right spacer in column 3 mirrors the left one, which keeps the label and field
        // columns centred as the page widens.
        gridBagConstraints.gridx = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        add(emptyPanelRight, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel emptyPanelLeft;
    private javax.swing.JPanel emptyPanelRight;
    private javax.swing.JLabel modbusDelayLabel;
    private javax.swing.JSpinner modbusPollDelay;
    private javax.swing.JSpinner modbusRetries;
    private javax.swing.JLabel modbusRetriesLabel;
    /**
     * Its text is the only input checked by validateContents.
     */
    private javax.swing.JTextField modbusTcpAddress;
    private javax.swing.JLabel modbusTcpAddressLabel;
    /**
     * Holds NetworkInterface entries plus one null entry, which stands for "any".
     */
    private javax.swing.JComboBox<NetworkInterface> modbusTcpInterfaceComboBox;
    private javax.swing.JLabel modbusTcpInterfaceLabel;
    private javax.swing.JSpinner modbusTcpPort;
    private javax.swing.JLabel modbusTcpPortLabel;
    private javax.swing.JSpinner modbusTimeout;
    private javax.swing.JLabel modbusTimeoutLabel;
    // End of variables declaration//GEN-END:variables
}
