package com.talvelio.cyberhawk.device.express;

import com.obdavan.fieldtalk.BusProtocolException;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.modbus.DataPoint;
import com.talvelio.cyberhawk.modbus.ModbusMaster;
import com.talvelio.cyberhawk.modbus.ValueHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class encapsulates a mechanism to read the Event Log information from STEXP.
 *
 */

public class EventLogReader {

// Initializing some constants that will be used as offset for the number of
//bytes the pointer will move depending on the record we are reading
    public static final int ELOG_MAX_RECORDS = 512;
    public static final int ELOG_SQNC_MASK = 65535;
    /**
     * Offsets count 16-bit registers in readRecordBuffer. The 32-bit timestamp at 4 takes
     * registers 4 and 5, so milliseconds sit at 6. The string lengths match two characters per
     * register: the 16-character name at 18 ends just before channel info at 26.
     */
    private static final int  ELOG_SEQUENCE_NUM_OFFSET = 0;
    private static final int  ELOG_READ_INDEX_OFFSET =1;
    private static final int  ELOG_TOTAL_RECORDS_OFFSET =2;
    private static final int  ELOG_LAST_INDEX_OFFSET = 3;
    private static final int  ELOG_TIMESTAMP_OFFSET = 4;
    private static final int  ELOG_TIMESTAMP_MSEC_OFFSET =6;
    private static final int  ELOG_ID_OFFSET = 13;
    private static final int  ELOG_DATA1_OFFSET = 14;
    private static final int  ELOG_DATA2_OFFSET = 15;
    private static final int  ELOG_DATA3_OFFSET = 16;
    private static final int  ELOG_EVENT_NAME_OFFSET = 18;
    private static final int  ELOG_CHANNEL_INFO_OFFSET = 26;
    private static final int  ELOG_STATE_OFFSET = 34;
    private static final int  ELOG_VALUE_OFFSET = 36;

    //since the date is expressed as the number of seconds that have elapsed since 00:00:00 01/01/2000, GMT,
    //we need to define this number in order to make the conversion
    private static final long _year2000 = 946684800L;
    //the desired format for the event time
    private static final SimpleDateFormat _ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    //setting the time zone
    static {
        // GMT makes the formatted time follow the device's GMT-based seconds, whatever the host
        // time zone.
        _ft.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    private DataPoint dpRecord;
    private DataPoint dpReadIndex;

    private short[] readRecordBuffer;
    private short[] selectIndexWriteBuffer;

    private int firstIndex;
    private int selectedIndex;
    private boolean newSelected;

    //public variables
    public int totalRecords;
    public int readIndex;
    public int lastIndex;
    public int currentLogNum;
    public Record record;

    public EventLogReader(ModbusDeviceService device) throws BusProtocolException, IOException, Exception{

        // One register is enough to hold the 16-bit read index.
        selectIndexWriteBuffer = new short[1];

        dpRecord = device.getRegisterMap().getDataPointByName("ELog_LogRecord");
        dpReadIndex = device.getRegisterMap().getDataPointByName("ELog_IndexRead");

        //Allocate storage for reading
        readRecordBuffer = new short[dpRecord.getSize()];

        //Initialize some values to the lowest one
        firstIndex = 0;
        // Every reader starts from the device's current read pointer. If the first read fails,
        // record stays null.
        lastIndex = 0;
        readIndex = 0;
        selectedIndex = 0;
        newSelected = false;
        //Read the record at the device's current read pointer
        readCurrentRecord();
    }

    /**
     * Sets the read pointer to the desired index
     * @param index
     * @throws BusProtocolException
     * @throws IOException
     */
    private void writeReadIndex(int index) throws BusProtocolException, IOException {

        // The index goes to ELog_IndexRead, and the next read of ELog_LogRecord returns the record
        // at that index.
        ValueHandler.setUint16At(index, selectIndexWriteBuffer, 0);
        ModbusMaster.writeHoldingRegisters(selectIndexWriteBuffer, dpReadIndex.getAddress());

    }

    /**
     * Reads event log record pointed by buffer pointer. The read pointer
     * should already be set.
     */
    public final void readCurrentRecord() {

    // Cleared first, so any failed read leaves record null rather than stale.
    record = null;

        try {
            // Check if new record was selected
            if(newSelected) {
               // A pending selection must be written before the read, or the read returns the old
               // record. The flag is cleared only after the write succeeds, so a failed write is
               // retried on the next call.
               writeReadIndex(selectedIndex);
               newSelected = false;
            }

            //Read Modbus operation
            ModbusMaster.readHoldingRegisters(readRecordBuffer, dpRecord.getAddress());

            //Store values into corresponding classes attributes
            readIndex = ValueHandler.getUint16At(readRecordBuffer, ELOG_READ_INDEX_OFFSET);
            // Header words 1, 2 and 3 match ELOG_READ_INDEX_OFFSET, ELOG_TOTAL_RECORDS_OFFSET and
            // ELOG_LAST_INDEX_OFFSET.
            lastIndex = ValueHandler.getUint16At(readRecordBuffer, ELOG_LAST_INDEX_OFFSET);
            totalRecords = ValueHandler.getUint16At(readRecordBuffer, ELOG_TOTAL_RECORDS_OFFSET);

            //Calculate first index and current log number based on last index and totalRecords

            //Case we are at maximum ELOG_MAX_RECORDS records in the device
            if(totalRecords == ELOG_MAX_RECORDS){

                //the log is full, so the oldest record is the one right after the last index

                firstIndex = (lastIndex + 1) % ELOG_MAX_RECORDS;
                // Example with a full log and lastIndex 10: firstIndex is 11. readIndex 11 gives
                // log number 1, and readIndex 10 gives (10+512-11)%512+1 = 512.
                currentLogNum = ((readIndex + ELOG_MAX_RECORDS - firstIndex) % ELOG_MAX_RECORDS) + 1;

            }

            //Else check if we have parameters but the number of those is not equal to the max number of records or higher
            else if(totalRecords > 0 && totalRecords < ELOG_MAX_RECORDS){

                //In this case all sequences start from 0 to readindex (you are currently reading)
                //therefore first index will always be 0 and current logNum will be readindex + 1
                firstIndex = 0;
                // Example: readIndex 4 is log number 5.
                currentLogNum = readIndex + 1;

            }

            //The last case is if the number of records is 0 which means we have no logs yet
            else if (totalRecords == 0){

                firstIndex = 0;
                currentLogNum = 0;

            }

            //Everything else would be a careless error or a HW failure.
            else{

                // Reached only when totalRecords is above 512, since uint16 values are never
                // negative. The catch below leaves record null and prints the message.
                throw new Exception("Too many Event Logs");

            }

            record = new Record();

            // read Sequence Number
            record.sqncNum = ValueHandler.getUint16At(readRecordBuffer, ELOG_SEQUENCE_NUM_OFFSET);

            // read timestamp and generate a date form it
            long seconds = ValueHandler.getUint32At(readRecordBuffer,ELOG_TIMESTAMP_OFFSET);
            int milliseconds =ValueHandler.getUint16At(readRecordBuffer, ELOG_TIMESTAMP_MSEC_OFFSET);
            // Moves device seconds from the 2000 epoch to the Unix epoch. For example, a device
            // value of 60 with 250 ms gives (60+946684800)*1000+250 ms.
            seconds += _year2000;
            record.date = new Date(seconds * 1000L + milliseconds);

            // read ID and additional information
            record.logId = ValueHandler.getUint16At(readRecordBuffer, ELOG_ID_OFFSET);
            record.data1 = ValueHandler.getUint16At(readRecordBuffer, ELOG_DATA1_OFFSET);
            record.data2 = ValueHandler.getUint16At(readRecordBuffer, ELOG_DATA2_OFFSET);
            record.data3 = ValueHandler.getUint16At(readRecordBuffer, ELOG_DATA3_OFFSET);

            // Get event name and trim off white spaces
            record.eventName = ValueHandler.getStringAt(readRecordBuffer, ELOG_EVENT_NAME_OFFSET, 16).trim();

            // read channel information and trim off white space
            record.channelInfo = ValueHandler.getStringAt(readRecordBuffer, ELOG_CHANNEL_INFO_OFFSET, 16).trim();

            // read event state and trim off white space
            record.eventState = ValueHandler.getStringAt(readRecordBuffer, ELOG_STATE_OFFSET, 4).trim();

            // read event value and trim off white space
            record.eventValue = ValueHandler.getStringAt(readRecordBuffer, ELOG_VALUE_OFFSET, 8).trim();

        } catch(BusProtocolException ex) {
        } catch(IOException ex) {
        } catch (Exception ex ) {
            // Bus and I/O failures are swallowed without a message. Because the Modbus calls come
            // before Record is built, record stays null in that case too.
            record = null;
            System.out.println("ELog Reader: " + ex.getMessage());
        }
    }

    /**
     * No range check is done. The index is written as a uint16 on the next readCurrentRecord.
     */
    public void selectRecord(int index){
            selectedIndex = index;
            newSelected = true;
    }

    public void selectFirstRecord(){

        // All select methods only queue the index, and it takes effect on the next
        // readCurrentRecord. Selecting is a no-op when the reader is already at that end.
        if(readIndex != firstIndex) {
            selectedIndex = firstIndex;
            newSelected = true;
        }

    }

    public void selectPreviousRecord(){
        if(readIndex != firstIndex) {
            // Wraps backwards: readIndex 0 selects 511. In a log that is not full, firstIndex is
            // 0, so the guard stops at 0.
            selectedIndex = (readIndex +ELOG_MAX_RECORDS - 1) % ELOG_MAX_RECORDS;
            newSelected = true;
        }

    }

    public void selectNextRecord(){
        if(readIndex != lastIndex) {
            // Wraps forwards: readIndex 511 selects 0.
            selectedIndex = (readIndex + 1) % ELOG_MAX_RECORDS;
            newSelected = true;
        }

    }

    public void selectLastRecord(){
        if(readIndex != lastIndex) {
            selectedIndex = lastIndex;
            newSelected = true;
        }

    }

    /**
     * Compares values from the last read, not a pending selection.
     */
    public boolean firstRecordIsSelected(){
                   return  (readIndex == firstIndex);

    }

    /**
     * Inner class, so every Record belongs to an EventLogReader. Its fields are filled only by
     * readCurrentRecord.
     */
    public class Record {

        /** Sequence number identifies the order of the records and indicates un-accounted records */
        public int sqncNum;
        /** Time of the event, formatted by getDateString() as yyyy-MM-dd HH:mm:ss.SSS */
        public Date date;
        /** Recorded in decimal; If the Channel and Type bytes are both the value 0x00, then it is a system event;
         if the Channel byte is non-zero and the Type byte is the value 0x00, then it is a channel event*/
        public int logId;
        /** Additional information about the event; this information varies depending on the event*/
        public int data1;
        public int data2;
        public int data3;
        /** The event name or title is ASCII encoded and indicates the event that caused the record to be defined */
        public String eventName;
        /** Channel information for the recorded event */
        public String channelInfo;

        /** The state is set depending upon the condition of the recorded event */
        public String eventState;

        public String eventValue;

        public String getDateString() {
            return _ft.format(date);
        }

    } // class Record

}
