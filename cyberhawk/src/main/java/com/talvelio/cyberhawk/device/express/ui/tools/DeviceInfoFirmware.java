/*
 * Validates each line of a chosen S-record file, unlocks a password box once the whole file
 * passes, and enables Program only while that box holds text. downloadAction checks the password
 * with the device by writing Cmd_Pswd2 over Modbus and reading it back. It then returns a
 * DownloadTask that sends Cmd_System, closes the Modbus link and reopens the same serial port
 * directly. The task sends the stored lines one by one, waiting for an ACK or NAK byte after each.
 * A modal warning blocks the window while the task runs, and the closeConnection action is invoked
 * when it ends. The records list is the shared state: selectFile fills it and the task reads it in
 * order.
 */
package com.talvelio.cyberhawk.device.express.ui.tools;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;
import com.talvelio.cyberhawk.modbus.DataPoint;
import com.talvelio.cyberhawk.modbus.ModbusMaster;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Scanner;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.xml.bind.DatatypeConverter;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class DeviceInfoFirmware extends ViewDatapointsPanel
{
	/**
	 * Builds the panel with a null device.
	 */
	public DeviceInfoFirmware() {
		this(null);
	}

    public DeviceInfoFirmware(final ModbusDeviceService device)
    {
    	super(device);
        initComponents();

        // The listener covers insertions, removals and attribute changes, so Program follows every
        // edit to the password, including clearing it.
        DocumentListener docListner = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent ev) {
                updateProgramButton();
            }

            @Override
            public void removeUpdate(DocumentEvent ev) {
                updateProgramButton();
            }

            @Override
            public void changedUpdate(DocumentEvent ev) {
                updateProgramButton();
            }
        };

        txtPassword.getDocument().addDocumentListener(docListner);
        records = new ArrayList<String>();
    }

    /**
     * Program is enabled only while the password box holds at least one character. The box itself
     * is enabled only after a file passes selectFile.
     */
    private void updateProgramButton() {
        char[] pass = txtPassword.getPassword();
        if (pass.length > 0) {
            btnProgram.setEnabled(true);
        } else {
            btnProgram.setEnabled(false);
        }
    }


    @Override
    protected void showingChanged(boolean visible) {
        // Each time the panel is shown, the previous file name and status are cleared and both
        // password and Program are disabled, so a file must be chosen and pass validation again
        // before programming. Browse is enabled only when ModbusMaster reports RTU.
        if (visible) {
            txtFileName.setText("");
            lblFileStatus.setText("");
            txtPassword.setEnabled(false);
            btnProgram.setEnabled(false);

            if (ModbusMaster.isRTU())
                btnBrowse.setEnabled(true);
            else
                btnBrowse.setEnabled(false);
        }
    }

    private void selectFile() {
        int result = fileChooser.showOpenDialog(this);
        if (result == fileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            txtFileName.setText(file.getName());
            // records is cleared before reading, so a failed or shorter file never keeps lines
            // from an earlier choice.
            records.clear();
            try {
                Scanner scanner = new Scanner(file);
                String record;
                boolean fileOK = false;

                // Reading stops at the first line that fails, and only the lines before it are
                // kept in records.
                while (scanner.hasNextLine()) {
                    record = scanner.nextLine();
                    fileOK = checkSRecord(record);
                    if (!fileOK) {
                        break;
                    }
                    records.add(record);
                }
                scanner.close();

                if (fileOK) {
                    lblFileStatus.setText("");
                    txtPassword.setText("");
                    // On success the password box is emptied and enabled. Program stays off until
                    // the listener sees a character typed.
                    txtPassword.setEnabled(true);
                    btnProgram.setEnabled(false);
                } else {
                    lblFileStatus.setText("File failed at line " + (records.size() + 1));
                    txtPassword.setEnabled(false);
                    btnProgram.setEnabled(false);
                }
            } catch (FileNotFoundException ex) {
                lblFileStatus.setText("File failed: " + ex.getMessage());
                txtPassword.setEnabled(false);
                btnProgram.setEnabled(false);
            }
        }
    }

    /**
     * A line is accepted only when it starts with 'S' followed by 0, 3 or 7, the rest is valid
     * hex, and the first hex byte, the byte count, matches the line length.
     */
    private boolean checkSRecord(String recStr) {
        char[] recChars = recStr.toCharArray();

        if (recChars.length < 2 || recChars[0] != 'S') {
            System.out.println("Not a S record");
            return false;
        }

        if ((recChars[1] == '0') || (recChars[1] == '3') || (recChars[1] == '7')) {
            // valid S type -- fall thru and continue testing
        } else {
            System.out.println("Unknown S Type");
            return false;
        }

        // Everything after the two-character type is parsed as hex. An odd number of digits or a
        // non-hex character makes parseHexBinary throw, which is caught below as a failure.
        String recHexStr = recStr.substring(2);

        try {
            // Example: "S30500001234AB" gives the hex "0500001234AB", six bytes with a count of 5.
            // Since 2*5+4 = 14 equals the 14-character line, it passes; a count of 6 would need 16
            // characters.
            byte[] bytes = DatatypeConverter.parseHexBinary(recHexStr);

            // 4 = 2 characters for the record type + 2 characters for the byte-count field
            if ((2 * bytes[0]) + 4 != recStr.length()) {
                System.out.println("S record length failed");
                return false;
            }

            return true;

        } catch (IllegalArgumentException ex) {
            System.out.println("Hex Parser failed");
            return false;
        }
    }

    /**
     * This runs when Program is pressed, through the action bound to btnProgram in initComponents.
     */
    @Action
    public Task downloadAction() {
        String password = new String(txtPassword.getPassword());

        try {
            try {
                // The password must parse as an int, so non-numeric input is refused before the
                // device is contacted. Only the parse is tested; the original string is what gets
                // written.
                Integer.parseInt(password);
            } catch (java.lang.NumberFormatException ex) {
                throw new Exception("Access Denied!");
            }

            // The device decides access: the password is written to Cmd_Pswd2 and the register is
            // read back. Here a non-null result from ModbusMaster is an error message, which is
            // raised as the dialog text.
            DataPoint cmdPswd2 = myDevice.getRegisterMap().getDataPointByName("Cmd_Pswd2");

            cmdPswd2.setValue(password);
            String result = ModbusMaster.writeDataPoint(cmdPswd2);
            if (result != null) {
                throw new Exception(result);
            }

            result = ModbusMaster.readDataPoint(cmdPswd2);
            if (result != null) {
                throw new Exception(result);
            }

            // A read-back value of "0" means the device refused the password.
            if (cmdPswd2.getValue().equals("0")) {
                throw new Exception("Access Denied!");
            }

            // password accepted, ready for download
            Task task = new DownloadTask();
            // The blocker uses WINDOW scope with btnProgram as target. Returning the Task from an
            // @Action method lets the framework execute it.
            task.setInputBlocker(new FirmwareUpdateInputBlocker(task, btnProgram));

            return task;

        } catch (Exception ex) {
            // Every failure above ends here: the message is shown on the main frame and no task is
            // returned, so nothing is sent.
            JOptionPane.showMessageDialog(myDevice.getMyApplication().getMainFrame(), ex.getMessage(), "Password Failed",
                    JOptionPane.ERROR_MESSAGE);

            return null;
        }
    }

    /**
     * Fields set in doInBackground on the worker thread are read by finished() once the task ends.
     * cmdFailed and errMsg carry the single error to report.
     */
    private class DownloadTask extends org.jdesktop.application.Task<Void, Void> {

        private SerialPort serialPort;
        private boolean cmdFailed = false;
        private String errMsg = null;

        public DownloadTask() {
            super(myDevice.getMyApplication());
        }

        @Override
        protected Void doInBackground() {
            DataPoint cmdSystem = myDevice.getRegisterMap().getDataPointByName("Cmd_System");

            cmdSystem.setValue("7");    // 7 == Enter special download mode
            if (ModbusMaster.writeDataPoint(cmdSystem) == null) {
                cmdFailed = true;
                errMsg = "Command failed";
                return null;
            }

            // we timed out above, which means the device is reseting itself.
            // release COM port so that we can bring it up for exclusive access
            ModbusMaster.close();

            // Opens, by name, the port that ModbusMaster used, under this task's own control. A
            // null serialPort means it could not be opened or configured.
            getSerialPort();

            if (serialPort == null) {
                cmdFailed = true;
                errMsg = "Serial Port failed";
                return null;
            }

            OutputStream os = null;
            InputStream is = null;
            try {
                int result;
                // inBytes takes up to three reply bytes, but only the first is examined.
                byte[] inBytes = new byte[3];
                int i;
                int countOfNAKs = 0;

                os = serialPort.getOutputStream();
                is = serialPort.getInputStream();

                int size = records.size();
                // i advances only on ACK, so after a NAK the same record is sent again on the next
                // pass.
                for (i = 0; i < size; ) {
                    // Unread bytes left before a record is sent mean the device answered with more
                    // than the last read took in, and the transfer stops.
                    if ((result = is.available()) > 0) {
                        throw new Exception("Response is too long");
                    }

                    // Each record goes out as its text bytes in the default charset, followed by
                    // CR and LF.
                    os.write(records.get(i).getBytes());
                    os.write('\r');
                    os.write('\n');

                    // setProgress maps i+1 between 0 and size to a percentage, so record 5 of 20
                    // reports 25.
                    setMessage("Firmware transfer: " + (i + 1) + " of " + size);
                    setProgress(i + 1, 0, size);

                    // The read waits at most for the one-second receive timeout set in
                    // getSerialPort. A result of 0 means that timeout passed with no reply, and a
                    // negative result means end of stream.
                    if ((result = is.read(inBytes)) > 0) {
                        if (inBytes[0] == 0x06) {   // Ack
                            i++;
                            continue;
                        } else if (inBytes[0] == 0x15) {  // Nack
                            // allow a single NAK per download session (the record is resent),
                            // otherwise, quit and report an error
                            if (++countOfNAKs > 1) {
                                throw new Exception("Too many NAKs: " + countOfNAKs);
                            }
                            continue;
                        } else {
                            // Any first byte other than ACK or NAK aborts the transfer, and the
                            // byte is reported as a signed value.
                            throw new Exception("Unexpected response: " + inBytes[0]);
                        }
                    } else if (result == 0) {
                        throw new Exception("Response time-out");
                    } else {
                        throw new Exception("Input Stream failed: " + result);
                    }
                }
            } catch (Exception ex) {
                // Every transfer error is turned into cmdFailed and errMsg here instead of being
                // thrown, so finished() can report it.
                cmdFailed = true;
                errMsg = "Download Task faile: " + ex.getMessage();
            } finally {
                // Each stream is closed in its own try, so a failure closing one, or a stream
                // never obtained, does not skip the other.
                try {
                    os.close();
                } catch (Exception ex) {
                }
                try {
                    is.close();
                } catch (Exception ex) {
                }
            }
            // The result is always null; success or failure is read from cmdFailed.
            return null;
        }

        /**
         * Runs after doInBackground whether or not it failed. Any error is shown first, then the
         * port is released and the connection closed in every case.
         */
        @Override
        protected void finished() {
            if (cmdFailed) {
                JOptionPane.showMessageDialog(myDevice.getMyApplication().getMainFrame(), errMsg, "Update Firmware",
                        JOptionPane.ERROR_MESSAGE);
            }

            // if we stopped the modbus reader, make sure to close the port etc.
            if (serialPort != null) {
                serialPort.close();   // release our port for upgrade
            }

            // because there isn't a device anymore, force the closeConnection()
            javax.swing.Action action = CsuApplication.getMyAction("closeConnection");
            // closeConnection is looked up by name, and if it is missing the connection is left as
            // it is. Otherwise forceDisconnect is set on the device first, and the action is
            // invoked with a null event.
            if (action != null) {
                myDevice.forceDisconnect = true; // not sure if needed
                action.actionPerformed(null);
            }

        }

        /**
         * Takes the first serial port whose name matches ModbusMaster's port, ignoring case, and
         * stops searching after that match even if opening fails. open waits up to 1000 ms for
         * another owner to release the port, and if the port is still held, serialPort stays null.
         */
        private void getSerialPort() {

            Enumeration<CommPortIdentifier> ports = CommPortIdentifier.getPortIdentifiers();
            serialPort = null;
            while (ports.hasMoreElements()) {
                CommPortIdentifier portId = ports.nextElement();
                if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                    if (portId.getName().equalsIgnoreCase(ModbusMaster.getPortName())) {
                        try {
                            serialPort = (SerialPort) portId.open("Cyberhawk Express: Firmware upgrade", 1000);
                        } catch (PortInUseException ex) {
                            // noop -- tested in calling routine with "if (serialPort == null)"
                        }
                        break;
                    }
                }
            }

            if (serialPort != null) {
                try {
                    // The port takes ModbusMaster's baud rate, data bits, stop bits and parity,
                    // with DTR and RTS low, no flow control and a 1000 ms receive timeout. That
                    // timeout is what makes reads in the transfer loop return 0 when no reply
                    // comes.
                    serialPort.setSerialPortParams(ModbusMaster.getBaudRate(),
                            ModbusMaster.getDataBits(),
                            ModbusMaster.getStopBits(),
                            ModbusMaster.getParity());
                    serialPort.setDTR(false);
                    serialPort.setRTS(false);
                    serialPort.disableReceiveFraming();
                    serialPort.disableReceiveThreshold();
                    serialPort.enableReceiveTimeout(1000);  // 1 second time-out
                    serialPort.setFlowControlMode(serialPort.FLOWCONTROL_NONE);
                } catch (UnsupportedCommOperationException ex) {
                    // the port does not support these settings; release it
                    serialPort.close();
                    serialPort = null;
                }
            }
        }
    }

    /**
     * Shows a buttonless warning dialog for the life of the task. The user cannot close it,
     * because the close box does nothing and there is no option to press.
     */
    private class FirmwareUpdateInputBlocker extends Task.InputBlocker {

        private JDialog blockingDialog;

        public FirmwareUpdateInputBlocker(Task task, JComponent target) {
            super(task, Task.BlockingScope.WINDOW, target);
        }

        @Override
        protected void block() {
            blockingDialog = createBlockingDialog();
            // setVisible on a modal dialog blocks until the dialog is disposed, so it is deferred
            // with invokeLater to let block() return. The null check skips showing the dialog if
            // unblock() has already run.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (blockingDialog != null) {
                        blockingDialog.setVisible(true);
                    }
                }
            });
        }

        @Override
        protected void unblock() {
            // dispose() closes the dialog and ends the modal setVisible call. Setting the field to
            // null makes a second unblock harmless and stops a pending show.
            if (blockingDialog != null) {
                blockingDialog.dispose();
                blockingDialog = null;
            }
        }

        private JDialog createBlockingDialog() {
            JOptionPane optionPane = new JOptionPane("Do NOT interrupt power.\nTransfer in progress.",
                    JOptionPane.WARNING_MESSAGE);
            // An empty options array removes the default OK button.
            optionPane.setOptions(new Object[]{});
            JDialog dialog = optionPane.createDialog(myDevice.getMyApplication().getMainFrame(), "Firmware Upgrade");
            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            dialog.setModal(true);
            return dialog;
        }
    }

// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        fileChooser = new javax.swing.JFileChooser();
        lblSelectFile = new javax.swing.JLabel();
        txtFileName = new javax.swing.JTextField();
        btnBrowse = new javax.swing.JButton();
        lblFileStatus = new javax.swing.JLabel();
        txtPassword = new javax.swing.JPasswordField();
        btnProgram = new javax.swing.JButton();
        lblPassword = new javax.swing.JLabel();

        fileChooser.setName("fileChooser"); // NOI18N

        setName("Form"); // NOI18N
        setLayout(new java.awt.GridBagLayout());

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.talvelio.cyberhawk.CsuApplication.class).getContext().getResourceMap(DeviceInfoFirmware.class);
        lblSelectFile.setText(resourceMap.getString("lblSelectFile.text")); // NOI18N
        lblSelectFile.setName("lblSelectFile"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(lblSelectFile, gridBagConstraints);

        txtFileName.setEditable(false);
        txtFileName.setColumns(20);
        txtFileName.setText(resourceMap.getString("txtFileName.text")); // NOI18N
        txtFileName.setName("txtFileName"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        add(txtFileName, gridBagConstraints);

        btnBrowse.setText(resourceMap.getString("btnBrowse.text")); // NOI18N
        btnBrowse.setName("btnBrowse"); // NOI18N
        btnBrowse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBrowseActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
        add(btnBrowse, gridBagConstraints);

        lblFileStatus.setText(resourceMap.getString("lblFileStatus.text")); // NOI18N
        lblFileStatus.setName("lblFileStatus"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.insets = new java.awt.Insets(4, 0, 4, 0);
        add(lblFileStatus, gridBagConstraints);

        txtPassword.setColumns(10);
        txtPassword.setText(resourceMap.getString("txtPassword.text")); // NOI18N
        txtPassword.setName("txtPassword"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.insets = new java.awt.Insets(4, 0, 4, 0);
        add(txtPassword, gridBagConstraints);

        ActionMap actionMap = org.jdesktop.application.Application.getInstance(com.talvelio.cyberhawk.CsuApplication.class).getContext().getActionMap(DeviceInfoFirmware.class, this);
            // Program is driven by the framework action downloadAction. setText afterwards
            // replaces the action's text with the resource string.
            btnProgram.setAction(actionMap.get("downloadAction")); // NOI18N
            btnProgram.setText(resourceMap.getString("btnProgram.text")); // NOI18N
            btnProgram.setName("btnProgram"); // NOI18N
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(10, 0, 4, 0);
            add(btnProgram, gridBagConstraints);

            lblPassword.setText(resourceMap.getString("lblPassword.text")); // NOI18N
            lblPassword.setName("lblPassword"); // NOI18N
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
            add(lblPassword, gridBagConstraints);
        }// </editor-fold>//GEN-END:initComponents

    /**
     * Browse only delegates to selectFile.
     */
    private void btnBrowseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBrowseActionPerformed
        selectFile();
    }//GEN-LAST:event_btnBrowseActionPerformed
// <editor-fold defaultstate="collapsed" desc="Class Data Members">
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnBrowse;
    private javax.swing.JButton btnProgram;
    private javax.swing.JFileChooser fileChooser;
    private javax.swing.JLabel lblFileStatus;
    private javax.swing.JLabel lblPassword;
    private javax.swing.JLabel lblSelectFile;
    private javax.swing.JTextField txtFileName;
    private javax.swing.JPasswordField txtPassword;
    // End of variables declaration//GEN-END:variables
// </editor-fold>
    private ArrayList<String> records = new ArrayList<String>();
}
