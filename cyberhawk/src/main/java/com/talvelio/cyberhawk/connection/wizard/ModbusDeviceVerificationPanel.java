/*
 * Builds a read-only summary each time the page is shown. renderingPage reads the wizard data map,
 * which earlier pages fill under their component names. The protocol value chooses whether the
 * serial (RTU) or network (TCP) lines are written, and a value matching neither adds no link
 * lines. The timing line and the device address line are always appended. Each line is a resource
 * format filled with values turned to text, and a missing key gives an empty string.
 */
package com.talvelio.cyberhawk.connection.wizard;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;

import java.net.NetworkInterface;
import java.util.Map;

import javax.help.CSH;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.netbeans.spi.wizard.WizardPage;

/**
 * Last page of the serial and network branches. It shows the chosen model, link settings and
 * device address, read-only, before Finish connects. It has no named input components, so it adds
 * nothing to the wizard data.
 */
public class ModbusDeviceVerificationPanel extends WizardPage {
    /**
     * The step ID passed to WizardPage, also returned by getStep.
     */
    public static final String WIZARD_STEP_ID = "VERIFY_CONNECTION";
    public static final String WIZARD_DESCRIPTION = "Verify Connection Settings";

    public ModbusDeviceVerificationPanel() {
        super(WIZARD_STEP_ID, WIZARD_DESCRIPTION);
        initComponents();
        CSH.setHelpIDString(this, "wizard.verify");
    }

    /**
     * Rewrites the summary from the current wizard data each time the page is shown.
     */
    @Override
    protected void renderingPage() {
        // Fetched on every render. Each getString call with arguments fills that resource's format
        // with the given values.
        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ModbusDeviceVerificationPanel.class);
        // Values are whatever the earlier components supplied, so each use checks the type or goes
        // through text.
        Map data = getWizardDataMap();
        StringBuilder sb = new StringBuilder();

        Object model = data.get("deviceModelSelectComboBox");
        // A ModbusDeviceService selection shows its model name; any other value shows its
        // toString, and null shows "".
        String modelName = (model instanceof ModbusDeviceService) ? ((ModbusDeviceService) model).getModelName() : text(model);
        sb.append(resourceMap.getString("verifyModel.text", modelName)).append('\n');

        Object protocol = data.get(ModbusDeviceLinkPanel.KEY_MODBUS_PROTOCOL);
        // The constant is the receiver of equals, so a missing (null) protocol simply matches
        // neither branch.
        if (ModbusDeviceLinkPanel.VALUE_MODBUS_RTU.equals(protocol)) {
            sb.append(resourceMap.getString("verifyLinkRtu.text")).append('\n');
            Object port = data.get("modbusRtuPort");
            // A MySerialPort shows its port name; other values use text.
            String portName = (port instanceof MySerialPort) ? ((MySerialPort) port).getPortName() : text(port);
            sb.append(resourceMap.getString("verifyRtuPort.text", portName)).append('\n');
            sb.append(resourceMap.getString("verifyRtuSettings.text",
                    text(data.get("modbusRtuBaudRate")), text(data.get("modbusRtuDataBits")),
                    text(data.get("modbusRtuStopBits")), text(data.get("modbusRtuParity")))).append('\n');
        } else if (ModbusDeviceLinkPanel.VALUE_MODBUS_TCP.equals(protocol)) {
            sb.append(resourceMap.getString("verifyLinkTcp.text")).append('\n');
            Object iface = data.get("modbusTcpInterfaceComboBox");
            // Null, which is the "any" entry on the network page, or any non-NetworkInterface
            // value shows the "any" resource text instead of a name.
            String ifaceName = (iface instanceof NetworkInterface) ? ((NetworkInterface) iface).getName()
                    : resourceMap.getString("verifyTcpInterfaceAny.text");
            sb.append(resourceMap.getString("verifyTcpInterface.text", ifaceName)).append('\n');
            sb.append(resourceMap.getString("verifyTcpAddress.text",
                    text(data.get("modbusTcpAddress")), text(data.get("modbusTcpPort")))).append('\n');
        }

        // Written for both link types, and also when no protocol matched.
        sb.append(resourceMap.getString("verifyTiming.text",
                text(data.get("modbusTimeout")), text(data.get("modbusRetries")),
                text(data.get("modbusPollDelay")))).append('\n');
        // The last line gets no trailing newline, so the summary ends without a blank line.
        sb.append(resourceMap.getString("verifyAddress.text", text(data.get("modbusAddressSpinner"))));

        verificationTextArea.setText(sb.toString());
        // Moves the caret to the start, so after setText the area shows the summary from its first
        // line.
        verificationTextArea.setCaretPosition(0);
    }

    public static String getStep() {
        return WIZARD_STEP_ID;
    }

    public static String getDescription() {
        return WIZARD_DESCRIPTION;
    }

    /**
     * Turns null into "" so that missing keys print as blanks rather than "null"; for example, a
     * port of 502 becomes "502".
     */
    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        verificationLabel = new javax.swing.JLabel();
        verificationTextArea = new javax.swing.JTextArea();

        setMinimumSize(new java.awt.Dimension(320, 240));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(320, 240));
        setLayout(new java.awt.GridBagLayout());

        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ModbusDeviceVerificationPanel.class);
        verificationLabel.setText(resourceMap.getString("verificationLabel.text")); // NOI18N
        verificationLabel.setName("verificationLabel"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(verificationLabel, gridBagConstraints);

        // Left unnamed on purpose: the wizard copies every named text component into its data.
        verificationTextArea.setEditable(false);
        // Kept out of focus and tab order, since the area only shows text.
        verificationTextArea.setFocusable(false);
        // Non-opaque, so the area shows the panel background and reads like a label.
        verificationTextArea.setOpaque(false);
        verificationTextArea.setLineWrap(true);
        verificationTextArea.setWrapStyleWord(true);
        // Uses the label's font so the summary matches the heading above it.
        verificationTextArea.setFont(verificationLabel.getFont());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(verificationTextArea, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel verificationLabel;
    /**
     * Created without a name, so its text is never copied into the wizard data.
     */
    private javax.swing.JTextArea verificationTextArea;
    // End of variables declaration//GEN-END:variables
}
