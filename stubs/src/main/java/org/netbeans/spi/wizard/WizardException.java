/*
 * Stand-in for the org.netbeans wizard library, written for this project (no Maven artifact
 * holds it). It has only what the project calls.
 */
package org.netbeans.spi.wizard;

/**
 * Thrown by a result producer when finishing fails. The displayer shows the message and goes back
 * to the page whose step id is stepToReturnTo, if there is one.
 */
public class WizardException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String stepToReturnTo;

    public WizardException(String message, String stepToReturnTo) {
        super(message);
        this.stepToReturnTo = stepToReturnTo;
    }

    /** The step id of the page to show again, or null to stay on the current page. */
    public String getStepToReturnTo() {
        return stepToReturnTo;
    }
}
