/*
 * Checks a dotted IPv4 string. The inherited range check runs first, and then the text must split
 * into exactly four decimal parts, each from 0 to 255. A null result means the value is valid, and
 * any failure returns a Result that carries a message.
 */
package com.talvelio.cyberhawk.connection.wizard;

import org.jdesktop.beansbinding.Validator;

/**
 * A validator that validates the format of string representation of an IPv4 address.
 */
public class IpAddressValidator extends RangeValidator {
    public IpAddressValidator() {
        super(7, 18);
    }

    @Override
    public Validator.Result validate(String arg) {
        // A non-null result from the range check is replaced by the general format message.
        Validator.Result result = super.validate(arg);
        if (result != null)
            return new Validator.Result(null, "Invalid IP Address format. Example: 192.168.3.127");

        // The limit -1 keeps trailing empty strings, so "1.2.3.4." gives five parts.
        String[] parts = arg.split("\\.", -1);
        if (parts.length != 4)
            return new Validator.Result(null, "Invalid IP Address format. Example: 192.168.3.127");

        for (String part : parts) {
            try {
                int value = Integer.parseInt(part);
                if (value <0 || 255 < value)
                    return new Validator.Result(null, String.format("Invalid IP Address part: %s. Each part is 0 to 255.", part));
            }
            catch (NumberFormatException ex) {
                return new Validator.Result(null, String.format("Invalid IP Address part: %s. Each part is 0 to 255.", part));
            }
        }

        return null;
    }
}
