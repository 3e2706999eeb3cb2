/*
 * Checked exception with no message or cause, signalled only by its type.
 */
package com.talvelio.cyberhawk.device.express.ui;

class RecordErasedException extends Exception {
    public RecordErasedException() {
    }
}
