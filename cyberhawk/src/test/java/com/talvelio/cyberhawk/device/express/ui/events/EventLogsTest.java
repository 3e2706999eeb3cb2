/*
 * Tests the event log screens against a simulated Modbus slave. A reader task pulls log records
 * into a table model, which the tests check in combined and simple views; the flags view and the
 * device's clear and confirm tasks are checked through the registers they write. The helper record
 * builds each 40-register record from a list of string rows, and PagedRecords.serve gets a
 * function from index k to that record, so rows appended to the list later in a test reach the
 * reader. Each reader is started with execute, released with resume and ended with stop in a
 * finally block. waitRows polls because rows arrive from the reader's own thread.
 */
package com.talvelio.cyberhawk.device.express.ui.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.talvelio.cyberhawk.TestSlave;
import com.talvelio.cyberhawk.device.express.ModbusDeviceProvider;
import com.talvelio.cyberhawk.device.express.PagedRecords;
import com.talvelio.cyberhawk.device.ui.AlarmSupport;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Task;
import org.junit.jupiter.api.Test;

class EventLogsTest {

    private static final int ELOG_INDEX = 0x06B0, ELOG_RECORD = 0x06C0;
    /**
     * Seconds from the Unix epoch to 2000-01-01T00:00:00Z; record times are stored as seconds
     * counted from there.
     */
    private static final long Y2000 = 946684800L;

    /** One ELog_LogRecord; the header (index k, total, last) follows the current list. */
    private static int[] record(List<String[]> log, int k) {
        int[] r = new int[40];
        // Registers not set below stay zero, and an index past the end of the list gives a record
        // of all zeros.
        if (k >= log.size()) return r;
        String[] e = log.get(k); // seq, logId, data1, data3, time, name, channel, state, value
        // The seconds since 2000 are split into a high and a low 16-bit word: 70000 s gives r[4] =
        // 1 and r[5] = 70000 - 65536 = 4464.
        long s = Instant.parse(e[4]).getEpochSecond() - Y2000;
        r[0] = Integer.parseInt(e[0]);
        // Every record carries the current header: its own index, the list size and the last
        // index. With three rows, record 0 holds 0, 3 and 2 here.
        r[1] = k;
        r[2] = log.size();
        r[3] = log.size() - 1;
        r[4] = (int) (s >> 16);
        r[5] = (int) (s & 0xFFFF);
        r[13] = Integer.parseInt(e[1]);
        r[14] = Integer.parseInt(e[2]);
        r[16] = Integer.parseInt(e[3]);
        PagedRecords.text(r, 18, e[5]);
        PagedRecords.text(r, 26, e[6]);
        PagedRecords.text(r, 34, e[7]);
        PagedRecords.text(r, 36, e[8]);
        return r;
    }

    private static void waitRows(EventTableModel model, int rows) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about ten seconds, because the reader task fills the
        // model on its own thread; the assertion then reports the count if it never matched.
        for (int i = 0; i < 100 && model.getRowCount() != rows; i++) Thread.sleep(100);
        assertEquals(rows, model.getRowCount());
    }

    @Test
    void tableShowsRecordsNewestFirstAddsNewOnesAndClearWritesCommand() throws Exception {
        try (TestSlave slave = new TestSlave(0x1000)) {
            ModbusDeviceProvider device = new ModbusDeviceProvider();
            // The register map is fetched once before the device is used; the returned map is not
            // kept.
            device.getRegisterMap();
            List<String[]> log = new ArrayList<>();
            log.add(new String[] {"1", "1", "0", "0", "2024-03-01T12:00:00Z", "Power Up", "System", "", ""});
            log.add(new String[] {"2", "517", "1", "1", "2024-03-01T12:10:00Z", "Over Voltage", "V1", "ON", "265.0"});
            log.add(new String[] {"3", "517", "1", "0", "2024-03-01T12:10:05Z", "Over Voltage", "V1", "OFF", "240.0"});
            // The lambda reads log at each call, so entries added later in the test are served as
            // well.
            PagedRecords.serve(slave, ELOG_INDEX, 1, ELOG_RECORD, k -> record(log, k));
            slave.set(ELOG_RECORD, record(log, 2)); // the device's read pointer is at the newest

            EventTableModel model = new EventTableModel();
            EventLogReaderTask task = new EventLogReaderTask(device, model);
            // The task starts suspended, and resume lets it read; the second test shows that a
            // reader never resumed still ends on stop.
            task.execute();
            task.resume();
            try {
                // combined view: the OFF record closes its ON record; the restart has its own row
                waitRows(model, 2);
                assertEquals("2024-03-01 12:10:00.000", model.getValueAt(0, 0));
                assertEquals("Over Voltage", model.getValueAt(0, 1));
                assertEquals("0:00:05.000", model.getValueAt(0, 3));
                assertEquals("240.0", model.getValueAt(0, 4));
                assertEquals("Power Up", model.getValueAt(1, 1));

                // a record logged while the table shows comes in on top
                log.add(new String[] {"4", "518", "1", "1", "2024-03-01T12:20:00Z", "Under Voltage", "V2", "ON", "190.5"});
                // Only the header words total and last, at offsets 2 and 3 of the live record,
                // change, to 4 and 3; the reader then fetches index 3 through serve.
                slave.set(ELOG_RECORD + 2, log.size(), log.size() - 1);
                waitRows(model, 3);
                assertEquals("Under Voltage", model.getValueAt(0, 1));
                // An ON record with no matching OFF yet shows active in the duration column.
                assertEquals("active", model.getValueAt(0, 3));

                // Simple view gives one row per record, four here, newest first, with time in
                // column 1, name in 2, channel in 3 and state in 4. Row 1 is therefore the OFF
                // record, seq 3.
                model.setSimpleView(true);
                assertEquals(4, model.getRowCount());
                assertEquals("2024-03-01 12:20:00.000", model.getValueAt(0, 1));
                assertEquals("OFF", model.getValueAt(1, 4));
                assertEquals("Power Up", model.getValueAt(3, 2));
                assertEquals("System", model.getValueAt(3, 3));
            } finally {
                // Stop and cancel run even when an assertion fails, so the reader thread does not
                // go on polling after the test.
                task.stop();
                task.cancel(true);
            }

            Task<ArrayList<String>, Void> clear = device.getDeviceConfig().clearEventLogs("1234");
            // run executes the task on this thread, so get returns at once; the result list is
            // expected to be empty.
            clear.run();
            assertEquals(List.of(), clear.get());
            assertEquals(1234, slave.get(0x0140)); // Cmd_Pswd2 first
            assertEquals(1, slave.get(0x014D));    // Cmd_RstELogs
        }
    }

    @Test
    void readerStopsAtAnOverwrittenSlotThenAddsNewRecordsAndEndsWhenStoppedSuspended() throws Exception {
        try (TestSlave slave = new TestSlave(0x1000)) {
            ModbusDeviceProvider device = new ModbusDeviceProvider();
            device.getRegisterMap();
            List<String[]> log = new ArrayList<>();
            // slot 0 was overwritten one lap (512 records) later than the slot after it
            log.add(new String[] {"514", "1", "0", "0", "2024-03-02T12:00:00Z", "Power Up", "System", "", ""});
            log.add(new String[] {"3", "1", "0", "0", "2024-03-01T12:00:00Z", "Power Up", "System", "", ""});
            log.add(new String[] {"4", "1", "0", "0", "2024-03-01T12:10:00Z", "Power Up", "System", "", ""});
            PagedRecords.serve(slave, ELOG_INDEX, 1, ELOG_RECORD, k -> record(log, k));
            slave.set(ELOG_RECORD, record(log, 2));

            EventTableModel model = new EventTableModel();
            // The column class comes from the data: Object while there are no rows, and Integer
            // once rows exist, as checked below.
            assertEquals(Object.class, model.getColumnClass(0)); // no row yet
            model.setSimpleView(true);
            EventLogReaderTask task = new EventLogReaderTask(device, model);
            task.execute();
            task.resume();
            try {
                // Reading back from the newest record, seq 4 and then 3 follow on, but the slot
                // holding 514 breaks that run, so the reader stops with two rows.
                waitRows(model, 2);
                log.add(new String[] {"5", "1", "0", "0", "2024-03-01T12:20:00Z", "Power Up", "System", "", ""});
                slave.set(ELOG_RECORD + 2, log.size(), log.size() - 1);
                waitRows(model, 3);
                assertEquals(Integer.class, model.getColumnClass(0));
            } finally {
                task.stop();
            }

            EventLogReaderTask suspended = new EventLogReaderTask(device, model);
            // This reader is never resumed. It must still end on stop, and get with a five second
            // limit throws TimeoutException if it hangs.
            suspended.execute();
            suspended.stop();
            suspended.get(5, TimeUnit.SECONDS);
        }
    }

    @Test
    void recordViewerWithoutAReaderSaysSo() throws Exception {
        PagedRecords.headlessActions();
        // null is passed where the reader would go, so showing the view must print a notice
        // instead of reading.
        ViewEventLogs view = new ViewEventLogs(null);
        view.showingChanged(true);
        assertTrue(((JTextField) PagedRecords.find(view, "txtEventName")).getText().startsWith("Event log not available"));
    }

    @Test
    void flagsFollowStickyFlagsWhereLoggingIsOnAndConfirmWritesMask() throws Exception {
        try (TestSlave slave = new TestSlave(0x1000)) {
            ModbusDeviceProvider device = new ModbusDeviceProvider();
            device.getRegisterMap();
            slave.set(0x0439, 0x100);       // EDef_OverVolts action: log
            slave.set(0x0489, 0x001);       // EDef_TempAlarm action: output 1 only
            slave.set(0x0120, 0x0000, 0x0502); // EventStickyFlags: power up, temp alarm, over voltage

            ViewEventFlags view = new ViewEventFlags(device);
            // timerAction reads the flags. lblTemperatureAlarm then gets the not-set icon although
            // its sticky flag is set, because its action is output only. Over voltage, which is
            // flagged and logged, shows on.
            view.timerAction();
            // invokeAndWait returns only after every event queued before it has run, and that
            // includes the refresh posted by the read.
            SwingUtilities.invokeAndWait(() -> { }); // the read's refresh, before the confirm sets its value
            assertSame(AlarmSupport.alarmOnIcon, ((JLabel) PagedRecords.find(view, "lblPowerUp")).getIcon());
            assertSame(AlarmSupport.alarmOffIcon, ((JLabel) PagedRecords.find(view, "lblPowerDown")).getIcon());
            assertSame(AlarmSupport.alarmOnIcon, ((JLabel) PagedRecords.find(view, "lblOverVoltage")).getIcon());
            assertSame(AlarmSupport.alarmNotsetIcon, ((JLabel) PagedRecords.find(view, "lblTemperatureAlarm")).getIcon());

            // The confirm task writes the mask word pair at 0x0120 and 0x0121, over the sticky
            // flags read above.
            Task<ArrayList<String>, Void> confirm = device.getDeviceConfig().confirmEventFlags("1234");
            confirm.run();
            assertEquals(List.of(), confirm.get());
            assertEquals(0x0003, slave.get(0x0120));
            assertEquals(0xFF07, slave.get(0x0121));
        }
    }
}
