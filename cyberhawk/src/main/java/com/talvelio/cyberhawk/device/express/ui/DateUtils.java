/*
 * Parses a date string by trimming it and trying four patterns in turn, every one read as GMT. It
 * returns the first successful parse, or null when no pattern fits.
 */
package com.talvelio.cyberhawk.device.express.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class DateUtils {

    private static final SimpleDateFormat dateFormats[];
    
    static {
        // Longest pattern first, because DateFormat.parse need not consume the whole text. If
        // "yyyy-MM-dd" came first, "2020-01-02 10:30" would parse as midnight and lose its time.
        String[] acceptedFormats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH", "yyyy-MM-dd" };
        dateFormats = new SimpleDateFormat[acceptedFormats.length];
        TimeZone zone = TimeZone.getTimeZone("GMT");
        
        for (int i = 0; i < acceptedFormats.length; i++) {
            dateFormats[i] = new SimpleDateFormat(acceptedFormats[i]);
            dateFormats[i].setTimeZone(zone);
        }
    }
    
    public static Date parse(String s) {
        
        Date d = null;
        s = s.trim();
        for (int i = 0; i < dateFormats.length; i++) {
            try {
                d = dateFormats[i].parse(s);
                break;
            } catch (ParseException pe) {
                continue;
            }
        }
        return d;
    }
}
