/*
 * Represents one Modbus value. It keeps a name, a register address, whether it can be written, and
 * a handler picked by type name from the Handlers table. The handler turns registers into text and
 * back. Two values are tracked: the shown formattedValue and a separate editedValue that writes
 * are built from. Text field focus and action events validate input. Changes reach listeners
 * through property change events, and updates from reads are moved onto the event thread.
 */
package com.talvelio.cyberhawk.modbus;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Constructor;
import java.util.HashMap;

import javax.swing.JTextField;
import javax.swing.text.DocumentFilter;

public class DataPoint implements FocusListener, ActionListener {

    private String _name;
    private int _regAddress;
    private boolean _writable;
    private GuiValueHandler _handler;

    public DataPoint(String inName, String inAddress, String inType, String inScale, int inPrecision, boolean isWritable,
            String min, String max) throws Exception {
        _name = inName;
        // Integer.decode also accepts hex and octal, so "0x10" becomes 16. Text it cannot read
        // throws NumberFormatException out of the constructor.
        _regAddress = Integer.decode(inAddress);
        _writable = isWritable;
        try {
            // An unknown type gives a null class, which throws NullPointerException. That and any
            // error from the constructor are turned into a plain Exception. The first declared
            // constructor must take (String, String, String, int).
            Constructor[] ctors = Handlers.get(inType).getDeclaredConstructors();
            Constructor ctor = ctors[0];
            _handler = (GuiValueHandler) ctor.newInstance(min, max, inScale, inPrecision);
        } catch (Exception ex) {
            System.out.println("<DataPoint> _handler is null");
            throw new Exception();
        }
    }

    public static void setLittleEndianness() {
        ValueHandler.setLittleEndianness();
    }

    public static void setBigEndianness() {
        ValueHandler.setBigEndianness();
    }

    public String getName() {
        return _name;
    }

    public int getAddress() {
        return _regAddress;
    }

    public short[] getReadRegs() {
        return _handler.getRegs();
    }

    public int getSize() {
        return _handler.getRegs().length;
    }

    /**
     * This encodes editedValue into the handler's register array and returns that same array. The
     * values last read are overwritten.
     */
    public short[] getWriteRegs() {
        _handler.setValue(editedValue);
        return _handler.getRegs();
    }

    public boolean isWritable() {
        return _writable;
    }

    public DocumentFilter getDocumentFilter() {
        return _handler.getDocumentFilter();
    }

    public double getScale() {
        return _handler.getScale();
    }

    public String getFormat() {
        return _handler.getFormat();
    }

    private boolean canLogAvg = false;

    public boolean getCanLogAvg() {
        return canLogAvg;
    }

    public void setCanLogAvg(boolean canLog) {
        canLogAvg = canLog;
    }

    private boolean canLogMax = false;

    public boolean getCanLogMax() {
        return canLogMax;
    }

    public void setCanLogMax(boolean canLog) {
        canLogMax = canLog;
    }

    private boolean canLogMin = false;

    public boolean getCanLogMin() {
        return canLogMin;
    }

    public void setCanLogMin(boolean canLog) {
        canLogMin = canLog;
    }

    public void refresh() {
        // The value is decoded here but applied on the event thread, so listeners and bound
        // components are only updated there.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                setFormattedValue(_handler.getValue());
            }
        });
    }

    public void failed(String text) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                setErrorText(text);
            }
        });
    }

    /**
     * Decodes the current registers and compares them with editedValue. It returns null if they
     * match, or a message naming both values if they do not.
     */
    public String verify() {
        if (!_handler.getValue().equals(editedValue)) {
            return String.format("%s is <%s>, expected: <%s>", _name, _handler.getValue(), editedValue);
        }
        return null;
    }

    public static final String PROP_FORMATTEDVALUE = "formattedValue";

    public String getFormattedValue() {
        return _handler.formattedValue;
    }

    public String getFormattedValue(short[] regs, int offset) {
        return _handler.getValueAt(regs, offset);
    }

    public void setFormattedValue(String inValue) {
        // Only writable points are validated and tracked as edits. The first edit sets editedValue
        // without firing an event keyed by the point's name; later changes fire one with the old
        // and new value.
        if (_writable) {
            inValue = _handler.validate(inValue);
            if (editedValue != null) {
                String oldValue = editedValue;
                editedValue = inValue;
                propertyChangeSupport.firePropertyChange(_name, oldValue, inValue);
            } else {
                editedValue = inValue;
            }
        }
        // PropertyChangeSupport sends no event when the old and new values are equal and not null.
        String oldValue = _handler.formattedValue;
        _handler.formattedValue = inValue;
        propertyChangeSupport.firePropertyChange(PROP_FORMATTEDVALUE, oldValue, inValue);
    }

    public void setErrorText(String inValue) {
        String oldValue = _handler.formattedValue;
        _handler.formattedValue = inValue;
        propertyChangeSupport.firePropertyChange(PROP_FORMATTEDVALUE, oldValue, inValue);
    }
    /**
     * This stays null until a writable point gets a formatted value or setValue is called.
     */
    private String editedValue = null;

    public void setSelectedIndex(String inItem) {
        setFormattedValue(inItem);
    }

    public void setValue(String value) {
        // Stores the validated edit without firing an event and without changing the shown value.
        editedValue = _handler.validate(value);
    }

    public String getValue() {
        return _handler.getValue();
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        // Both losing focus and pressing Enter go through the same validation.
        validateEditedValue((JTextField) e.getComponent());
    }

    public void actionPerformed(ActionEvent e) {
        validateEditedValue((JTextField) e.getSource());
    }

    private void validateEditedValue(JTextField tf) {
        String oldVal = tf.getText();
        String newVal = _handler.validate(oldVal);
        // The field is only rewritten when validation changed the text, which avoids editing the
        // document when nothing needs to change.
        if (!newVal.equals(oldVal)) {
            tf.setText(newVal);
        }
        setFormattedValue(newVal);
    }

    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(DataPoint.this);
    /**
     * Adds PropertyChangeListener.
     *
     * @param listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes PropertyChangeListener.
     *
     * @param listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Adds PropertyChangeListener for a specific property.
     *
     * @param property
     * @param listener
     */
    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(property, listener);
    }

    /**
     * Removes PropertyChangeListener for a specific property.
     *
     * @param property
     * @param listener
     */
    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(property, listener);
    }

    /**
     * Maps each type name to the handler class built for it. Any other name fails in the
     * constructor.
     */
    final static HashMap<String, Class> Handlers = new HashMap<String, Class>();

    static {
        Handlers.put("HOLD_REG_UINT16", UINT16.class);
        Handlers.put("HOLD_REG_SINT16", SINT16.class);
        Handlers.put("HOLD_REG_UINT32", UINT32.class);
        Handlers.put("HOLD_REG_SINT32", SINT32.class);
        Handlers.put("HOLD_REG_FLOAT", FLOAT.class);
        Handlers.put("HOLD_REG_ASCII", ASCII.class);
        Handlers.put("HOLD_REG_DATE2000", DATE2000.class);
        Handlers.put("HOLD_REG_RANGE", RANGE.class);
    }
}
