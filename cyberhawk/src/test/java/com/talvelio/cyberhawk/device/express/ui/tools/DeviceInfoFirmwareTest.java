/*
 * Checks that choosing a firmware file through Browse checks its S-record lines. A good file
 * leaves the status empty and enables the password field, and a bad one names the failing line and
 * disables that field.
 */
package com.talvelio.cyberhawk.device.express.ui.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvelio.cyberhawk.device.express.PagedRecords;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The S-record check, run by Browse: the file chooser is replaced by one that picks a given file. */
class DeviceInfoFirmwareTest {

    @Test
    void browseAcceptsGoodSRecordsAndRefusesAFileWithABrokenLine(@TempDir Path dir) throws Exception {
        PagedRecords.headlessActions();
        DeviceInfoFirmware panel = new DeviceInfoFirmware();
        // A one-element array lets the anonymous chooser read whichever file the test sets before
        // each click.
        File[] chosen = new File[1];
        Field chooser = DeviceInfoFirmware.class.getDeclaredField("fileChooser");
        chooser.setAccessible(true);
        // The replacement approves at once without showing a dialog and returns chosen[0].
        chooser.set(panel, new JFileChooser() {
            @Override
            public int showOpenDialog(Component parent) {
                return APPROVE_OPTION;
            }

            @Override
            public File getSelectedFile() {
                return chosen[0];
            }
        });
        JButton browse = (JButton) PagedRecords.find(panel, "btnBrowse");
        JLabel status = (JLabel) PagedRecords.find(panel, "lblFileStatus");
        JPasswordField password = (JPasswordField) PagedRecords.find(panel, "txtPassword");

        chosen[0] = Files.write(dir.resolve("good.s19"), ("S00600004844521B\n"
                + "S31500001000000102030405060708090A0B0C0D0E0F62\n" + "S70500001000EA\n").getBytes()).toFile();
        browse.doClick();
        assertEquals("", status.getText());
        assertTrue(password.isEnabled());

        // line 2 lost its last digit
        chosen[0] = Files.write(dir.resolve("bad.s19"), ("S00600004844521B\n"
                + "S31500001000000102030405060708090A0B0C0D0E0F2\n" + "S70500001000EA\n").getBytes()).toFile();
        // The same panel is reused, so the status and password state left by the good file must be
        // replaced.
        browse.doClick();
        assertEquals("File failed at line 2", status.getText());
        assertFalse(password.isEnabled());
    }
}
