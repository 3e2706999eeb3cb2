/*
 * Stand-in for the org.netbeans wizard library, written for this project (no Maven artifact
 * holds it). It has only what the project calls.
 */
package org.netbeans.spi.wizard;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * One page of a wizard. Every named JComboBox (selected item), JSpinner (value), JToggleButton
 * (Boolean selected) and JTextComponent (text) found anywhere inside the page is copied into the
 * wizard data under its component name when the page is shown and on every change; after each
 * change validateContents runs again and its result becomes the page's problem.
 */
public class WizardPage extends javax.swing.JPanel {

    private static final long serialVersionUID = 1L;

    /** Makes the wizard's result when Finish is pressed, and is asked before a cancel. */
    public interface WizardResultProducer {

        /** Returns the result handed to the receiver; a WizardException keeps the wizard open. */
        Object finish(Map wizardData) throws WizardException;

        /** Returns true to let the wizard be cancelled. */
        boolean cancel(Map settings);
    }

    private final String stepId;
    private final String description;

    /** Data put before the page is attached to a displayed wizard. */
    private final Map<Object, Object> pendingData = new HashMap<>();
    /** The wizard data shared by all pages of the displayed wizard, or null before that. */
    private Map<Object, Object> wizardData;
    /** Told about changes while attached; it re-checks the buttons. */
    private Runnable changeCallback;
    private final Set<Component> hooked = Collections.newSetFromMap(new IdentityHashMap<>());
    private String problem;

    /** A page whose step id and description come from its class's static getStep/getDescription. */
    public WizardPage() {
        this(null, null);
    }

    public WizardPage(String stepId, String description) {
        this.stepId = stepId;
        this.description = description;
    }

    /**
     * A wizard of the given page classes, in order. Each class needs a public no-arg constructor
     * and public static getStep() and getDescription() methods; the pages are made when first
     * shown.
     */
    public static Wizard createWizard(Class[] pages, WizardResultProducer producer) {
        int n = pages.length;
        String[] steps = new String[n];
        String[] descriptions = new String[n];
        for (int i = 0; i < n; i++) {
            steps[i] = staticString(pages[i], "getStep", pages[i].getName());
            descriptions[i] = staticString(pages[i], "getDescription", steps[i]);
        }
        return new Wizard(steps, descriptions, pages.clone(), new WizardPage[n], producer, null);
    }

    /** Stores a value in the wizard data that all pages share. */
    public void putWizardData(Object key, Object value) {
        if (wizardData != null) {
            wizardData.put(key, value);
        } else {
            pendingData.put(key, value);
        }
    }

    /** The data that the wizard's pages have put so far. */
    protected final Map getWizardDataMap() {
        return wizardData != null ? wizardData : java.util.Collections.emptyMap();
    }

    /** Called each time the page is about to be shown. */
    protected void renderingPage() {
    }

    /**
     * Returns the text of what is still wrong on the page, or null when it is complete. Called
     * with (null, null) when the page is shown, and with the changed component and its event after
     * each change.
     */
    protected String validateContents(Component component, Object event) {
        return null;
    }

    /** Called when a page that was shown before is shown again, before renderingPage. */
    protected void recycle() {
    }

    // ---- used by Wizard and WizardPanel ----

    String ownStep() {
        return stepId != null ? stepId : staticString(getClass(), "getStep", getClass().getName());
    }

    String ownDescription() {
        return description != null ? description : staticString(getClass(), "getDescription", ownStep());
    }

    /** Joins the shared data map (moving in what was put before) and sets the change callback. */
    void attach(Map<Object, Object> data, Runnable onChange) {
        if (wizardData != data) {
            data.putAll(pendingData);
            pendingData.clear();
            wizardData = data;
        }
        changeCallback = onChange;
    }

    /** Puts the value of every named component into the data, adding listeners to new ones. */
    void collectValues() {
        collect(this);
    }

    /** Runs validateContents and keeps its answer as the page's problem. */
    String checkContents(Component component, Object event) {
        problem = validateContents(component, event);
        return problem;
    }

    String problem() {
        return problem;
    }

    private void collect(Container container) {
        for (Component c : container.getComponents()) {
            if (isValueComponent(c)) {
                String name = c.getName();
                if (name != null && !name.isEmpty()) {
                    putWizardData(name, valueOf(c));
                    if (hooked.add(c)) {
                        listenTo(c);
                    }
                }
            } else if (c instanceof Container) {
                collect((Container) c);
            }
        }
    }

    private static boolean isValueComponent(Component c) {
        return c instanceof JComboBox || c instanceof JSpinner || c instanceof JToggleButton
                || c instanceof JTextComponent;
    }

    private static Object valueOf(Component c) {
        if (c instanceof JComboBox) {
            return ((JComboBox<?>) c).getSelectedItem();
        } else if (c instanceof JSpinner) {
            return ((JSpinner) c).getValue();
        } else if (c instanceof JToggleButton) {
            return Boolean.valueOf(((JToggleButton) c).isSelected());
        } else {
            return ((JTextComponent) c).getText();
        }
    }

    private void listenTo(Component c) {
        if (c instanceof JComboBox) {
            ((JComboBox<?>) c).addActionListener(e -> changed(c, e));
        } else if (c instanceof JSpinner) {
            ((JSpinner) c).addChangeListener(e -> changed(c, e));
        } else if (c instanceof JToggleButton) {
            ((JToggleButton) c).addItemListener(e -> changed(c, e));
        } else {
            ((JTextComponent) c).getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) {
                    changed(c, e);
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    changed(c, e);
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    changed(c, e);
                }
            });
        }
    }

    private void changed(Component c, Object event) {
        putWizardData(c.getName(), valueOf(c));
        checkContents(c, event);
        if (changeCallback != null) {
            changeCallback.run();
        }
    }

    /** Calls a public static no-arg method returning a String, or gives the fallback if absent. */
    static String staticString(Class<?> cls, String methodName, String fallback) {
        try {
            Method m = cls.getMethod(methodName);
            if (!Modifier.isStatic(m.getModifiers())) {
                return fallback;
            }
            Object value = m.invoke(null);
            return value != null ? value.toString() : fallback;
        } catch (NoSuchMethodException e) {
            return fallback;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot call " + cls.getName() + "." + methodName + "()", e);
        }
    }
}
