/*
 * Stand-in for the org.netbeans wizard library, written for this project (no Maven artifact
 * holds it). It has only what the project calls.
 */
package org.netbeans.api.wizard;

import java.awt.Container;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;

import org.netbeans.spi.wizard.Wizard;

/** Shows a wizard inside an existing container. Call it on the Swing event thread. */
public final class WizardDisplayer {

    private WizardDisplayer() {
    }

    /**
     * Adds a panel showing the wizard to the container, with the given layout constraints (null is
     * allowed). The panel has the page's description as a title, the page, a problem line and the
     * Back / Next / Finish / Cancel buttons, plus Help when help is non-null. initialData, if
     * non-null, is copied into the wizard data first. The receiver hears about finish or cancel;
     * the panel stays in the container, so the caller removes it.
     */
    public static void installInContainer(Container container, Object constraints, Wizard wizard,
            Action help, Map initialData, WizardResultReceiver receiver) {
        JComponent panel = wizard.createDisplay(help, initialData, receiver);
        container.add(panel, constraints);
        container.revalidate();
        container.repaint();
    }
}
