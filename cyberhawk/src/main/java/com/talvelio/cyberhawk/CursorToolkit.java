package com.talvelio.cyberhawk;

import java.awt.Cursor;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Shows a wait cursor over a component's window. Callable from any thread: the Swing work runs
 * on the event thread.
 */
public class CursorToolkit {

    public static void startWaitCursor(JComponent component) {
        setCursor(component, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public static void stopWaitcursor(JComponent component) {
        setCursor(component, Cursor.getDefaultCursor());
    }

    private static void setCursor(final JComponent component, final Cursor cursor) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Window window = SwingUtilities.getWindowAncestor(component);
                if (window != null) {
                    window.setCursor(cursor);
                }
            }
        });
    }
}
