/*
 * Pairs the data points of one configuration category with a map from each element's local name to
 * its node. The constructor stores the given list and map as passed, replacing the empty defaults,
 * and the getters return those same objects.
 */
package com.talvelio.cyberhawk.device;

import com.talvelio.cyberhawk.modbus.DataPoint;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Node;

public final class CategoryDataPointStructure {
    private ArrayList<DataPoint> categoryDPs = new ArrayList<DataPoint>();
    private HashMap<String, Node> categoryMap = new HashMap<String, Node>();

    public CategoryDataPointStructure(ArrayList<DataPoint> categoryDPs, HashMap<String, Node> categoryMap)
    {
        this.categoryDPs = categoryDPs;
        this.categoryMap = categoryMap;
    }
    public ArrayList<DataPoint> getCategoryDataPoints()
    {
        return categoryDPs;
    }
    public HashMap<String, Node> getCategoryMap()
    {
        return categoryMap;
    }
}
