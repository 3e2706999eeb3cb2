/*
 * Mirrors a device event log into EventTableModel from a SwingWorker background thread, as a
 * polling state machine. doInBackground loops until stopped, blocking while suspended and
 * otherwise running one doRead step per pass; the task starts suspended, so nothing is read before
 * resume(). doRead first reads the log backwards from the newest record through addOlder
 * (READ_ALL), then polls for records past the newest known index and adds them forwards through
 * addNewer (WAIT_NEW, ADD_NEW). A drop in the record count sends it to CLEARED, and a sequence gap
 * parks it in SQNC_FAILED until resume() restarts it from INIT.
 */
package com.talvelio.cyberhawk.device.express.ui.events;

import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.express.EventLogReader;

import org.jdesktop.swingworker.SwingWorker;

class EventLogReaderTask extends SwingWorker<Void, Void> {

    /**
     * Written by other threads and read by the worker loop without the lock; volatile makes each
     * write visible there.
     */
    private volatile boolean suspended;
    private volatile boolean stopped;
    private EventLogReader logReader;
    private EventTableModel tableModel;

    // reader states
    private static final int INIT = 0;
    private static final int READ_ALL = 1;
    private static final int CLEARED = 2;
    private static final int ENTER_ADD_NEW = 3;
    private static final int ADD_NEW = 4;
    private static final int ENTER_WAIT_NEW = 5;
    private static final int WAIT_NEW = 6;
    private static final int SQNC_FAILED = 7;

    public EventLogReaderTask(ModbusDeviceService device, EventTableModel model) {
        System.out.println("EV: Task created");
        suspended = true;
        stopped = false;
        tableModel = model;
        try {
            logReader = new EventLogReader(device);
        } catch (Exception ex) {
            // Without a reader there is nothing to read, so the task ends as soon as it runs.
            System.out.println("EV: reader failed - " + ex);
            logReader = null;
            stopped = true;
        }
    }

    /**
     * performs read in the background thread
     */
    @Override
    protected Void doInBackground() {
        while(!stopped) {
            try {
                // The volatile flag avoids taking the lock on every pass. wait() sits in a loop
                // because it can return without a notify; stop() also ends the wait, and the loop
                // then checks the stop flag again before any read.
                if(suspended) {
                    synchronized(this) {
                        while(suspended && !stopped)
                            wait();
                    }
                    continue;
                }
                doRead();
            } catch (InterruptedException ex) {
// The interrupt is swallowed: the loop goes on, and only the stopped flag ends it.
System.out.println("EV: interrupted");
            }
        }
        return null;
    }
    
    /**
     * Pause read.
     */
    public synchronized void suspend(){
        // Only sets the flag: a doRead step already running finishes, and the worker blocks at the
        // start of its next pass.
        suspended = true;
    }
    
    /**
     * Resume read.
     */
    public synchronized void resume(){
        if(suspended) {
            // This is the only way out of SQNC_FAILED: INIT clears the table and reads the whole
            // log again.
            if(readerState == SQNC_FAILED)
                readerState = INIT;
            suspended = false;
            notify();
        }
    }

    /**
     * Stop read.
     */
    public synchronized void stop() {
        stopped = true;
        // notify also wakes a suspended worker so it sees stopped and returns; a worker inside
        // Thread.sleep finishes the sleep first.
        notify();
    }

    /**
     * These fields belong to doRead on the worker thread; only readerState is also reset, by
     * resume().
     */
    private int readerState = INIT;
    private int counter = 0;       //counter of events
    private int totalRecords = 0;
    /**
     * Ring index and sequence number of the newest record in the table; -1 during READ_ALL means
     * nothing has been read yet.
     */
    private int myLatestIndex = -1;
    private int myLatestSQNC = -1;
    /**
     * Sequence number the next record must carry, set from the neighbour of the record just
     * handled.
     */
    private int expectedSQNC;

    private void doRead() throws InterruptedException {

        switch(readerState) {

        // Uses the record count the reader already holds and starts at the newest record; counter
        // caps READ_ALL at that many records.
        case INIT:
            tableModel.removeAll();
            totalRecords = logReader.totalRecords;
            if(totalRecords > 0) {
                counter = totalRecords;
                logReader.selectLastRecord();
                myLatestIndex = -1;
                myLatestSQNC = -1;
                readerState = READ_ALL;
                System.out.println("--> READ_ALL");
            } else {
                readerState = CLEARED;
            }
            break;

        case READ_ALL:
            logReader.readCurrentRecord();
            if(logReader.record != null) {
                // Order of checks: a lower record count means the log was cleared. Otherwise,
                // after the first record, the number must be one below the previous one, or
                // exactly ELOG_MAX_RECORDS ahead of that (masked), which means the slot holds a
                // newer record. Any other number is a gap.
                if(logIsCleared(logReader)) {
                    tableModel.removeAll();
                    readerState = CLEARED;
                } else if(myLatestIndex != -1 && expectedSQNC != logReader.record.sqncNum
                        && ((expectedSQNC+EventLogReader.ELOG_MAX_RECORDS)&EventLogReader.ELOG_SQNC_MASK) != logReader.record.sqncNum){
                    System.out.println("READ_ALL: Sqnc failed "+ expectedSQNC + "/"+logReader.record.sqncNum);
                    readerState = SQNC_FAILED;
                } else {
                    if(myLatestIndex != -1) {
                        if(expectedSQNC != logReader.record.sqncNum)
                            if(((expectedSQNC+EventLogReader.ELOG_MAX_RECORDS)&EventLogReader.ELOG_SQNC_MASK) == logReader.record.sqncNum) {
                                // The ring has moved past the older records, so backward reading
                                // stops here and polling resumes from the newest known index.
                                logReader.selectRecord(myLatestIndex);
                                readerState = ENTER_WAIT_NEW;
                                break;
                            } else {
                                System.out.println("READ_ALL: Sqnc failed");
                                readerState = SQNC_FAILED;
                                break;
                            }
                    } else {
                        // The first record read is the newest one, so it becomes the reference for
                        // WAIT_NEW.
                        myLatestIndex = logReader.readIndex;
                        myLatestSQNC = logReader.record.sqncNum;
System.out.println("First Indx/Sqnc: "+ myLatestIndex +"/" + myLatestSQNC);
                    }
                    tableModel.addOlder(logReader.record);
                    counter--;
                    if(counter > 0 && !logReader.firstRecordIsSelected()) {
                        logReader.selectPreviousRecord();
                        expectedSQNC = (logReader.record.sqncNum - 1) & EventLogReader.ELOG_SQNC_MASK;
                    } else {
                        logReader.selectRecord(myLatestIndex);
                        readerState = ENTER_WAIT_NEW;
                    }
                }
            } else {
                // A null record means the read failed; the same slot is retried after 500 ms.
                Thread.sleep(500);
            }
            break;

        case CLEARED:
            logReader.readCurrentRecord();
            if(logReader.record != null) {
                // Waits for the log to hold records again, then reads forwards from the first slot
                // expecting sequence number 1. totalRecords takes the new count so that
                // logIsCleared compares against it.
                counter = logReader.totalRecords;
                if(counter > 0) {
                    totalRecords = counter;
                    logReader.selectFirstRecord();
                    expectedSQNC = 1;
                    readerState = ENTER_ADD_NEW;
                    break;
                }
            }
            Thread.sleep(1000);
            break;

        case ENTER_ADD_NEW:
System.out.println("-->ADD_NEW");
            // Falls through on purpose so the first ADD_NEW read happens in the same pass;
            // ENTER_WAIT_NEW does the same.
            readerState = ADD_NEW;
        case ADD_NEW:
            logReader.readCurrentRecord();
            if(logReader.record != null) {
                if(logIsCleared(logReader)) {
                    tableModel.removeAll();
                    readerState = CLEARED;
                } else if(expectedSQNC != logReader.record.sqncNum){
                    System.out.println("ADD_NEW: Sqnc failed "+ expectedSQNC + "/"+logReader.record.sqncNum);
                    readerState = SQNC_FAILED;
                } else {
                    tableModel.addNewer(logReader.record);
                    counter --;
                    if(counter > 0) {
                        logReader.selectNextRecord();
                        expectedSQNC = (logReader.record.sqncNum + 1) & EventLogReader.ELOG_SQNC_MASK;
                    } else {
                        // The last added record is now the newest, and WAIT_NEW compares the log's
                        // last index against it.
                        myLatestIndex = logReader.readIndex;
                        myLatestSQNC = logReader.record.sqncNum;
                        readerState = ENTER_WAIT_NEW;
                    }
                }
            } else {
                Thread.sleep(500);
            }
            break;

        case ENTER_WAIT_NEW:
System.out.println("-->WAIT_NEW");
            readerState = WAIT_NEW;
        case WAIT_NEW:
            logReader.readCurrentRecord();
            if(logReader.record != null) {
                // Nothing is new while the log's last index still equals the newest known one, so
                // it polls again after a second.
                if(myLatestIndex == logReader.lastIndex)
                    Thread.sleep(1000);
                else if(logIsCleared(logReader)) {
                    tableModel.removeAll();
                    readerState = CLEARED;
                } else {
System.out.println("WAIT_NEW: "+ myLatestIndex+"/"+logReader.lastIndex);
                    // Counts the new records between the two ring positions, wrapping at the end.
                    // With myLatestIndex = ELOG_MAX_RECORDS-2 and lastIndex = 1, this gives
                    // (1-(ELOG_MAX_RECORDS-2)+ELOG_MAX_RECORDS) % ELOG_MAX_RECORDS = 3.
                    counter = (logReader.lastIndex - myLatestIndex + EventLogReader.ELOG_MAX_RECORDS)%EventLogReader.ELOG_MAX_RECORDS;
                    // If the reader still points at the newest known record, it steps forward;
                    // otherwise it selects the slot after that record directly, wrapping to 0 at
                    // the end of the ring.
                    if(myLatestIndex == logReader.readIndex) {
                        logReader.selectNextRecord();
                    } else {
                        logReader.selectRecord((myLatestIndex+1)%EventLogReader.ELOG_MAX_RECORDS);
System.out.println("WAIT_NEW: Index failed");
                    }
                    expectedSQNC = (myLatestSQNC+1) & EventLogReader.ELOG_SQNC_MASK;
                    readerState = ENTER_ADD_NEW;
                }
            } else {
System.out.println("EV: wait new - read FAILED");
                Thread.sleep(1000);
            }
            break;

        case SQNC_FAILED:
            // Idles here until resume() resets the state to INIT.
            Thread.sleep(1000);
            break;
        }
    }

    // true if totalRecords dropped below cached value
    private boolean logIsCleared(EventLogReader reader) {
        if(reader.totalRecords < totalRecords)
            return true;
        else {
            // Raising the cached count here means each later call compares against the largest
            // count seen so far.
            totalRecords = reader.totalRecords;
            return false;
        }
    }
}
