/*
 * Polls a list of data points in order on a background thread. It stops at the first read whose
 * result contains "IO Error". After that failure it works on the event thread: it fires a fixed
 * item in the main window's menu bar, lists the serial ports, and shows an error dialog if any
 * port is available.
 */
package com.talvelio.cyberhawk.modbus;

import Serialio.SerialPortLocal;

import com.talvelio.cyberhawk.CsuApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class BackgroudReaderTask implements Runnable {

    private ArrayList<DataPoint> list;
    boolean comError = false;

    /**
     * The task keeps a reference to the caller's list rather than a copy.
     */
    public BackgroudReaderTask(ArrayList<DataPoint> dpList) {
        list = dpList;
    }

    @Override
    public void run() {
        // The list size is checked on every loop, so changes made to the list while it is being
        // read affect this pass.
        for (int i = 0; i < list.size(); i++) {
            String result = ModbusMaster.readDataPoint(list.get(i));
            if (result != null && result.contains("IO Error")) {
                // The close and the dialog run on the event thread. The rest of the pass is
                // skipped, so one failing pass gives one dialog.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // This depends on the menu bar layout: it uses the second menu and the
                        // item at index 1 within that menu.
                        javax.swing.JMenu menu = (javax.swing.JMenu) com.talvelio.cyberhawk.CsuApplication.getApplication().getMainFrame().getJMenuBar().getComponent(1);
                        javax.swing.JMenuItem mItem = (javax.swing.JMenuItem) menu.getMenuComponent(1);
                        mItem.doClick();
                        String[] availablePorts = getAvailablePorts();
                        // A dialog appears only when at least one port is listed. Both branches
                        // show the same message.
                        if (availablePorts != null && availablePorts.length > 0) {
                            List availPorts = Arrays.asList(availablePorts);
                            if (availPorts.contains(CsuApplication.comInterface.getComPort())) {
                                com.talvelio.cyberhawk.ErrorListBox errorList = new com.talvelio.cyberhawk.ErrorListBox();
                                errorList.getTextArea().append("IO Error! Com Port Malfunction.\nPlease Verify Connection.");
                                JOptionPane.showMessageDialog(com.talvelio.cyberhawk.CsuApplication.getApplication().getMainFrame(), errorList, "Communication Error!", JOptionPane.PLAIN_MESSAGE);
                            } else {
                                com.talvelio.cyberhawk.ErrorListBox errorList = new com.talvelio.cyberhawk.ErrorListBox();
                                errorList.getTextArea().append("IO Error! Com Port Malfunction.\nPlease Verify Connection.");
                                JOptionPane.showMessageDialog(com.talvelio.cyberhawk.CsuApplication.getApplication().getMainFrame(), errorList, "Communication Error!", JOptionPane.PLAIN_MESSAGE);
                            }
                        }
                    }
                });
                break;
            }
        }
    }

    // Returns the serial port names without Bluetooth and iPhone ports, or null on failure.
    private String[] getAvailablePorts() {
        String[] portNames = null;
        Object[] objs = null;

        try {
            // Port names that contain "bluetooth" or "iphone", in any letter case, are dropped.
            SerialPortLocal.setPortListMode(0);
            portNames = SerialPortLocal.getPortList();
            java.util.ArrayList<String> al = new java.util.ArrayList<String>();
            for (int i = 0; i < portNames.length; i++) {
                String s = portNames[i];
                if (!(s.toLowerCase().contains("bluetooth") || s.toLowerCase().contains("iphone"))) {
                    al.add(s);
                }
            }
            objs = al.toArray();
            // This converts the Object[] returned by toArray into a String[].
            portNames = Arrays.copyOf(objs, objs.length, String[].class);

        } catch (IOException ex) {
            System.out.println("Get Port Names: " + ex.getMessage());
            portNames = null;
        }

        return portNames;
    }
}
