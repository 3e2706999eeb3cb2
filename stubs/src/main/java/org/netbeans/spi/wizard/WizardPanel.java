/*
 * Stand-in for the org.netbeans wizard library, written for this project (no Maven artifact
 * holds it). It has only what the project calls.
 */
package org.netbeans.spi.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.netbeans.api.wizard.WizardResultReceiver;

/**
 * The panel WizardDisplayer installs: title, current page, problem line and buttons. It keeps one
 * data map shared by all pages. Everything runs on the Swing event thread; Finish calls the
 * producer synchronously.
 */
final class WizardPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The wizard and any branches entered after it; the current page is in the last one. */
    private final List<Wizard> segments = new ArrayList<>();
    private int index;
    private final Map<Object, Object> data = new LinkedHashMap<>();
    private final Set<WizardPage> shownBefore = Collections.newSetFromMap(new IdentityHashMap<>());
    private final WizardResultReceiver receiver;
    /** A message from a failed Next or Finish, shown until the next change or page switch. */
    private String message;
    private boolean closed;

    private final JLabel title = new JLabel(" ");
    private final JPanel pageHolder = new JPanel(new BorderLayout());
    private final JLabel problemLabel = new JLabel(" ");
    private final JButton back = new JButton("< Back");
    private final JButton next = new JButton("Next >");
    private final JButton finish = new JButton("Finish");
    private final JButton cancel = new JButton("Cancel");

    WizardPanel(Wizard wizard, Action help, Map<?, ?> initialData, WizardResultReceiver receiver) {
        super(new BorderLayout());
        this.receiver = receiver;
        segments.add(wizard);
        if (initialData != null) {
            data.putAll(initialData);
        }

        title.setFont(title.getFont().deriveFont(Font.BOLD, title.getFont().getSize2D() + 2f));
        title.setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));
        add(title, BorderLayout.NORTH);
        add(pageHolder, BorderLayout.CENTER);

        problemLabel.setForeground(new Color(170, 0, 0));
        problemLabel.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        if (help != null) {
            buttons.add(new JButton(help));
        }
        buttons.add(back);
        buttons.add(next);
        buttons.add(finish);
        buttons.add(cancel);
        JPanel south = new JPanel(new BorderLayout());
        south.add(problemLabel, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        add(south, BorderLayout.SOUTH);

        back.addActionListener(e -> back());
        next.addActionListener(e -> next());
        finish.addActionListener(e -> finish());
        cancel.addActionListener(e -> cancel());

        // Pages made before the wizard was shown bring in the data they put in their constructors.
        for (int i = 0; i < wizard.size(); i++) {
            if (wizard.isPageMade(i)) {
                attach(wizard.page(i));
            }
        }
        showPage();
    }

    private Wizard top() {
        return segments.get(segments.size() - 1);
    }

    private WizardPage current() {
        return top().page(index);
    }

    private void attach(WizardPage page) {
        page.attach(data, () -> {
            if (!closed && page == current()) {
                message = null;
                updateState();
            }
        });
    }

    private void showPage() {
        Wizard w = top();
        WizardPage page = w.page(index);
        attach(page);
        if (!shownBefore.add(page)) {
            page.recycle();
        }
        page.renderingPage();
        page.collectValues();
        page.checkContents(null, null);

        title.setText(w.description(index));
        pageHolder.removeAll();
        pageHolder.add(page, BorderLayout.CENTER);
        message = null;
        updateState();
        revalidate();
        repaint();
    }

    private void updateState() {
        Wizard w = top();
        String problem = current().problem();
        boolean last = index == w.size() - 1;
        String text = message != null ? message : problem;
        problemLabel.setText(text == null || text.isEmpty() ? " " : text);
        back.setEnabled(!closed && (index > 0 || segments.size() > 1));
        next.setEnabled(!closed && problem == null && (!last || w.branches() != null));
        finish.setEnabled(!closed && problem == null && last && w.branches() == null
                && w.producer() != null);
        cancel.setEnabled(!closed);
    }

    private void next() {
        Wizard w = top();
        current().collectValues();
        if (index < w.size() - 1) {
            index++;
            showPage();
            return;
        }
        Wizard branch = w.branches() == null ? null : w.branches().getWizardForStep(w.step(index), data);
        if (branch == null) {
            message = "There is no next step for this choice.";
            updateState();
            return;
        }
        segments.add(branch);
        index = 0;
        showPage();
    }

    private void back() {
        if (index > 0) {
            index--;
        } else if (segments.size() > 1) {
            segments.remove(segments.size() - 1);
            index = top().size() - 1;
        } else {
            return;
        }
        showPage();
    }

    private void finish() {
        current().collectValues();
        WizardPage.WizardResultProducer producer = top().producer();
        Object result;
        try {
            // The returned object goes straight to the receiver. In the org.netbeans wizard
            // library, a DeferredWizardResult returned from finish is instead run on a background
            // thread before the wizard closes; this stub does not do that.
            result = producer.finish(data);
        } catch (WizardException e) {
            String step = e.getStepToReturnTo();
            if (step != null) {
                goToStep(step);
            }
            message = e.getMessage() != null ? e.getMessage() : "The wizard could not finish.";
            updateState();
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            message = "The wizard could not finish: " + e;
            updateState();
            return;
        }
        closed = true;
        updateState();
        if (receiver != null) {
            receiver.finished(result);
        }
    }

    /** Shows the nearest page with that step id, searching from the current branch back. */
    private void goToStep(String step) {
        for (int s = segments.size() - 1; s >= 0; s--) {
            Wizard w = segments.get(s);
            for (int i = 0; i < w.size(); i++) {
                if (step.equals(w.step(i))) {
                    while (segments.size() > s + 1) {
                        segments.remove(segments.size() - 1);
                    }
                    index = i;
                    showPage();
                    return;
                }
            }
        }
    }

    private void cancel() {
        WizardPage.WizardResultProducer producer = null;
        for (int s = segments.size() - 1; s >= 0 && producer == null; s--) {
            producer = segments.get(s).producer();
        }
        if (producer != null && !producer.cancel(data)) {
            return;
        }
        closed = true;
        updateState();
        if (receiver != null) {
            receiver.cancelled(data);
        }
    }
}
