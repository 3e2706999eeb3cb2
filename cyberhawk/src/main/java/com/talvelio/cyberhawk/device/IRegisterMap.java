package com.talvelio.cyberhawk.device;

import com.talvelio.cyberhawk.modbus.DataPoint;

/**
 * Names are element local names from the configuration document. DeviceConfig skips any element
 * for which null is returned.
 */
public interface IRegisterMap {

    /**
     * Gets a data point by its name
     *
     * @param name Name of the desired data point
     * @return The matching data point
     */
    public abstract DataPoint getDataPointByName(String name);

    /**
     * Gets a data point object by its Modbus address
     *
     * @param address Modbus address
     * @return The matching data point
     */
    public abstract DataPoint getDataPointByAddress(int address);

    /**
     * Gets the list of data points that can be logged
     *
     * @return A list of data point names
     */
    public abstract String[] getLoggablePointsList();
}
