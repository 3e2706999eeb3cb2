/*
 * Background job that writes the given data points to the device in list order. It stops at the
 * first point whose write returns a message, so later points are not written. The status line then
 * reports success only if no message was collected.
 */
package com.talvelio.cyberhawk.modbus;

import com.talvelio.cyberhawk.CsuApplication;

import java.util.ArrayList;

import org.jdesktop.application.Task;

/**
 * WriterTask: Writes all data points to the device
 */
class WriterTask extends Task<ArrayList<String>, Void> {

    private ArrayList<DataPoint> list;

    public WriterTask(ArrayList<DataPoint> dpList)
    {
        super(CsuApplication.getApplication());
        list = dpList;
    }

    @Override
    protected ArrayList<String> doInBackground()
    {
        ArrayList<String> errors = new ArrayList<String>();
        String result;

        setMessage("Writing...");
        for(int i=0; i < list.size(); i++)
        {
            result = ModbusMaster.writeDataPoint(list.get(i));
            if(result != null)
            {
                errors.add(result);
                // At most one error is ever collected.
                break;
            }
        }

        return errors;
    }
    @Override
    protected void succeeded(ArrayList<String> errors)
    {
        if(errors.isEmpty())
        {
            setMessage("Write OK");
        }
        else
        {
            setMessage("Write FAILED!");
        }
    }
}
