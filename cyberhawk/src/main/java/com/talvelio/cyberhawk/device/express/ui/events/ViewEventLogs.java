/*
 * Shows a device's event log one record at a time in a Swing panel, and can also print the whole
 * log to standard output. A private viewer wraps an EventLogReader built from the panel's device.
 * Each navigation step moves the reader's selection, then showRecord reads the selected record and
 * copies its fields into read-only text fields and the two counter labels. The viewer and its
 * reader are created when the panel is shown, not in the constructor, and a timer rereads the
 * current record while the panel is visible. The four navigation buttons call the viewer directly,
 * while the read-all and clear buttons get their actions from the application's action maps.
 */
package com.talvelio.cyberhawk.device.express.ui.events;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;
import com.talvelio.cyberhawk.device.express.EventLogReader;

import java.awt.GridBagConstraints;

import javax.swing.ActionMap;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * The timer methods and myDevice are not declared here and come from ViewDatapointsPanel; this
 * class overrides its show/hide hook and timer callback to drive the viewer.
 */
public class ViewEventLogs extends ViewDatapointsPanel {

    /**
     * Builds the panel with a null device; the reader is only built from the device when the panel
     * is shown, so the device is not touched here.
     */
    public ViewEventLogs() {
        this(null);
    }
    
    /**
     * Hands the device to the superclass, then builds the widgets; initComponents has to run
     * before the first show, because the viewer writes into the text fields and labels it creates.
     */
    public ViewEventLogs(ModbusDeviceService device) {
        super(device);
        initComponents();
    }
    
    @Override
    protected void showingChanged(boolean showing) {
        if (showing) {
            // viewer is created lazily the first time the panel is shown, and again on a later
            // show while it has no reader
            if (logViewer == null || logViewer.logReader == null)
                logViewer = new EventLogRecordViewer();
            // The periodic refresh runs only while the panel is visible and has a reader. Hiding
            // the panel stops the timer, so this panel reads nothing while hidden.
            if (logViewer.logReader != null)
                startTimer(2000);
        } else {
            stopTimer();
        }
    }
    
    /**
     * Each tick rereads and redisplays whatever record the reader currently selects.
     */
    @Override
    protected void timerAction() {
        // The timer starts only after showingChanged has created a viewer with a reader.
        logViewer.refresh();
    }
    
    /**
     * Declared as an inner (non-static) class so it can write the outer panel's fields and labels
     * and reach myDevice and the timer methods; the outer class in turn reads its private
     * logReader directly.
     */
    private class EventLogRecordViewer {
        /**
         * Null when construction failed; the button handlers check it before navigating, while
         * readAllLogs relies on its NullPointerException catch instead.
         */
        private EventLogReader logReader;
        
        public EventLogRecordViewer() {
            // If the reader cannot be built, it stays null and the failure is shown; the panel
            // then reads nothing, and its buttons do nothing, until a later show builds a reader.
            try {
                logReader = new EventLogReader(myDevice);
            } catch (Exception ex) {
                logReader = null;
                txtEventName.setText("Event log not available: " + ex);
            }
        }
        /**
         * Reads the record the reader currently selects and shows it. A null record counts as a
         * failed read: only a console line is printed, and the fields keep showing the previous
         * record. An empty log (totalRecords 0) blanks the fields, sets both counters to 0 and
         * puts a notice in the event-name field.
         */
        private void showRecord() 
        {
            // The guard means navigation never starts a stopped timer; it only restarts one that
            // is already running.
            if (timerIsRunning())
                restartTimer();
            logReader.readCurrentRecord();
            if (logReader.record != null) {
                // The labels show the reader's own numbering: with currentLogNum 5 and
                // totalRecords 12 they read "5" and "12".
                int totalLogs = logReader.totalRecords;
                int currentLogNum = logReader.currentLogNum;
                if (totalLogs != 0) {
                    lblLogNum.setText(String.valueOf(currentLogNum));
                    lblTotalLogs.setText(String.valueOf(totalLogs));
                    txtTimestamp.setText(logReader.record.getDateString());
                    txtEventName.setText(logReader.record.eventName);
                    txtChannelInfo.setText(logReader.record.channelInfo);
                    txtState.setText(logReader.record.eventState);
                    txtEventValue.setText(logReader.record.eventValue);
                } else {
                    lblLogNum.setText("0");
                    lblTotalLogs.setText("0");
                    txtTimestamp.setText("");
                    txtEventName.setText("NO Logs found");
                    txtChannelInfo.setText("");
                    txtState.setText("");
                    txtEventValue.setText("");
                }      
            } else {
                System.out.println("ELog Viewer: read failed");
            }
        }
        /**
         * Each navigation method moves the reader's selection first and only then calls
         * showRecord, because showRecord reads whatever is selected at that moment; swapping the
         * two calls would display the old record.
         */
        public void showFirstRecord() {
            logReader.selectFirstRecord();
            showRecord();
        }
        public void showPreviousRecord() {
            logReader.selectPreviousRecord();
            showRecord();
        }
        public void showNextRecord() {
            logReader.selectNextRecord();
            showRecord();
        }
        public void showLastRecord() {
            logReader.selectLastRecord();
            showRecord();
        }
        /**
         * Rereads the current selection without moving it; each timer tick runs this.
         */
        public void refresh() {
            showRecord();
        }
    }
    
    /**
     * Null until the panel is first shown. A later show replaces it, together with a new reader,
     * only when its reader is null, so a working reader keeps its selection across hide and show.
     */
    private EventLogRecordViewer logViewer;   
    
    /**
     * Bound to jButton1 through the action map. Selects the last record, then walks backwards one
     * record at a time, printing each record as it goes. Every step goes through showRecord, so
     * the on-screen fields move along with the walk and end on the last record reached.
     */
    @Action
    public void readAllLogs() {
        System.out.println("Event Logs: read all");
        try {
            logViewer.showLastRecord();
            printLogRecord(logViewer.logReader.record);
            // Example: with records 1 to 3, if firstRecordIsSelected turns true once record 1 is
            // selected, the walk prints 3, then 2, then 1 and stops. A null record from a failed
            // read ends the walk early, without printing that step.
            while (!logViewer.logReader.firstRecordIsSelected()) {
                logViewer.showPreviousRecord();
                if (logViewer.logReader.record == null) {
                    break;
                } else {
                    printLogRecord(logViewer.logReader.record);
                }
            }
            System.out.println("Event Logs: read all - done");
        } catch (NullPointerException ex) {
            System.out.println("ELogs Viewer: read all failed");
        }
    }
    /**
     * Prints one comma-separated line per record. For example, sqncNum 7 is padded to width four
     * as "   7", and logId and the three data values are padded to width three. eventValue is not
     * printed, even though the panel displays it.
     */
    private void printLogRecord(EventLogReader.Record record) {
        System.out.printf("%4d, %s, id: %3d, %3d, %3d, %3d, %s, %s, %s\n",
                record.sqncNum,
                record.getDateString(),
                record.logId, record.data1, record.data2, record.data3,
                record.eventName, record.channelInfo, record.eventState
                );
    }
    
  
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Builds the widget tree: a three-column outer grid with spacer panels on either side of a
        // content column. The content column stacks the counter header, the record fields, the
        // navigation buttons and the read-all/clear buttons.
        emptyPanelLeft = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        headPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        lblLogNum = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        lblTotalLogs = new javax.swing.JLabel();
        logInfoPanel = new javax.swing.JPanel();
        txtTimestamp = new javax.swing.JTextField();
        txtEventName = new javax.swing.JTextField();
        txtChannelInfo = new javax.swing.JTextField();
        txtState = new javax.swing.JTextField();
        txtEventValue = new javax.swing.JTextField();
        buttonPanel = new javax.swing.JPanel();
        btnShowFirst = new javax.swing.JButton();
        btnShowPrevious = new javax.swing.JButton();
        btnShowNext = new javax.swing.JButton();
        btnShowLast = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        emptyPanelRight = new javax.swing.JPanel();

        setName("Form"); // NOI18N
        setLayout(new java.awt.GridBagLayout());

        emptyPanelLeft.setName("emptyPanelLeft"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Of any extra width, the spacers get 0.2 each and the content column 0.5, so the content
        // receives 5/9 of it and stays roughly centred.
        gridBagConstraints.weightx = 0.2;
        add(emptyPanelLeft, gridBagConstraints);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.GridBagLayout());

        headPanel.setName("headPanel"); // NOI18N
        headPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Label texts, button texts and the field font are looked up in this resource map, keyed
        // by the component name plus ".text" or ".font".
        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewEventLogs.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        headPanel.add(jLabel1);

        lblLogNum.setText(resourceMap.getString("lblLogNum.text")); // NOI18N
        lblLogNum.setName("lblLogNum"); // NOI18N
        headPanel.add(lblLogNum);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        headPanel.add(jLabel3);

        lblTotalLogs.setText(resourceMap.getString("lblTotalLogs.text")); // NOI18N
        lblTotalLogs.setName("lblTotalLogs"); // NOI18N
        headPanel.add(lblTotalLogs);

        // No gridx or gridy is given, so the header takes the first cell of jPanel1; the later
        // children use gridx 0 with a relative gridy, which stacks each one below the one added
        // before it.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(headPanel, gridBagConstraints);

        logInfoPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        logInfoPanel.setName("logInfoPanel"); // NOI18N
        logInfoPanel.setLayout(new java.awt.GridBagLayout());

        txtTimestamp.setEditable(false);
        txtTimestamp.setFont(resourceMap.getFont("txtTimestamp.font")); // NOI18N
        txtTimestamp.setText(resourceMap.getString("txtTimestamp.text")); // NOI18N
        txtTimestamp.setBorder(null);
        txtTimestamp.setMaximumSize(new java.awt.Dimension(32767, 20));
        txtTimestamp.setMinimumSize(new java.awt.Dimension(150, 20));
        txtTimestamp.setName("txtTimestamp"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        logInfoPanel.add(txtTimestamp, gridBagConstraints);

        txtEventName.setEditable(false);
        // Every record field reuses the "txtTimestamp.font" key, so all five fields share one
        // font.
        txtEventName.setFont(resourceMap.getFont("txtTimestamp.font")); // NOI18N
        txtEventName.setText(resourceMap.getString("txtEventName.text")); // NOI18N
        txtEventName.setBorder(null);
        txtEventName.setMaximumSize(new java.awt.Dimension(32767, 20));
        txtEventName.setMinimumSize(new java.awt.Dimension(150, 20));
        txtEventName.setName("txtEventName"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        logInfoPanel.add(txtEventName, gridBagConstraints);

        txtChannelInfo.setEditable(false);
        txtChannelInfo.setFont(resourceMap.getFont("txtTimestamp.font")); // NOI18N
        txtChannelInfo.setText(resourceMap.getString("txtChannelInfo.text")); // NOI18N
        txtChannelInfo.setBorder(null);
        txtChannelInfo.setMaximumSize(new java.awt.Dimension(32767, 20));
        txtChannelInfo.setMinimumSize(new java.awt.Dimension(150, 20));
        txtChannelInfo.setName("txtChannelInfo"); // NOI18N
        // gridy is left relative, so this field goes directly below txtEventName. The record grid
        // is therefore timestamp, event name and state on row 0, and an empty cell, channel info
        // and value on row 1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        logInfoPanel.add(txtChannelInfo, gridBagConstraints);

        txtState.setEditable(false);
        txtState.setFont(resourceMap.getFont("txtTimestamp.font")); // NOI18N
        txtState.setText(resourceMap.getString("txtState.text")); // NOI18N
        txtState.setBorder(null);
        txtState.setMaximumSize(new java.awt.Dimension(32767, 20));
        txtState.setMinimumSize(new java.awt.Dimension(50, 20));
        txtState.setName("txtState"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        logInfoPanel.add(txtState, gridBagConstraints);

        txtEventValue.setEditable(false);
        txtEventValue.setFont(resourceMap.getFont("txtTimestamp.font")); // NOI18N
        txtEventValue.setText(resourceMap.getString("txtEventValue.text")); // NOI18N
        txtEventValue.setBorder(null);
        txtEventValue.setMaximumSize(new java.awt.Dimension(32767, 20));
        txtEventValue.setMinimumSize(new java.awt.Dimension(50, 20));
        txtEventValue.setName("txtEventValue"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        logInfoPanel.add(txtEventValue, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel1.add(logInfoPanel, gridBagConstraints);

        buttonPanel.setName("buttonPanel"); // NOI18N
        buttonPanel.setLayout(new java.awt.GridBagLayout());

        btnShowFirst.setText(resourceMap.getString("btnShowFirst.text")); // NOI18N
        btnShowFirst.setName("btnShowFirst"); // NOI18N
        btnShowFirst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowFirstActionPerformed(evt);
            }
        });
        // No grid position is set on the navigation buttons, so they line up left to right in the
        // order they are added. Equal weights share any extra width evenly among them.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        buttonPanel.add(btnShowFirst, gridBagConstraints);

        btnShowPrevious.setText(resourceMap.getString("btnShowPrevious.text")); // NOI18N
        btnShowPrevious.setName("btnShowPrevious"); // NOI18N
        btnShowPrevious.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowPreviousActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        buttonPanel.add(btnShowPrevious, gridBagConstraints);

        btnShowNext.setText(resourceMap.getString("btnShowNext.text")); // NOI18N
        btnShowNext.setName("btnShowNext"); // NOI18N
        btnShowNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowNextActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        buttonPanel.add(btnShowNext, gridBagConstraints);

        btnShowLast.setText(resourceMap.getString("btnShowLast.text")); // NOI18N
        btnShowLast.setName("btnShowLast"); // NOI18N
        btnShowLast.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowLastActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        buttonPanel.add(btnShowLast, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel1.add(buttonPanel, gridBagConstraints);

        jPanel2.setName("jPanel2"); // NOI18N

        ActionMap actionMap = Application.getInstance(CsuApplication.class).getContext().getActionMap(ViewEventLogs.class, this);
        // setText runs after setAction because setAction copies the action's own name into the
        // button's text; reversing the order would lose the resource text.
        jButton1.setAction(actionMap.get("readAllLogs")); // NOI18N
        jButton1.setText(resourceMap.getString("jButton1.text")); // NOI18N
        jButton1.setName("jButton1"); // NOI18N
        jPanel2.add(jButton1);

        // The clear action comes from the application rather than from this panel's action map, so
        // its behaviour is defined outside this class.
        jButton2.setAction(CsuApplication.getMyAction("clearEventLogs")); // NOI18N
        jButton2.setText(resourceMap.getString("jButton2.text")); // NOI18N
        jButton2.setName("jButton2"); // NOI18N
        jPanel2.add(jButton2);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new java.awt.Insets(20, 0, 0, 0);
        jPanel1.add(jPanel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        add(jPanel1, gridBagConstraints);

        emptyPanelRight.setName("emptyPanelRight"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        // Any column number above 1 places this spacer to the right of the content; the empty
        // columns in between take no width in a GridBagLayout.
        gridBagConstraints.gridx = 99;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.2;
        add(emptyPanelRight, gridBagConstraints);
    }

    /**
     * Each navigation handler forwards to the viewer only when the viewer holds a reader, because
     * the viewer's methods use the reader without checking it.
     */
    private void btnShowLastActionPerformed(java.awt.event.ActionEvent evt) {
        if (logViewer.logReader != null)
            logViewer.showLastRecord();
    }

    private void btnShowNextActionPerformed(java.awt.event.ActionEvent evt) {
        if (logViewer.logReader != null)
            logViewer.showNextRecord();
    }

    private void btnShowPreviousActionPerformed(java.awt.event.ActionEvent evt) {
        if (logViewer.logReader != null)
            logViewer.showPreviousRecord();
    }

    private void btnShowFirstActionPerformed(java.awt.event.ActionEvent evt) {
        if (logViewer.logReader != null)
            logViewer.showFirstRecord();
    }


    // Variables declaration
    private javax.swing.JButton btnShowFirst;
    private javax.swing.JButton btnShowLast;
    private javax.swing.JButton btnShowNext;
    private javax.swing.JButton btnShowPrevious;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel emptyPanelLeft;
    private javax.swing.JPanel emptyPanelRight;
    private javax.swing.JPanel headPanel;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    /**
     * Set by showRecord from the reader's currentLogNum; it reads "0" when the log is empty.
     */
    private javax.swing.JLabel lblLogNum;
    private javax.swing.JLabel lblTotalLogs;
    private javax.swing.JPanel logInfoPanel;
    private javax.swing.JTextField txtChannelInfo;
    /**
     * Besides event names, this field shows the reader-construction failure message and the
     * empty-log notice.
     */
    private javax.swing.JTextField txtEventName;
    private javax.swing.JTextField txtEventValue;
    private javax.swing.JTextField txtState;
    private javax.swing.JTextField txtTimestamp;
    // End of variables declaration

}
