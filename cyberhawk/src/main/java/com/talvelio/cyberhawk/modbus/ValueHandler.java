/*
 * Reads and writes typed values (float, signed and unsigned 16- and 32-bit integers, single bytes
 * and strings) packed into arrays of 16-bit registers. The static methods work on any array at a
 * given register offset, and the instance methods apply them to the handler's own array at offset
 * 0. The word and byte order comes from static index fields that setLittleEndianness or
 * setBigEndianness fill in. That order is shared by every instance and every caller, so switching
 * it changes how all later reads and writes split or join words.
 */
package com.talvelio.cyberhawk.modbus;

/**
 * This class helps get and set typed values at given places in given arrays of
 * registers (array of shorts). It supports little or big endianness.
 */
public class ValueHandler
{
    /**
     * Index fields give the offset of each 16-bit word within a value; the HH..LL set orders the
     * four words of a 64-bit span, e.g. little-endian puts LL at word 0 and HH at word 3.
     */
    private static boolean IS_LITTLE_ENDIAN;
    private static int HI_WORD_INDEX;
    private static int LO_WORD_INDEX;
    private static int HH_WORD_INDEX;
    private static int HL_WORD_INDEX;
    private static int LH_WORD_INDEX;
    private static int LL_WORD_INDEX;
   
    private short[] _regs;

    // By default, use little endianness (low word first)
    static
    {
        setLittleEndianness();
    }

    /**
     * Leaves _regs null until setRegs supplies an array, and every instance accessor reads from
     * it.
     */
    public ValueHandler()
    {
    }

    public ValueHandler(int numOfRegs)
    {
       _regs = new short[numOfRegs];
    }

    public static void setLittleEndianness()
    {
        IS_LITTLE_ENDIAN = true;
        HI_WORD_INDEX = 1;
        LO_WORD_INDEX = 0;
        HH_WORD_INDEX = 3;
        HL_WORD_INDEX = 2;
        LH_WORD_INDEX = 1;
        LL_WORD_INDEX = 0;

    }
    public static void setBigEndianness()
    {
        IS_LITTLE_ENDIAN = false;
        HI_WORD_INDEX = 0;
        LO_WORD_INDEX = 1;
        HH_WORD_INDEX = 0;
        HL_WORD_INDEX = 1;
        LH_WORD_INDEX = 2;
        LL_WORD_INDEX = 3;

    }

    public short[] getRegs()
    {
        return _regs;
    }

    protected void setRegs(short[] regs)
    {
        _regs = regs;
    }

    public float getFloat()
    {
        return getFloatAt(_regs, 0);
    }
    public static float getFloatAt(short[] regs, int at)
    {
        // The high word is shifted into bits 16-31; the low word is masked with 0xFFFF so that its
        // sign extension cannot clear those upper bits, e.g. hi 0x3F80 and lo 0x0000 give
        // 0x3F800000, which is 1.0f.
        int intBits = regs[at + HI_WORD_INDEX] << 16;
        intBits += (regs[at + LO_WORD_INDEX] & 0xFFFF);

        return Float.intBitsToFloat(intBits);
    }
    public void setFloat(float value)
    {
        setFloatAt(value, _regs, 0);
    }
    public static void setFloatAt(float value, short[] regs, int at)
    {
        // Only the low 32 bits are stored: the low word gets bits 0-15 and the high word gets bits
        // 16-31, both through a truncating short cast.
        int intBits = Float.floatToIntBits(value);
        regs[at + LO_WORD_INDEX] = (short)intBits;
        regs[at + HI_WORD_INDEX] = (short)(intBits >> 16);
    }

    public long getUint32()
    {
        return getUint32At(_regs,0);
    }
    public static long getUint32At(short[] regs, int at)
    {
        // The shift is done in int, so a high word of 0x8000 or above makes a negative value that
        // widens to a negative long.
        long longBits = regs[at + HI_WORD_INDEX] << 16;
        longBits += (regs[at + LO_WORD_INDEX] & 0xFFFF);
        // The mask removes that sign extension, e.g. hi 0xFFFF and lo 0x0001 give -65535 before
        // the mask and 4294901761 after it.
        longBits &= 0x00000000FFFFFFFFl;

        return longBits;
    }
    public void setUint32(long value)
    {
        setUint32At(value, _regs, 0);
    }
    public static void setUint32At(long value, short[] regs, int at)
    {
        // Bits above 31 of the long are dropped, so any value out of the 32-bit range wraps
        // around.
        regs[at + LO_WORD_INDEX] = (short)value;
        regs[at + HI_WORD_INDEX] = (short)(value >> 16);
    }

    public long getSint32()
    {
        return getSint32At(_regs, 0);
    }
    public static long getSint32At(short[] regs, int at)
    {
        // With no mask, the sign comes from the high word, e.g. hi 0xFFFF and lo 0x0001 give
        // -65535.
        long longBits = regs[at + HI_WORD_INDEX] << 16;
        longBits += (regs[at + LO_WORD_INDEX] & 0xFFFF);

        return longBits;
    }
    public void setSint32(long value)
    {
        setSint32At(value, _regs, 0);
    }
    public static void setSint32At(long value, short[] regs, int at)
    {
        regs[at + LO_WORD_INDEX] = (short)value;
        regs[at + HI_WORD_INDEX] = (short)(value >> 16);
    }

    public int getUint16()
    {
        return getUint16At(_regs, 0);
    }
    public static int getUint16At(short[] regs, int at)
    {
        // Masking turns a register such as -1 into 65535.
        return 0xFFFF & regs[at];
    }
    public void setUint16(int value)
    {
        setUint16At(value, _regs, 0);
    }
    public static void setUint16At(int value, short[] regs, int at)
    {
        regs[at] = (short)value;
    }

    public int getSint16()
    {
        return getSint16At(_regs, 0);
    }
    public static int getSint16At(short[] regs, int at)
    {
        // Widening keeps the sign, so 0xFFFF reads back as -1.
        return regs[at];
    }
    public void setSint16(int value)
    {
        setSint16At(value, _regs, 0);
    }
    public static void setSint16At(int value, short[] regs, int at)
    {
        regs[at] = (short)value;
    }

    /**
     * Collects size bytes, starting at register at, in the current byte order and decodes them
     * with the platform default charset; an odd size uses only half of the last register.
     */
    public static String getStringAt(short[] regs, int at, int size)
    {
        int i;
        byte[] bytes = new byte[size];
        for(i = 0; i < size; ++i)
        {
            bytes[i] = getByteAt(regs, at, i);
        }
        return new String(bytes);
    }
    public byte getByteAt(int indx)
    {
        return ValueHandler.getByteAt(_regs, 0, indx);
    }
    public static byte getByteAt(short[] regs, int offset, int indx)
    {
        // Byte indx lies in register indx>>1, e.g. indx 3 is in register 1, where little-endian
        // order takes the high byte because the index is odd.
        short regValue = regs[offset + (indx >> 1)];
        if (IS_LITTLE_ENDIAN)
        {
            if ((indx & 1) == 0)
            {
                return (byte)(regValue & 0xFF);
            }
            else
            {
                return (byte)(regValue >>> 8);
            }
        }
        else // big endian
        {
            if ((indx & 1) == 0)
            {
                return (byte)(regValue >>> 8);
            }
            else
            {
                return (byte)(regValue & 0xFF);
            }
        }
    }
    public void setByteAt(byte value, int indx)
    {
        // Only the handler's own array from offset 0 is changed; the other byte of the register is
        // kept by the 0xFF00 or 0x00FF mask.
        int i = indx >> 1;
        if (IS_LITTLE_ENDIAN)
        {
            if ((indx & 1) == 0)
            {
                _regs[i] = (short)((_regs[i] & 0xFF00) | (value & 0x00FF));
            }
            else
            {
                // The byte's sign extension under the shift lands above bit 15, so the short cast
                // drops it.
                _regs[i] = (short)((value << 8) | (_regs[i] & 0x00FF));
            }
        }
        else // big endian
        {
            if ((indx & 1) == 0)
            {
                _regs[i] = (short)((value << 8) | (_regs[i] & 0x00FF));
            }
            else
            {
                _regs[i] = (short)((_regs[i] & 0xFF00) | (value & 0x00FF));
            }
        }
    }
}
