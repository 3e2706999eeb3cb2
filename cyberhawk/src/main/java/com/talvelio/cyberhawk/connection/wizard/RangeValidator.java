/*
 * Checks that a string's length lies in the inclusive range from min to max, for use as a Beans
 * Binding validator.
 */
package com.talvelio.cyberhawk.connection.wizard;

import org.jdesktop.beansbinding.Validator;

public class RangeValidator extends org.jdesktop.beansbinding.Validator<String> {

    private final String OUT_OF_RANGE = "";
    private final int min;
    private final int max;

    public RangeValidator(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Returns null when the length is in range, which Beans Binding treats as valid; with min 1
     * and max 5, "abcdef" has length 6 and yields a Result. The argument must not be null, since
     * its length is read directly.
     */
    public Validator.Result validate(String arg) {

        int length = arg.length();

        if (length < min || length > max) {
            return new Validator.Result(null,
                    String.format(OUT_OF_RANGE, min, max));
        }

        return null;
    }

    public int getMin()
    {
        return min;
    }

    public int getMax()
    {
        return max;
    }
}
