package com.talvelio.cyberhawk.registry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads string values from the Windows registry through the "reg query" command. Windows only.
 */
public class WinRegistry {
    public static final int HKEY_CURRENT_USER = 0x80000001;
    public static final int HKEY_LOCAL_MACHINE = 0x80000002;

    /**
     * @return the value's text, or null when the key or value does not exist
     */
    public static String readString(int hkey, String key, String valueName) throws IOException, InterruptedException {
        String root = (hkey == HKEY_LOCAL_MACHINE) ? "HKLM" : "HKCU";
        Process process = new ProcessBuilder("reg", "query", root + "\\" + key, "/v", valueName)
                .redirectErrorStream(true).start();
        String value = null;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+REG_\\w+\\s+", 2);
                if (parts.length == 2 && parts[0].equalsIgnoreCase(valueName)) {
                    value = parts[1];
                }
            }
        }
        process.waitFor();
        return value;
    }
}
