/*
 * Holds the enabled data logs in a LinkedHashMap, which keeps the keys in insertion order,
 * together with the logging interval and the maximum point count, both kept as strings.
 */
package com.talvelio.cyberhawk.device;

import java.util.LinkedHashMap;
import java.util.List;

public class DataLogsObject {
    private LinkedHashMap<String, List<String>> enabledDataLogs;
    private String interval;
    private String maxPoints;

    public DataLogsObject(LinkedHashMap<String, List<String>> enabledDataLogs, String interval, String maxPoints) {
        this.enabledDataLogs = enabledDataLogs;
        this.interval = interval;
        this.maxPoints = maxPoints;
    }

    public LinkedHashMap<String, List<String>> getEnabledDataLogs() {
        return enabledDataLogs;
    }

    public String getDataLogsInterval() {
        return interval;
    }

    public String getDataLogsMaxPoints() {
        return maxPoints;
    }

    /**
     * Replaces all three values in one call, so the map, interval and max points always come from
     * the same caller; the map is stored by reference, not copied.
     */
    public void updateEnabledDataLogsMap(LinkedHashMap<String, List<String>> enabledDataLogs, String interval, String maxPoints) {
        this.enabledDataLogs = enabledDataLogs;
        this.interval = interval;
        this.maxPoints = maxPoints;
    }
}
