/*
 * Shows the range of data-log records held by a Modbus device and downloads a chosen span of them
 * to a CSV file. LogInfo reads the log's info registers and fetches the first and last records
 * through DataLogRecord, which selects a record by writing its index to one register pair and then
 * reads the record block back. showLogInfo puts those dates in the panel, and typed From/To dates
 * are turned into ring-buffer indexes by LogInfo.IndexEstimator. The Download button runs
 * chooseFile, whose ReadDLogsTask writes a heading row and one row per record while
 * DownloadInputBlocker shows a modal dialog whose Cancel sets the shared cancelDownload flag.
 * myLogInfo must be built by showLogInfo before the date fields or the task use it.
 */
package com.talvelio.cyberhawk.device.express.ui;

import com.obdavan.fieldtalk.BusProtocolException;
import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;
import com.talvelio.cyberhawk.modbus.DataPoint;
import com.talvelio.cyberhawk.modbus.ModbusMaster;
import com.talvelio.cyberhawk.modbus.ValueHandler;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.Task;

public class ViewDataLogs extends ViewDatapointsPanel {

    /**
     * Word offsets inside the DLog_LogInfo register block: the fields at 0, 2, 4 and 6 are read as
     * 32-bit values spanning two registers, and the fields at 10 and 11 as 16-bit values.
     */
    private final int VIEW_RECORD_REG_OFFSET = 0;
    private final int LAST_RECORD_REG_OFFSET = 2;
    private final int FIRST_RECORD_REG_OFFSET = 4;
    private final int MEMORY_SIZE_REG_OFFSET = 6;
    private final int INTERVAL_REG_OFFSET = 10;
    private final int NUM_POINTS_REG_OFFSET = 11;
    /**
     * Word offsets inside one record: a 32-bit timestamp at 0, 16-bit flags at 8 and a 32-bit
     * sequence number at 10. Logged values start right after, at DLOG_DATA_SQNC_OFFSET + 2.
     */
    private final int DLOG_DATA_TIME_OFFSET = 0;
    private final int DLOG_DATA_FLAGS_OFFSET = 8;
    private final int DLOG_DATA_SQNC_OFFSET = 10;
    /**
     * Shared by all instances and set to GMT by each constructor, so every date shown in the panel
     * or written to the CSV is in GMT.
     */
    private static SimpleDateFormat _ft =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Added to the device's 32-bit timestamp so that the sum, multiplied by 1000, can be handed to
     * java.util.Date as milliseconds.
     */
    private static long _year2000 = 0x386d4380L;

    private JButton DLSetup;
    private JPanel btmPnl;
    private JButton btnClearLogs;
    private JButton btnDownloadLogs;
    private JPanel buttonsPanel;
    private JPanel emptyPanelLeft;
    private JPanel emptyPanelRight;
    private JFileChooser fileChooser;
    private JLabel lblAvailableRange;
    private JLabel lblFrom;
    private JLabel lblGetRange;
    private JLabel lblTo;
    private JPanel rangePanel;
    private JTextField txtFirstRecord;
    private JTextField txtLastRecord;
    private JTextField txtRangeFrom;
    private JTextField txtRangeTo;

    /**
     * Tracks visibility so that refresh only reads the device while the panel is on screen.
     */
    private boolean isShowing = false;
    /**
     * Register pair that selects which record the DLog_LogRecord block exposes. Both points stay
     * null when the device has no register map.
     */
    private DataPoint dpIndex;
    private DataPoint dpRecord;

    /**
     * Sets the shared formatter to GMT, builds the components, then looks up the two data points
     * used by every DataLogRecord read. Returning early on a null regsMap leaves them unset.
     */
    public ViewDataLogs(ModbusDeviceService device) {
        super(device);
        _ft.setTimeZone(TimeZone.getTimeZone("GMT"));
        initComponents();
        if (regsMap == null) {
            return;
        }

        dpIndex = regsMap.getDataPointByName("DLog_IndexRead");
        dpRecord = regsMap.getDataPointByName("DLog_LogRecord");
    }

    @Override
    protected void showingChanged(boolean showing) {
        if (showing) {
            showLogInfo();
        }
        isShowing = showing;
    }

    @Override
    public final void refresh() {
        if (isShowing) {
            showLogInfo();
        }
    }

    /**
     * Gives a three-way answer: false when the first or last record is flagged erased, true when
     * both are readable, and null when the info read throws IOException. It builds its own LogInfo
     * and leaves myLogInfo untouched.
     */
    public Boolean hasDataLogs() {
        try {
            LogInfo info = new LogInfo();
            if (info.isErased()) {
                return Boolean.valueOf(false);
            }
            return Boolean.valueOf(true);
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Clears and disables everything first, so a failed read or an erased log leaves the range
     * fields empty and both buttons disabled. On success it replaces myLogInfo, which the date
     * fields and the download task then use. It shows the first and last record dates, with the
     * full range preset in From/To; any exception is swallowed after the reset.
     */
    private void showLogInfo() {
        txtFirstRecord.setText("");
        txtLastRecord.setText("");
        txtRangeFrom.setText("");
        txtRangeFrom.setEnabled(false);
        txtRangeTo.setText("");
        txtRangeTo.setEnabled(false);
        btnDownloadLogs.setEnabled(false);
        btnClearLogs.setEnabled(false);
        try {
            myLogInfo = new LogInfo();
            if (myLogInfo.isErased()) {
                txtFirstRecord.setText("No data found.");
            } else {
                txtFirstRecord.setText(myLogInfo.firstRecord.getFormattedDate());
                txtRangeFrom.setText(myLogInfo.getFormattedFromDate());
                txtRangeFrom.setEnabled(true);
                txtLastRecord.setText(myLogInfo.lastRecord.getFormattedDate());
                txtRangeTo.setText(myLogInfo.getFormattedToDate());
                txtRangeTo.setEnabled(true);
                btnDownloadLogs.setEnabled(true);
                btnClearLogs.setEnabled(true);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Parses the typed From text and hands it to myLogInfo, which may move, reset or keep the
     * start point. A null parse result resets the start to the first record. The box is then
     * rewritten from myLogInfo, so input that did not move the start shows the previous date
     * again.
     */
    private void setFromDate() {
        // get typed date-time from Text box
        String text = txtRangeFrom.getText();
        // try to parse it
        myLogInfo.setFromDate(DateUtils.parse(text));
        // show new value in From box
        txtRangeFrom.setText(myLogInfo.getFormattedFromDate());
    }

    /**
     * Same steps as setFromDate for the end of the range. A null parse result resets the end to
     * the last record.
     */
    private void setToDate() {
        /* it is the same as setFromDate but for the 'to' date */
        // get typed date-time from Text box
        String text = txtRangeTo.getText();
        // try to parse it
        myLogInfo.setToDate(DateUtils.parse(text));
        // show real values in To box
        txtRangeTo.setText(myLogInfo.getFormattedToDate());
    }

    /**
     * Bound to the Download button; it asks for a target file. createNewFile returning false means
     * the file already exists, so overwriting it needs a Yes. A null return, meaning no download,
     * follows a cancelled dialog, a declined overwrite or a failed file creation. A returned task
     * gets a DownloadInputBlocker, and cancelDownload is cleared so a cancel from an earlier
     * download does not stop this one.
     */
    @Action(block = Task.BlockingScope.WINDOW)
    public Task chooseFile() {
        Task task = null;
        int result = fileChooser.showSaveDialog(myDevice.getMyApplication().getMainFrame());
        if (result == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            try {
                if (!file.createNewFile()) {
                    int answer = JOptionPane.showConfirmDialog(
                            myDevice.getMyApplication().getMainFrame(),
                            "Override an existing file:\n" + file.getName(),
                            "Save to File",
                            JOptionPane.YES_NO_OPTION);
                    if (answer == JOptionPane.YES_OPTION) {
                        task = new ReadDLogsTask(file);
                    }
                } else {
                    // A new File is created. Ready to download Data Logs.
                    task = new ReadDLogsTask(file);
                }
            } catch (IOException ex) {
                System.out.println("IOException: " + ex.getMessage());
                JOptionPane.showMessageDialog(myDevice.getMyApplication().getMainFrame(),
                        "FAILED: " + ex.getMessage(), "Save to File", JOptionPane.ERROR_MESSAGE);
            } catch (SecurityException ex) {
                System.out.println("SecurityException: " + ex.getMessage());
                JOptionPane.showMessageDialog(myDevice.getMyApplication().getMainFrame(),
                        "FAILED: " + ex.getMessage(), "Save to File", JOptionPane.ERROR_MESSAGE);
            }
        }
        if (task != null) {
            task.setInputBlocker(new DownloadInputBlocker(task));
        }
        cancelDownload = false;
        return task;
    }

    /**
     * Background task that writes the selected record range to the CSV file. Its fields are filled
     * by readDataLogs before any record is read, and the buffer and loggedPoints are shared by
     * every readOneRecord call.
     */
    class ReadDLogsTask extends Task<Void, Void> {
        private File file; // Data Logs Output file
        private int points_in_record;
        private short[] readRecordBuffer; // read one record
        private ArrayList<DataPoint> loggedPoints;

        public ReadDLogsTask(File file) {
            super(myDevice.getMyApplication());
            this.file = file;
        }

        @Override
        protected Void doInBackground() throws Exception {
            readDataLogs();
            return null;
        }

        @Override
        protected void failed(Throwable cause) {
            if (cause instanceof RecordErasedException) {
                JOptionPane.showMessageDialog(myDevice.getMyApplication().getMainFrame(),
                        "FAILED: Some Log Data seems to be erased", "Download Data Logs", JOptionPane.ERROR_MESSAGE);
                showLogInfo(); // Log data missing is discovered during the download procedure
            } else {
                JOptionPane.showMessageDialog(myDevice.getMyApplication().getMainFrame(),
                        "FAILED: " + cause.getMessage(), "Download Data Logs", JOptionPane.ERROR_MESSAGE);
                showLogInfo();
            }
        }

        @Override
        protected void interrupted(InterruptedException ex) {
            JOptionPane.showMessageDialog(myDevice.getMyApplication().getMainFrame(),
                    "FAILED: " + ex.getMessage(), "Download Data Logs", JOptionPane.ERROR_MESSAGE);
        }

        @Override
        protected void succeeded(Void ignore) {
            if (cancelDownload) {
                setMessage("Cancelled");
            } else {
                setMessage("Done");
            }
        }

        @Override
        protected void cancelled() {
            setMessage("Cancelled");
        }

        /**
         * Reads the logged-point address list and the matching function list, writes a heading row
         * and sizes the record buffer. It then reads records fromIndex..toIndex, checking
         * cancelDownload before each one.
         */
        private void readDataLogs() throws Exception {
            // Retrieve information about Logged Points and their Functions
            FileWriter fw = null;
            DataPoint pointsInfo = regsMap.getDataPointByName("DLog_PointsList");
            DataPoint funcsInfo = regsMap.getDataPointByName("DLog_FuncsList");
            try {
                // output file in CSV format
                fw = new FileWriter(file);
                ModbusMaster.readHoldingRegisters(pointsInfo.getReadRegs(), pointsInfo.getAddress());
                short[] pointsRegs = pointsInfo.getReadRegs();
                ModbusMaster.readHoldingRegisters(funcsInfo.getReadRegs(), funcsInfo.getAddress());
                short[] funcsRegs = funcsInfo.getReadRegs();

                // Write headings from Points list
                fw.write("Sequence, Timestamp, Flags, ");
                points_in_record = 0;
                String pointsName;
                loggedPoints = new ArrayList<DataPoint>();
                // Entries hold the register address plus one, so 0 ends the list, and at most
                // maxPPR entries are scanned. Example: entries 101, 205, 0 give two points at
                // addresses 100 and 204, then stop. Functions 0, 2 and 3 label a column avg, max
                // and min; other codes use the plain name, and an address with no map entry is
                // headed <unknown>.
                for (int i = 0; i < myLogInfo.maxPPR; i++) {
                    int address = ValueHandler.getUint16At(pointsRegs, i);
                    int function = ValueHandler.getUint16At(funcsRegs, i);
                    if (address > 0) {
                        points_in_record++;
                        DataPoint dp = regsMap.getDataPointByAddress(address - 1);
                        // Null entries are added too, keeping loggedPoints aligned with the
                        // record's value slots; readOneRecord writes a raw float for those slots.
                        loggedPoints.add(dp);
                        if (dp != null) {
                            String name = dp.getName();
                            if (function == 0) {
                                pointsName = "avg( " + name + " )";
                            } else if (function == 2) {
                                pointsName = "max( " + name + " )";
                            } else if (function == 3) {
                                pointsName = "min( " + name + " )";
                            } else {
                                pointsName = name;
                            }
                        } else {
                            pointsName = "<unknown>";
                        }
                        fw.write(" " + pointsName + ",");
                    } else {
                        break;
                    }
                }
                fw.write("\n");
                
                // Two registers per point after the 12 header registers. With 3 points the buffer
                // holds 18 registers, and the last point sits at 16.
                readRecordBuffer = new short[DLOG_DATA_SQNC_OFFSET + 2 + points_in_record * 2];

                // Read the Data Logs by index and write to the file
                if (myLogInfo.fromIndex > myLogInfo.toIndex) {
                    ProgressUpdater progressUpdater = new ProgressUpdater(
                            myLogInfo.maxIndex - myLogInfo.fromIndex + 1 + myLogInfo.toIndex + 1);
                    for (int i = myLogInfo.fromIndex; i <= myLogInfo.maxIndex; i++) {
                        if (cancelDownload) {
                            break;
                        }
                        readOneRecord(i, fw);
                        progressUpdater.update();
                    }
                    for (int i = 0; i <= myLogInfo.toIndex; i++) {
                        if (cancelDownload) {
                            break;
                        }
                        readOneRecord(i, fw);
                        progressUpdater.update();
                    }
                } else {
                    ProgressUpdater progressUpdater = new ProgressUpdater(
                            myLogInfo.toIndex - myLogInfo.fromIndex + 1);
                    for (int i = myLogInfo.fromIndex; i <= myLogInfo.toIndex; i++) {
                        if (cancelDownload) {
                            break;
                        }
                        readOneRecord(i, fw);
                        progressUpdater.update();
                    }
                }
            } catch (RecordErasedException ex) {
                // RecordErasedException and, below, any other read or write error are rethrown to
                // reach failed(); only a file that cannot be opened is reported here.
                throw (ex);
            } catch (FileNotFoundException ex) {
                // Runs on the background thread, so the dialog is posted to the event thread. This
                // case is not rethrown, so failed() is not called for it.
                final String msg = ex.getMessage();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                    JOptionPane.showMessageDialog(myDevice.getMyApplication().getMainFrame(),
                            msg, "Download Data Logs", JOptionPane.ERROR_MESSAGE);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                System.out.println("DLogs: Get Info failed");
                throw (ex);
            } finally {
                // Flushes and closes whatever was written, including after a cancel or an error;
                // errors from close are ignored.
                if (fw != null) {
                    try {
                        fw.flush();
                        fw.close();
                    } catch (Exception ex) {
                    }
                }
            }
        }

        /**
         * Reads one record into the shared readRecordBuffer through DataLogRecord and appends a
         * CSV row: sequence, GMT timestamp, flags, then one value per logged point. A record
         * flagged erased throws before anything is written for it.
         */
        private void readOneRecord(int index, FileWriter fw) throws BusProtocolException, IOException, RecordErasedException {
            DataLogRecord record = new DataLogRecord(index, readRecordBuffer);
            // Write record at CSV format
            fw.write(String.valueOf(record.sequenceNumber) + ", ");
            fw.write(record.getFormattedDate() + ", ");
            fw.write(String.valueOf(record.recordFlags) + ", ");
            for (int j = 0; j < points_in_record; j++) {
                DataPoint dp = loggedPoints.get(j);
                if (dp != null) {
                    fw.write(" " + dp.getFormattedValue(readRecordBuffer, DLOG_DATA_SQNC_OFFSET + 2 + 2 * j) + ",");
                } else {
                    // No data point is known for this slot, so its two registers are written as a
                    // float.
                    float value = ValueHandler.getFloatAt(readRecordBuffer, DLOG_DATA_SQNC_OFFSET + 2 + 2 * j);
                    fw.write(" " + String.valueOf(value) + ",");
                }
            }
            fw.write("\n");
        }

        /**
         * Reports progress and an estimate of the remaining seconds through the task's message and
         * progress properties, which the blocking dialog displays.
         */
        private class ProgressUpdater {
            private int last;
            private int current;
            private long startTime;
            private int msgDelay;

            ProgressUpdater(int total_records) {
                last = total_records;
                current = 0;
                msgDelay = 10; // delay for initial messages
                startTime = System.currentTimeMillis();
            }

            public void update() {
                current++;
                // The first ten updates show a fixed message, so the estimate only starts after
                // several records have been timed.
                if (msgDelay > 0) { // show the message for the first several messages
                    msgDelay--;
                    setMessage("Time to finish...");
                } else { // then calculate approximate time to finish
                    long timeNow = System.currentTimeMillis();
                    // Average time per record so far, times records left, in whole seconds plus
                    // one. Example: last 100, current 20 and 4000 ms elapsed give 80 * 4000 / 20 /
                    // 1000 + 1 = 17.
                    long left = (last - current) * (timeNow - startTime) / current / 1000 + 1;
                    setMessage("Time to finish [sec.]: " + left);
                }
                setProgress(current, 1, last);
            }
        }
    }

    /**
     * Blocks the window during a download by showing a modal dialog with only a Cancel button.
     * Cancel and the window's close box both set cancelDownload, which the read loops poll, so the
     * task stops between records rather than being interrupted.
     */
    class DownloadInputBlocker extends Task.InputBlocker {

        DownloadInputBlocker(Task task) {
            super(task, Task.BlockingScope.WINDOW, btnDownloadLogs);
        }

        // Dialog's functionality
        protected void block() {
            showBlockingDialog(true);
        }

        protected void unblock() {
            showBlockingDialog(false);
        }

        /**
         * A leftover dialog is disposed before a new one is made. setVisible is posted to the
         * event queue because a modal dialog blocks its caller until it is disposed. unblock
         * disposes the dialog and clears the field, and the null check skips showing a dialog that
         * was already removed.
         */
        private void showBlockingDialog(boolean block) {
            if (block) {
                if (blockingDialog != null) {
                    blockingDialog.dispose();
                }
                blockingDialog = createBlockingDialog();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (blockingDialog != null) {
                            blockingDialog.setVisible(true);
                        }
                    }
                });
            } else {
                if (blockingDialog != null) {
                    blockingDialog.dispose();
                    blockingDialog = null;
                }
            }
        }

        private JDialog createBlockingDialog() {
            // Create all components.
            final JLabel message = new JLabel();

            JOptionPane optionPane = new JOptionPane(message);
            JButton cancelButton = new JButton();
            cancelButton.setText("Cancel");
            ActionListener cancelSelected = new ActionListener() {

                public void actionPerformed(ActionEvent ignore) {
                    cancelDownload = true;
                }
            };

            cancelButton.addActionListener(cancelSelected);
            optionPane.setOptions(new Object[]{cancelButton});

            JDialog dialog = optionPane.createDialog(myDevice.getMyApplication().getMainFrame(), "Data Transfer");
            // The close box does not close the dialog; the listener below turns it into a cancel
            // request, so the dialog goes away only when unblock disposes it.
            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            WindowListener dialogCloseListener = new WindowAdapter() {

                @Override
                public void windowClosing(WindowEvent ev) {
                    cancelDownload = true;
                }
            };
            dialog.addWindowListener(dialogCloseListener);

            // Copies each new task message into the dialog label, so setMessage calls from
            // ProgressUpdater and succeeded appear here.
            PropertyChangeListener pcl = new PropertyChangeListener() {

                public void propertyChange(PropertyChangeEvent ev) {
                    if ("message".equals(ev.getPropertyName())) {
                        message.setText((String) (ev.getNewValue()));
                    }
                }
            };
            getTask().addPropertyChangeListener(pcl);
            dialog.setModal(true);
            return dialog;
        }
    }

    /**
     * Snapshot of the log's ring buffer: its slot count, its first and last valid indexes and
     * their records, and the user's From/To selection as both indexes and dates. showLogInfo and
     * hasDataLogs each build a new one, and its constructor reads the device.
     */
    private class LogInfo {

        private int maxPPR;
        private int lastIndex;
        private int firstIndex;
        private int maxIndex;
        /**
         * The selected download span. Both start equal to the first and last indexes and are moved
         * by setFromDate and setToDate.
         */
        private int fromIndex;
        private int toIndex;
        private int memorySize;
        private int interval;
        private DataLogRecord firstRecord;
        private DataLogRecord lastRecord;
        /**
         * Derived from the first and last records; IndexEstimator uses them as the average rate of
         * records over time.
         */
        private long totalRecords;
        private long totalTime;
        private Date fromDate;
        private Date toDate;
        /**
         * True when the first or last record carried the erased flag; the dates are null then.
         */
        private boolean erased;

        /**
         * Retrieve the information about logged data records
         * to determine the interval of records (from-to)
         * @throws BusProtocolException
         * @throws IOException
         */
        public LogInfo() throws BusProtocolException, IOException {
            DataPoint logInfo = regsMap.getDataPointByName("DLog_LogInfo");
            ModbusMaster.readHoldingRegisters(logInfo.getReadRegs(), logInfo.getAddress());
            short[] infoRegs = logInfo.getReadRegs();
            // Get data records interval of time between them
            lastIndex =
                    (int) ValueHandler.getUint32At(infoRegs, LAST_RECORD_REG_OFFSET);
            toIndex = lastIndex;
            firstIndex =
                    (int) ValueHandler.getUint32At(infoRegs, FIRST_RECORD_REG_OFFSET);
            fromIndex = firstIndex;
            memorySize = (int) ValueHandler.getUint32At(infoRegs, MEMORY_SIZE_REG_OFFSET);
            int dlog_view_index = (int) ValueHandler.getUint32At(infoRegs, VIEW_RECORD_REG_OFFSET);
            interval = ValueHandler.getUint16At(infoRegs, INTERVAL_REG_OFFSET) * 60; // interval is saved in minutes
            maxPPR = ValueHandler.getUint16At(infoRegs, NUM_POINTS_REG_OFFSET);
            if (maxPPR > 62) {
                maxPPR = 62; // maximum points per record
            }
            // Calculate maximum index from memory size
            maxIndex = memorySize / (maxPPR + 2) / 4 - 1;
            // Out-of-range indexes fall back to the first slot
            if (firstIndex > maxIndex) {
                firstIndex = 0;
            }
            if (lastIndex > maxIndex) {
                lastIndex = 0;
            }
            // Either record carrying the erased flag marks the whole log erased. A bus error is
            // not caught here and propagates out of the constructor.
            try {
                firstRecord = new DataLogRecord(firstIndex);
                lastRecord = new DataLogRecord(lastIndex);
                erased = false;
                fromDate = firstRecord.date;
                toDate = lastRecord.date;
                // Sequence numbers give the count; for example, 500 to 1499 gives 1000 records.
                // totalTime is in seconds.
                totalRecords = lastRecord.sequenceNumber - firstRecord.sequenceNumber + 1;
                totalTime = lastRecord.timeStamp - firstRecord.timeStamp;
            } catch (RecordErasedException ex) {
                // Log data is erased
                erased = true;
                fromDate = null;
                toDate = null;
                totalRecords = 0;
                totalTime = 0;
            }
        }

        public boolean isErased() {
            return erased;
        }

        /**
         * A parsed date is mapped to a record by IndexEstimator and accepted only if that record
         * is strictly before the current To date. Otherwise, or if the estimate throws, the start
         * is left unchanged. A null date resets the start to the first record.
         */
        public void setFromDate(Date date) {
            if (date != null) {
                try {
                    IndexEstimator estimate = new IndexEstimator(date);
                    if (estimate.date.before(toDate)) {
                        fromIndex = estimate.index;
                        fromDate = estimate.date;
                    }
                } catch (Exception ex) {
                }
            } else {
                fromIndex = firstIndex;
                fromDate = firstRecord.date;
            }
        }

        public String getFormattedFromDate() {
            return _ft.format(fromDate);
        }

        /**
         * Mirrors setFromDate: the estimate is accepted only if it is strictly after the current
         * From date, and a null date resets the end to the last record.
         */
        public void setToDate(Date date) {
            if (date != null) {
                try {
                    IndexEstimator estimate = new IndexEstimator(date);
                    if (estimate.date.after(fromDate)) {
                        toIndex = estimate.index;
                        toDate = estimate.date;
                    }
                } catch (Exception ex) {
                }
            } else {
                toIndex = lastIndex;
                toDate = lastRecord.date;
            }
        }

        public String getFormattedToDate() {
            return _ft.format(toDate);
        }

        /**
         * Maps a date to a nearby record index. Dates outside the log clamp to the first or last
         * record; dates inside take one interpolation read plus one correction read, each through
         * DataLogRecord.
         */
        private class IndexEstimator {

            private int index;
            private Date date;

            public IndexEstimator(Date date) throws
                    BusProtocolException,
                    IOException,
                    RecordErasedException {
                if (date.before(firstRecord.date)) {
                    index = firstIndex;
                    this.date = firstRecord.date;
                } else if (date.after(lastRecord.date)) {
                    index = lastIndex;
                    this.date = lastRecord.date;
                } else {
                    // Linear guess that assumes records are spread evenly between the first and
                    // last timestamps, counted from firstIndex and wrapped around the ring.
                    // Example: 1001 records over 60000 s, a date 30000 s after the first,
                    // firstIndex 200 and maxIndex 999 give 1000 * 30000 / 60000 = 500, plus 200,
                    // so slot 700.
                    long seconds = date.getTime() / 1000;
                    long newindex = (totalRecords - 1) * (seconds - firstRecord.timeStamp) / totalTime;
                    newindex = firstIndex + newindex;
                    newindex %= maxIndex + 1;
                    DataLogRecord record = new DataLogRecord((int) newindex);
                    // Corrects the guess by whole intervals: if slot 700 is 120 s early with a 60
                    // s interval, indexError is 2 and the result is slot 702. Adding maxIndex + 1
                    // before the modulo keeps a negative correction of up to one full ring from
                    // giving a negative index.
                    long realSeconds = record.timeStamp;
                    long timeError = seconds - realSeconds;
                    int indexError = (int) (timeError / interval);
                    newindex = newindex + indexError + (maxIndex + 1);
                    newindex %= maxIndex + 1;
                    // The corrected record is read for its date. An erased flag there throws up to
                    // the setter, which keeps its previous value.
                    record = new DataLogRecord((int) newindex);
                    index = (int) newindex;
                    this.date = record.date;
                }
            }
        }
    }

    /**
     * One record read from the device, also used just to get a timestamp and a sequence number.
     * The index selects the record through the DLog_IndexRead registers, and the record is then
     * read from DLog_LogRecord.
     */
    private class DataLogRecord {

        private long timeStamp;
        private Date date;
        private long sequenceNumber;
        private int recordFlags;
        private long rdTime; // reading time
        private short[] viewIndxRegs = new short[2];
        private short[] readBuffer;

        /**
         * The index must be written before the read, because the record block shows whichever
         * record was last selected. The buffer is filled in place and kept as readBuffer, so
         * during a download the row's point values are taken from the caller's shared buffer.
         */
        DataLogRecord(int index, short[] buffer) throws
                BusProtocolException,
                IOException,
                RecordErasedException {
            // Write a record index into Dataview index registers
            rdTime = System.currentTimeMillis();
            readBuffer = buffer;
            ValueHandler.setUint32At(index, viewIndxRegs, 0);
            ModbusMaster.writeHoldingRegisters(viewIndxRegs, dpIndex.getAddress());
            // Read data record
            ModbusMaster.readHoldingRegisters(readBuffer, dpRecord.getAddress());
            // Timestamp and sequence number are unsigned 32-bit values held in a long, so they
            // cannot turn negative.
            timeStamp = ValueHandler.getUint32At(readBuffer, DLOG_DATA_TIME_OFFSET);
            timeStamp += _year2000;
            date = new Date(timeStamp * 1000);
            sequenceNumber = ValueHandler.getUint32At(readBuffer, DLOG_DATA_SQNC_OFFSET);
            recordFlags = ValueHandler.getUint16At(readBuffer, DLOG_DATA_FLAGS_OFFSET);
            // Bit 0x80 of the flags marks an erased record. The exception is thrown after the
            // fields are set, and LogInfo, IndexEstimator and the download each treat it as
            // missing data.
            if ((recordFlags & 0x80) == 0x80) {
                throw new RecordErasedException();
            }
            // rdTime ends as the elapsed milliseconds of the index write plus the record read.
            rdTime = System.currentTimeMillis() - rdTime;
        }

        /**
         * Header-only read: a 12-register buffer covers the timestamp, flags and sequence number
         * but no point values.
         */
        DataLogRecord(int index) throws
                BusProtocolException,
                IOException,
                RecordErasedException {
            // Allocate memory for read buffer
            this(index, new short[DLOG_DATA_SQNC_OFFSET + 2]);
        }

        public String getFormattedDate() {
            return _ft.format(this.date);
        }
    }
    /**
     * Shared between the block and unblock calls of DownloadInputBlocker.
     */
    private JDialog blockingDialog;
    /**
     * Volatile because the event thread sets it from the dialog while the download thread reads it
     * between records; chooseFile clears it for each new download.
     */
    private volatile boolean cancelDownload;
    /**
     * Current log snapshot. Each showLogInfo replaces it, and the date setters and ReadDLogsTask
     * read it.
     */
    LogInfo myLogInfo;

    /**
     * Builds the panel on a GridBagLayout: weighted empty panels in columns 0 and 3 keep the range
     * table and the buttons centred. The range table has labels in column 0, the available first
     * and last dates in column 1 and the editable From/To boxes in column 2; a bottom row holds
     * the settings button. Texts and fonts come from the application's resource map for this
     * class.
     */
    private void initComponents() {
//GEN-BEGIN:initComponents
        fileChooser = new JFileChooser();
        emptyPanelLeft = new JPanel();
        rangePanel = new JPanel();
        lblFrom = new JLabel();
        lblTo = new JLabel();
        lblAvailableRange = new JLabel();
        txtFirstRecord = new JTextField();
        txtLastRecord = new JTextField();
        lblGetRange = new JLabel();
        txtRangeFrom = new JTextField();
        txtRangeTo = new JTextField();
        buttonsPanel = new JPanel();
        btnDownloadLogs = new JButton();
        btnClearLogs = new JButton();
        emptyPanelRight = new JPanel();
        btmPnl = new JPanel();
        DLSetup = new JButton();

        fileChooser.setName("fileChooser"); // NOI18N

        setName("Form"); // NOI18N
        setLayout(new GridBagLayout());

        emptyPanelLeft.setName("emptyPanelLeft"); // NOI18N

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        add(emptyPanelLeft, gridBagConstraints);

        rangePanel.setName("rangePanel"); // NOI18N
        rangePanel.setLayout(new GridBagLayout());

        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewDataLogs.class);
        lblFrom.setText(resourceMap.getString("lblFrom.text")); // NOI18N
        lblFrom.setName("lblFrom"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        rangePanel.add(lblFrom, gridBagConstraints);

        lblTo.setText(resourceMap.getString("lblTo.text")); // NOI18N
        lblTo.setName("lblTo"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        rangePanel.add(lblTo, gridBagConstraints);

        lblAvailableRange.setText(resourceMap.getString("lblAvailableRange.text")); // NOI18N
        lblAvailableRange.setName("lblAvailableRange"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        rangePanel.add(lblAvailableRange, gridBagConstraints);

        txtFirstRecord.setEditable(false);
        txtFirstRecord.setFont(resourceMap.getFont("txtFirstRecord.font")); // NOI18N
        txtFirstRecord.setHorizontalAlignment(JTextField.CENTER);
        txtFirstRecord.setText(resourceMap.getString("txtFirstRecord.text")); // NOI18N
        txtFirstRecord.setBorder(null);
        txtFirstRecord.setMaximumSize(new Dimension(32767, 20));
        txtFirstRecord.setMinimumSize(new Dimension(100, 20));
        txtFirstRecord.setName("txtFirstRecord"); // NOI18N
        txtFirstRecord.setPreferredSize(new Dimension(150, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        rangePanel.add(txtFirstRecord, gridBagConstraints);

        txtLastRecord.setEditable(false);
        txtLastRecord.setFont(resourceMap.getFont("txtLastRecord.font")); // NOI18N
        txtLastRecord.setHorizontalAlignment(JTextField.CENTER);
        txtLastRecord.setText(resourceMap.getString("txtLastRecord.text")); // NOI18N
        txtLastRecord.setBorder(null);
        txtLastRecord.setMaximumSize(new Dimension(32767, 20));
        txtLastRecord.setMinimumSize(new Dimension(100, 20));
        txtLastRecord.setName("txtLastRecord"); // NOI18N
        txtLastRecord.setPreferredSize(new Dimension(150, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        rangePanel.add(txtLastRecord, gridBagConstraints);

        lblGetRange.setText(resourceMap.getString("lblGetRange.text")); // NOI18N
        lblGetRange.setName("lblGetRange"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        rangePanel.add(lblGetRange, gridBagConstraints);

        txtRangeFrom.setHorizontalAlignment(JTextField.CENTER);
        txtRangeFrom.setText(resourceMap.getString("txtRangeFrom.text")); // NOI18N
        txtRangeFrom.setMaximumSize(new Dimension(32767, 20));
        txtRangeFrom.setMinimumSize(new Dimension(100, 20));
        txtRangeFrom.setName("txtRangeFrom"); // NOI18N
        txtRangeFrom.setPreferredSize(new Dimension(150, 20));
        // Both Enter and focus loss apply a typed From date, so leaving the box commits it; the To
        // box below is wired the same way.
        txtRangeFrom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtRangeFromActionPerformed(evt);
            }
        });
        txtRangeFrom.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtRangeFromFocusLost(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        rangePanel.add(txtRangeFrom, gridBagConstraints);

        txtRangeTo.setHorizontalAlignment(JTextField.CENTER);
        txtRangeTo.setText(resourceMap.getString("txtRangeTo.text")); // NOI18N
        txtRangeTo.setMaximumSize(new Dimension(32767, 20));
        txtRangeTo.setMinimumSize(new Dimension(100, 20));
        txtRangeTo.setName("txtRangeTo"); // NOI18N
        txtRangeTo.setPreferredSize(new Dimension(150, 20));
        txtRangeTo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtRangeToActionPerformed(evt);
            }
        });
        txtRangeTo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtRangeToFocusLost(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        rangePanel.add(txtRangeTo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        add(rangePanel, gridBagConstraints);

        buttonsPanel.setName("buttonsPanel"); // NOI18N

        ActionMap actionMap = Application.getInstance(CsuApplication.class).getContext().getActionMap(ViewDataLogs.class, this);
        // Bound to the chooseFile action, so a click starts the file dialog and the download.
        // Calling setText after setAction replaces the action's label.
        btnDownloadLogs.setAction(actionMap.get("chooseFile")); // NOI18N
        btnDownloadLogs.setText(resourceMap.getString("btnDownloadLogs.text")); // NOI18N
        btnDownloadLogs.setName("btnDownloadLogs"); // NOI18N
        buttonsPanel.add(btnDownloadLogs);

        // Uses the application-wide resetDataLogs action.
        btnClearLogs.setAction(CsuApplication.getMyAction("resetDataLogs"));
        btnClearLogs.setText(resourceMap.getString("btnClearLogs.text")); // NOI18N
        btnClearLogs.setName("btnClearLogs"); // NOI18N
        buttonsPanel.add(btnClearLogs);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(20, 0, 0, 0);
        add(buttonsPanel, gridBagConstraints);

        emptyPanelRight.setName("emptyPanelRight"); // NOI18N

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        add(emptyPanelRight, gridBagConstraints);

        btmPnl.setName("btmPnl"); // NOI18N
        btmPnl.setLayout(new GridBagLayout());

        DLSetup.setActionCommand(resourceMap.getString("DLSetup.actionCommand")); // NOI18N
        DLSetup.setLabel(resourceMap.getString("DLSetup.label")); // NOI18N
        DLSetup.setName("DLSetup"); // NOI18N
        // Only the mouse release does anything: DLSetupMouseReleased opens the settings view.
        DLSetup.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                DLSetupMouseReleased(evt);
            }
            public void mouseClicked(MouseEvent evt) {
                DLSetupMouseClicked(evt);
            }
        });
        btmPnl.add(DLSetup, new GridBagConstraints());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        add(btmPnl, gridBagConstraints);
    }//GEN-END:initComponents

    private void txtRangeFromActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtRangeFromActionPerformed
        setFromDate();
    }//GEN-LAST:event_txtRangeFromActionPerformed

    private void txtRangeToActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtRangeToActionPerformed
        setToDate();
    }//GEN-LAST:event_txtRangeToActionPerformed

    private void txtRangeFromFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtRangeFromFocusLost
        setFromDate();
    }//GEN-LAST:event_txtRangeFromFocusLost

    private void txtRangeToFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtRangeToFocusLost
        setToDate();
    }//GEN-LAST:event_txtRangeToFocusLost

    private void DLSetupMouseClicked(MouseEvent evt) {//GEN-FIRST:event_DLSetupMouseClicked
    }//GEN-LAST:event_DLSetupMouseClicked

    private void DLSetupMouseReleased(MouseEvent evt) {//GEN-FIRST:event_DLSetupMouseReleased
        CsuApplication.currentView.openSettingsView();
    }//GEN-LAST:event_DLSetupMouseReleased
}
