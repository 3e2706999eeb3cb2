/*
 * Background job that checks data points against the device and gathers a message for each
 * mismatch or failure. Only points marked writable are checked. The first bus or I/O error is
 * recorded and ends the run, and the status line then shows whether any message was collected.
 */
package com.talvelio.cyberhawk.modbus;

import com.obdavan.fieldtalk.BusProtocolException;
import com.talvelio.cyberhawk.CsuApplication;

import java.io.IOException;
import java.util.ArrayList;

import org.jdesktop.application.Task;

/**
 * VerifierTask: will verify all data points in a given list
 */
class VerifierTask extends Task<ArrayList<String>, Void> {

    private ArrayList<DataPoint> list;

    public VerifierTask(ArrayList<DataPoint> dpList)
    {
        super(CsuApplication.getApplication());
        list = dpList;
    }
    @Override
    protected ArrayList<String> doInBackground()
    {
        ArrayList<String> errors = new ArrayList<String>();
        DataPoint dp;
        String result;

        setMessage("Verifying...");
        for(int i=0; i < list.size(); i++)
        {
            dp = list.get(i);
            try
            {
                // Points that are not writable are skipped and never add a message.
                if(dp.isWritable())
                {
                    // A non-null result is a verification message for this point; null means it
                    // passed.
                    result = ModbusMaster.verifyDataPoint(dp);
                    if(result != null)
                    {
                        errors.add(result);
                    }
                }
            }
            catch (BusProtocolException bex)
            {
                errors.add(String.format("Read from %s failed: %s",
                        dp.getName(),
                        ModbusMaster.getBusErrorMessage(bex)));
                // A communication failure stops the scan, so any remaining points go unchecked.
                break;
            }
            catch (IOException ioex)
            {
                errors.add(String.format("%s: %s",
                        dp.getName(),
                        ioex.getMessage()));
                break;
            }
        }

        return errors;
    }
    @Override
    protected void succeeded(ArrayList<String> errors)
    {
        // Runs once the background work has finished and reports from the collected list alone.
        if(errors.isEmpty())
        {
            setMessage("Verify OK");
        }
        else
        {
            setMessage("Verify FAILED!");
        }
    }
}
