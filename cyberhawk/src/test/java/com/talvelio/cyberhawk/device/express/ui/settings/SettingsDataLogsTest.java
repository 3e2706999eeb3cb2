/*
 * Drives the data log settings view against a simulated slave. It picks the interval, the point
 * count and the points and reorders them, then writes the DataLogs category and checks the
 * registers, the start and stop commands and the device's logging flag. Tasks run on the test
 * thread through run, which also drains the Swing event queue so that listener refreshes land
 * before the next check.
 */
package com.talvelio.cyberhawk.device.express.ui.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.talvelio.cyberhawk.TestSlave;
import com.talvelio.cyberhawk.device.CategoryObject;
import com.talvelio.cyberhawk.device.express.ModbusDeviceProvider;
import com.talvelio.cyberhawk.device.express.PagedRecords;
import com.talvelio.cyberhawk.modbus.DataPoint;

import java.beans.PropertyChangeEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Task;
import org.junit.jupiter.api.Test;

class SettingsDataLogsTest {

    /** Runs the task, then lets the event queue finish its listeners and the refreshes they post. */
    private static void run(Task<ArrayList<String>, Void> task) throws Exception {
        task.run();
        assertEquals(List.of(), task.get());
        // Each invokeAndWait waits only for events queued before it, so three passes also flush
        // refreshes that those events post in turn.
        for (int i = 0; i < 3; i++) SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void setupIsWrittenInListOrderAndStartStopFollowTheDevice() throws Exception {
        try (TestSlave slave = new TestSlave(0x1000)) {
            ModbusDeviceProvider device = new ModbusDeviceProvider();
            device.getRegisterMap();
            PagedRecords.headlessActions();
            ViewSettingsDataLogs view = new ViewSettingsDataLogs(device);

            ((JComboBox) PagedRecords.find(view, "cbxInterval")).setSelectedItem("5");
            ((JComboBox) PagedRecords.find(view, "cbxMaxPoints")).setSelectedItem("14");
            JList available = (JList) PagedRecords.find(view, "availablePointsList");
            available.setSelectedValue("V_a", false);
            // V_a is added as an instant point and Freq as a max point. Selecting index 1 (Freq)
            // and pressing Up then puts Freq first.
            view.btnAddPointInstAction();
            available.setSelectedValue("Freq", false);
            view.btnAddPointMaxAction();
            ((JList) PagedRecords.find(view, "selectedPointsList")).setSelectedIndex(1);
            ((JButton) PagedRecords.find(view, "btnUp")).doClick();

            // File > Write with the DataLogs category chosen
            ArrayList<DataPoint> points = new ArrayList<>();
            // Collects the points of the DataLogs category from the config's category list.
            for (CategoryObject c : device.getDeviceConfig().getCList()) {
                if (c.getName().equals("DataLogs")) points.addAll(c.getCategoryDPStructure().getCategoryDataPoints());
            }
            run(device.writeConfigToDevice("1234", points));
            assertEquals(5, slave.get(0x0500));      // DLog_Interval
            assertEquals(14, slave.get(0x0501));     // DLog_MaxPoints
            assertEquals(0x13, slave.get(0x0510));   // DLog_Point1: Freq
            assertEquals(0x01, slave.get(0x0511));   // DLog_Point2: V_a
            assertEquals(0, slave.get(0x0512));
            // The kind registers follow the slots: slot 1, Freq, is max (2) and slot 2, V_a, is
            // instant (1).
            assertEquals(2, slave.get(0x0550));      // max
            assertEquals(1, slave.get(0x0551));      // instant
            assertEquals(4, slave.get(0x0144));      // Cmd_FramDLog

            // Start writes 1 and stop writes 0 to 0x014C, and isLogging follows each.
            run(device.getDeviceConfig().startDataLogs("1234"));
            assertEquals(1, slave.get(0x014C));
            assertEquals(Boolean.TRUE, device.isLogging());
            run(device.getDeviceConfig().stopDataLogs("1234"));
            assertEquals(0, slave.get(0x014C));
            assertEquals(Boolean.FALSE, device.isLogging());

            // Logging off again: adding follows the selection (none), and a popup item the point
            available.clearSelection();
            // A logging change event arriving with no point selected leaves instant adding off.
            view.propertyChange(new PropertyChangeEvent(device, "logging", true, false));
            assertFalse(view.getCanAddPointInst());
            available.setSelectedValue("P_dmd_imp_a", false); // max only
            // The popup item pmiMin is private, so the test reaches it by reflection.
            Field pmiMin = ViewSettingsDataLogs.class.getDeclaredField("pmiMin");
            pmiMin.setAccessible(true);
            ((JMenuItem) pmiMin.get(view)).doClick();
            // The list still holds two points, because the min item adds nothing for a point that
            // offers only max.
            assertEquals(2, ((JList) PagedRecords.find(view, "selectedPointsList")).getModel().getSize());
        }
    }
}
