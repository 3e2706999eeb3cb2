/*
 * Runs the express provider's Tools tasks against a TestSlave and checks the registers they write,
 * plus a PasswordManager's session timer. The session test wires a PasswordBox into the manager by
 * reflection and fires the timer's listener directly instead of waiting for it.
 */
package com.talvelio.cyberhawk.device.express;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvelio.cyberhawk.PasswordBox;
import com.talvelio.cyberhawk.PasswordManager;
import com.talvelio.cyberhawk.TestSlave;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import javax.swing.JCheckBox;
import javax.swing.Timer;

import org.jdesktop.application.Task;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The Tools jobs of the Express model against a plain register table. The reset-counters and
 * change-password jobs take their values from JDialogs, which cannot be built headless.
 */
class ToolsTest {

    /**
     * The task runs on this thread, and get returns its error list, which is empty on success.
     */
    private static ArrayList<String> run(Task<ArrayList<String>, Void> task) throws Exception {
        task.run();
        return task.get();
    }

    @Test
    void setCalendarWritesPasswordThenClockFromPcTime() throws Exception {
        try (TestSlave slave = new TestSlave(0x1000)) {
            ModbusDeviceProvider provider = new ModbusDeviceProvider();
            assertEquals(new ArrayList<String>(), run(provider.setCalendar(new GregorianCalendar(), "1234")));

            // The password goes to 0x0140 before the clock is written.
            assertEquals(1234, slave.get(0x0140));
            // The clock registers 0x0151 to 0x0156 hold seconds up to the year, with a 2000 year
            // offset and a 1-based month. The rebuilt time must be within 3 s of now.
            GregorianCalendar sent = new GregorianCalendar(slave.get(0x0156) + 2000, slave.get(0x0155) - 1,
                    slave.get(0x0154), slave.get(0x0153), slave.get(0x0152), slave.get(0x0151));
            assertTrue(Math.abs(System.currentTimeMillis() - sent.getTimeInMillis()) < 3000);
            assertEquals(2, slave.get(0x0157));
        }
    }

    @ParameterizedTest
    @CsvSource({"resetDemand, 1", "resetEnergy, 2"})
    void resetThroughGetConfigTaskWritesCmdResets(String method, int code) throws Exception {
        try (TestSlave slave = new TestSlave(0x1000)) {
            ModbusDeviceProvider provider = new ModbusDeviceProvider();
            // getDeviceConfig is called first; getConfigTask then runs the named job with password
            // "42".
            provider.getDeviceConfig();
            assertEquals(new ArrayList<String>(), run(provider.getConfigTask(method, "42")));

            assertEquals(42, slave.get(0x0140));
            // Each CSV row gives the reset code that must end up in 0x0141.
            assertEquals(code, slave.get(0x0141));
        }
    }

    @Test
    void sessionAuthenticationEndsWhenItsTimerFires() throws Exception {
        PasswordManager manager = new PasswordManager();
        PasswordBox box = new PasswordBox();
        ((JCheckBox) field(box, "sessionAuthentication")).setSelected(true);
        Field boxField = PasswordManager.class.getDeclaredField("pswdBox");
        boxField.setAccessible(true);
        boxField.set(manager, box);
        // Session authentication is reported enabled because the box's checkbox is ticked.
        assertTrue(manager.isSessionAuthenticationEnabled());

        ((Timer) field(manager, "sessionTimer")).getActionListeners()[0].actionPerformed(null);
        // Firing the timer's first listener ends the session authentication.
        assertFalse(manager.isSessionAuthenticationEnabled());
    }

    private static Object field(Object obj, String name) throws Exception {
        // getDeclaredField looks only at obj's own class, so inherited fields are not found.
        Field f = obj.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(obj);
    }
}
