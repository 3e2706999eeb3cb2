/*
 * Captures System.out to check that a Logger prints only while both the global switch and its own
 * category are on, and how its hex and ASCII dumps are formatted.
 */
package com.obdavan.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class LoggerTest {

    @Test
    void onlyEnabledCategoriesPrintTheirDumps() {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            Logger.loggerEnable();
            Logger logger = new Logger("TEST");
            logger.printHexDump(new byte[] { 0x0A }, 0, 1);
            // Logging is on but the TEST category is not, so this dump must print nothing.
            assertEquals("", out.toString());

            Logger.categoryEnable("TEST");
            logger.printHexDump(new byte[] { 0x0A, (byte) 0xFF }, 0, 2);
            logger.printAsciiDump("ok\r\n".getBytes(), 0, 4);
            Logger.categoryDisable("TEST");
            logger.println("hidden");
        } finally {
            // The logger switches are static, so they are reset here, along with System.out,
            // before any other test runs.
            Logger.loggerDisable();
            System.setOut(saved);
        }
        String text = out.toString();
        assertTrue(text.contains("[TEST]: 0a ff"), text);
        assertTrue(text.contains("[TEST]: ok<CR><LF>"), text);
        assertTrue(!text.contains("hidden"), text);
    }
}
