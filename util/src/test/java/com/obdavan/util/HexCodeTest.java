/*
 * Checks that HexCode's nibble encoders turn a byte into two uppercase hex digits that hexToByte
 * turns back into the same byte.
 */
package com.obdavan.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class HexCodeTest {

    @Test
    void nibblesRoundTripAndLowercaseIsRefused() {
        byte value = (byte) 0xA5;
        byte hi = HexCode.hiNibbletoHex(value);
        byte lo = HexCode.loNibbletoHex(value);
        assertEquals('A', hi);
        assertEquals('5', lo);
        assertEquals(value, HexCode.hexToByte(hi, lo));
        // A lowercase digit is refused with NumberFormatException instead of being decoded.
        assertThrows(NumberFormatException.class, () -> HexCode.hexToByte((byte) 'a', (byte) '0'));
    }
}
