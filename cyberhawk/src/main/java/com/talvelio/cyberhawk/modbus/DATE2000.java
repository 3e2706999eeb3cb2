/*
 * Turns a 32-bit register pair holding seconds since the start of 2000 (GMT) into text of the form
 * "yyyy-MM-dd, HH:mm:ss", and can parse that text back. The formatter is static, so all instances
 * share it.
 */
package com.talvelio.cyberhawk.modbus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class DATE2000 extends GuiValueHandler {
    private static SimpleDateFormat _ft = new SimpleDateFormat("yyyy-MM-dd, HH:mm:ss");
    private static long _year2000 = 946684800000L;

    public DATE2000(String min, String max, String scale, int precision) {
        super(2, min, max, scale, precision);
        // Each instance sets the shared formatter's time zone to GMT again.
        _ft.setTimeZone(TimeZone.getTimeZone("GMT"));
        documentFilter = null;
    }

    @Override
    String getValue() {
        // Seconds are turned into milliseconds and the 2000 offset is added. For example, 86400
        // gives "2000-01-02, 00:00:00".
        long longBits = getUint32() * 1000L + _year2000;
        Date date = new Date(longBits);
        return _ft.format(date);
    }

    @Override
    String getValueAt(short[] shorts, int index) {
        return null;
    }

    @Override
    void setValue(String strValue) {
        // Text that cannot be parsed, and any date before 2000, is stored as 0. The division by
        // 1000 drops fractions of a second.
        long longBits;
        try {
            longBits = _ft.parse(strValue).getTime();
            longBits -= _year2000;
            if (longBits < 0) {
                longBits = 0;
            }
        } catch (Exception ex) {
            longBits = 0;
        }
        longBits /= 1000;
        setUint32(longBits);
    }
}
