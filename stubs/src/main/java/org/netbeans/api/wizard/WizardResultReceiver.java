/*
 * Stand-in for the org.netbeans wizard library, written for this project (no Maven artifact
 * holds it). It has only what the project calls.
 */
package org.netbeans.api.wizard;

import java.util.Map;

/** Told how a wizard shown by WizardDisplayer ended. */
public interface WizardResultReceiver {

    /** Called after the result producer's finish returned without throwing. */
    void finished(Object wizardResult);

    /** Called after Cancel, once the result producer (if any) agreed to cancel. */
    void cancelled(Map settings);
}
