package com.talvelio.cyberhawk.device;

import com.talvelio.cyberhawk.ViewPanel;
import com.talvelio.cyberhawk.modbus.DataPoint;
import com.talvelio.cyberhawk.modbus.ModbusMaster;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;

import javax.swing.GroupLayout;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * This ViewPanel shows Device data entries, either for reading or setting.
 * <p>
 * The ViewDatapointsPanel:
 * <p>
 * -- binds the GUI components to the datapoints
 * -- starts and stops reading them from the modbus
 */
public abstract class ViewDatapointsPanel extends ViewPanel{

    
    
    public ViewDatapointsPanel() {
        this(null);
    }
    
    /**
     * Without a device, regsMap is null and getDataPointByName throws NullPointerException.
     */
    public ViewDatapointsPanel(ModbusDeviceService device) {
        this.myDevice = device;
        if (this.myDevice!=null) {
            this.regsMap = this.myDevice.getRegisterMap();
        }
        initComponents();
    }
    
     /**
     * The bindings are taken from ViewReadingsUtils,
     * which finds the datapoint fields of this panel by reflection
     * @param device the ModbusDeviceService
     */
    protected void doBindings(ModbusDeviceService device) {
        // The parameter is ignored and myDevice is used. myDataPoints stays null without a device,
        // and initDpBindings also returns null when there is no register map.
        if (myDevice!=null) {
            myDataPoints=ViewReadingsUtils.initDpBindings(this,myBindings,myDevice);
        }
    }
    
    public void refresh() {}

     /**
     * Starts the Modbus read task for the bound datapoints
     */
    public final void startReader() {
        // Each call replaces readHandler, so after two starts only the last reader can be stopped
        // through stopReader.
        readHandler=ModbusMaster.startReader(myDataPoints);
    }
    
    /**
     * Stops the Modbus read task
     */
    public final void stopReader() {
        // Clearing the handle makes repeated calls harmless.
        if (readHandler!=null) {
            ModbusMaster.stopReader(readHandler);
            readHandler=null;
        }
    }
    
    /**
     * A utility for extracting the data points from the register map
     * @param dpName the name of the data point
     * @return the data point
     */
    protected final DataPoint getDataPointByName(String dpName) {
        return regsMap.getDataPointByName(dpName);
    }
    
    private void initComponents() {

        setName("Form"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
    }
    
    protected ModbusDeviceService myDevice = null;
    protected IRegisterMap regsMap = null;
    private ArrayList<DataPoint> myDataPoints;
    private BindingGroup myBindings = new BindingGroup();
    private ScheduledFuture readHandler;
    
}
