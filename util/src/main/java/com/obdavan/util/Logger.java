package com.obdavan.util;

import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;

/**
 * Simple class for logging to stdout. Messages can categorized, and each
 * category can be enable or disabled. The information is read from a property
 * file.
 * <p>
 * All methods are synchronized because there is one Logger for each object and
 * multithreading can be involved.
 * <p>
 * Output will be served only when
 * <ul>
 * <li>the logger is enabled
 * <li>the category of the logger is enabled
 * </ul>
 * <p>
 * The line
 * <p>
 * <code>private Logger logger = new Logger("HEL");</code>
 * <p>
 * Each message will now be prefixed with the category information.
 * 
 */
public class Logger {

    /**
     * Null means logging is off; every print method checks disabled() before touching it.
     */
    private static PrintStream outStream;

    private static Properties properties = new Properties();

    /** Name of this logger's category. */
    private String categoryName;

    /** A category version number. */
    private static int categoryVersion = 0;

    /** A local version number. */
    private int myCategoryVersion;

    /** tells if this category output should be made */
    private boolean categoryIsEnabled;

    /**
     * One Calendar per Logger, reused for every header under the instance lock.
     */
    Calendar calendar = new GregorianCalendar();

    // Reads the logger configuration once, when the class is loaded
    static {
        try {
            // Read from the working directory; a missing file or any load error leaves logging
            // disabled.
            FileInputStream in = new FileInputStream("logger.properties");
            properties.load(in);
            in.close();

            // Only "true", in any case, enables output; an absent key parses as false.
            if (Boolean.parseBoolean(properties.getProperty("logger.enable")))
                loggerEnable();
            else
                loggerDisable();

        } catch (Exception e) {
            loggerDisable();
        }
    }

    /** Public constructor. */
    public Logger(String categoryName) {
        this.categoryName = categoryName;
        // One below the shared counter, so the first disabled() call always sees a mismatch and
        // reads this category's flag.
        this.myCategoryVersion = categoryVersion - 1;
    }

    /** Starts logging, all categories are for themself. */
    public static synchronized void loggerEnable() {
        outStream = System.out;
    }

    /** Stops logging, all categories under this class are disabled. */
    public static synchronized void loggerDisable() {
        outStream = null;
    }

    /** Starts logging in this category. */
    public static synchronized void categoryEnable(String categoryName) {
        try {
            properties.put("logger.category." + categoryName, "true");
            // Bumping the shared counter makes every Logger re-read its category flag on its next
            // call.
            categoryVersion++;
        } catch (Exception e) {
        }
    }

    /** Stops logging in this category. */
    public static synchronized void categoryDisable(String categoryName) {
        try {
            properties.put("logger.category." + categoryName, "false");
            categoryVersion++;
        } catch (Exception e) {
        }
    }

    private synchronized boolean disabled() {

        // return if logger is off
        if (outStream == null)
            return true;

        // The category flag is cached and re-read only after some categoryEnable or
        // categoryDisable call has bumped the shared counter.
        if (myCategoryVersion != categoryVersion) {
            // category has been changed
            // check property table again
            myCategoryVersion = categoryVersion;
            try {
                // A missing key gives null, which parses as false, so a category is off unless set
                // to "true".
                categoryIsEnabled = Boolean.parseBoolean(properties.getProperty("logger.category." + categoryName));
            } catch (Exception e) {
                categoryIsEnabled = false;
            }
        }
        return !categoryIsEnabled;
    }

    private synchronized void printHeader() {
        // Fields are not zero-padded, so header widths vary between lines.
        calendar.setTime(new Date());
        // Calendar.MONTH is zero-based
        outStream.print(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH) + "." + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND) + "."
                + calendar.get(Calendar.MILLISECOND));
        outStream.print("[");
        outStream.print(categoryName);
        outStream.print("]: ");
    }

    /** Takes a string. */
    public synchronized void println(String text) {
        if (disabled())
            return;
        printHeader();
        outStream.println(text);
    }

    /** Takes a string and a number. */
    public synchronized void println(String text, int val1) {
        if (disabled())
            return;
        printHeader();
        outStream.print(text);
        outStream.print(": ");
        outStream.println(val1);
    }

    /** Takes a string and two numbers. */
    public synchronized void println(String text, int val1, int val2) {
        if (disabled())
            return;
        printHeader();
        outStream.print(text);
        outStream.print(": ");
        outStream.print(val1);
        outStream.print(", ");
        outStream.println(val2);
    }

    /** Takes a string and three numbers. */
    public synchronized void println(String text, int val1, int val2, int val3) {
        if (disabled())
            return;
        printHeader();
        outStream.print(text);
        outStream.print(": ");
        outStream.print(val1);
        outStream.print(", ");
        outStream.print(val2);
        outStream.print(", ");
        outStream.println(val3);
    }

    /** Takes a string and four numbers. */
    public synchronized void println(String text, int val1, int val2, int val3, int val4) {
        if (disabled())
            return;
        printHeader();
        outStream.print(text);
        outStream.print(": ");
        outStream.print(val1);
        outStream.print(", ");
        outStream.print(val2);
        outStream.print(", ");
        outStream.print(val3);
        outStream.print(", ");
        outStream.println(val4);
    }

    public synchronized void printHexDump(byte[] dataArr, int ofs, int len) {
        if (disabled())
            return;
        printHeader();
        // ofs + len must not exceed dataArr.length, or the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < len; i++) {
            // Bytes 0x00..0x0F get a leading zero so every byte prints as two lowercase digits;
            // 0x0A prints "0a". Negative bytes already give two digits after masking.
            if ((dataArr[ofs + i] >= (byte) 0x00) && (dataArr[ofs + i] <= (byte) 0x0F)) {
                outStream.print("0");
            }
            outStream.print(Integer.toHexString(dataArr[ofs + i] & 0xFF));
            outStream.print(" ");

        }
        outStream.println();
    }

    public synchronized void printAsciiDump(byte[] dataArr, int ofs, int len) {
        if (disabled())
            return;
        printHeader();
        for (int i = 0; i < len; i++) {

            if (dataArr[ofs + i] == '\r') {
                outStream.print("<CR>");
            } else if (dataArr[ofs + i] == '\n') {
                outStream.print("<LF>");
            } else if (Character.isISOControl((char) (dataArr[ofs + i] & 0xFF))) {
                outStream.print(".");
            } else {
                outStream.print(String.valueOf((char) (dataArr[ofs + i] & 0xFF)));
            }
        }
        outStream.println();
    }

}
