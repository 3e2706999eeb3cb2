package com.talvelio.cyberhawk.device.express.ui.events;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Panel that lists the whole device event log in a table, newest first. An EventLogReaderTask
 * fills the table model in the background. It is started once, here, and reads only while the
 * panel is shown.
 */
public class ViewEventLogsTable extends ViewDatapointsPanel {

    public ViewEventLogsTable() {
        // No device is passed, so the reader task is built without a log reader.
        this(null);
    }

    public ViewEventLogsTable(ModbusDeviceService device) {
        super(device);
        // The model must exist before initComponents, which puts it on the table.
        tableModel = new EventTableModel();
        initComponents();
        // The task starts suspended: execute starts its thread, which waits until resume().
        readerTask = new EventLogReaderTask(myDevice, tableModel);
        readerTask.execute();
    }

    @Override
    protected void showingChanged(boolean showing) {
        // The log is read only while the panel is visible. Hiding it pauses the task after the
        // step in progress.
        if (showing) {
            readerTask.resume();
        } else {
            readerTask.suspend();
        }
    }

    /**
     * The panel is removed when the device disconnects, and it is never shown again, so the task
     * is ended here. stop() wakes a suspended task, and the task is also cancelled: the interrupt
     * breaks a sleep in progress and the loop sees the stop flag.
     */
    @Override
    public void removeNotify() {
        readerTask.stop();
        readerTask.cancel(true);
        super.removeNotify();
    }

    /**
     * Both views keep their rows, so switching only changes which of them the table shows.
     */
    private void rbSimpleActionPerformed(java.awt.event.ActionEvent evt) {
        tableModel.setSimpleView(true);
    }

    private void rbCombinedActionPerformed(java.awt.event.ActionEvent evt) {
        tableModel.setSimpleView(false);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        viewButtonGroup = new javax.swing.ButtonGroup();
        topPanel = new javax.swing.JPanel();
        rbSimple = new javax.swing.JRadioButton();
        rbCombined = new javax.swing.JRadioButton();
        btnClear = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        eventsTable = new javax.swing.JTable();

        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        topPanel.setName("topPanel"); // NOI18N
        topPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewEventLogsTable.class);
        viewButtonGroup.add(rbSimple);
        rbSimple.setText(resourceMap.getString("rbSimple.text")); // NOI18N
        rbSimple.setName("rbSimple"); // NOI18N
        rbSimple.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbSimpleActionPerformed(evt);
            }
        });
        topPanel.add(rbSimple);

        // The model starts in the combined view, so that button starts selected.
        viewButtonGroup.add(rbCombined);
        rbCombined.setSelected(true);
        rbCombined.setText(resourceMap.getString("rbCombined.text")); // NOI18N
        rbCombined.setName("rbCombined"); // NOI18N
        rbCombined.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbCombinedActionPerformed(evt);
            }
        });
        topPanel.add(rbCombined);

        // The clear action comes from the application object and not from this panel's action map,
        // so its enabled state and behaviour are not set here. setText must follow setAction, which
        // replaces the button text with the action's name.
        btnClear.setAction(CsuApplication.getMyAction("clearEventLogs")); // NOI18N
        btnClear.setText(resourceMap.getString("btnClear.text")); // NOI18N
        btnClear.setName("btnClear"); // NOI18N
        topPanel.add(btnClear);

        add(topPanel, java.awt.BorderLayout.NORTH);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        eventsTable.setName("eventsTable"); // NOI18N
        // The listener is added before the model is set, so the columns made for the first model
        // get their widths as well. A view switch rebuilds the columns in this same column model,
        // and each one added is sized by the model.
        eventsTable.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
            public void columnAdded(TableColumnModelEvent e) {
                tableModel.columnAdded(eventsTable.getColumnModel().getColumn(e.getToIndex()));
            }
            public void columnRemoved(TableColumnModelEvent e) {
            }
            public void columnMoved(TableColumnModelEvent e) {
            }
            public void columnMarginChanged(ChangeEvent e) {
            }
            public void columnSelectionChanged(ListSelectionEvent e) {
            }
        });
        eventsTable.setModel(tableModel);
        jScrollPane1.setViewportView(eventsTable);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }

    private EventTableModel tableModel;
    private EventLogReaderTask readerTask;

    // Variables declaration
    private javax.swing.JButton btnClear;
    private javax.swing.JTable eventsTable;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JRadioButton rbCombined;
    private javax.swing.JRadioButton rbSimple;
    private javax.swing.JPanel topPanel;
    private javax.swing.ButtonGroup viewButtonGroup;
    // End of variables declaration

}
