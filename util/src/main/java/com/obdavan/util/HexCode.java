/*
 * Converts between byte values and uppercase ASCII hex digits. The two nibble encoders each turn
 * one half of a byte into a digit character, and hexToByte turns a pair of such digits back into
 * one byte.
 */
package com.obdavan.util;

public class HexCode {
    
    
    public static byte loNibbletoHex (byte val) {
        byte tempVal = (byte)(val & 0x0F);  
        if (tempVal <= 9) {
            return (byte)(tempVal+'0');
        }
        else {
            return (byte)(tempVal+'A'-10);
        }
    }
    
    
    public static byte hiNibbletoHex (byte val) {
        val = (byte)(val >> 4);
        // The shift sign-extends, and this mask drops those bits, so 0xA5 gives 0x0A and then 'A'.
        byte tempVal = (byte)(val & 0x0F);
        if (tempVal <= 9) {
            return (byte)(tempVal+'0');
        }
        else {
            return (byte)(tempVal+'A'-10);
        }   
    }
    
    
    private static byte hexToNibble (byte nibble) throws NumberFormatException {
        
         if ((nibble >= '0') && (nibble  <= '9')) {
             nibble -= '0';
         }
         else if ((nibble >= 'A') && (nibble  <= 'F')) {
             nibble -= 'A'-10;
         }
         else {
             throw new NumberFormatException();
         }
         
         return nibble;
        
    }
    
    
    public static byte hexToByte (byte hiNibble, byte loNibble) {
        
        return (byte)((hexToNibble(hiNibble) << 4) | hexToNibble(loNibble));
        
    }
    
    
    
}
