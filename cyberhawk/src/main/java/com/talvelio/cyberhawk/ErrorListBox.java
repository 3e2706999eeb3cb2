package com.talvelio.cyberhawk;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A box of error lines, shown inside a JOptionPane. Callers append to its text area.
 */
public class ErrorListBox extends JPanel {

    public ErrorListBox() {
        super(new java.awt.BorderLayout());
        textArea.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setPreferredSize(new java.awt.Dimension(420, 160));
        add(scrollPane);
    }

    public JTextArea getTextArea() {
        return textArea;
    }

    private final JTextArea textArea = new JTextArea();
}
