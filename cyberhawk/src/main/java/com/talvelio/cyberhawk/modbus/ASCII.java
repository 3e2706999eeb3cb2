/*
 * Stores a fixed-length text value in 16-bit registers, with two characters in each register. The
 * length comes from the max argument and is capped at 250. Reading stops at the first
 * non-printable byte and pads the rest with spaces. Input is cut or space-padded to exactly that
 * length before being written byte by byte.
 */
package com.talvelio.cyberhawk.modbus;

import java.nio.ByteBuffer;

class ASCII extends GuiValueHandler {
    final static double MIN = 0;
    final static double MAX = 65535;

    @Override
    protected final double getMIN() {
        return MIN;
    }

    @Override
    protected final double getMAX() {
        return MAX;
    }

    /**
     * Field initializers run after the superclass constructor returns, so _max has been set by the
     * time this runs.
     */
    private int _strlen = (int) _max;
    private int _regnum;

    public ASCII(String min, String max, String scale, int precision) {
        super(1, min, max, scale, precision);
        // For example, a length of 7 is rounded up to 4 registers. Any length above 250 is cut to
        // 250, which needs 125 registers. A length of zero or below becomes 2 characters in 1
        // register.
        if (_strlen > 0) {
            if (_strlen > 250) {
                _strlen = 250;
            }
            _regnum = (_strlen + 1) / 2;
        } else {
            _strlen = 2;
            _regnum = 1;
        }
        this.setRegs(new short[_regnum]);
        documentFilter = new SizeFilter();
    }

    @Override
    String getValue() {
        int strlen = _strlen;
        byte[] bytes = new byte[strlen];
        int i;
        for (i = 0; i < strlen; i++) {
            byte c = getByteAt(i);
            if (c < 0x20 || c >= 0x7F) {
                bytes[i] = 0x20;
                break;
            }
            bytes[i] = c;
        }
        for (; i < strlen; i++) {
            bytes[i] = 0x20;
        }
        return new String(bytes);
    }

    @Override
    String getValueAt(short[] shorts, int index) {
        return null;
    }

    @Override
    String validate(String inStr) {
        if (inStr.length() > _strlen) {
            return inStr.substring(0, _strlen);
        } else if (inStr.length()<_strlen) {
            ByteBuffer bytes = ByteBuffer.allocate(_strlen);
        	bytes.put(inStr.getBytes(),0,inStr.length());
        	for(int i=inStr.length(); i<_strlen; i++){
        		bytes.put((byte) 32);
        	}
        	return new String(bytes.array());
        }
        return inStr;
    }

    @Override
    void setValue(String strValue) {
        byte[] bytes = strValue.getBytes();
        for (int i = 0; i < _strlen; i++) {
            setByteAt(bytes[i], i);
        }
    }
}
