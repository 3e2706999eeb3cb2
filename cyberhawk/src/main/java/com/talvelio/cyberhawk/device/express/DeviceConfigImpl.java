/*
 * Builds and runs configuration and command writes for the Express device over Modbus. The
 * constructor looks up the command data points in the register map once. Each action method sets
 * values on those shared points and wraps them in a CommandTask. That task writes a level-2
 * password and reads it back before writing any data or commands. Some tasks carry listeners that
 * act only after an error-free run: they copy configDocNew into configDocDev, or re-read the
 * logging state. The data-log methods read the DataLogs category of configDocNew through the
 * inherited xpath and build or refresh the DataLogsObject that getDataLogs returns.
 */
package com.talvelio.cyberhawk.device.express;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.DataLogsObject;
import com.talvelio.cyberhawk.device.DateAndTimeDialog;
import com.talvelio.cyberhawk.device.DeviceConfig;
import com.talvelio.cyberhawk.device.IRegisterMap;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.PrintJobDataStructure;
import com.talvelio.cyberhawk.device.express.ui.tools.ChangePasswordDialog;
import com.talvelio.cyberhawk.device.express.ui.tools.DateAndTimeDialogImpl;
import com.talvelio.cyberhawk.device.express.ui.tools.ResetCountersDialog;
import com.talvelio.cyberhawk.modbus.DataPoint;
import com.talvelio.cyberhawk.modbus.ModbusMaster;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.xml.xpath.XPathConstants;

import org.jdesktop.application.Task;
import org.jdesktop.application.TaskEvent;
import org.jdesktop.application.TaskListener;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Relies on fields from DeviceConfig (xpath, configDocNew, configDocDev, setup_points,
 * myModbusDevice) and on helpers such as cloneDoc. The label "Express" and the register map are
 * handed to the parent first.
 */
public class DeviceConfigImpl extends DeviceConfig {

    /*
     * Commands write data for Firmware Download
     */
    public static final String FIRMWARE_DOWNLOAD_SYS_CMD = "7";
    
    /**
     * Commands write data for Commands
     */
    private final String SAVE_MTR_CONFIG_CMD_VALUE     = "2";
    /**
     * Several constants share the same digit, such as "2" for the meter save, COM2 reset, set-time
     * and energy reset. A value only has meaning together with the data point it is written to, so
     * pick the constant that matches the point, not the digit.
     */
    private final String SAVE_USER_CONFIG_CMD_VALUE    = "3";
    private final String SAVE_DLOG_CONFIG_CMD_VALUE    = "4";
    private final String SAVE_EVENT_CONFIG_CMD_VALUE   = "6";   
    private final String RESET_COM1_CMD_VALUE          = "1";
    private final String RESET_COM2_CMD_VALUE          = "2";

    private final String SET_TIME_CMD_VALUE            = "2";
    private final String RESET_DEMAND_CMD_VALUE        = "1";
    private final String RESET_ENERGY_CMD_VALUE        = "2";
    private final String RESET_DLOGS_CMD_VALUE         = "1";
    private final String START_DLOGS_CMD_VALUE         = "1";
    private final String STOP_DLOGS_CMD_VALUE          = "0";
    private final String RESET_ELOGS_CMD_VALUE         = "1";


    /**
     * Every CommandTask writes the supplied password to this point, then reads it back to learn
     * whether access was granted.
     */
    private DataPoint cmdPswd2;
    private DataPoint cmdResets;
    private DataPoint cmdFramMeter;
    private DataPoint cmdFramUser;
    private DataPoint cmdFramDLog;
    private DataPoint cmdFramEvent;
    private DataPoint cmdRstCOM1;
    private DataPoint cmdRstCOM2;
    private DataPoint cmdRstCounter1;
    private DataPoint cmdRstCounter2;
    private DataPoint cmdRstCounter3;

    // Date and Time
    private DataPoint cmdRTC_Sec;
    private DataPoint cmdRTC_Min;
    private DataPoint cmdRTC_Hour;
    private DataPoint cmdRTC_Day;
    private DataPoint cmdRTC_Month;
    private DataPoint cmdRTC_Year;
    private DataPoint cmdRTC_Ctrl;			/* Write 2 to set */

    /**
     * Holds the clock points in write order: seconds, minutes, hour, day, month, year, then the
     * control point last. The control value is therefore sent after all the fields it applies.
     */
    private ArrayList<DataPoint> dp_setDate_list;

    /**
     * Kept for lookups made after construction: by name for the data-log and password points, and
     * by address when mapping logged points.
     */
    private IRegisterMap regsMap;
    /**
     * Null until createDataLogsObj or updateDataLogsObj finishes without an exception. getDataLogs
     * returns it as is, so callers may see null.
     */
    private DataLogsObject dLogsObj;


    /**
     * Resolves every fixed command point up front, so the action methods only set values and queue
     * them. Points that are looked up per call (logs, sticky flags, password targets) are not
     * resolved here.
     */
    public DeviceConfigImpl(IRegisterMap regsMap) throws Exception {
        super("Express", regsMap);

        cmdPswd2 = regsMap.getDataPointByName("Cmd_Pswd2");
        cmdResets = regsMap.getDataPointByName("Cmd_Resets");
        cmdFramMeter = regsMap.getDataPointByName("Cmd_FramMeter");
        cmdFramUser = regsMap.getDataPointByName("Cmd_FramUser");
        cmdFramDLog = regsMap.getDataPointByName("Cmd_FramDLog");
        cmdFramEvent = regsMap.getDataPointByName("Cmd_FramEvent");
        cmdRstCOM1 = regsMap.getDataPointByName("Cmd_RstCOM1");
        cmdRstCOM2 = regsMap.getDataPointByName("Cmd_RstCOM2");

        cmdRstCounter1 = regsMap.getDataPointByName("Cmd_RstCounter1");
        cmdRstCounter2 = regsMap.getDataPointByName("Cmd_RstCounter2");
        cmdRstCounter3 = regsMap.getDataPointByName("Cmd_RstCounter3");

        // Each clock point is added right after its lookup, which fixes the order setCalendar
        // relies on when it hands this list to a CommandTask.
        dp_setDate_list = new ArrayList<DataPoint>();
        cmdRTC_Sec = regsMap.getDataPointByName("Cmd_RTC_Sec");
        dp_setDate_list.add(cmdRTC_Sec);
        cmdRTC_Min = regsMap.getDataPointByName("Cmd_RTC_Min");
        dp_setDate_list.add(cmdRTC_Min);
        cmdRTC_Hour = regsMap.getDataPointByName("Cmd_RTC_Hour");
        dp_setDate_list.add(cmdRTC_Hour);
        cmdRTC_Day = regsMap.getDataPointByName("Cmd_RTC_Day");
        dp_setDate_list.add(cmdRTC_Day);
        cmdRTC_Month = regsMap.getDataPointByName("Cmd_RTC_Month");
        dp_setDate_list.add(cmdRTC_Month);
        cmdRTC_Year = regsMap.getDataPointByName("Cmd_RTC_Year");
        dp_setDate_list.add(cmdRTC_Year);
        cmdRTC_Ctrl = regsMap.getDataPointByName("Cmd_RTC_Ctrl");
        dp_setDate_list.add(cmdRTC_Ctrl);

        // Assigned after the lookups because the parameter is used for them. The field is only
        // needed by later methods.
        this.regsMap = regsMap;

    }

//********************************* Data Logs **************************************

    //Create a data logs obj from the new configuration document
    public void createDataLogsObj() {

        // Any exception here, including a non-numeric address, is printed. dLogsObj then keeps
        // its previous value, which may be null.
        try {
            // Get properties stored in package variables
            String dLogPntsPath = "//category[@name='DataLogs']//group[@name='DLogPoints']/*"; // Path from xml file - must match
            String dLogFuncPath = "//category[@name='DataLogs']//group[@name='DLogFuncs']/*"; // Path from xml file - must match
            String dLogConfPath = "//category[@name='DataLogs']//group[@name='DLogConfig']/*"; // Path from xml file - must match
            // All three queries run against the edited document configDocNew, not the device copy.
            // The data-log object therefore reflects pending, unwritten settings.
            NodeList dLogPtsNodes = (NodeList) xpath.evaluate(dLogPntsPath, configDocNew, XPathConstants.NODESET); //data points
            NodeList dLogFuncNodes = (NodeList) xpath.evaluate(dLogFuncPath, configDocNew, XPathConstants.NODESET); //Functions        
            NodeList dLogConfNodes = (NodeList) xpath.evaluate(dLogConfPath, configDocNew, XPathConstants.NODESET); //Configuretion


            // dpNames, dpLoggedNames and dpSlots grow together, one entry per kept point, so index
            // i in each refers to the same logged point.
            ArrayList<String> dpNames = new ArrayList<String>();
            ArrayList<String> dpLoggedNames = new ArrayList<String>();
            ArrayList<String> dpLoggedFuncs = new ArrayList<String>();
            ArrayList<Integer> dpSlots = new ArrayList<Integer>();
            String interval = new String();
            String maxPoints = new String();

            //Get interval and maxPoints
            for (int i = 0; i < dLogConfNodes.getLength(); i++) {
                Node node = dLogConfNodes.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    String dPName = node.getLocalName();
                    String dPValue = node.getTextContent();
                    // matches needs the whole name to fit the pattern. These names hold no pattern
                    // symbols, so this acts as an exact comparison. If a name repeats, the later
                    // node wins. If it is absent, the value stays an empty string.
                    if (dPName.matches("DLog_Interval")) {
                        interval = dPValue;
                    }
                    if (dPName.matches("DLog_MaxPoints")) {
                        maxPoints = dPValue;
                    }
                }
            }
            //Get Names
            for (int i = 0; i < dLogPtsNodes.getLength(); i++) {
                Node node = dLogPtsNodes.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    String dpName = node.getLocalName();
                    String dpLoggedAddress = node.getTextContent();

                    // A text value of 0 marks an unused slot and is skipped. Other values are
                    // one-based addresses. Example: points [P1=0, P2=41, P3=0, P4=12] keep P2 at
                    // slot 1, mapped to the register at 40, and P4 at slot 3, mapped to the
                    // register at 11.
                    if (Integer.parseInt(dpLoggedAddress) != 0) {
                        DataPoint dp = regsMap.getDataPointByAddress(Integer.parseInt(dpLoggedAddress) - 1);
                        String dpLoggedName = dp.getName();
                        dpNames.add(dpName);
                        dpLoggedNames.add(dpLoggedName);
                        dpSlots.add(i);
                    }
                }
            }

            // Insertion order follows the kept slots, so the display lists logged points in
            // document order. A repeated point name would replace the earlier entry.
            Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
            //Get Logged Functs and Put all info in a map
            for (int i = 0; i < dpNames.size(); i++) {
                // Function nodes are paired by slot: the i-th point kept above goes with the
                // function node of its own point node.
                Node node = dLogFuncNodes.item(dpSlots.get(i));
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    String dpLFuncName = node.getLocalName();
                    String dpLFuncValue = node.getTextContent();
                    dpLoggedFuncs.add(dpLFuncValue);
                    List<String> list = new ArrayList<String>();
                    list.add(dpLoggedNames.get(i));
                    list.add(dpLFuncValue);
                    //This map should be used for display
                    map.put(dpNames.get(i), list);
                }
            }
            // The map was created as a LinkedHashMap, so this cast always holds. A new object
            // replaces any earlier one on every successful call.
            dLogsObj = new DataLogsObject((LinkedHashMap<String, List<String>>) map, interval, maxPoints);


        } catch (Exception ex) {
            System.out.println("Exception: " + ex);
        }
    }

    /**
     * Repeats the parsing of createDataLogsObj, but refreshes the existing object in place rather
     * than replacing it. Holders of the old reference therefore see the new settings. On an
     * exception, the current object is left untouched.
     */
    @Override
    public void updateDataLogsObj() {

        try {
            // Get properties stored in package variables
            String dLogPntsPath = "//category[@name='DataLogs']//group[@name='DLogPoints']/*"; // Path from xml file - must match
            String dLogFuncPath = "//category[@name='DataLogs']//group[@name='DLogFuncs']/*"; // Path from xml file - must match
            String dLogConfPath = "//category[@name='DataLogs']//group[@name='DLogConfig']/*"; // Path from xml file - must match
            NodeList dLogPtsNodes = (NodeList) xpath.evaluate(dLogPntsPath, configDocNew, XPathConstants.NODESET); //data points
            NodeList dLogFuncNodes = (NodeList) xpath.evaluate(dLogFuncPath, configDocNew, XPathConstants.NODESET); //Functions        
            NodeList dLogConfNodes = (NodeList) xpath.evaluate(dLogConfPath, configDocNew, XPathConstants.NODESET); //Configuretion


            ArrayList<String> dpNames = new ArrayList<String>();
            ArrayList<String> dpLoggedNames = new ArrayList<String>();
            ArrayList<String> dpLoggedFuncs = new ArrayList<String>();
            ArrayList<Integer> dpSlots = new ArrayList<Integer>();
            String interval = new String();
            String maxPoints = new String();
            //Get interval and maxPoints

            for (int i = 0; i < dLogConfNodes.getLength(); i++) {
                Node node = dLogConfNodes.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    String dPName = node.getLocalName();
                    String dPValue = node.getTextContent();
                    if (dPName.matches("DLog_Interval")) {
                        interval = dPValue;
                    }

                    if (dPName.matches("DLog_MaxPoints")) {
                        maxPoints = dPValue;
                    }
                }
            }
            //Get Names
            for (int i = 0; i < dLogPtsNodes.getLength(); i++) {
                Node node = dLogPtsNodes.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    String dpName = node.getLocalName();
                    String dpLoggedAddress = node.getTextContent();

                    // Same filter as in createDataLogsObj: a zero address drops the slot, and
                    // other values are reduced by one before the register lookup.
                    if (Integer.parseInt(dpLoggedAddress) != 0) {
                        DataPoint dp = regsMap.getDataPointByAddress(Integer.parseInt(dpLoggedAddress) - 1);
                        String dpLoggedName = dp.getName();
                        dpNames.add(dpName);
                        dpLoggedNames.add(dpLoggedName);
                        dpSlots.add(i);
                    }
                }
            }

            Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
            //Get Logged Functs and Put all info in a map
            for (int i = 0; i < dpNames.size(); i++) {
                // Indexed by the point's own slot, not by i. For the example with slots 1 and 3,
                // the function nodes at 1 and 3 are used, and nodes 0 and 2 are ignored.
                Node node = dLogFuncNodes.item(dpSlots.get(i));
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    String dpLFuncName = node.getLocalName();
                    String dpLFuncValue = node.getTextContent();
                    dpLoggedFuncs.add(dpLFuncValue);
                    List<String> list = new ArrayList<String>();
                    list.add(dpLoggedNames.get(i));
                    list.add(dpLFuncValue);
                    //This map should be used for display
                    map.put(dpNames.get(i), list);
                }
            }
            // Only the first call, while no object exists yet, creates one. Later calls hand the
            // new map, interval and max-point text to the existing object.
            if (dLogsObj != null) {
                //regenerate the datalogs object
                dLogsObj.updateEnabledDataLogsMap((LinkedHashMap<String, List<String>>) map, interval, maxPoints);
            } else {
                dLogsObj = new DataLogsObject((LinkedHashMap<String, List<String>>) map, interval, maxPoints);
            }

        } catch (Exception ex) {
            System.out.println("Exception: " + ex);
        }
    }

    /**
     * Returns the shared object built by the two methods above, without rebuilding it.
     */
    @Override
    public DataLogsObject getDataLogs() {
        return dLogsObj;
    }

//**************** Task Manager ****************************
//On success the device document becomes a copy of the new document
    @Override
    public Task<ArrayList<String>, Void> writeToDevice(String password) {
        // Order of the command list matters. The four save commands come first, then the two COM
        // resets. All are written after the data, in one batch at the end of the task.
        ArrayList<DataPoint> cmdList = new ArrayList<DataPoint>();

        cmdFramMeter.setValue(SAVE_MTR_CONFIG_CMD_VALUE);
        cmdFramUser.setValue(SAVE_USER_CONFIG_CMD_VALUE);
        cmdFramDLog.setValue(SAVE_DLOG_CONFIG_CMD_VALUE);
        cmdFramEvent.setValue(SAVE_EVENT_CONFIG_CMD_VALUE);
        cmdRstCOM1.setValue(RESET_COM1_CMD_VALUE);
        cmdRstCOM2.setValue(RESET_COM2_CMD_VALUE);
        
        cmdList.add(cmdFramMeter);
        cmdList.add(cmdFramUser);
        cmdList.add(cmdFramDLog);
        cmdList.add(cmdFramEvent);
        cmdList.add(cmdRstCOM1);
        cmdList.add(cmdRstCOM2);

        // setup_points comes from the parent and is written as the data step, before the command
        // list. A data error stops the task before any command is sent.
        Task<ArrayList<String>, Void> task = new CommandTask(password, setup_points, cmdList);

        task.addTaskListener(new TaskListener.Adapter<ArrayList<String>, Void>() {

            @Override
            public void succeeded(TaskEvent<ArrayList<String>> event) {
                ArrayList<String> errors = event.getValue();

                // A task whose device writes fail still reaches succeeded, with a non-empty list.
                // Only an empty list marks the device as matching the edited document.
                if (errors.isEmpty()) {
                    configDocDev = cloneDoc(configDocNew);
                }
            }
        });
        return task;
    }

    //Save only the changed datapoints
    @Override
    public Task<ArrayList<String>, Void> writeToDevice(String password, ArrayList<DataPoint> cDataPoints) {
        // Same command tail as the full write, but only the given changed points are sent as data.
        // The device document is still replaced by a full copy of configDocNew after an error-free
        // run.
        ArrayList<DataPoint> cmdList = new ArrayList<DataPoint>();

        cmdFramMeter.setValue(SAVE_MTR_CONFIG_CMD_VALUE);
        cmdFramUser.setValue(SAVE_USER_CONFIG_CMD_VALUE);
        cmdFramDLog.setValue(SAVE_DLOG_CONFIG_CMD_VALUE);
        cmdFramEvent.setValue(SAVE_EVENT_CONFIG_CMD_VALUE);
        cmdRstCOM1.setValue(RESET_COM1_CMD_VALUE);
        cmdRstCOM2.setValue(RESET_COM2_CMD_VALUE);

        cmdList.add(cmdFramMeter);
        cmdList.add(cmdFramUser);
        cmdList.add(cmdFramDLog);
        cmdList.add(cmdFramEvent);
        cmdList.add(cmdRstCOM1);
        cmdList.add(cmdRstCOM2);

        // cDataPoints may be null. CommandTask then skips the data step and sends only the
        // commands.
        Task<ArrayList<String>, Void> task = new CommandTask(password, cDataPoints, cmdList);

        task.addTaskListener(new TaskListener.Adapter<ArrayList<String>, Void>() {

            @Override
            public void succeeded(TaskEvent<ArrayList<String>> event) {
                ArrayList<String> errors = event.getValue();

                if (errors.isEmpty()) {
                    configDocDev = cloneDoc(configDocNew);
                }
            }
        });
        return task;
    }

    // Create Print Job 
    @Override
    public String createPrintJob(ArrayList<String> printCategories) {
        PrintJobDataStructure pjds = new PrintJobDataStructure();
        return null;
    }

    // Get Date And Time Dialog
    @Override
    public DateAndTimeDialog getDateAndTimeDialog(ModbusDeviceService device) {
        return new DateAndTimeDialogImpl(device);
    }

    // Set Calendar
    @Override
    public Task<ArrayList<String>, Void> setCalendar(GregorianCalendar calendar, String password) {

        //Watch for the roll-over
        int time1 = (int) (System.currentTimeMillis() % 1000);
        // Samples the millisecond part of the clock every 100 ms, at most ten times. When it
        // drops, for example from 950 to 50, a new second has just begun. The clock is then read
        // early in that second. If no drop is seen in about one second, the method goes on anyway.
        for (int i = 10; i > 0; i--) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
            }

            int time2 = (int) (System.currentTimeMillis() % 1000);
            if (time2 < time1) {
                break;
            }
            time1 = time2;
        }

        // Assign new date from the local clock
        calendar = new GregorianCalendar();
        // The calendar here is the one just created from the local clock, so the fields written
        // are taken after the loop.
        cmdRTC_Sec.setValue(Integer.toString(calendar.get(GregorianCalendar.SECOND)));
        cmdRTC_Min.setValue(Integer.toString(calendar.get(GregorianCalendar.MINUTE)));
        cmdRTC_Hour.setValue(Integer.toString(calendar.get(GregorianCalendar.HOUR_OF_DAY)));
        cmdRTC_Day.setValue(Integer.toString(calendar.get(GregorianCalendar.DATE)));
        // Calendar months start at zero, so one is added. Month index 2 is sent as 3.
        cmdRTC_Month.setValue(Integer.toString(calendar.get(GregorianCalendar.MONTH) + 1));
        // The year is sent as an offset from 2000: a year of 2000 plus n is written as n.
        cmdRTC_Year.setValue(Integer.toString(calendar.get(GregorianCalendar.YEAR) - 2000));
        // The control point is last in dp_setDate_list, so the set command reaches the device
        // after all six fields.
        cmdRTC_Ctrl.setValue(SET_TIME_CMD_VALUE);

        // The clock points go as the command list with no data list. They are written in one batch
        // only after the password check passes.
        return new CommandTask(password, dp_setDate_list);
    }

    @Override
    public Task<ArrayList<String>, Void> resetDemand(String password) {
        ArrayList<DataPoint> cmdList = new ArrayList<DataPoint>();

        // Demand and energy resets share the Cmd_Resets point and differ only in the value
        // written: 1 for demand, 2 for energy.
        cmdResets.setValue(RESET_DEMAND_CMD_VALUE);
        cmdList.add(cmdResets);
        return new CommandTask(password, cmdList);

    }

    @Override
    public Task<ArrayList<String>, Void> resetEnergy(String password) {
        ArrayList<DataPoint> cmdList = new ArrayList<DataPoint>();

        cmdResets.setValue(RESET_ENERGY_CMD_VALUE);
        cmdList.add(cmdResets);
        return new CommandTask(password, cmdList);
    }

    @Override
    public Task<ArrayList<String>, Void> resetDataLogs(String password) {
        ArrayList<DataPoint> cmdList = new ArrayList<DataPoint>();

        // Looked up by name at each call instead of being cached in the constructor.
        DataPoint cmdDp = regsMap.getDataPointByName("Cmd_RstDLogs");
        cmdDp.setValue(RESET_DLOGS_CMD_VALUE);
        cmdList.add(cmdDp);
        return new CommandTask(password, cmdList);
    }

    @Override
    public Task<ArrayList<String>, Void> startDataLogs(String password) {
        ArrayList<DataPoint> cmdList = new ArrayList<DataPoint>();

        // Start and stop both write Cmd_StartDLogs: 1 here, 0 in stopDataLogs.
        DataPoint cmdDp = regsMap.getDataPointByName("Cmd_StartDLogs");
        cmdDp.setValue(START_DLOGS_CMD_VALUE);
        cmdList.add(cmdDp);

        Task<ArrayList<String>, Void> task = new CommandTask(password, cmdList);

        task.addTaskListener(new TaskListener.Adapter<ArrayList<String>, Void>() {

            @Override
            public void succeeded(TaskEvent<ArrayList<String>> event) {
                ArrayList<String> errors = event.getValue();

                if (errors.isEmpty()) {
                    // After an error-free write, the flag is re-read from the device rather than
                    // set locally, so the shown state is what the device reports.
                    updateLoggingFlag();
                }
            }

            @Override
            public void finished(TaskEvent<Void> event) {
            }
        });
        return task;
    }

    @Override
    public Task<ArrayList<String>, Void> stopDataLogs(String password) {
        ArrayList<DataPoint> cmdList = new ArrayList<DataPoint>();

        // Writes 0 to the same point that startDataLogs sets to 1.
        DataPoint cmdDp = regsMap.getDataPointByName("Cmd_StartDLogs");
        cmdDp.setValue(STOP_DLOGS_CMD_VALUE);
        cmdList.add(cmdDp);
        Task<ArrayList<String>, Void> task = new CommandTask(password, cmdList);

        task.addTaskListener(new TaskListener.Adapter<ArrayList<String>, Void>() {

            @Override
            public void succeeded(TaskEvent<ArrayList<String>> event) {
                ArrayList<String> errors = event.getValue();

                if (errors.isEmpty()) {
                    updateLoggingFlag();
                }
            }

            @Override
            public void finished(TaskEvent<Void> event) {
            }
        });
        return task;

    }

    @Override
    public void updateLoggingFlag() {
        DataPoint cmdDp = regsMap.getDataPointByName("Cmd_StartDLogs");
        // readDataPoint returns null when the read works and an error text otherwise. On success
        // the read value is left in the point.
        if (ModbusMaster.readDataPoint(cmdDp) == null) {
            // read succeeded
            int value = Integer.parseInt(cmdDp.getValue());
            // Any non-zero value counts as logging on. Null is used as a third state when the read
            // fails, meaning the state is unknown.
            if (value == 0) {
                myModbusDevice.setLogging(false);
            } else {
                myModbusDevice.setLogging(true);
            }
        } else {
            // error reading logging state
            myModbusDevice.setLogging(null);
        }
    }

    @Override
    public Task<ArrayList<String>, Void> confirmEventFlags(String password) {
        ArrayList<DataPoint> cmdList = new ArrayList<DataPoint>();

        // Write the confirm mask to the sticky flags Dp
        DataPoint cmdDp = regsMap.getDataPointByName("EventStickyFlags");
        // The mask text is written as given, with no local parsing. The point is looked up by name
        // at each call.
        cmdDp.setValue("0x03FF07");
        cmdList.add(cmdDp);
        // A null data list means only the password check and this one command are written.
        return new CommandTask(password, null, cmdList);
    }

    @Override
    public Task<ArrayList<String>, Void> clearEventLogs(String password) {
        ArrayList<DataPoint> cmdList = new ArrayList<DataPoint>();

        DataPoint cmdDp = regsMap.getDataPointByName("Cmd_RstELogs");
        cmdDp.setValue(RESET_ELOGS_CMD_VALUE);
        cmdList.add(cmdDp);

        // Same pattern as confirmEventFlags: no data, one command, written after the password
        // check.
        return new CommandTask(password, null, cmdList);
    }


    // Change Password
    @Override
    public JDialog getChangePasswordDialog(Frame owner) {
        return new ChangePasswordDialog(owner);
    }

    // Change Password
    @SuppressWarnings("static-access")
    @Override
    public Task<ArrayList<String>, Void> changePassword(JDialog dialog) {

        DataPoint setPswd;
        ArrayList<DataPoint> cmdList = new ArrayList<DataPoint>();

        // Only a ChangePasswordDialog can be used. Any other dialog type prints a message and
        // returns null, as does a cancelled dialog.
        if (dialog instanceof ChangePasswordDialog) {
            ChangePasswordDialog myDialog = (ChangePasswordDialog) dialog;
            if (myDialog.isOkSelected()) {
                // Level 2 writes SetPswd2 and level 1 writes SetPswd1. Any other level returns
                // null without a task, before any point is changed.
                if (myDialog.getAccessLevel() == 2) {
                    setPswd = regsMap.getDataPointByName("SetPswd2");
                } else if (myDialog.getAccessLevel() == 1) {
                    setPswd = regsMap.getDataPointByName("SetPswd1");
                } else {
                    return null;
                }
                // The new password is queued ahead of the meter save command, so both go in one
                // command batch with the save sent last.
                setPswd.setValue(myDialog.getNewPassword());
                cmdList.add(setPswd);
                cmdFramMeter.setValue(SAVE_MTR_CONFIG_CMD_VALUE);
                cmdList.add(cmdFramMeter);
                // The task authenticates with the current level-2 password from the dialog, not
                // with the new one.
                return new CommandTask(myDialog.getCurrentL2Password(), cmdList);
            }

        } else {
            System.out.println("password class Failed");
            return null;
        }
        return null;
    }

    // Reset Counters
    @Override
    public JDialog getResetCountersDialog(Frame owner) {
        return new ResetCountersDialog(owner);
    }

    @Override
    public Task<ArrayList<String>, Void> resetCounters(JDialog dialog) {
        ArrayList<DataPoint> cmdList = new ArrayList<DataPoint>();

        if (dialog instanceof ResetCountersDialog) {
            ResetCountersDialog myDialog = (ResetCountersDialog) dialog;
            // Each ticked counter adds its own point. If OK is pressed with none ticked, the task
            // still checks the password and then writes an empty command list.
            if (myDialog.isOkSelected()) {
                if (myDialog.isCounter1Selected()) {
                    cmdRstCounter1.setValue("1");
                    cmdList.add(cmdRstCounter1);
                }
                if (myDialog.isCounter2Selected()) {
                    cmdRstCounter2.setValue("2");
                    cmdList.add(cmdRstCounter2);
                }
                if (myDialog.isCounter3Selected()) {
                    cmdRstCounter3.setValue("3");
                    cmdList.add(cmdRstCounter3);
                }
                return new CommandTask(myDialog.getPassword(), cmdList);
            }
        } else {
            System.out.println("password class Failed");
            return null;
        }
        return null;
    }

    //Collect datapoint lists contain cmd values and send a list of cmd's together
    class CommandTask extends Task<ArrayList<String>, Void> {

        /**
         * Set once by a constructor and read only in doInBackground. Either list may be null,
         * which skips that write step.
         */
        private String password;
        ArrayList<DataPoint> cmdList;
        ArrayList<DataPoint> dataList;

        CommandTask(String password, ArrayList<DataPoint> data, ArrayList<DataPoint> cmds) {

            // The task is tied to the running application object, as the Task base class needs.
            super(CsuApplication.getApplication());
            this.password = password;
            this.cmdList = cmds;
            this.dataList = data;
        }

        /**
         * Used by command-only actions. No data step runs.
         */
        CommandTask(String password, ArrayList<DataPoint> cmds) {
            this(password, null, cmds);
        }

        @Override
        protected ArrayList<String> doInBackground() {

            // Starts empty. If both lists are null, this empty list is returned after a passing
            // password check.
            ArrayList<String> errors = new ArrayList<String>();
            String result;

            // ------------------------------------------------------------------------------
            cmdPswd2.setValue(password);
            // Any write error ends the task at once, with that single message as its result.
            result = ModbusMaster.writeDataPoint(cmdPswd2);
            if (result != null) {
                errors.add(result);
                return errors;
            }

            // Read back to check the password write was accepted
            result = ModbusMaster.readDataPoint(cmdPswd2);
            // The read-back stores the device's reply in cmdPswd2, and the next check uses that
            // reply.
            if (result != null) {
                errors.add(result);
                return errors;
            }

            // ------------------------------------------------------------------------------
            if (cmdPswd2.getValue().equals("0")) {
                // A read-back of "0" is taken as the device rejecting the password. Nothing else
                // is written.
                errors.add("Access Denied!");
                return errors;
            } // invalid level 2 password
            else {
                // Data is written before commands, and any data error returns before commands, so
                // a save command never follows a failed data write.
                if (dataList != null) {
                    errors = ModbusMaster.writeDataPointsNow(dataList);
                    if (!errors.isEmpty()) {
                        return errors;
                    }
                }
                // Send command
                if (cmdList != null) {
                    // The command result replaces the errors list, so the task's final value is
                    // the command batch outcome.
                    errors = ModbusMaster.writeDataPointsNow(cmdList);
                }
                // An empty list means every step was accepted. Listeners in the outer class test
                // exactly this.
                return errors;
            }
        }
    }
}
