/*
 * Converts between raw register values and the text shown in an editable field, bounded by a
 * min/max range and a scale factor, and supplies Swing document filters for that field. The
 * constructor parses the range and scale strings once and builds a printf pattern from the
 * precision. scaleForward turns a raw value into display text, scaleReverse turns text back into a
 * raw value, and validate clamps typed text to the range. Derived classes can override
 * getMIN/getMAX to widen the bounds, must implement the abstract register methods, and set
 * documentFilter themselves.
 */
package com.talvelio.cyberhawk.modbus;

import java.awt.Toolkit;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

abstract class GuiValueHandler extends ValueHandler {
	private int _precision;
	private double _scale;
	private double _min;
	/**
	 * Also read by SizeFilter as the largest number of characters the field may hold.
	 */
	protected double _max;
	private String _frmt;

	/**
	 * Each bound is parsed with stringToDouble and clamped to getMIN/getMAX; text that fails to
	 * parse, null included, falls back to those limits, and a scale that cannot be parsed becomes
	 * 1.
	 */
	public GuiValueHandler(int numOfRegs, String min, String max, String scale, int precision) {
		super(numOfRegs);
		try {
			_min = stringToDouble(min);
			if (_min < getMIN()) {
				_min = getMIN();
			}
		} catch (Exception ex) {
			_min = getMIN();
		}
		try {
			_max = stringToDouble(max);
			if (_max > getMAX()) {
				_max = getMAX();
			}
		} catch (Exception ex) {
			_max = getMAX();
		}
		try {
			_scale = stringToDouble(scale);
		} catch (Exception ex) {
			_scale = 1;
		}
		_precision = precision;
		// Precision 2 yields "%.2f"; the "%" goes in as an argument so this format call does not
		// read it as a conversion.
		_frmt = String.format("%s.%df", "%", _precision);
	}
	
	double getScale() {
		return _scale;
	}
	
	String getFormat() {
		return _frmt;
	}
	
	/**
	 * Returns the document filter set up by the derived class, if any.
	 */
	protected DocumentFilter getDocumentFilter() {
		return documentFilter;
	}
	
	protected double getMIN() {
		return 0;
	}
	
	protected double getMAX() {
		return 0;
	}
	
	/**
	 * Returns String suitable for display.
	 */
	abstract String getValue();
	
	abstract String getValueAt(short []regs, int idx);
	
	/**
	 * Performs explicit value assignment without
	 * any validation.
	 */
	abstract void setValue(String value);
	
	/**
	 * A raw value of 1234 with scale 0.1 and precision 1 gives "123.4", with a point in every
	 * locale, as the number filter and the parse expect.
	 */
	protected String scaleForward(double value) {
		return String.format(Locale.ROOT, _frmt, value * _scale);
	}
	
	/**
	 * Inverse of scaleForward: "123.4" with scale 0.1 gives 1234.0; parse errors reach the caller.
	 */
	protected double scaleReverse(String inStr) {
		double value = Double.parseDouble(inStr);
		return value / _scale;
	}
	
	/**
	 * Clamps the parsed value to the min/max range and formats it.
	 */
	String validate(String inStr) {
		double value;
		try {
			value = stringToDouble(inStr);
		} catch (NumberFormatException ex) {
			// Text that parses neither as a double nor as a decoded long leaves the last formatted
			// value unchanged.
			return formattedValue; // original value
		}
		if (value < _min) {
			value = _min;
		} else if (value > _max) {
			value = _max;
		}
		// No scaling is applied here; with min 0, max 100 and precision 1, "150" becomes "100.0".
		return String.format(Locale.ROOT, _frmt, value);
	}
	
	/**
	 * Tries decimal parsing first and then Long.decode, so "0x1F" or "#1F" yields 31; if both
	 * fail, the NumberFormatException from Long.decode reaches the caller.
	 */
	private double stringToDouble(String str) {
		double result;
		try {
			result = Double.valueOf(str);
		} catch (NumberFormatException ex) {
			result = Long.decode(str);
		}
		return result;
	}

	/**
	 * Limits the field's length in characters to _max and beeps instead of applying an edit that
	 * would exceed it.
	 */
	class SizeFilter extends DocumentFilter {
		@Override
		public void insertString(FilterBypass fb, int offs, String str, AttributeSet attr) 
				throws BadLocationException {
			if (fb.getDocument().getLength() + str.length() <= _max) {
				super.insertString(fb, offs, str, attr);
			} else {
				Toolkit.getDefaultToolkit().beep();
			}
		}
		
		@Override
		public void replace(FilterBypass fb, int offs, int length, String str, AttributeSet attr) 
				throws BadLocationException {
			// Selected characters are being replaced, so their count is subtracted: with _max 8, a
			// 6-character document, 2 selected and 4 pasted gives 8, which is accepted.
			if (fb.getDocument().getLength() + str.length() - length <= _max) {
				super.replace(fb, offs, length, str, attr);
			} else {
				Toolkit.getDefaultToolkit().beep();
			}
		}
	}
	
	class NumberFilter extends DocumentFilter {
		/**
		 * Optional sign, one or more digits, then an optional point and more digits: "12." and
		 * "-3.5" match, while "-" alone, ".5" and "1e3" do not, so a sign can only stand in front
		 * of a digit.
		 */
		private Pattern pattern = Pattern.compile("^[\\+-]?\\d+([\\.]?(\\d*)?)?");
		
		@Override
		public void insertString(FilterBypass fb, int offs, String str, AttributeSet attr) 
				throws BadLocationException {
			// Builds the whole text as it would be after the insert and accepts the insert only if
			// that text matches.
			StringBuilder sb = new StringBuilder(fb.getDocument().getText(
					0, fb.getDocument().getLength()));
			Matcher m = pattern.matcher(sb.insert(offs, str).toString());
			if (m.matches()) {
				super.insertString(fb, offs, str, attr);
			} else { // invalid character
				Toolkit.getDefaultToolkit().beep();
			}
		}
		
		@Override
		public void remove(FilterBypass fb, int offs, int length) 
				throws BadLocationException {
			// Removal is not checked against the pattern, so deleting can leave text such as "-"
			// or an empty field.
			if (length > 0) {
				fb.remove(offs, length);
			}
			super.remove(fb, offs, 0);
		}
		
		@Override
		public void replace(FilterBypass fb, int offs, int length, String str, AttributeSet attr) 
				throws BadLocationException {
			// Text to insert is checked against the result first, so a rejected key leaves the
			// selection in place.
			StringBuilder sb = new StringBuilder(fb.getDocument().getText(
					0, fb.getDocument().getLength()));
			// Null or empty replacement text is a pure deletion and skips this check.
			if (str != null && !str.isEmpty()
					&& !pattern.matcher(sb.replace(offs, offs + length, str).toString()).matches()) {
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			if (length > 0) {
				fb.remove(offs, length);
			}
			// Goes through this filter's own insertString, so the new text is checked again
			// against what is left after the removal.
			insertString(fb, offs, str, attr);
		}
	}
	
	protected String formattedValue = "(null)";
	protected DocumentFilter documentFilter; // defined by derived classes


}
