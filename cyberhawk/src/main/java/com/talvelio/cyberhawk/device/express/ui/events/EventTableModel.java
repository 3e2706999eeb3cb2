/*
 * Swing table model with two views of the same event records. The simple view has one row per
 * record; the combined view pairs an ON record with the OFF record of the same logId and data1 in
 * one row, with its duration. addOlder appends records fed from newest to oldest, so an OFF record
 * arrives before its ON and waits in off_event_list. addNewer inserts at the top, so an OFF record
 * closes an ON row waiting in active_event_list. Records with logId 1 to 3 get their own combined
 * row, and setSimpleView switches which list backs the rows.
 */
package com.talvelio.cyberhawk.device.express.ui.events;

import com.talvelio.cyberhawk.device.express.EventLogReader;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

class EventTableModel extends AbstractTableModel {

    /**
     * Set once addOlder meets a logId 1 or 2 record; after that, unmatched ON records are no
     * longer added to active_event_list.
     */
    private boolean simpleView = false;
    private boolean restartFound = false;

    private String[] columnNamesSimple = {"#", "Date/Time", "Event", "Info", "State", "Value"};
    private String[] columnNamesCombined = {"Date/Time", "Event", "Info", "Duration", "Value"};
    /**
     * Indexed by model column index, so each width array must match its name array in length.
     */
    private int[] columnWidthSimple = {20, 120, 70, 50, 30, 50};
    private int[] columnWidthCombined = {120, 60, 40, 60, 40};
    private ArrayList<EventLogReader.Record> simple_list = new ArrayList<EventLogReader.Record>();
    private ArrayList<CombinedRecord> combined_list = new ArrayList<CombinedRecord>();
    /**
     * Unclosed combined rows; the entries are the same objects as in combined_list, so setOffEvent
     * on one changes the shown row.
     */
    private ArrayList<CombinedRecord> active_event_list = new ArrayList<CombinedRecord>();
    /**
     * OFF records seen by addOlder that are still waiting for their older ON record.
     */
    private ArrayList<EventLogReader.Record> off_event_list = new ArrayList<EventLogReader.Record>();

    public void addOlder(EventLogReader.Record anEvent) {
        simple_list.add(anEvent);
        // Only the visible view fires an event; the hidden list changes silently and is picked up
        // by the structure change in setSimpleView.
        if(simpleView)
            fireTableRowsInserted(simple_list.size()-1, simple_list.size()-1);

        if(anEvent.logId >= 1 && anEvent.logId <= 3) {
            combined_list.add(new CombinedRecord(anEvent, null));
            if(!simpleView) fireTableRowsInserted(combined_list.size()-1, combined_list.size()-1);
            if(anEvent.logId == 1 || anEvent.logId == 2) {
                restartFound = true;
                // Pending OFF records are dropped, so no ON record older than the restart is
                // paired with an OFF record newer than it.
                off_event_list.clear();
            }
        }
        else if (anEvent.data3 == 1) {    // event with ON timestamp
            EventLogReader.Record offEvent = findMatchingOffEvent(anEvent);
            combined_list.add(new CombinedRecord(anEvent, offEvent));
            if(offEvent == null && !restartFound)
                active_event_list.add(combined_list.get(combined_list.size()-1));
            if(!simpleView) fireTableRowsInserted(combined_list.size()-1, combined_list.size()-1);
        }
        else if (anEvent.data3 == 0) {    // event with OFF timestamp only
            // An OFF record has no row of its own in the combined view; it appears only in its ON
            // record's row.
            off_event_list.add(anEvent);
        }
        else System.out.println("Unexpected ON/OFF flag: "+anEvent.data3);
    }

    private EventLogReader.Record findMatchingOffEvent(EventLogReader.Record onEvent) {
        for(int i=0; i<off_event_list.size(); i++) {
            EventLogReader.Record offEvent = off_event_list.get(i);
            if(offEvent.logId == onEvent.logId && offEvent.data1 == onEvent.data1) {
                // The first match in arrival order is removed, so each OFF record closes at most
                // one ON record.
                off_event_list.remove(i);
                return offEvent;
            }
        }
        return null;
    }

    public void addNewer(EventLogReader.Record anEvent) {
        simple_list.add(0, anEvent);
        if(simpleView)
            fireTableRowsInserted(0, 0);

        // checks for new restart events and removes all active events if they exist
        if(anEvent.logId >= 1 && anEvent.logId <= 3) {
            combined_list.add(0, new CombinedRecord(anEvent, null));
            if(anEvent.logId == 1 || anEvent.logId == 2) {
                // A restart drops all open rows, so OFF records after it find no ON record to
                // close.
                active_event_list.clear();
            }
            if(!simpleView) fireTableRowsInserted(0, 0);
        }
        else if (anEvent.data3 == 1) {    // event with ON timestamp
            combined_list.add(0, new CombinedRecord(anEvent, null));
            if(!simpleView) fireTableRowsInserted(0, 0);
            // Index 0 is the row just inserted above.
            active_event_list.add(combined_list.get(0));
        }
        else if (anEvent.data3 == 0) {    // event with OFF timestamp only
            CombinedRecord cr = findMatchingActiveEvent(anEvent);
            if(cr != null) {
                cr.setOffEvent(anEvent);
                // CombinedRecord does not override equals, so indexOf finds this exact object.
                int index = combined_list.indexOf(cr);
                if(index != -1) {
                    if(!simpleView) fireTableRowsUpdated(index, index);
                }
                else System.out.println("Missing ACTIVE event");
            }
            else System.out.println("Expected ON event not found");
        }
        else System.out.println("Unexpected ON/OFF flag: "+anEvent.data3);
    }

    private CombinedRecord findMatchingActiveEvent(EventLogReader.Record offEvent) {
        for(int i=0; i<active_event_list.size(); i++) {
            CombinedRecord cr = active_event_list.get(i);
            if(cr.onEvent.logId == offEvent.logId && cr.onEvent.data1 == offEvent.data1) {
                active_event_list.remove(i);
                return cr;
            }
        }
        return null;
    }

    public void setSimpleView(boolean flag) {
        if(simpleView != flag) {
            simpleView = flag;
            fireTableStructureChanged();
        }
    }

    public void removeAll() {
        int count = getRowCount();
        // The count is taken before clearing and in the current view, so the delete event covers
        // exactly the rows the table showed.
        restartFound = false;
        simple_list.clear();
        combined_list.clear();
        active_event_list.clear();
        off_event_list.clear();
        if(count > 0)
            fireTableRowsDeleted(0, count-1);
    }

    //this method is being called after column is added to table model
    public void columnAdded(TableColumn col) {
        // col.getModelIndex() must be below the current view's column count.
        if(simpleView)
            col.setPreferredWidth(columnWidthSimple[col.getModelIndex()]);
        else
            col.setPreferredWidth(columnWidthCombined[col.getModelIndex()]);
    }

    @Override
    public int getColumnCount() {
        if(simpleView)
            return columnNamesSimple.length;
        else
            return columnNamesCombined.length;
    }

    @Override
    public int getRowCount() {
        if(simpleView)
            return (simple_list == null)? 0 : simple_list.size();
        else
            return (combined_list == null)? 0 : combined_list.size();
    }

    @Override
    public String getColumnName(int col) {
        if(simpleView)
            return columnNamesSimple[col];
        else
            return columnNamesCombined[col];
    }

    @Override
    public Object getValueAt(int row, int col) {
        if(simpleView)
            return showSimpleEvent(row, col);
        else
            return showCombinedEvent(row, col);
    }

    @Override
    public Class getColumnClass(int c) {
        // The column class comes from the value in row 0 of the current view; Object while there
        // is no row or no value.
        Object value = (getRowCount() > 0) ? getValueAt(0, c) : null;
        return (value != null) ? value.getClass() : Object.class;
    }

    private Object showSimpleEvent(int row, int col) {
        EventLogReader.Record record = simple_list.get(row);
        switch(col) {
        case 0:
            // Row numbers count from the top starting at 1, so they shift whenever addNewer
            // inserts a record.
            return row+1;
        case 1:
            return record.getDateString();
        case 2:
            return record.eventName;
        case 3:
            return record.channelInfo;
        case 4:
            return record.eventState;
        case 5:
            return record.eventValue;
        default:
            return "???";
        }
    }

    private Object showCombinedEvent(int row, int col) {
        CombinedRecord cr = combined_list.get(row);
        switch(col) {
        case 0:
            return cr.onEvent.getDateString();
        case 1:
            return cr.onEvent.eventName;
        case 2:
            return cr.onEvent.channelInfo;
        case 3:
            return cr.getDuration();
        case 4:
            if(cr.offEvent != null)
                return cr.offEvent.eventValue;
            else
                return cr.onEvent.eventValue;
        default:
            return "???";
        }
    }

    private class CombinedRecord {
        private EventLogReader.Record onEvent;
        private EventLogReader.Record offEvent;
        /**
         * Cached once computed. This happens only after offEvent is set, and setOffEvent never
         * replaces it, so the cache cannot go stale.
         */
        private String duration;

        public CombinedRecord(EventLogReader.Record on, EventLogReader.Record off) {
            onEvent = on;
            offEvent = off;
        }

        public void setOffEvent(EventLogReader.Record record) {
            if(offEvent == null)
                offEvent = record;
            else
                System.out.println("setOffEvent() failed");
        }

        public String getDuration() {
            if(duration != null)
                return duration;
            if(offEvent != null) {
                // Splits the millisecond gap into hours, minutes, seconds and milliseconds:
                // 3723456 ms gives 456 ms, then 3723 s gives 3 s, then 62 min gives 2 min, leaving
                // 1 h, formatted as 1:02:03.456.
                long diff = offEvent.date.getTime() - onEvent.date.getTime();
                int millis = (int)(diff % 1000);
                diff /= 1000;
                int seconds = (int)(diff % 60);
                diff /= 60;
                int minutes = (int)(diff % 60);
                diff /= 60;
                duration = String.format("%d:%02d:%02d.%03d", diff, minutes, seconds, millis);
                return duration;
            }
            // Open rows, with no OFF record yet, show active instead of a duration.
            return "active";
        }
    }
}
