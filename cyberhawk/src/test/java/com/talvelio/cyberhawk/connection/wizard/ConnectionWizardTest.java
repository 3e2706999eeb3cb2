/*
 * Tests the connection wizard's producers against a local TestSlave, and one list cell renderer.
 * The first test puts a fresh ConnectConfig into the application singleton by reflection. It then
 * runs the TCP producer's finish with a map of wizard values and checks that the static
 * ModbusMaster reads the slave and that the config records the link. Next the offline producer
 * closes that link, and a connection to a port with no slave is refused. The second test renders
 * one serial port entry with no display.
 */
package com.talvelio.cyberhawk.connection.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvelio.cyberhawk.ConnectConfig;
import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.TestSlave;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ModbusDeviceServiceLoader;
import com.talvelio.cyberhawk.modbus.ModbusMaster;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JList;

import org.jdesktop.application.Application;
import org.junit.jupiter.api.Test;
import org.netbeans.spi.wizard.WizardException;

class ConnectionWizardTest {

    @Test
    void tcpProducerOpensTheLinkAndOfflineProducerClosesIt() throws Exception {
        CsuApplication app = Application.getInstance(CsuApplication.class);
        // The config is replaced by reflection so each run starts from a default ConnectConfig,
        // which finish updates and the assertions below read back.
        Field config = CsuApplication.class.getDeclaredField("connectConfig");
        config.setAccessible(true);
        config.set(app, new ConnectConfig());
        ModbusDeviceConnectionWizard wizard = new ModbusDeviceConnectionWizard();
        // The test takes the first model the loader yields; it relies only on the wizard keeping
        // that same instance, not on which model it is.
        ModbusDeviceService model = ModbusDeviceServiceLoader.getDeviceModelSet().iterator().next();

        try (TestSlave slave = new TestSlave(16)) {
            slave.set(3, 1234);
            // ModbusMaster is static shared state, so it is closed first. The connection checked
            // below is then the one finish opens, not one left over from another test.
            ModbusMaster.close();
            // finish reads every connection setting from this map, keyed by the names of the
            // wizard page components.
            Map<String, Object> data = new HashMap<>();
            data.put("deviceModelSelectComboBox", model);
            data.put("modbusTcpInterfaceComboBox", null);
            data.put("modbusTcpAddress", "127.0.0.1");
            data.put("modbusTcpPort", slave.port);
            data.put("modbusAddressSpinner", 1);
            data.put("modbusTimeout", 500);
            data.put("modbusRetries", 0);
            data.put("modbusPollDelay", 0);
            wizard.new TcpConnectionProducer().finish(data);

            short[] regs = new short[1];
            ModbusMaster.readHoldingRegisters(regs, 3);
            assertEquals(1234, regs[0]);
            // The com info string names the unit address and host, here unit 1 at 127.0.0.1.
            assertEquals(" (#1@127.0.0.1)", ModbusMaster.getComInfo());
            assertEquals(slave.port, app.getConnectConfig().getIpPort());
            assertEquals("TCP", app.getConnectConfig().getDeviceLink());
            // The identity comparison shows that the wizard keeps the selected model object
            // itself, not a copy.
            assertTrue(wizard.getModbusDeviceProvider() == model);

            // The same map is reused; the offline producer closes the link that the TCP finish
            // opened and switches the stored link to OFFLINE.
            wizard.new WorkOfflineProducer().finish(data);
            assertFalse(ModbusMaster.isConnected());
            assertEquals(" (Offline)", ModbusMaster.getComInfo());
            assertEquals("OFFLINE", app.getConnectConfig().getDeviceLink());

            // Port 1 is not the slave's port, so the connection fails and finish throws a
            // WizardException that names TCP_CONFIG as the step to return to.
            data.put("modbusTcpPort", 1);
            WizardException refused = assertThrows(WizardException.class,
                    () -> wizard.new TcpConnectionProducer().finish(data));
            assertEquals("TCP_CONFIG", refused.getStepToReturnTo());
        }
    }

    @Test
    void portListShowsAShortPortNameWithADevice() {
        // The rendered label joins the port name and a device text with no separator between them,
        // as the expected "COM1..." text shows.
        JLabel label = (JLabel) new CommPortIdentifierListCellRenderer().getListCellRendererComponent(
                new JList<Object>(), new MySerialPort("COM1", null, true), 0, false, false);
        assertEquals("COM1Cyberhawk Express", label.getText());
    }
}
