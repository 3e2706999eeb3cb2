/*
 * Stand-in for the org.netbeans wizard library, written for this project (no Maven artifact
 * holds it). It has only what the project calls.
 */
package org.netbeans.spi.wizard;

import java.util.Map;

/**
 * A wizard that runs some base pages, then picks a branch wizard from what they collected and
 * runs its pages. Finishing uses the branch wizard's result producer.
 */
public class WizardBranchController {

    private final WizardPage[] basePages;

    protected WizardBranchController(WizardPage[] basePages) {
        this.basePages = basePages.clone();
    }

    /**
     * Picks the wizard to follow the given base step, or null when there is none. Called when Next
     * is pressed on the last base page, with the current wizard data.
     */
    public Wizard getWizardForStep(String step, Map data) {
        return null;
    }

    /** A wizard that runs the base pages and then the chosen branch. */
    public Wizard createWizard() {
        int n = basePages.length;
        String[] steps = new String[n];
        String[] descriptions = new String[n];
        for (int i = 0; i < n; i++) {
            steps[i] = basePages[i].ownStep();
            descriptions[i] = basePages[i].ownDescription();
        }
        return new Wizard(steps, descriptions, new Class<?>[n], basePages.clone(), null, this);
    }
}
