/*
 * Tests the express provider's register map, its configuration categories, a live readings panel,
 * and a DataPoint's formatting and input filter. The first test scans the compiled classes of the
 * package by reflection. The panel tests run against a TestSlave and wait on the Swing event
 * thread until the values appear.
 */
package com.talvelio.cyberhawk.device.express;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.talvelio.cyberhawk.TestSlave;
import com.talvelio.cyberhawk.device.CategoryObject;
import com.talvelio.cyberhawk.device.IRegisterMap;
import com.talvelio.cyberhawk.device.express.ui.readings.ViewReadingsPeakDemands;
import com.talvelio.cyberhawk.device.express.ui.readings.ViewReadingsVoltsPanel;
import com.talvelio.cyberhawk.modbus.DataPoint;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;

import org.junit.jupiter.api.Test;

/** The Express model's register map, configuration document and a readings panel. */
class ExpressModelTest {

    @Test
    void everyPointThePanelsBindAndTheConfigNamesIsInTheRegisterMap() throws Exception {
        ModbusDeviceProvider provider = new ModbusDeviceProvider();
        IRegisterMap map = provider.getRegisterMap();
        // classes is the root the provider was loaded from; walking a package subdirectory under
        // it only works when that root is a directory of class files.
        Path classes = Path.of(ModbusDeviceProvider.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> missing = new ArrayList<>();
        try (Stream<Path> files = Files.walk(classes.resolve("com/talvelio/cyberhawk/device/express"))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // A path such as com/.../express/ui/X.class becomes the binary name
                // com....express.ui.X; nested classes keep their '$' part.
                String name = classes.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", "");
                // The class is loaded with initialize false, so the static initializers of the
                // scanned classes do not run.
                for (Field f : Class.forName(name, false, getClass().getClassLoader()).getDeclaredFields()) {
                    boolean bound = f.getType() == JTextField.class || f.getType() == JComboBox.class;
                    // Only text fields and combo boxes count as bound. The name after "dp_" must
                    // be a point in the register map, for example dp_V_a needs V_a.
                    if (bound && f.getName().contains("dp_")
                            && map.getDataPointByName(f.getName().substring(f.getName().indexOf("dp_") + 3)) == null) {
                        missing.add(name + "." + f.getName());
                    }
                }
            }
        }
        // The second check requires every point listed in the configuration categories to be
        // writable.
        for (CategoryObject category : provider.getDeviceConfig().getCList()) {
            for (DataPoint dp : category.getCategoryDPStructure().getCategoryDataPoints()) {
                if (!dp.isWritable()) {
                    missing.add("writable " + dp.getName());
                }
            }
        }
        // Collecting all misses and comparing with an empty list makes one failure report every
        // missing name at once.
        assertEquals(List.of(), missing);
        // This guards against the writable check passing with no categories at all.
        assertFalse(provider.getDeviceConfig().getCList().isEmpty());
    }

    @Test
    void voltsPanelShowsTheDecodedValuesOfTheDevice() throws Exception {
        // 0x20 registers cover both points set here, up to 0x0013.
        try (TestSlave slave = new TestSlave(0x20)) {
            slave.set(0x0000, 0x4366, 0x199A);   // V_a 230.1 (big-endian float)
            slave.set(0x0012, 0x4248, 0x0A3D);   // Freq 50.01
            ViewReadingsVoltsPanel panel = new ViewReadingsVoltsPanel(new ModbusDeviceProvider());
            // The fields are private, so they are read by reflection.
            Field va = ViewReadingsVoltsPanel.class.getDeclaredField("dp_V_a");
            Field freq = ViewReadingsVoltsPanel.class.getDeclaredField("dp_Freq");
            va.setAccessible(true);
            freq.setAccessible(true);
            panel.startReader();
            try {
                // The loop polls up to 50 times at 100 ms, about 5 s. The empty invokeAndWait lets
                // pending event-thread updates land before the text is read again.
                for (int i = 0; i < 50 && !"230.1".equals(((JTextField) va.get(panel)).getText()); i++) {
                    Thread.sleep(100);
                    SwingUtilities.invokeAndWait(() -> { });
                }
            } finally {
                // stopReader runs in finally so the reader thread does not outlive the slave.
                panel.stopReader();
            }
            assertEquals("230.1", ((JTextField) va.get(panel)).getText());
            // Only V_a is waited for; Freq is expected to be shown by then as well.
            assertEquals("50.01", ((JTextField) freq.get(panel)).getText());
        }
    }

    @Test
    void peakDemandsEmptyTheCellsWhenAMonthCannotBeRead() throws Exception {
        ViewReadingsPeakDemands panel;
        try (TestSlave slave = new TestSlave(0x1000)) {
            slave.set(0x022A, 15); // Dmd_ResetDay
            // The constructor reads the current month while the slave is open; the slave is closed
            // before the month is switched, so that later read fails.
            panel = new ViewReadingsPeakDemands(new ModbusDeviceProvider());
        }
        JTextField cell = (JTextField) PagedRecords.find(panel, "P_L1");
        // The first read finds zeroed registers, shown with three decimals.
        assertEquals("0.000", cell.getText());
        ((JComboBox) PagedRecords.find(panel, "cbxSelectMonth")).setSelectedIndex(1);
        // Choosing month index 1 triggers a read that fails, and the cells are emptied instead of
        // keeping the old values.
        assertEquals("", cell.getText());
    }

    @Test
    void numberFieldsShowAPointInEveryLocaleAndKeepTheEntryOnARejectedKey() {
        DataPoint va = new ModbusDeviceProvider().getRegisterMap().getDataPointByName("V_a");
        Locale locale = Locale.getDefault();
        // In the German locale the default decimal separator is a comma, yet the formatted value
        // must still use a point. The old locale is restored in finally so other tests are not
        // affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("230.1", va.getFormattedValue(new short[] {0x4366, 0x199A}, 0));
        } finally {
            Locale.setDefault(locale);
        }

        JTextField field = new JTextField();
        ((AbstractDocument) field.getDocument()).setDocumentFilter(va.getDocumentFilter());
        field.setText("123");
        // The filter rejects "x" in place of the selected "2", and the text stays "123". Because
        // the selection survives, "5" then replaces the "2", giving "153".
        field.select(1, 2);
        field.replaceSelection("x");
        assertEquals("123", field.getText());
        field.replaceSelection("5");
        assertEquals("153", field.getText());
    }
}
