/*
 * Shows a meter's stored peak power demands for the current period and for each of twelve months,
 * chosen from a combo box. On construction and each time the panel is shown, updateDialog reads
 * the device clock and the demand reset day over Modbus. It then fills the combo with 26 labels,
 * tagging each month with the year its peak belongs to. Picking an entry passes its index to
 * showPeakDemands, which uses it as a position in monthlyPeaks and reads that data point's
 * 24-register block through PeakDemands. It then writes twelve scaled, formatted figures into the
 * P/Q/S panel, so the combo order and the monthlyPeaks order must stay in step.
 */
package com.talvelio.cyberhawk.device.express.ui.readings;

import com.obdavan.fieldtalk.BusProtocolException;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;
import com.talvelio.cyberhawk.modbus.DataPoint;
import com.talvelio.cyberhawk.modbus.ModbusMaster;
import com.talvelio.cyberhawk.modbus.ValueHandler;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class ViewReadingsPeakDemands extends ViewDatapointsPanel {

    /**
     * Indexed by Calendar.MONTH, so index 0 is January; this order drives the month labels and
     * must match the month pairs in monthlyPeaks.
     */
    static String[] monthNames = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    public ViewReadingsPeakDemands() {
        this(null);
    }

    /** Creates new form ViewReadingsPeakDemands */
    public ViewReadingsPeakDemands(final ModbusDeviceService device) {
        super(device);
        initComponents();
        cbxSelectMonth.removeAllItems();

        
        // Without a register map no data point can be looked up, so the panel keeps an empty
        // combo, a null monthlyPeaks and makes no device reads.
        if (regsMap == null) return;
        
        // 26 entries: indices 0 and 1 are the current period, then month i (0-based) sits at 2+2i
        // for import and 3+2i for export; for example, combo item 7 "Mar … - Exp" maps to
        // PeakDmds_3_exp.
        monthlyPeaks = new DataPoint[]{ //order is important, must match the combo box items
            regsMap.getDataPointByName("PeakDmds_imp"),
            regsMap.getDataPointByName("PeakDmds_exp"),
            
            regsMap.getDataPointByName("PeakDmds_1_imp"),
            regsMap.getDataPointByName("PeakDmds_1_exp"),
            
            regsMap.getDataPointByName("PeakDmds_2_imp"),
            regsMap.getDataPointByName("PeakDmds_2_exp"),
            
            regsMap.getDataPointByName("PeakDmds_3_imp"),
            regsMap.getDataPointByName("PeakDmds_3_exp"),
            
            regsMap.getDataPointByName("PeakDmds_4_imp"),
            regsMap.getDataPointByName("PeakDmds_4_exp"),
            
            regsMap.getDataPointByName("PeakDmds_5_imp"),
            regsMap.getDataPointByName("PeakDmds_5_exp"),
            
            regsMap.getDataPointByName("PeakDmds_6_imp"),
            regsMap.getDataPointByName("PeakDmds_6_exp"),
            
            regsMap.getDataPointByName("PeakDmds_7_imp"),
            regsMap.getDataPointByName("PeakDmds_7_exp"),
            
            regsMap.getDataPointByName("PeakDmds_8_imp"),
            regsMap.getDataPointByName("PeakDmds_8_exp"),
            
            regsMap.getDataPointByName("PeakDmds_9_imp"),
            regsMap.getDataPointByName("PeakDmds_9_exp"),
            
            regsMap.getDataPointByName("PeakDmds_10_imp"),
            regsMap.getDataPointByName("PeakDmds_10_exp"),
            
            regsMap.getDataPointByName("PeakDmds_11_imp"),
            regsMap.getDataPointByName("PeakDmds_11_exp"),
            
            regsMap.getDataPointByName("PeakDmds_12_imp"),
            regsMap.getDataPointByName("PeakDmds_12_exp"),
        };
        // Every figure of every entry uses the scale and format string of this one data point,
        // read once here.
        DataPoint dp = regsMap.getDataPointByName("P_dmd_imp_t");
        scale = dp.getScale();
        format = dp.getFormat();
        updateDialog(); 
    }

    @Override
    protected void showingChanged(boolean showing) {
        // Rebuilding on each show refreshes the year labels if the device date or reset day has
        // changed since the last read.
        if (showing) updateDialog(); 
    }

    private void updateDialog() {
        // Clearing first stops repeated calls from appending duplicates; emptying a filled combo
        // can fire an action event with no selection, which showPeakDemands ignores.
        cbxSelectMonth.removeAllItems();
        try {
            // Shown again in case an earlier call hid it because of an out-of-range reset day.
            cbxSelectMonth.setVisible(true);
            DataPoint dp = regsMap.getDataPointByName("DateNow");
            short[] rdBuffer = new short[2];
            // Two registers hold the 32-bit seconds count read below.
            ModbusMaster.readHoldingRegisters(rdBuffer, dp.getAddress());
            // device time counts seconds from 2000-01-01
            long msDate = (ValueHandler.getUint32At(rdBuffer, 0) + 946684800L) * 1000L;
            // GMT keeps the year, month and day tied to the device count without any local-zone
            // offset.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            calendar.setTimeInMillis(msDate);

            dp = regsMap.getDataPointByName("Dmd_ResetDay");
            rdBuffer = new short[1];
            ModbusMaster.readHoldingRegisters(rdBuffer, dp.getAddress());
            int resetDay = ValueHandler.getUint16At(rdBuffer, 0);

            // A reset day outside 1..31, such as 0, hides the combo and leaves it empty, so
            // nothing can be selected.
            if ((resetDay >= 1) && (resetDay <= 31)) {
                // The first item added to the empty combo becomes selected, so its action event
                // shows the current import peaks straight away.
                cbxSelectMonth.addItem("Current - Imp");
                cbxSelectMonth.addItem("Current - Exp");
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                for (int i = 0; i < 12; ++i) {
                    int resetYear;
                    // Worked example: device date 15 Mar 2024 (month 2) with reset day 20 labels
                    // Jan and Feb as 2024. March gets 2023 because 15 is not past 20, and Apr to
                    // Dec get 2023.
                    if (i > month) {
                        resetYear = year - 1;
                    } else if (i == month) {
                        if (day > resetDay) resetYear = year;
                        else resetYear = year - 1;
                    } else {
                        resetYear = year;
                    }
                    // Imp is added before Exp for each month, giving items 2+2i and 3+2i to match
                    // monthlyPeaks.
                    cbxSelectMonth.addItem(monthNames[i] + " " + resetYear + " - Imp");
                    cbxSelectMonth.addItem(monthNames[i] + " " + resetYear + " - Exp");
                }
            } else {
                cbxSelectMonth.setVisible(false);
            }
        }catch(Exception ex){
            // A failed read leaves the combo holding whatever items were added before the failure.
            System.out.println("Exception; " + ex.getMessage());
        }
    }
    private void showPeakDemands(int index) {
        // An index of -1 means no selection, as happens while the combo is being emptied.
        if (index == -1) return;
        currentMonthIndex = index;

        DataPoint dp = monthlyPeaks[index];
        try{
            // All 24 registers come in one read, so the twelve figures belong to the same
            // snapshot.
            PeakDemands peaks = new PeakDemands(dp.getAddress());
            // Each raw float is multiplied by scale before formatting; for example, a raw 1.5 with
            // a scale of 1000 is formatted as 1500. The buffer holds P, S, Q, while the panel
            // fills in P, Q, S order.
            pqsPanel.P_L1.setText(String.format(format, peaks.getP_L1() * scale));
            pqsPanel.P_L2.setText(String.format(format, peaks.getP_L2() * scale));
            pqsPanel.P_L3.setText(String.format(format, peaks.getP_L3() * scale));
            pqsPanel.P_T.setText(String.format(format, peaks.getP_Total() * scale));
            pqsPanel.Q_L1.setText(String.format(format, peaks.getQ_L1() * scale));
            pqsPanel.Q_L2.setText(String.format(format, peaks.getQ_L2() * scale));
            pqsPanel.Q_L3.setText(String.format(format, peaks.getQ_L3() * scale));
            pqsPanel.Q_T.setText(String.format(format, peaks.getQ_Total() * scale));
            pqsPanel.S_L1.setText(String.format(format, peaks.getS_L1() * scale));
            pqsPanel.S_L2.setText(String.format(format, peaks.getS_L2() * scale));
            pqsPanel.S_L3.setText(String.format(format, peaks.getS_L3() * scale));
            pqsPanel.S_T.setText(String.format(format, peaks.getS_Total() * scale));
        } catch(Exception ex) {
            // On failure the cells are emptied, so no other month's figures stay under this
            // selection.
            System.out.println("Exception; " + ex.getMessage());
            for (Component c : pqsPanel.getComponents())
                if (c instanceof JTextField) ((JTextField) c).setText("");
        }
    }    
    private DataPoint[] monthlyPeaks;
    private int currentMonthIndex = 0; 
    private double scale;
    private String format;

    /**
     * Holds one block of twelve floats of two registers each, laid out as phases 1 to 3 and then
     * the total, first for P, then S, then Q.
     */
    private class PeakDemands {
        private short[] readBuffer = new short[24];

        /**
         * The read happens in the constructor, so a bus or I/O failure surfaces at construction
         * and no object with a partly filled buffer is used.
         */
        public PeakDemands(int address) throws BusProtocolException, IOException {
            ModbusMaster.readHoldingRegisters(readBuffer, address);
        }
        public float getP_L1() {return ValueHandler.getFloatAt(readBuffer, 0);}
        public float getP_L2() {return ValueHandler.getFloatAt(readBuffer, 2);}
        public float getP_L3() {return ValueHandler.getFloatAt(readBuffer, 4);}
        public float getP_Total() {return ValueHandler.getFloatAt(readBuffer, 6);}
        
        /**
         * S comes before Q in the buffer even though the display lists Q first.
         */
        public float getS_L1() {return ValueHandler.getFloatAt(readBuffer, 8);}
        public float getS_L2() {return ValueHandler.getFloatAt(readBuffer, 10);}
        public float getS_L3() {return ValueHandler.getFloatAt(readBuffer, 12);}
        public float getS_Total() {return ValueHandler.getFloatAt(readBuffer, 14);}

        public float getQ_L1() {return ValueHandler.getFloatAt(readBuffer, 16);}
        public float getQ_L2() {return ValueHandler.getFloatAt(readBuffer, 18);}
        public float getQ_L3() {return ValueHandler.getFloatAt(readBuffer, 20);}
        public float getQ_Total() {return ValueHandler.getFloatAt(readBuffer, 22);}
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        cbxSelectMonth = new javax.swing.JComboBox<>();
        pqsPanel = new com.talvelio.cyberhawk.device.express.ui.readings.PQS_Panel();

        setName("Form"); // NOI18N
        setLayout(new java.awt.GridBagLayout());

        jPanel1.setName("jPanel1"); // NOI18N

        cbxSelectMonth.setName("cbxSelectMonth"); // NOI18N
        // Every selection change, including those caused by adding or removing items in code,
        // reaches showPeakDemands through this listener.
        cbxSelectMonth.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxSelectMonthActionPerformed(evt);
            }
        });
        jPanel1.add(cbxSelectMonth);

        add(jPanel1, new java.awt.GridBagConstraints());

        pqsPanel.setName("pqsPanel"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        // With gridx set to 0 and gridy left relative, the panel goes in the row below the combo's
        // panel, offset 10 pixels down.
        add(pqsPanel, gridBagConstraints);
    }

    private void cbxSelectMonthActionPerformed(java.awt.event.ActionEvent evt) {
        // Only cbxSelectMonth registers this listener, so the source is always that combo.
        JComboBox cb = (JComboBox)evt.getSource();
        int index = cb.getSelectedIndex();
        showPeakDemands(index);
    }

    //region fields/ properties
    private javax.swing.JComboBox<String> cbxSelectMonth;
    private javax.swing.JPanel jPanel1;
    private com.talvelio.cyberhawk.device.express.ui.readings.PQS_Panel pqsPanel;
    //endregion
}
