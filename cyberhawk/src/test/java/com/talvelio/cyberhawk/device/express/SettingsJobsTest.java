/*
 * Runs the express provider's Settings tasks against a TestSlave: reading into two settings tabs
 * and the data-log selection, a read failure, writing the chosen categories then save commands,
 * verifying, and saving to and reopening a file. A helper runs each task on the test thread, then
 * drains the event queue twice before the assertions. One test checks the action-bits panel's link
 * to its text field.
 */
package com.talvelio.cyberhawk.device.express;

import static com.talvelio.cyberhawk.device.express.PagedRecords.find;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.talvelio.cyberhawk.TestSlave;
import com.talvelio.cyberhawk.device.CategoryObject;
import com.talvelio.cyberhawk.device.IRegisterMap;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.express.ui.settings.ActionBitsGUI;
import com.talvelio.cyberhawk.device.express.ui.settings.ViewSettingsDemand;
import com.talvelio.cyberhawk.device.express.ui.settings.ViewSettingsUserIDs;
import com.talvelio.cyberhawk.modbus.DataPoint;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Task;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Settings jobs of the Express model: read, write, verify, save and open. */
class SettingsJobsTest {

    /** Runs a task here, then lets the event thread show the values and call the listeners. */
    private static List<String> run(Task<ArrayList<String>, Void> task) throws Exception {
        // run executes the task on the calling thread; get then returns its list of error
        // messages, empty on success.
        task.run();
        ArrayList<String> errors = task.get();
        SwingUtilities.invokeAndWait(() -> { });
        // A second empty wait also runs the events queued while the first batch was handled, such
        // as listener updates.
        SwingUtilities.invokeAndWait(() -> { });
        return errors;
    }

    @Test
    void readConfigFromDeviceShowsTheDeviceValuesInTheTabs() throws Exception {
        try (TestSlave slave = new TestSlave(0x1000)) {
            slave.set(0x0228, 30);              // Dmd_Interval
            slave.set(0x0240, 0x4665, 0x6564); // UserID1 "Feed"
            slave.set(0x0511, 0x13);            // DLog_Point2: Freq; slot 1 unused
            slave.set(0x0550, 1, 2);            // DLog_Func1 instant, DLog_Func2 max
            ModbusDeviceProvider provider = new ModbusDeviceProvider();
            // Two of the Settings tabs (the whole view needs a display for its actions).
            Container demand = new ViewSettingsDemand(provider);
            Container userIds = new ViewSettingsUserIDs(provider);
            // The data-log points get the config listener here, so that getEnabledDataLogs sees
            // the values read from the device.
            for (String name : new String[] {"DLog_Point1", "DLog_Point2", "DLog_Func1", "DLog_Func2"}) {
                provider.getRegisterMap().getDataPointByName(name).addPropertyChangeListener(name, provider.getConfigChangeListener());
            }

            // An empty list means that no point failed to read.
            assertEquals(List.of(), run(provider.readConfigFromDevice()));

            assertEquals("30", ((JTextField) find(demand, "dp_Dmd_Interval")).getText());
            // trim drops any characters after "Feed" in the point's text.
            assertEquals("Feed", ((JTextField) find(userIds, "dp_UserID1")).getText().trim());
            assertEquals("30", provider.getDataFromDeviceConfig("Dmd_Interval"));
            // Reading from the device does not mark the device config as modified.
            assertFalse(provider.isDeviceConfigModified());
            // Only slot 2 is listed, as point Freq with function "2"; slot 1 holds 0 and is left
            // out.
            assertEquals(Map.of("DLog_Point2", List.of("Freq", "2")), provider.getDataLogs().getEnabledDataLogs());

            List<String> events = new ArrayList<String>();
            provider.addPropertyChangeListener(e -> events.add(e.getPropertyName()));
            provider.setHaveDevConfig(true);
            // setHaveDevConfig fires exactly one event, named PROP_HAVE_DEV_CONFIG.
            assertEquals(List.of(ModbusDeviceService.PROP_HAVE_DEV_CONFIG), events);
        }
    }

    @Test
    void actionBitsFollowTheTextAndKeepTheBoxesOnAPartialNumber() {
        ActionBitsGUI bits = new ActionBitsGUI();
        JTextField text = new JTextField();
        bits.setTextComponent(text);
        // With the number 258 in the text field, the ckbLog box is ticked.
        text.setText("258");
        JCheckBox log = (JCheckBox) find(bits, "ckbLog");
        assertTrue(log.isSelected());
        // "-" is a partial number: setting it must not throw, and the boxes keep their last state.
        assertDoesNotThrow(() -> text.setText("-"));
        assertTrue(log.isSelected());
    }

    @Test
    void readConfigFromDeviceListsAFailure() throws Exception {
        // Registers end before the event definitions at 0x0400.
        try (TestSlave slave = new TestSlave(0x0300)) {
            // The table has only 0x0300 registers, so reading past its end fails. Exactly one
            // message is expected, naming the point and the Modbus exception text.
            List<String> errors = run(new ModbusDeviceProvider().readConfigFromDevice());
            assertEquals(List.of("Read from EDef_FreqDev_Threshold failed: Illegal Data Address"), errors);
        }
    }

    @Test
    void writeConfigWritesTheChosenCategoriesThenTheSaveCommands() throws Exception {
        try (TestSlave slave = new TestSlave(0x1000)) {
            List<Integer> written = new ArrayList<Integer>();
            for (int a = 0; a < 0x1000; a++) {
                final int address = a;
                // Every register is replaced by one that records its address in both setValue
                // overloads, so writes through either path are caught.
                slave.image.setRegister(a, new SimpleRegister(0) {
                    @Override
                    public void setValue(byte[] bytes) {
                        written.add(address);
                        super.setValue(bytes);
                    }

                    @Override
                    public void setValue(int v) {
                        written.add(address);
                        super.setValue(v);
                    }
                });
            }
            // This discards any entries recorded while the registers were built.
            written.clear();
            ModbusDeviceProvider provider = new ModbusDeviceProvider();
            List<CategoryObject> categories = provider.getDeviceConfig().getCList();
            IRegisterMap map = provider.getRegisterMap();
            map.getDataPointByName("Wire").setFormattedValue("3");
            map.getDataPointByName("UserID1").setFormattedValue("Feeder 7");
            // COM1_ID belongs to a category that is not chosen, so its register must not appear in
            // written.
            map.getDataPointByName("COM1_ID").setFormattedValue("7"); // COM ports are not chosen
            ArrayList<DataPoint> points = new ArrayList<DataPoint>();
            for (CategoryObject c : categories) {
                if (c.getName().equals("Meter") || c.getName().equals("User")) {
                    points.addAll(c.getCategoryDPStructure().getCategoryDataPoints());
                }
            }

            // writeConfigToDevice gets the password "1234" and only the points of the Meter and
            // User categories.
            assertEquals(List.of(), run(provider.writeConfigToDevice("1234", points)));

            List<Integer> expected = new ArrayList<Integer>(List.of(0x0140));
            for (DataPoint dp : points) {
                for (int i = 0; i < dp.getSize(); i++) {
                    expected.add(dp.getAddress() + i);
                }
            }
            expected.addAll(List.of(0x0142, 0x0143, 0x0144, 0x0145, 0x0146, 0x0147));
            // The expected order is the password register 0x0140, then each register of each point
            // in list order, then the six command registers 0x0142 to 0x0147. Exact list equality
            // also proves that nothing else was written.
            assertEquals(expected, written);
            assertEquals(1234, slave.get(0x0140));
            assertEquals(3, slave.get(0x0200));
            // Only the first register of UserID1 is checked.
            assertEquals(0x4665, slave.get(0x0240)); // "Fe"
            // These are the values each save command register must hold afterwards, from 0x0142
            // onward.
            int[] saves = {2, 3, 4, 6, 1, 2};
            for (int i = 0; i < saves.length; i++) {
                assertEquals(saves[i], slave.get(0x0142 + i));
            }
        }
    }

    @Test
    void verifyGivesNoDifferenceThenTheChangedRegister() throws Exception {
        try (TestSlave slave = new TestSlave(0x1000)) {
            ModbusDeviceProvider provider = new ModbusDeviceProvider();
            // The one-argument call writes the provider's current values with password "1"; a
            // verify straight after finds no difference.
            assertEquals(List.of(), run(provider.writeConfigToDevice("1")));
            assertEquals(List.of(), run(provider.verifyConfig()));

            slave.set(0x0200, 1); // Wire
            // After the Wire register is changed to 1, verify reports the point, the device value
            // and the expected value in one message.
            assertEquals(List.of("Wire is <1>, expected: <4>"), run(provider.verifyConfig()));
        }
    }

    @Test
    void saveToFileThenOpenFileGivesTheValuesBackAndRefusesAnotherModel(@TempDir File dir) throws Exception {
        ModbusDeviceProvider provider = new ModbusDeviceProvider();
        // The demand tab is built so its bindings to the provider exist before the value changes.
        new ViewSettingsDemand(provider);
        DataPoint interval = provider.getRegisterMap().getDataPointByName("Dmd_Interval");
        interval.setFormattedValue("30");
        File file = new File(dir, "express.xml");
        // writeConfigToFile returns null on success.
        assertNull(provider.writeConfigToFile(file));

        interval.setFormattedValue("5");
        // Changing a value after saving marks the config file as modified; opening the file
        // restores 30 and clears that flag.
        assertTrue(provider.isConfigFileModified());
        assertNull(provider.readConfigFromFile(file));
        assertEquals("30", interval.getFormattedValue());
        assertFalse(provider.isConfigFileModified());

        File other = new File(dir, "pmp30.xml");
        // The copy names another model; opening it returns an error string instead of null.
        Files.writeString(other.toPath(), Files.readString(file.toPath()).replace("\"Express\"", "\"pmp30\""));
        assertEquals("Invalid device model", provider.readConfigFromFile(other));
    }
}
