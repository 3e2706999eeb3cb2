/*
 * Calls ModbusMaster.readDataPoint for each point in list order, off the event thread; the
 * returned list holds the first error text or is empty.
 */
package com.talvelio.cyberhawk.modbus;

import com.talvelio.cyberhawk.CsuApplication;

import java.util.ArrayList;

import org.jdesktop.application.Task;

/**
 * Reads a list of data points in the background, stopping at the first error.
 */
class ReaderTask extends Task<ArrayList<String>, Void> {
    private ArrayList<DataPoint> list;

    public ReaderTask(ArrayList<DataPoint> dpList) {
        super(CsuApplication.getApplication());
        list = dpList;
    }

    @Override
    protected ArrayList<String> doInBackground() {
        ArrayList<String> errors = new ArrayList<>();
        setMessage("Reading...");
        for (int i = 0; i < list.size(); i++) {
            String result = ModbusMaster.readDataPoint(list.get(i));
            // Non-null means failure; later points stay unread, so the list holds at most one
            // entry.
            if (result != null) {
                errors.add(result);
                break;
            }
        }
        return errors;
    }

    @Override
    protected void succeeded(ArrayList<String> errors) {
        // An empty input list also reports OK.
        if (errors.isEmpty())
            setMessage("Reading OK");
        else
            setMessage("Reading FAILED!");
    }
}
