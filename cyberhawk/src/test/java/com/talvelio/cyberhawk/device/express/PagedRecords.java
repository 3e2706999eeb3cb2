package com.talvelio.cyberhawk.device.express;

import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.talvelio.cyberhawk.TestSlave;

import com.talvelio.cyberhawk.CsuApplication;

import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.Clipboard;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.IntFunction;

import javax.swing.KeyStroke;

import org.jdesktop.application.ApplicationContext;
import org.jdesktop.application.ResourceMap;

/**
 * Test support: serves paged records on a TestSlave as the meter does. A write ending at the last
 * register of the index block (1 register: 16-bit k; 2 registers: 32-bit k, high word first)
 * copies record k into the registers from the record address.
 */
public final class PagedRecords {

    private PagedRecords() {
    }

    public static void serve(TestSlave slave, int index, int indexWidth, int record, IntFunction<int[]> records) {
        slave.image.setRegister(index + indexWidth - 1, new SimpleRegister(0) {
            @Override
            public synchronized void setValue(int v) {
                super.setValue(v);
                long k = indexWidth == 1 ? (v & 0xFFFF) : ((long) slave.get(index) << 16) | (v & 0xFFFF);
                slave.set(record, records.apply((int) k));
            }
        });
    }

    /** Puts the ASCII text into regs from at, two characters per register, high byte first. */
    public static void text(int[] regs, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            regs[at + i / 2] |= (i % 2 == 0) ? s.charAt(i) << 8 : s.charAt(i);
        }
    }

    /**
     * Lets panels that build BSAF action maps be made headless. BSAF's own accelerators "shortcut
     * Q/X/C/V" ask the toolkit for the menu key, and its text actions ask for the system
     * clipboard; both throw HeadlessException. The accelerators go into the application's resource
     * map as ready KeyStrokes and the context gets a private clipboard.
     */
    public static void headlessActions() throws Exception {
        ApplicationContext context = CsuApplication.getApplication().getContext();
        Method put = ResourceMap.class.getDeclaredMethod("putResource", String.class, Object.class);
        put.setAccessible(true);
        for (String action : new String[] {"quit", "cut", "copy", "paste"}) {
            put.invoke(context.getResourceMap(), action + ".Action.accelerator", KeyStroke.getKeyStroke("control Q"));
        }
        Field clipboard = ApplicationContext.class.getDeclaredField("clipboard");
        clipboard.setAccessible(true);
        clipboard.set(context, new Clipboard("test"));
    }

    /** The component with this name inside c, or null. */
    public static Component find(Container c, String name) {
        for (Component child : c.getComponents()) {
            if (name.equals(child.getName())) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
