/*
 * Swing settings panel for a device's data log. It lets the user choose the logging interval, the
 * points-per-record limit and up to 62 logged points, each with an instantaneous, average, maximum
 * or minimum function, and stores each change in the matching DLog configuration data points.
 * Beans Binding ties the two combo boxes to the selectedInterval and selectedMaxPPR properties,
 * and @Action enabled properties gate the four add buttons. The selected-points list is kept row
 * for row in step with the DLog_PointN and DLog_FuncN slot arrays, so every add, delete and move
 * edits both. At construction the panel also reads the log info block and the first and last
 * records over Modbus to estimate days until roll-over, and the device's logging property locks
 * the controls and switches the start/stop button.
 */
package com.talvelio.cyberhawk.device.express.ui.settings;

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
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.TimeZone;

import javax.help.CSH;
import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.Converter;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JComboBoxBinding;
import org.jdesktop.swingbinding.SwingBindings;

public class ViewSettingsDataLogs extends ViewDatapointsPanel implements PropertyChangeListener {
    ModbusDeviceService device;
    /**
     * Shared by all instances and by the nested log classes; each constructor sets it to GMT, so
     * every formatted record date is in UTC with this pattern.
     */
    private static SimpleDateFormat _ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Seconds from the Unix epoch to the start of 2000 in UTC; DataLogRecord adds it to the
     * device's time field to get seconds since 1970.
     */
    private static long _year2000 = 946684800L;
    private String dDate;
    /**
     * Copies of the log's last and highest slot index, read in the constructor; remainingIndicies
     * is their difference, the slots left after the last record. It stays 0 when the log is erased
     * or the read fails, and updateEstimatedLoggingTime turns it into days.
     */
    private int lastIndex;
    private int maxIndex;
    private int remainingIndicies;
    /**
     * Log info read once in the constructor; stays null if that read threw.
     */
    LogInfo myLogInfo;

    public ViewSettingsDataLogs() {
        this(null);
    }

    /**
     * Order matters: the bound properties get their defaults before initComponents binds them, the
     * count label text is captured before any count is appended, and the log info is read before
     * refresh so the roll-over estimate uses it. When regsMap is null the constructor stops after
     * building the widgets, leaving the lists empty and the slot arrays unset.
     */
    public ViewSettingsDataLogs(ModbusDeviceService d) {
        super(d);
        _ft.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Choices for Max Points; MaxPPRToStringConverter maps any int onto one of these strings.
        availableMaxPPRs = new ArrayList(Arrays.asList("2", "6", "14", "30", "62"));
        selectedMaxPPR = 6;        // default value
        // Interval choices in minutes; "disabled" maps to 0 through IntervalToStringConverter.
        intervals = new ArrayList(Arrays.asList("disabled", "1", "3", "5", "15", "30", "60"));
        selectedInterval = 0;
        // All add actions start disabled; updateCanAddPoint enables them once a point is selected
        // and the limit allows it.
        canAddPointInst = false;
        canAddPointAvg = false;
        canAddPointMax = false;
        canAddPointMin = false;

        device = d;
        // Builds and binds the widgets, so the defaults above must already be set when this runs.
        initComponents();
        // Right-clicking the Inst button opens the Min, Max and Avg popup.
        btnAddPointInst.setComponentPopupMenu(popupModifyPoint);
        CSH.setHelpIDString(this, "device.set.datalogs");

        // Keeps the label's resource text as the base that updatePointsCount appends "(n of max)"
        // to; taken before the first update so the count is not appended twice.
        txtCountPoints = lblSelectedPoints.getText();

        // Added after initComponents, so the initial binding sync of the combo does not pass
        // through the Max Points check.
        cbxMaxPoints.addItemListener(new MaxPPRsItemChangedListener());

        // skip if there is no map
        if (regsMap == null) return;

        // Fills the available list with the map's loggable point names in the order returned.
        String[] points = regsMap.getLoggablePointsList();

        DefaultListModel listModel = (DefaultListModel) availablePointsList.getModel();
        listModel.clear();
        for (int i = 0; i < points.length; i++) {
            listModel.addElement(points[i]);
        }
        availablePointsList.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent ev) {
                // Skips intermediate events while the selection is still changing, so the add
                // flags are computed once per change.
                if (!ev.getValueIsAdjusting()) {
                    updateCanAddPoint();
                }
            }
        });

        selectedPointsList.setCellRenderer(new SelectedPointsLisRenderer());
        selectedPointsList.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent ev) {
                if (!ev.getValueIsAdjusting()) {
                    // Same filter; handleButtons then sets Up, Down and Delete from the final
                    // selection.
                    handleButtons();
                }
            }
        });

        selectedPointsListModel = (DefaultListModel) selectedPointsList.getModel();

        // One slot per loggable position: slot i holds the point address + 1 (0 marks an empty
        // slot) and its function code.
        cfgDataPoints = new DataPoint[MAX_POINTS_TO_LOG];
        cfgFuncPoints = new DataPoint[MAX_POINTS_TO_LOG];
        PropertyChangeListener pcl = myDevice.getConfigChangeListener();

        for (int i = 0; i < MAX_POINTS_TO_LOG; i++) {
            // i + 1 because the config point names count from 1. A slot missing either point is
            // only printed, and no listeners are added for it.
            cfgDataPoints[i] = regsMap.getDataPointByName("DLog_Point" + (i + 1));
            cfgFuncPoints[i] = regsMap.getDataPointByName("DLog_Func" + (i + 1));
            if (cfgDataPoints[i] != null && cfgFuncPoints[i] != null) {
                cfgDataPoints[i].addPropertyChangeListener(cfgDataPoints[i].getName(), pcl);
                cfgFuncPoints[i].addPropertyChangeListener(cfgFuncPoints[i].getName(), pcl);
            } else {
                System.out.println("DLog point problem at index: " + i);
            }
        }
        // Interval and max-points config points get the same device listener as the slots.
        cfgDLog_Interval = regsMap.getDataPointByName("DLog_Interval");
        cfgDLog_Interval.addPropertyChangeListener(cfgDLog_Interval.getName(), pcl);

        cfgDLog_MaxPoints = regsMap.getDataPointByName("DLog_MaxPoints");
        cfgDLog_MaxPoints.addPropertyChangeListener(cfgDLog_MaxPoints.getName(), pcl);


        // Only an online device reports its logging state; offline, the button is disabled and the
        // controls stay editable.
        if (myDevice.isOnline()) {
            updateLoggingState(myDevice.isLogging());
            myDevice.addPropertyChangeListener("logging", this);
        } else {
            btnStartStop.setAction(null);
            btnStartStop.setText("Offline");
            btnStartStop.setEnabled(false);
            enableControls(true);
        }

        // Record-selection and record-read points used by DataLogRecord; they must be set before
        // LogInfo reads any record.
        dpIndex = regsMap.getDataPointByName("DLog_IndexRead");
        dpRecord = regsMap.getDataPointByName("DLog_LogRecord");
        // Reads the info block and both end records over Modbus. Any exception is dropped, leaving
        // dDate null and remainingIndicies 0, so the roll-over field then shows 0 days.
        try {
            myLogInfo = new LogInfo();
            if(myLogInfo.isErased()) {
                dDate = null;
            }
            else {
                dDate = myLogInfo.firstRecord.getFormattedDate();

                lastIndex=myLogInfo.lastIndex;
                maxIndex=myLogInfo.maxIndex;
                // Slots after the last written record, e.g. lastIndex 1000 and maxIndex 262143
                // give 261143.
                remainingIndicies=maxIndex-lastIndex;
            }
        } catch (Exception ex) {}
        
        // Loads the current configuration into the widgets; it needs the slot arrays and
        // remainingIndicies set above.
        refresh();
    }

    /**
     * Receives only the device's "logging" property, registered in the constructor when the device
     * is online; other property names are ignored.
     */
    public void propertyChange(PropertyChangeEvent ev) {
        String prop = ev.getPropertyName();
        if (prop.equals("logging")) {
            updateLoggingState((Boolean) ev.getNewValue());
        }
    }

    /**
     * Left empty, so showing or hiding the panel triggers no refresh here.
     */
    @Override
    protected void showingChanged(boolean showing) {

    }

    /**
     * Three states: true locks the configuration and offers Stop, false unlocks it and offers
     * Start, and null (state unknown) locks everything and disables the button showing "?". The
     * button's action is fetched from CsuApplication by name.
     */
    private void updateLoggingState(Boolean flag) {
        if (flag != null) {
            if (flag) {
                enableControls(false);
                btnStartStop.setText("Stop");
                btnStartStop.setAction(CsuApplication.getMyAction("stopDataLogs"));
                btnStartStop.setEnabled(true);
            } else {
                enableControls(true);
                btnStartStop.setText("Start");
                btnStartStop.setAction(CsuApplication.getMyAction("startDataLogs"));
                btnStartStop.setEnabled(true);
            }
        } else {
            enableControls(false);
            btnStartStop.setAction(null);
            btnStartStop.setText("  ?  ");
            btnStartStop.setEnabled(false);
        }
    }

    /**
     * showConfig runs first because its setSelectedMaxPPR call counts the list before the list is
     * rebuilt; the second count here sees the rebuilt list.
     */
    public final void refresh() {
        showConfig();
        updatePointsCount();
    }

    /**
     * Called with false while logging runs or the state is unknown, and with true when logging
     * stops or the device is offline; disabling also clears all four add flags.
     */
    private void enableControls(boolean b) {
        cbxInterval.setEnabled(b);
        cbxMaxPoints.setEnabled(b);
        availablePointsList.setEnabled(b);
        selectedPointsList.setEnabled(b);
        txtDtoRollOver.setEnabled(b);
        txtLoggingTime.setEnabled(b);
        setCanAddPointInst(b);
        setCanAddPointAvg(b);
        setCanAddPointMax(b);
        setCanAddPointMin(b);
        // Enabled, the add actions still follow the selection, the count and the point's functions.
        if (b) updateCanAddPoint();
    }
    //
    // "Max Points" binding
    //
    private Collection<String> availableMaxPPRs;
    /**
     * Current points-per-record limit; updateCanAddPoint, the count label and the Max Points check
     * compare the selected count against it.
     */
    private int selectedMaxPPR;

    /**
     * @return the availableMaxPPRs
     */
    public Collection<String> getAvailableMaxPPRs() {
        return availableMaxPPRs;
    }

    /**
     * @param items the availableMaxPPRs to set
     */
    public void setAvailableMaxPPRs(Collection<String> items) {
        Collection<String> old = this.availableMaxPPRs;
        this.availableMaxPPRs = items;
        // Firing the change makes the READ combo binding reload the Max Points items.
        firePropertyChange("availableMaxPPRs", old, items);
    }

    /**
     * @return the selectedMaxPPR
     */
    public int getSelectedMaxPPR() {
        return selectedMaxPPR;
    }

    /**
     * @param value the "Max PPRs" combo selected item to set
     */
    public void setSelectedMaxPPR(int value) {
        // Called by the combo binding on a user pick and by showConfig. After notifying listeners
        // it refreshes the count label and add flags, stores the value in DLog_MaxPoints as text
        // and recalculates both day estimates.
        int old = this.selectedMaxPPR;
        this.selectedMaxPPR = value;
        firePropertyChange("selectedMaxPPR", old, value);
        updatePointsCount();
        cfgDLog_MaxPoints.setFormattedValue(Integer.toString(value));
        updateEstimatedLoggingTime();
    }
    /**
     * Converts selected "Max PPR" integer value from 2, 6, 14, 30, 62 values to 
     * the string for the combo box
     */
    class MaxPPRToStringConverter extends Converter<Integer, String> {
        @Override
        public String convertForward(Integer intArg) {
            // Rounds up to the next listed choice so the combo shows one of its items: 5 becomes
            // "6", 20 becomes "30", 0 or a negative becomes "2", and anything over 30 becomes
            // "62".
            if (intArg <= 2) {
                intArg = 2;
            } else if (intArg <= 6) {
                intArg = 6;
            } else if (intArg <= 14) {
                intArg = 14;
            } else if (intArg <= 30) {
                intArg = 30;
            } else {
                intArg = 62;
            }
            return intArg.toString();
        }

        @Override
        public Integer convertReverse(String strArg) {
            int value;

            // An unparsable item falls back to 6, the default limit, after printing the trace.
            try {
                value = Integer.parseInt(strArg);
            } catch (Exception ex) {
                ex.printStackTrace();
                value = 6;
            }
            System.out.println("MaxPPR is: " + value);
            return value;
        }
    };
    /**
     * Checks the new value for MaxPPRs entered by user. If it is not less than
     * the number of currently selected points, the value is accepted. Otherwise, restores
     * the last entered value and shows the warning prompt
     */
    class MaxPPRsItemChangedListener implements ItemListener {

        /**
         * Item being deselected; the combo fires DESELECTED for the old item before SELECTED for
         * the new one, so this holds the value to restore.
         */
        private String previousItem;

        public void itemStateChanged(ItemEvent ev) {
            if (ev.getStateChange() == ItemEvent.SELECTED) {
                final String newMax = (String) ev.getItem();
                // Example: with 10 points selected, choosing "6" fails since 6 < 10 and the
                // previous item is reselected; a value equal to the count is accepted.
                if (Integer.parseInt(newMax) < selectedPointsCount) {
                    cbxMaxPoints.setSelectedItem(previousItem);
                    // The dialog is deferred until after the current item event, so the combo
                    // finishes reverting before the modal prompt blocks.
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            JOptionPane.showMessageDialog(cbxMaxPoints,
                                    "There is more points selected for logging than\n"
                                    + "the new requested Max Points value of " + newMax
                                    + "\n\n" + "Reduce the number of logged points first",
                                    "Set Max Points failed!",
                                    JOptionPane.WARNING_MESSAGE);
                        }
                    });
                }
            } else {
                previousItem = (String) ev.getItem();
            }
        }
    };
    private Collection<String> intervals;
    /**
     * @return the intervals
     */
    public Collection<String> getIntervals() {
        return intervals;
    }

    /**
     * @param intervals the intervals to set
     */
    public void setIntervals(Collection<String> intervals) {
        Collection<String> old = this.intervals;
        this.intervals = intervals;
        firePropertyChange("intervals", old, intervals);
    }
    /**
     * Minutes between records; 0 means disabled.
     */
    private int selectedInterval;

    /**
     * @return "Logging Interval" in minutes
     */
    public int getSelectedInterval() {
        return selectedInterval;
    }

    /**
     * @param newInterval the selected "Logging Interval" in minutes to set
     */
    public final void setSelectedInterval(int newInterval) {
        // Stores the minutes in DLog_Interval as text and refreshes both day estimates; the combo
        // binding and showConfig both call it.
        int old = this.selectedInterval;
        this.selectedInterval = newInterval;
        firePropertyChange("selectedInterval", old, newInterval);
        cfgDLog_Interval.setFormattedValue(Integer.toString(newInterval));
        updateEstimatedLoggingTime();
    }

    /**
     * Converts selected item string from the "Set Interval" combo to integer
     * value in minutes
     */
    class IntervalToStringConverter extends Converter<Integer, String> {

        @Override
        public String convertForward(Integer intArg) {
            // 0 and any value not among the combo's items both show "disabled": 10 finds no "10"
            // item and yields "disabled", while 15 yields "15".
            if (intArg == 0) {
                return "disabled";
            }
            String newItem = intArg.toString();
            int i;
            for (i = 0; i < cbxInterval.getItemCount(); i++) {
                String item = (String) cbxInterval.getItemAt(i);
                if (newItem.equals(item)) {
                    break;
                }
            }
            if (i < cbxInterval.getItemCount()) {
                return newItem;
            }
            return "disabled";
        }

        @Override
        public Integer convertReverse(String strArg) {
            int value;

            try {
                // Both null and "disabled", which fails parsing, give 0.
                value = strArg == null ? 0 : Integer.parseInt(strArg);
            } catch (NumberFormatException ex) {
                value = 0;
            }
            return value;
        }
    };

    private void updateEstimatedLoggingTime() {
        // Fixed memory size used for this estimate, independent of the size the log info block
        // reports.
        int memorySize = 0x800000;
        // Integer arithmetic until the result is stored, so days are truncated: Max Points 6 at 15
        // minutes gives 8388608 / 8 / 4 = 262144 records, × 15 = 3932160 minutes, / 1440 = 2730
        // days. The divisor matches the record-size formula LogInfo uses for maxIndex.
        float totalDays = memorySize / (getSelectedMaxPPR() + 2) / 4 * getSelectedInterval() / 1440;

        // A disabled interval (0) or an estimate under one day leaves the field blank.
        if (totalDays == 0) {
            txtLoggingTime.setText("");
        } else {
            txtLoggingTime.setText(String.valueOf(Math.round(totalDays)) + " days");
        }
        int interval = getSelectedInterval(); // (in minutes)
        // Days until roll-over from the slots left at the current interval: 261143 slots × 15
        // minutes = 3917145, / 1440 = 2720 days after truncation; interval 0 shows "0 days".
        int minRemaining = remainingIndicies*interval;
        int daysRemaining = minRemaining/1440;
        txtDtoRollOver.setText(String.valueOf(daysRemaining) + " days");
    }
    private JComboBox cbxInterval;
    private JComboBox cbxMaxPoints;
    private JLabel jLabel1;
    private JLabel lblAvailablePoints;
    private JLabel lblInterval;
    private JLabel lblLoggingTime;
    private JLabel lblMaxPoints;
    private JLabel lblSelectedPoints;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel pnlSelectLists;
    private JPanel pnlTop;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextField txtLoggingTime;
    private JList availablePointsList;
    private JList selectedPointsList;
    private JPopupMenu popupModifyPoint;
    private JMenuItem pmiMin;
    private JMenuItem pmiMax;
    private JMenuItem pmiAvg;
    private JButton btnDelete;
    private JButton btnAddPointInst;
    private JButton btnAddPointAvg;
    private JButton btnAddPointMax;
    private JButton btnAddPointMin;
    private JButton btnUp;
    private JButton btnDown;
    private JButton jButton1;
    private JTextField txtDtoRollOver;
    private JPanel jPanel4;
    private JPanel pnlBtm;
    private JButton DLDLogs;
    private JButton btnStartStop;
    private JLabel lblStartStop;
    private BindingGroup bindingGroup;

    /* ==============================================================
     * Register offsets of the data log info and record buffers
     * ================================================================
     */
    private final int VIEW_RECORD_REG_OFFSET = 0;  // 4 bytes
    /**
     * Offsets count 16-bit registers of the DLog_LogInfo block; the indices and memory size are
     * 32-bit values taking two registers each, while interval and point count take one register
     * each.
     */
    private final int LAST_RECORD_REG_OFFSET = 2;
    private final int FIRST_RECORD_REG_OFFSET = 4;
    private final int MEMORY_SIZE_REG_OFFSET = 6;
    private final int INTERVAL_REG_OFFSET = 10;  // Number of minutes between logs
    private final int NUM_POINTS_REG_OFFSET = 11; // max 62

    /**
     * Register offsets inside one 12-register record: 32-bit time at 0, 16-bit flags at 8 and
     * 32-bit sequence number at 10, which ends at the buffer's last register.
     */
    private final int DLOG_DATA_TIME_OFFSET = 0;
    private final int DLOG_DATA_FLAGS_OFFSET = 8;
    private final int DLOG_DATA_SQNC_OFFSET = 10;
    private DataPoint dpIndex, dpRecord;
    /**
     * Number of slots for logged points; also the cap applied to the device's points-per-record
     * value and equal to the largest Max Points choice.
     */
    private final int MAX_POINTS_TO_LOG = 62;
    private DataPoint cfgDLog_Interval;  // Interval
    private DataPoint cfgDLog_MaxPoints; // "Points Per Record"
    private DataPoint[] cfgDataPoints;
    private DataPoint[] cfgFuncPoints;
    private DataPoint dpStartStopFlag;
    private DefaultListModel selectedPointsListModel;
    private String txtCountPoints;
    /**
     * Row count of the selected list as of the last updatePointsCount call.
     */
    private int selectedPointsCount;

    /* ==============================================================
     * Data log size and index values read from the device, plus
     * derived values based on them
     * ================================================================
     */
    private class LogInfo {

        private int maxPPR;
        private int lastIndex;
        private int firstIndex;
        private int maxIndex;
        /**
         * Window bounds moved by setFromDate and setToDate; they start at the first and last
         * record, i.e. the whole log.
         */
        private int fromIndex;
        private int toIndex;
        private int memorySize;
        private int interval;  //  Logging interval in seconds
        private DataLogRecord firstRecord, lastRecord;
        /**
         * Record count taken from sequence numbers and seconds between the end records; both are 0
         * when the log is erased.
         */
        private long totalRecords;
        private long totalTime;
        private Date fromDate, toDate;
        private boolean erased;

        /**
         * Reads the whole info block in one Modbus request, then the first and last records. Bus
         * and I/O errors propagate to the caller; an erased end record instead marks the log
         * erased.
         */
        public LogInfo() throws BusProtocolException, IOException {
            DataPoint logInfo = regsMap.getDataPointByName("DLog_LogInfo");
            // The block's own register array is both the read target and the source of the parsed
            // values below.
            ModbusMaster.readHoldingRegisters(logInfo.getReadRegs(), logInfo.getAddress());
            short[] infoRegs = logInfo.getReadRegs();
            lastIndex = (int) ValueHandler.getUint32At(infoRegs, LAST_RECORD_REG_OFFSET);
            toIndex = lastIndex;
            firstIndex = (int) ValueHandler.getUint32At(infoRegs, FIRST_RECORD_REG_OFFSET);
            fromIndex = firstIndex;
            memorySize = (int) ValueHandler.getUint32At(infoRegs, MEMORY_SIZE_REG_OFFSET);
            int dlog_view_index = (int) ValueHandler.getUint32At(infoRegs, VIEW_RECORD_REG_OFFSET);
            // Stored in minutes on the device; kept here in seconds to match record timestamps.
            interval = ValueHandler.getUint16At(infoRegs, INTERVAL_REG_OFFSET) * 60;
            maxPPR = ValueHandler.getUint16At(infoRegs, NUM_POINTS_REG_OFFSET);
            if (maxPPR > MAX_POINTS_TO_LOG) maxPPR = MAX_POINTS_TO_LOG;
            // Memory size divided by (maxPPR + 2) four-byte words per record gives the record
            // count; minus one is the top index, e.g. 8388608 bytes with maxPPR 6 gives 262144
            // records and maxIndex 262143.
            maxIndex = memorySize / (maxPPR + 2) / 4 - 1;
            // Indices beyond the log's range are treated as 0.
            if (firstIndex > maxIndex) firstIndex = 0;
            if (lastIndex > maxIndex) lastIndex = 0;

            try {
                firstRecord = new DataLogRecord(firstIndex);
                lastRecord = new DataLogRecord(lastIndex);
                erased = false;

                fromDate = firstRecord.date;
                toDate = lastRecord.date;
                // Counted from sequence numbers, so it does not depend on where the indices wrap:
                // sequence 100 to 599 gives 500 records.
                totalRecords = lastRecord.sequenceNumber - firstRecord.sequenceNumber + 1;
                totalTime = lastRecord.timeStamp - firstRecord.timeStamp;
            } catch (RecordErasedException ex) {
                erased = true;
                fromDate = toDate = null;
                totalRecords = totalTime = 0;
            }
        }

        public boolean isErased() {
            return erased;
        }

        /**
         * null resets the start to the first record. Otherwise the estimate is taken only if it
         * lies before toDate; a failed read leaves the window unchanged because the exception is
         * dropped.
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
         * Mirror of setFromDate: null resets to the last record, and an estimate is taken only if
         * it lies after fromDate.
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
         * Finds the record index nearest a date with at most two record reads: a linear guess over
         * the log's time span, then one correction based on the guessed record's real timestamp.
         */
        private class IndexEstimator {

            private int index;
            private Date date;

            public IndexEstimator(Date date)
                    throws BusProtocolException, IOException, RecordErasedException {
                // Dates outside the log clamp to its end records without reading from the device.
                if (date.before(firstRecord.date)) {
                    index = firstIndex;
                    this.date = firstRecord.date;
                } else if (date.after(lastRecord.date)) {
                    index = lastIndex;
                    this.date = lastRecord.date;
                } else {
                    long seconds = date.getTime() / 1000;
                    
                    // Linear guess of records after the first in proportion to elapsed seconds:
                    // 1001 records over 60000 s with a date 30000 s after the first gives 1000 ×
                    // 30000 / 60000 = 500.
                    long newindex = (totalRecords - 1) * (seconds - firstRecord.timeStamp)
                            / totalTime;
                    newindex = firstIndex + newindex;
                    // Wraps around the circular buffer: firstIndex 262000 + 500 = 262500 becomes
                    // 356 when maxIndex is 262143.
                    newindex %= maxIndex + 1;
                    DataLogRecord record = new DataLogRecord((int) newindex);

                    long realSeconds = record.timeStamp;
                    long timeError = seconds - realSeconds;
                    // Turns the guess's time error into whole records at the logging interval: 120
                    // s short at a 60 s interval moves 2 records forward, and division truncates
                    // any partial interval.
                    int indexError = (int) (timeError / interval);
                    // Adding maxIndex + 1 before the modulo keeps a backward correction
                    // non-negative, e.g. index 1 with error -3 becomes (1 - 3 + 262144) % 262144 =
                    // 262142.
                    newindex = newindex + indexError + maxIndex + 1;
                    newindex %= maxIndex + 1;

                    // Reads the corrected record so the stored date is its real timestamp, not the
                    // requested one.
                    record = new DataLogRecord((int) newindex);
                    index = (int) newindex;
                    this.date = record.date;
                }
            }
        }
    }
    /* ==============================================================
     * DataLogRecord
     * Encapsulates a single record in the modbus data 
     * logs
     * ================================================================
     */

    private class DataLogRecord {

        private long timeStamp;  // Time in seconds since 1970
        private Date date;
        private long sequenceNumber;
        private int recordFlags;
        private long rdTime;     // Time used to read this record in msec
        /**
         * Two registers holding the 32-bit index written to select which record the record
         * registers show.
         */
        private short[] viewIndxRegs = new short[2];  // Holding registers
        private short[] readBuffer;

        /**
         * Selecting and reading must happen in this order: the index write decides which record
         * the following read returns. Throws RecordErasedException when flag bit 0x80 is set.
         */
        DataLogRecord(int index, short[] buffer)
                throws BusProtocolException, IOException, RecordErasedException {
            // rdTime first holds the start time and becomes elapsed milliseconds at the end.
            rdTime = System.currentTimeMillis();
            readBuffer = buffer;

            // Setup the 'Index for View' registers to read this record
            ValueHandler.setUint32At(index, viewIndxRegs, 0);
            ModbusMaster.writeHoldingRegisters(viewIndxRegs, dpIndex.getAddress());

            // Read the record from the 'View Logged Data' buffer
            ModbusMaster.readHoldingRegisters(readBuffer, dpRecord.getAddress());
            timeStamp = ValueHandler.getUint32At(readBuffer, DLOG_DATA_TIME_OFFSET);
            // Device time counts from 2000; adding the offset gives Unix seconds, and Date takes
            // milliseconds.
            timeStamp += _year2000;
            date = new Date(timeStamp * 1000);
            sequenceNumber = ValueHandler.getUint32At(readBuffer, DLOG_DATA_SQNC_OFFSET);
            recordFlags = ValueHandler.getUint16At(readBuffer, DLOG_DATA_FLAGS_OFFSET);
            if ((recordFlags & 0x80) == 0x80) {
                throw new RecordErasedException();
            }

            rdTime = System.currentTimeMillis() - rdTime;
        }

        /**
         * Reads into a fresh 12-register buffer, enough for the time, flags and sequence fields.
         */
        DataLogRecord(int index)
                throws BusProtocolException, IOException, RecordErasedException {
            this(index, new short[12]);
        }

        public String getFormattedDate() {
            return _ft.format(date);
        }
    }

    /**
     * Signals a record whose flags mark it erased; LogInfo catches it to set its erased state.
     */
    class RecordErasedException extends Exception {
        public RecordErasedException() {
        }
    }

    /**
     * Builds the layout, wires the handlers and declares the combo bindings; the bindings sit in
     * bindingGroup and take effect only at bind() at the end.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        popupModifyPoint = new JPopupMenu();
        pmiMin = new JMenuItem();
        pmiMax = new JMenuItem();
        pmiAvg = new JMenuItem();
        jButton1 = new JButton();
        jPanel3 = new JPanel();
        pnlTop = new JPanel();
        lblInterval = new JLabel();
        cbxInterval = new JComboBox<String>();
        lblMaxPoints = new JLabel();
        cbxMaxPoints = new JComboBox<String>();
        lblLoggingTime = new JLabel();
        txtLoggingTime = new JTextField();
        txtDtoRollOver = new JTextField();
        jLabel1 = new JLabel();
        pnlSelectLists = new JPanel();
        lblAvailablePoints = new JLabel();
        jScrollPane2 = new JScrollPane();
        availablePointsList = new JList<String>();
        lblSelectedPoints = new JLabel();
        jScrollPane1 = new JScrollPane();
        selectedPointsList = new JList<String>();
        jPanel2 = new JPanel();
        btnUp = new JButton();
        btnDown = new JButton();
        btnDelete = new JButton();
        jPanel1 = new JPanel();
        btnAddPointInst = new JButton();
        btnAddPointAvg = new JButton();
        btnAddPointMax = new JButton();
        btnAddPointMin = new JButton();
        jPanel4 = new JPanel();
        pnlBtm = new JPanel();
        DLDLogs = new JButton();
        btnStartStop = new JButton();
        lblStartStop = new JLabel();

        popupModifyPoint.setName("popupModifyPoint"); // NOI18N

        // Texts and fonts come from this class's resource map.
        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewSettingsDataLogs.class);
        pmiMin.setText(resourceMap.getString("pmiMin.text")); // NOI18N
        pmiMin.setName("pmiMin"); // NOI18N
        pmiMin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pmiMinActionPerformed(evt);
            }
        });
        popupModifyPoint.add(pmiMin);

        pmiMax.setText(resourceMap.getString("pmiMax.text")); // NOI18N
        pmiMax.setName("pmiMax"); // NOI18N
        pmiMax.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pmiMaxActionPerformed(evt);
            }
        });
        popupModifyPoint.add(pmiMax);

        pmiAvg.setText(resourceMap.getString("pmiAvg.text")); // NOI18N
        pmiAvg.setName("pmiAvg"); // NOI18N
        pmiAvg.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pmiAvgActionPerformed(evt);
            }
        });
        popupModifyPoint.add(pmiAvg);

        jButton1.setText(resourceMap.getString("jButton1.text")); // NOI18N
        jButton1.setName("jButton1"); // NOI18N

        setName("Form"); // NOI18N
        setLayout(new GridBagLayout());

        jPanel3.setName("jPanel3");

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        add(jPanel3, gridBagConstraints);

        pnlTop.setName("pnlTop");
        pnlTop.setLayout(new GridBagLayout());

        lblInterval.setText(resourceMap.getString("lblInterval.text")); // NOI18N
        lblInterval.setName("lblInterval");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        pnlTop.add(lblInterval, gridBagConstraints);
        lblInterval.getAccessibleContext().setAccessibleName(resourceMap.getString("lblInterval.AccessibleContext.accessibleName")); // NOI18N

        cbxInterval.setName("cbxInterval"); // NOI18N
        cbxInterval.setPreferredSize(new Dimension(80, 22));
        ELProperty eLProperty = ELProperty.create("${intervals}");
        // READ strategy: the combo's items follow the intervals property, never the reverse.
        JComboBoxBinding jComboBoxBinding = SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ, this, eLProperty, cbxInterval, "availableIntervals");
        bindingGroup.addBinding(jComboBoxBinding);

        // READ_WRITE: the combo selection shows selectedInterval through the converter, and a user
        // pick calls setSelectedInterval with the converted minutes.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${selectedInterval}"), cbxInterval, BeanProperty.create("selectedItem"), "selectedInterval");
        binding.setConverter(new IntervalToStringConverter());
        bindingGroup.addBinding(binding);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 0, 4, 10);
        pnlTop.add(cbxInterval, gridBagConstraints);

        lblMaxPoints.setText(resourceMap.getString("lblMaxPoints.text")); // NOI18N
        lblMaxPoints.setName("lblMaxPoints");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 14, 4, 4);
        pnlTop.add(lblMaxPoints, gridBagConstraints);

        cbxMaxPoints.setMinimumSize(new Dimension(80, 22));
        cbxMaxPoints.setName("cbxMaxPoints"); // NOI18N
        cbxMaxPoints.setPreferredSize(new Dimension(80, 22));
        eLProperty = ELProperty.create("${availableMaxPPRs}");
        jComboBoxBinding = SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ, this, eLProperty, cbxMaxPoints, "availablePPRs");
        bindingGroup.addBinding(jComboBoxBinding);

        // Same pairing for Max Points: a pick calls setSelectedMaxPPR, which also writes
        // DLog_MaxPoints.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${selectedMaxPPR}"), cbxMaxPoints, BeanProperty.create("selectedItem"), "selectedPPR");
        binding.setConverter(new MaxPPRToStringConverter());
        bindingGroup.addBinding(binding);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 10, 4, 10);
        pnlTop.add(cbxMaxPoints, gridBagConstraints);

        lblLoggingTime.setText(resourceMap.getString("lblLoggingTime.text")); // NOI18N
        lblLoggingTime.setName("lblLoggingTime");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        pnlTop.add(lblLoggingTime, gridBagConstraints);

        txtLoggingTime.setEditable(false);
        txtLoggingTime.setMinimumSize(new Dimension(80, 22));
        txtLoggingTime.setName("txtLoggingTime"); // NOI18N
        txtLoggingTime.setPreferredSize(new Dimension(80, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(4, 5, 4, 10);
        pnlTop.add(txtLoggingTime, gridBagConstraints);

        txtDtoRollOver.setEditable(false);
        txtDtoRollOver.setText(resourceMap.getString("txtDtoRollOver.text")); // NOI18N
        txtDtoRollOver.setMinimumSize(new Dimension(80, 22));
        txtDtoRollOver.setName("txtDtoRollOver"); // NOI18N
        txtDtoRollOver.setPreferredSize(new Dimension(80, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        pnlTop.add(txtDtoRollOver, gridBagConstraints);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        pnlTop.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        add(pnlTop, gridBagConstraints);

        pnlSelectLists.setName("pnlSelectLists");
        pnlSelectLists.setLayout(new GridBagLayout());

        lblAvailablePoints.setText(resourceMap.getString("lblAvailablePoints.text")); // NOI18N
        lblAvailablePoints.setName("lblAvailablePoints");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        pnlSelectLists.add(lblAvailablePoints, gridBagConstraints);

        jScrollPane2.setMinimumSize(new Dimension(100, 120));
        jScrollPane2.setName("jScrollPane2");
        jScrollPane2.setPreferredSize(new Dimension(100, 120));

        // Both lists are single-selection with a DefaultListModel, which the constructor casts
        // their models to.
        availablePointsList.setModel(new DefaultListModel<String>());
        availablePointsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        availablePointsList.setName("availablePointsList");
        jScrollPane2.setViewportView(availablePointsList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        pnlSelectLists.add(jScrollPane2, gridBagConstraints);

        lblSelectedPoints.setText(resourceMap.getString("lblSelectedPoints.text")); // NOI18N
        lblSelectedPoints.setName("lblSelectedPoints");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 4, 0);
        pnlSelectLists.add(lblSelectedPoints, gridBagConstraints);

        jScrollPane1.setMinimumSize(new Dimension(100, 120));
        jScrollPane1.setName("jScrollPane1");
        jScrollPane1.setPreferredSize(new Dimension(100, 120));

        selectedPointsList.setModel(new DefaultListModel<String>());
        selectedPointsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        selectedPointsList.setName("selectedPointsList");
        jScrollPane1.setViewportView(selectedPointsList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        pnlSelectLists.add(jScrollPane1, gridBagConstraints);

        jPanel2.setName("jPanel2");
        jPanel2.setLayout(new GridLayout(3, 0));

        btnUp.setFont(resourceMap.getFont("btnUp.font")); // NOI18N
        btnUp.setText(resourceMap.getString("btnUp.text")); // NOI18N
        btnUp.setToolTipText(resourceMap.getString("btnUp.toolTipText")); // NOI18N
        btnUp.setEnabled(false);
        btnUp.setMargin(new Insets(2, 7, 2, 7));
        btnUp.setName("btnUp");
        btnUp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnUpActionPerformed(evt);
            }
        });
        jPanel2.add(btnUp);

        btnDown.setFont(resourceMap.getFont("btnDown.font")); // NOI18N
        btnDown.setText(resourceMap.getString("btnDown.text")); // NOI18N
        btnDown.setToolTipText(resourceMap.getString("btnDown.toolTipText")); // NOI18N
        btnDown.setEnabled(false);
        btnDown.setMargin(new Insets(2, 7, 2, 7));
        btnDown.setName("btnDown");
        btnDown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDownActionPerformed(evt);
            }
        });
        jPanel2.add(btnDown);

        btnDelete.setFont(resourceMap.getFont("btnDelete.font")); // NOI18N
        btnDelete.setText(resourceMap.getString("btnDelete.text")); // NOI18N
        btnDelete.setToolTipText(resourceMap.getString("btnDelete.toolTipText")); // NOI18N
        btnDelete.setEnabled(false);
        btnDelete.setMargin(new Insets(2, 7, 2, 7));
        btnDelete.setName("btnDelete");
        btnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });
        jPanel2.add(btnDelete);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 4, 0, 0);
        pnlSelectLists.add(jPanel2, gridBagConstraints);

        jPanel1.setName("jPanel1");
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.Y_AXIS));

        // Action map built from this class's @Action methods; each add button takes its enabled
        // state from the method's enabledProperty.
        ActionMap actionMap = Application.getInstance(CsuApplication.class).getContext().getActionMap(ViewSettingsDataLogs.class, this);
        btnAddPointInst.setAction(actionMap.get("btnAddPointInstAction")); // NOI18N
        // Setting text after the action replaces the action's name as the button label.
        btnAddPointInst.setText(resourceMap.getString("btnAddPointInst.text")); // NOI18N
        btnAddPointInst.setEnabled(false);
        btnAddPointInst.setMargin(new Insets(2, 10, 2, 10));
        btnAddPointInst.setMaximumSize(new Dimension(70, 23));
        btnAddPointInst.setMinimumSize(new Dimension(70, 23));
        btnAddPointInst.setName("btnAddPointInst");
        btnAddPointInst.setPreferredSize(new Dimension(70, 23));
        jPanel1.add(btnAddPointInst);

        btnAddPointAvg.setAction(actionMap.get("btnAddPointAvgAction")); // NOI18N
        btnAddPointAvg.setText(resourceMap.getString("btnAddPointAvg.text")); // NOI18N
        btnAddPointAvg.setEnabled(false);
        btnAddPointAvg.setMargin(new Insets(2, 10, 2, 10));
        btnAddPointAvg.setMaximumSize(new Dimension(70, 23));
        btnAddPointAvg.setMinimumSize(new Dimension(70, 23));
        btnAddPointAvg.setName("btnAddPointAvg");
        btnAddPointAvg.setPreferredSize(new Dimension(70, 23));
        jPanel1.add(btnAddPointAvg);

        btnAddPointMax.setAction(actionMap.get("btnAddPointMaxAction")); // NOI18N
        btnAddPointMax.setText(resourceMap.getString("btnAddPointMax.text")); // NOI18N
        btnAddPointMax.setEnabled(false);
        btnAddPointMax.setMargin(new Insets(2, 10, 2, 10));
        btnAddPointMax.setMaximumSize(new Dimension(70, 23));
        btnAddPointMax.setMinimumSize(new Dimension(70, 23));
        btnAddPointMax.setName("btnAddPointMax");
        btnAddPointMax.setPreferredSize(new Dimension(70, 23));
        jPanel1.add(btnAddPointMax);

        btnAddPointMin.setAction(actionMap.get("btnAddPointMinAction")); // NOI18N
        btnAddPointMin.setText(resourceMap.getString("btnAddPointMin.text")); // NOI18N
        btnAddPointMin.setEnabled(false);
        btnAddPointMin.setMargin(new Insets(2, 10, 2, 10));
        btnAddPointMin.setMaximumSize(new Dimension(70, 23));
        btnAddPointMin.setMinimumSize(new Dimension(70, 23));
        btnAddPointMin.setName("btnAddPointMin");
        btnAddPointMin.setPreferredSize(new Dimension(70, 23));
        jPanel1.add(btnAddPointMin);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        pnlSelectLists.add(jPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        add(pnlSelectLists, gridBagConstraints);

        jPanel4.setName("jPanel4");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        add(jPanel4, gridBagConstraints);

        pnlBtm.setAlignmentX(0.0F);
        pnlBtm.setAlignmentY(0.0F);
        pnlBtm.setName("pnlBtm");
        pnlBtm.setLayout(new GridBagLayout());

        DLDLogs.setText(resourceMap.getString("DLDLogs.text")); // NOI18N
        DLDLogs.setName("DLDLogs");
        // Opens the data-logs view on mouse release; the click handler is empty, and as a mouse
        // listener this does not respond to keyboard activation of the button.
        DLDLogs.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                DLDLogsMouseReleased(evt);
            }
            public void mouseClicked(MouseEvent evt) {
                DLDLogsMouseClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        pnlBtm.add(DLDLogs, gridBagConstraints);

        btnStartStop.setText(resourceMap.getString("btnStartStop.text")); // NOI18N
        btnStartStop.setName("btnStartStop");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        pnlBtm.add(btnStartStop, gridBagConstraints);

        lblStartStop.setText(resourceMap.getString("lblStartStop.text")); // NOI18N
        lblStartStop.setName("lblStartStop");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        pnlBtm.add(lblStartStop, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 150, 0, 0);
        add(pnlBtm, gridBagConstraints);

        // READ_WRITE bindings first copy the bean values into the combos, so Max Points shows "6"
        // and Interval "disabled" at this point.
        bindingGroup.bind();
    }

    /**
     * Rebuilds the widgets from the config points: interval, Max Points capped at 62, then the
     * selected list from the slots up to the first empty one. Slots from there up to 62 are
     * cleared to 0.
     */
    private void showConfig() {
        setSelectedInterval(Integer.parseInt(cfgDLog_Interval.getFormattedValue()));

        int currentMaxPPR = Integer.parseInt(cfgDLog_MaxPoints.getFormattedValue());
        if (currentMaxPPR > MAX_POINTS_TO_LOG) currentMaxPPR = MAX_POINTS_TO_LOG;
        setSelectedMaxPPR(currentMaxPPR);

        selectedPointsListModel.clear();
        int i;
        for (i = 0; i < currentMaxPPR; i++) {
            DataPoint dp = cfgDataPoints[i];
            int address = Integer.parseInt(dp.getFormattedValue());
            // An address of 0 (empty slot) ends the list, so rows always match slots 0..n-1 with
            // no gaps.
            if (address <= 0) break;

            // Slots store the address + 1, so subtract one to find the point.
            dp = regsMap.getDataPointByAddress(address - 1);
            if (dp != null) {
                String name = dp.getName();
                dp = cfgFuncPoints[i];
                if (dp == null) {   // no "function" point defined
                    selectedPointsListModel.addElement(new SelectedPoint(name, SelectedPoint.FUNC_INST));
                } else {
                    // The row takes the function code exactly as stored in the slot.
                    selectedPointsListModel.addElement(new SelectedPoint(name,
                                                                         Integer.parseInt(dp.getFormattedValue())));
                }
            } else {
                // An address with no matching point still takes a row, so later rows stay aligned
                // with their slots.
                selectedPointsListModel.addElement(new SelectedPoint("<unknown>", SelectedPoint.FUNC_INST));
            }
        }
        // i resumes where the loop stopped: at the first empty slot or at currentMaxPPR.
        for (; i < MAX_POINTS_TO_LOG; i++) {
            cfgDataPoints[i].setFormattedValue(Integer.toString(0));
            cfgFuncPoints[i].setFormattedValue(Integer.toString(0));
        }
    }
    
    //
    //  Add New Logged Point binding
    //
    private boolean canAddPointInst;
    private boolean canAddPointAvg;
    private boolean canAddPointMax;
    private boolean canAddPointMin;

    public boolean getCanAddPointInst() {
        return canAddPointInst;
    }

    public void setCanAddPointInst(boolean flag) {
        boolean old = this.canAddPointInst;
        this.canAddPointInst = flag;
        firePropertyChange("canAddPointInst", old, flag);
    }

    public boolean getCanAddPointAvg() {
        return canAddPointAvg;
    }

    public void setCanAddPointAvg(boolean flag) {
        boolean old = this.canAddPointAvg;
        this.canAddPointAvg = flag;
        firePropertyChange("canAddPointAvg", old, flag);
    }

    public boolean getCanAddPointMax() {
        return canAddPointMax;
    }

    public void setCanAddPointMax(boolean flag) {
        boolean old = this.canAddPointMax;
        this.canAddPointMax = flag;
        firePropertyChange("canAddPointMax", old, flag);
    }

    public boolean getCanAddPointMin() {
        return canAddPointMin;
    }

    public void setCanAddPointMin(boolean flag) {
        boolean old = this.canAddPointMin;
        this.canAddPointMin = flag;
        firePropertyChange("canAddPointMin", old, flag);
    }

    /**
     * Inst is allowed for any found point while the count is below the limit; Avg, Max and Min
     * also need the point to support that function. With Max Points 6 and 6 rows, all four are
     * off.
     */
    private void updateCanAddPoint() {
        String pointName = (String) availablePointsList.getSelectedValue();
        DataPoint dp;
        // dp is assigned only when the first two tests pass.
        if (pointName != null && selectedPointsCount < getSelectedMaxPPR() &&
                (dp = regsMap.getDataPointByName(pointName)) != null) {
            setCanAddPointInst(true);
            setCanAddPointAvg(dp.getCanLogAvg());
            setCanAddPointMax(dp.getCanLogMax());
            setCanAddPointMin(dp.getCanLogMin());
        } else {
            setCanAddPointInst(false);
            setCanAddPointAvg(false);
            setCanAddPointMax(false);
            setCanAddPointMin(false);
        }
    }

    @Action(enabledProperty="canAddPointInst")
    public void btnAddPointInstAction() {
        newPointAdded(SelectedPoint.FUNC_INST);
    }

    @Action(enabledProperty="canAddPointAvg")
    public void btnAddPointAvgAction() {
        newPointAdded(SelectedPoint.FUNC_AVG);
    }

    @Action(enabledProperty="canAddPointMax")
    public void btnAddPointMaxAction() {
        newPointAdded(SelectedPoint.FUNC_MAX);
    }

    @Action(enabledProperty="canAddPointMin")
    public void btnAddPointMinAction() {
        newPointAdded(SelectedPoint.FUNC_MIN);
    }

    // The popup items add only where the matching button would.
    private void pmiMinActionPerformed(java.awt.event.ActionEvent evt) {
        if (canAddPointMin) newPointAdded(SelectedPoint.FUNC_MIN);
    }

    private void pmiMaxActionPerformed(java.awt.event.ActionEvent evt) {
        if (canAddPointMax) newPointAdded(SelectedPoint.FUNC_MAX);
    }

    private void pmiAvgActionPerformed(java.awt.event.ActionEvent evt) {
        if (canAddPointAvg) newPointAdded(SelectedPoint.FUNC_AVG);
    }

    /**
     * Appends to the slot right after the last selected one, so list row i and slot i stay
     * matched. The address is stored + 1 because 0 marks an empty slot. The index must stay below
     * 62; the add actions and popup items add only while the count is below Max Points, which is
     * at most 62.
     */
    private void newPointAdded(int function) {
        String pointName = (String) availablePointsList.getSelectedValue();
        // Looks the point up by name again; a failed lookup is only printed and nothing is added.
        DataPoint dp = regsMap.getDataPointByName(pointName);
        if (dp == null) {
            System.out.println("DLog: add point failed1");
            return;
        }

        int index = selectedPointsListModel.getSize();
        cfgDataPoints[index].setFormattedValue(Integer.toString(dp.getAddress() + 1));
        cfgFuncPoints[index].setFormattedValue(Integer.toString(function));
        selectedPointsListModel.addElement(new SelectedPoint((String)availablePointsList.getSelectedValue(), function));

        // handleButtons updates Up and Down for the new last row; updatePointsCount refreshes the
        // label and may turn the add flags off at the limit.
        handleButtons();
        updatePointsCount();
    }

    /**
     * Removes the selected row and shifts slots to close the gap: with 4 rows, deleting row 1
     * copies slot 2 to 1 and slot 3 to 2, then sets slot 3 to address 0 and function 1. Runs only
     * with a selection, since handleButtons disables Delete otherwise.
     */
    private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        int index = selectedPointsList.getSelectedIndex();
        int cfgIndexFrom = index;
        selectedPointsListModel.removeElementAt(index);
        int last = selectedPointsListModel.getSize() - 1;
        int cfgIndexTo = last + 1;
        // Keeps the selection on the same row, or on the new last row when the deleted row was
        // last.
        if (index > last) {
            index = last;
        }
        selectedPointsList.setSelectedIndex(index);
        // setSelectedIndex has already run handleButtons through the selection listener, so this
        // check reflects the new selection.
        if (btnDelete.isEnabled()) {
            btnDelete.grabFocus();
        }
        updatePointsCount();

        for (int i = cfgIndexFrom; i < cfgIndexTo; i++) {
            cfgDataPoints[i].setFormattedValue(cfgDataPoints[i + 1].getFormattedValue());
            cfgFuncPoints[i].setFormattedValue(cfgFuncPoints[i + 1].getFormattedValue());
        }
        cfgDataPoints[cfgIndexTo].setFormattedValue("0");
        cfgFuncPoints[cfgIndexTo].setFormattedValue("1");
    }

    /**
     * Moves the row down and swaps the matching slots so slot order keeps matching rows;
     * handleButtons enables Down only when a row follows.
     */
    private void btnDownActionPerformed(java.awt.event.ActionEvent evt) {
        int index = selectedPointsList.getSelectedIndex();
        SelectedPoint element =
                (SelectedPoint) selectedPointsListModel.remove(index);
        selectedPointsListModel.add(index + 1, element);
        selectedPointsList.setSelectedIndex(index + 1);
        if (btnDown.isEnabled()) {
            btnDown.grabFocus();
        }
        swapConfigValues(cfgDataPoints, index, index + 1);
        swapConfigValues(cfgFuncPoints, index, index + 1);
    }

    /**
     * Moves the row up and swaps the matching slots; handleButtons enables Up only when a row
     * precedes.
     */
    private void btnUpActionPerformed(java.awt.event.ActionEvent evt) {
        int index = selectedPointsList.getSelectedIndex();
        SelectedPoint element =
                (SelectedPoint) selectedPointsListModel.remove(index);
        selectedPointsListModel.add(index - 1, element);
        selectedPointsList.setSelectedIndex(index - 1);
        if (btnUp.isEnabled()) {
            btnUp.grabFocus();
        }
        swapConfigValues(cfgDataPoints, index - 1, index);
        swapConfigValues(cfgFuncPoints, index - 1, index);
    }

    private void DLDLogsMouseClicked(java.awt.event.MouseEvent evt) {

    }

    private void DLDLogsMouseReleased(java.awt.event.MouseEvent evt) {
        CsuApplication.currentView.openDataLogsView();
    }

    /**
     * Swaps through formatted strings, writing each config point once with the other's value.
     */
    private void swapConfigValues(DataPoint[] list, int index1, int index2) {
        String value1 = list[index1].getFormattedValue();
        String value2 = list[index2].getFormattedValue();
        list[index1].setFormattedValue(value2);
        list[index2].setFormattedValue(value1);
    }

    /**
     * Delete needs any selection; Up is off for the first row and Down for the last, so a single
     * row allows only Delete.
     */
    private void handleButtons() {
        ListSelectionModel lsm = selectedPointsList.getSelectionModel();
        if (lsm.isSelectionEmpty()) {
            btnUp.setEnabled(false);
            btnDown.setEnabled(false);
            btnDelete.setEnabled(false);
        } else {
            btnDelete.setEnabled(true);
            int selected = selectedPointsList.getSelectedIndex();
            int last = selectedPointsListModel.getSize() - 1;
            if (selected == 0) {
                btnUp.setEnabled(false);
                if (last > 0) {
                    btnDown.setEnabled(true);
                } else {
                    btnDown.setEnabled(false);
                }
            } else if (selected == last) {
                btnDown.setEnabled(false);
                btnUp.setEnabled(true);
            } else {
                btnUp.setEnabled(true);
                btnDown.setEnabled(true);
            }
        }
    }

    /**
     * Re-runs updateCanAddPoint too, since reaching or dropping below the limit changes the add
     * flags. The label becomes the base text plus, e.g., " (3 of 6)".
     */
    private void updatePointsCount() {
        selectedPointsCount = selectedPointsListModel.getSize();
        lblSelectedPoints.setText(txtCountPoints +
                " (" + selectedPointsCount + " of " +
                getSelectedMaxPPR() + ")");
        updateCanAddPoint();
    }
}
