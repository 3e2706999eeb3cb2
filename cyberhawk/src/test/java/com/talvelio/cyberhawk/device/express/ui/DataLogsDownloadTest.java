/*
 * Exercises the data-log view: the first and last record times read from the log info block, a
 * download of records served by PagedRecords into a CSV file, and a clear command. It also checks
 * that an unreadable record fails the download task. record(k) builds each record as 16 registers.
 */
package com.talvelio.cyberhawk.device.express.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.TestSlave;
import com.talvelio.cyberhawk.device.express.ModbusDeviceProvider;
import com.talvelio.cyberhawk.device.express.PagedRecords;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JTextField;

import org.jdesktop.application.Task;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataLogsDownloadTest {

    /**
     * Y2000 is the number of Unix seconds at 2000-01-01T00:00:00Z; the device timestamps are
     * counted from it.
     */
    private static final long Y2000 = 946684800L;

    /** DLog_LogRecord k: time, flags, sequence, then V_a and Freq as floats. */
    private static int[] record(int k) {
        // Indexes above 2 get all-zero records.
        if (k > 2) return new int[16];
        // For k = 1 this is 12:00 plus 900 s, that is 12:15:00, as in the second CSV row.
        long s = Instant.parse("2024-03-01T12:00:00Z").getEpochSecond() - Y2000 + 900 * k;
        // For k = 1 this gives V_a 231.1 and Freq 50.01.
        int va = Float.floatToIntBits(230.1f + k), freq = Float.floatToIntBits(50.02f - k / 100f);
        // The time is split into a high and a low word, index 11 holds sequence 101 + k, and each
        // float is stored high word first.
        return new int[] {(int) (s >> 16), (int) (s & 0xFFFF), 0, 0, 0, 0, 0, 0, 0, 0, 0, 101 + k,
            va >>> 16, va & 0xFFFF, freq >>> 16, freq & 0xFFFF};
    }

    @Test
    void rangeAndDownloadDecodeRecordsToCsvAndClearWritesCommand(@TempDir File dir) throws Exception {
        try (TestSlave slave = new TestSlave(0x1000)) {
            ModbusDeviceProvider device = new ModbusDeviceProvider();
            device.getRegisterMap();
            // This lets the view, which builds BSAF actions, be created without a display.
            PagedRecords.headlessActions();
            device.setMyApplication(CsuApplication.getApplication());
            // DLog_LogInfo: last 2, first 0, 65536 bytes, 15 min, 2 points per record
            slave.set(0x0600, 0, 0, 0, 2, 0, 0, 1, 0, 0, 0, 15, 2);
            slave.set(0x0510, 0x0001, 0x0013); // V_a, Freq (address + 1)
            slave.set(0x0550, 1, 2);           // instant, max
            // The index block is two registers wide at 0x0610, and each record is copied to
            // 0x0620.
            PagedRecords.serve(slave, 0x0610, 2, 0x0620, DataLogsDownloadTest::record);

            ViewDataLogs view = new ViewDataLogs(device);
            // showingChanged(true) reads the log info and fills the first and last record fields.
            view.showingChanged(true);
            assertEquals("2024-03-01 12:00:00", ((JTextField) PagedRecords.find(view, "txtFirstRecord")).getText());
            assertEquals("2024-03-01 12:30:00", ((JTextField) PagedRecords.find(view, "txtLastRecord")).getText());

            File csv = new File(dir, "logs.csv");
            Task<Void, Void> download = view.new ReadDLogsTask(csv);
            download.run();
            // get surfaces any failure of the download here.
            download.get();
            // Records 0 to 2 are listed, matching "first 0, last 2", and function 2 gives the
            // "max( Freq )" heading.
            assertEquals(List.of(
                    "Sequence, Timestamp, Flags,  V_a, max( Freq ),",
                    "101, 2024-03-01 12:00:00, 0,  230.1, 50.02,",
                    "102, 2024-03-01 12:15:00, 0,  231.1, 50.01,",
                    "103, 2024-03-01 12:30:00, 0,  232.1, 50.00,"), Files.readAllLines(csv.toPath()));

            Task<ArrayList<String>, Void> clear = device.getDeviceConfig().resetDataLogs("1234");
            clear.run();
            assertEquals(List.of(), clear.get());
            // The reset task writes 1 to Cmd_RstDLogs.
            assertEquals(1, slave.get(0x014B)); // Cmd_RstDLogs

            // A record that cannot be read ends the download as failed, not done
            PagedRecords.serve(slave, 0x0610, 2, 0x0620, k -> {
                // Throwing inside the index register's setValue makes the request for record 1
                // fail.
                if (k == 1) throw new IllegalStateException("record " + k);
                return record(k);
            });
            Task<Void, Void> broken = view.new ReadDLogsTask(new File(dir, "broken.csv"));
            broken.run();
            // get wraps the task's failure in an ExecutionException.
            assertThrows(ExecutionException.class, broken::get);
        }
    }
}
