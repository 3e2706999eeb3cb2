/*
 * Fills the express provider's configuration report from a TestSlave. It reads the device info and
 * two settings points through ModbusMaster, builds the XML data file, fills the Jasper template,
 * and searches the joined text of every printed text element. It also checks the sizes and one
 * entry of SettingsStructImpl's CT/PT and digital I/O maps.
 */
package com.talvelio.cyberhawk.device.express;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvelio.cyberhawk.TestSlave;
import com.talvelio.cyberhawk.device.IRegisterMap;
import com.talvelio.cyberhawk.modbus.DataPoint;
import com.talvelio.cyberhawk.modbus.ModbusMaster;

import java.awt.EventQueue;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.jupiter.api.Test;

class ReportTest {

    @Test
    void printedReportHoldsDeviceInfoAndSettings() throws Exception {
        try (TestSlave slave = new TestSlave(0x1000)) {
            slave.set(0x0110, 0x534E, 0x3437, 0x3131); // DeviceSN "SN4711"
            slave.set(0x014C, 1);                      // Cmd_StartDLogs: logging
            slave.set(0x0500, 0);                      // DLog_Interval 0
            slave.set(0x0231, 4);                      // COM1_baud 4 = 19200

            ModbusDeviceProvider provider = new ModbusDeviceProvider();
            IRegisterMap map = provider.getRegisterMap();
            // readDataPoint returns null when the read succeeds, as asserted here and in the loop.
            assertNull(ModbusMaster.readDataPoint(map.getDataPointByName("DeviceSN")));
            // As the settings panels' bindings do, the config listens to the points read.
            for (String name : new String[] {"DLog_Interval", "COM1_baud"}) {
                DataPoint dp = map.getDataPointByName(name);
                // The listener is registered under the point's name, so the value read from the
                // device reaches the provider's config; without it the config would not see these
                // reads.
                dp.addPropertyChangeListener(name, provider.getConfigChangeListener());
                assertNull(ModbusMaster.readDataPoint(dp));
            }
            // The empty runnable returns only after the event thread has applied the values read
            // above.
            EventQueue.invokeAndWait(() -> { }); // the read values are set on the event thread

            // As CsuView.printConfigurationOptions does.
            File xml = provider.createXMLDB(provider.getDeviceInfo(), provider.getDeviceSettings());
            Map<String, Object> params = new HashMap<String, Object>();
            // The template takes the parsed XML document under the XML_DATA_DOCUMENT parameter.
            params.put("XML_DATA_DOCUMENT", DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml));
            JasperPrint print = JasperFillManager.fillReport(provider.getTemplate(), params);

            StringBuilder text = new StringBuilder();
            for (JRPrintPage page : print.getPages()) {
                for (JRPrintElement element : page.getElements()) {
                    if (element instanceof JRPrintText) {
                        // Each text element is followed by '|', so an expected string such as
                        // "|Interval|Disabled|" matches a label and its value in adjacent
                        // elements.
                        text.append(((JRPrintText) element).getFullText()).append('|');
                    }
                }
            }
            String report = text.toString();
            for (String expected : new String[] {"Model: Express", "|Device S/N|SN4711", "|Interval|Disabled|",
                    "|Logging|Enabled|", "|Baud Rate|19200|", "|Temp Warning|"}) {
                assertTrue(report.contains(expected), expected + " not in " + report);
            }

            // Each CT/PT and digital I/O value under its own key
            SettingsStructImpl settings = new SettingsStructImpl(provider);
            // There are 10 CT/PT entries and 16 digital I/O entries, each value under its own key.
            assertEquals(10, settings.getCTPTParams().size());
            assertEquals(16, settings.getDIOParams().size());
            // The "Digital Output 3 Setup" key holds the same value the device config has for
            // DigiOut3_Setup.
            assertEquals(provider.getDataFromDeviceConfig("DigiOut3_Setup"), settings.getDIOParams().get("Digital Output 3 Setup"));
        }
    }
}
