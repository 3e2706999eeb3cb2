/*
 * Stand-in for the org.netbeans wizard library, written for this project (no Maven artifact
 * holds it). It has only what the project calls.
 */
package org.netbeans.spi.wizard;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;

import org.netbeans.api.wizard.WizardResultReceiver;

/**
 * A sequence of pages, made by WizardPage.createWizard or WizardBranchController.createWizard.
 * Show it with WizardDisplayer.
 */
public final class Wizard {

    private final String[] steps;
    private final String[] descriptions;
    /** Page classes still to be made; entries are null for pages given as instances. */
    private final Class<?>[] pageClasses;
    private final WizardPage[] pages;
    private final WizardPage.WizardResultProducer producer;
    private final WizardBranchController branches;

    Wizard(String[] steps, String[] descriptions, Class<?>[] pageClasses, WizardPage[] pages,
            WizardPage.WizardResultProducer producer, WizardBranchController branches) {
        this.steps = steps;
        this.descriptions = descriptions;
        this.pageClasses = pageClasses;
        this.pages = pages;
        this.producer = producer;
        this.branches = branches;
    }

    /**
     * Builds the panel that runs this wizard. Used by WizardDisplayer.installInContainer; call it
     * on the Swing event thread.
     */
    public JComponent createDisplay(Action help, Map initialData, WizardResultReceiver receiver) {
        return new WizardPanel(this, help, initialData, receiver);
    }

    int size() {
        return steps.length;
    }

    String step(int i) {
        return steps[i];
    }

    String description(int i) {
        return descriptions[i];
    }

    WizardPage.WizardResultProducer producer() {
        return producer;
    }

    /** The controller choosing what follows the last page, or null for a plain wizard. */
    WizardBranchController branches() {
        return branches;
    }

    boolean isPageMade(int i) {
        return pages[i] != null;
    }

    /** The page at i, made with its public no-arg constructor the first time it is needed. */
    WizardPage page(int i) {
        if (pages[i] == null) {
            try {
                pages[i] = (WizardPage) pageClasses[i].getConstructor().newInstance();
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException("Cannot make wizard page " + pageClasses[i].getName(), cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make wizard page " + pageClasses[i].getName(), e);
            }
        }
        return pages[i];
    }
}
