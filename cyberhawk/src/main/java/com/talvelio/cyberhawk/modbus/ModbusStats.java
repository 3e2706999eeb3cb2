/*
 * Shows Modbus traffic and error counters as read-only numbers and lets the user reset them. The
 * counts come from static getters on ModbusMaster and on the fieldtalk exception classes, so every
 * instance of this panel displays the same shared values. refreshCounters copies them into the
 * text fields. It runs once at construction, whenever timerAction runs, and right after the Reset
 * button asks ModbusMaster to reset its counters. The timer is started when the panel becomes
 * visible and stopped when it is hidden.
 */
package com.talvelio.cyberhawk.modbus;

import com.obdavan.fieldtalk.ChecksumException;
import com.obdavan.fieldtalk.InvalidFrameException;
import com.obdavan.fieldtalk.InvalidReplyException;
import com.obdavan.fieldtalk.MbusIllegalAddressException;
import com.obdavan.fieldtalk.MbusIllegalFunctionException;
import com.obdavan.fieldtalk.MbusIllegalValueException;
import com.obdavan.fieldtalk.MbusSlaveFailureException;
import com.obdavan.fieldtalk.ReplyTimeoutException;
import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.ViewPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Modbus Stats panel.
 *
 */
public class ModbusStats extends ViewPanel {

    /**
     * initComponents must come first because it creates the text fields that refreshCounters
     * writes to; the other order would dereference null fields and throw NullPointerException. The
     * refresh then replaces the placeholder text loaded from the resource map with the current
     * counts, so the panel is correct before the timer first runs.
     */
    public ModbusStats() {
        initComponents();
        refreshCounters();
    }

    /**
     * Ties polling to visibility: true starts the inherited timer and false stops it, so
     * timer-driven refreshes happen only between a show and the next hide.
     */
    @Override
    protected void showingChanged(boolean showing) {
        if (showing) {
            startTimer();
        }
        else {
            stopTimer();
        }
    }

    /**
     * Override of the base-class timer hook. A full re-read on each call means counts changed by
     * Modbus traffic since the last call appear without any listener or event from ModbusMaster.
     */
    @Override
    protected void timerAction() {
        refreshCounters();
    }

    /**
     * Copies ten counters into their fields, each converted with Long.toString, so a count of 1234
     * shows as "1234" with no grouping separators. The values are read by separate calls, so they
     * form no single atomic snapshot.
     */
    private void refreshCounters() {
        // The first two rows are the overall totals kept by ModbusMaster.
        txtTotalRequests.setText(Long.toString(ModbusMaster.getTotalCounter()));
        txtTotalFailed.setText(Long.toString(ModbusMaster.getFailedCounter()));
        // From here on each count comes from a static getCounter call on one fieldtalk exception
        // class, one per kind of failure, not from ModbusMaster.
        txtChecksumErrorCnt.setText(Long.toString(ChecksumException.getCounter()));
        txtFrameErrorCnt.setText(Long.toString(InvalidFrameException.getCounter()));
        txtInvalidReplyCnt.setText(Long.toString(InvalidReplyException.getCounter()));
        txtReplyTOCnt.setText(Long.toString(ReplyTimeoutException.getCounter()));
        txtIllegalAddressCnt.setText(Long.toString(MbusIllegalAddressException.getCounter()));
        txtIllegalFunctionCnt.setText(Long.toString(MbusIllegalFunctionException.getCounter()));
        txtIllegalValueCnt.setText(Long.toString(MbusIllegalValueException.getCounter()));
        txtSlaveFailedCnt.setText(Long.toString(MbusSlaveFailureException.getCounter()));
    }
    
    /**
     * Redraws immediately after the reset, so the user sees the new values without waiting for the
     * next timer tick, and the redraw also happens while the timer is stopped.
     */
    private void resetCounters() {
        ModbusMaster.resetCounters();
        refreshCounters();
    }

    /**
     * Builds the form: creates all components, fills each label and field from the resource map,
     * wires the Reset button, and lays everything out with a GroupLayout on this panel. Every
     * component must exist before the layout is built, because the layout calls reference each
     * field.
     */
    private void initComponents() {
        // Creation order here has no effect on screen position; placement is set entirely by the
        // GroupLayout at the end of this method.
        jLabel1 = new JLabel();
        txtChecksumErrorCnt = new JTextField();
        jLabel3 = new JLabel();
        txtFrameErrorCnt = new JTextField();
        jLabel4 = new JLabel();
        txtInvalidReplyCnt = new JTextField();
        jLabel5 = new JLabel();
        txtReplyTOCnt = new JTextField();
        jLabel7 = new JLabel();
        txtIllegalAddressCnt = new JTextField();
        jLabel8 = new JLabel();
        txtIllegalFunctionCnt = new JTextField();
        jLabel9 = new JLabel();
        txtIllegalValueCnt = new JTextField();
        jLabel10 = new JLabel();
        txtSlaveFailedCnt = new JTextField();
        btnResetCnts = new JButton();
        jLabel2 = new JLabel();
        txtTotalRequests = new JTextField();
        jLabel6 = new JLabel();
        txtTotalFailed = new JTextField();

        // Each component below is named after its field, and that name is also the prefix of its
        // resource keys, for example "txtFrameErrorCnt" with "txtFrameErrorCnt.font" and
        // "txtFrameErrorCnt.text"; keep names and keys in step when renaming.
        setName("Form"); // NOI18N

        // Looks up the running CsuApplication instance and the resource map for ModbusStats, which
        // supplies every label text, field font and initial field text used below.
        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ModbusStats.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // Each counter field follows the same pattern: not editable so the user cannot type into
        // it, font and placeholder text from resources, and no border so it reads like a label.
        // The placeholder is overwritten by refreshCounters as soon as the constructor has built
        // the form.
        txtChecksumErrorCnt.setEditable(false);
        txtChecksumErrorCnt.setFont(resourceMap.getFont("txtChecksumErrorCnt.font")); // NOI18N
        txtChecksumErrorCnt.setText(resourceMap.getString("txtChecksumErrorCnt.text")); // NOI18N
        txtChecksumErrorCnt.setBorder(null);
        txtChecksumErrorCnt.setName("txtChecksumErrorCnt"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        txtFrameErrorCnt.setEditable(false);
        txtFrameErrorCnt.setFont(resourceMap.getFont("txtFrameErrorCnt.font")); // NOI18N
        txtFrameErrorCnt.setText(resourceMap.getString("txtFrameErrorCnt.text")); // NOI18N
        txtFrameErrorCnt.setBorder(null);
        txtFrameErrorCnt.setName("txtFrameErrorCnt"); // NOI18N

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        txtInvalidReplyCnt.setEditable(false);
        txtInvalidReplyCnt.setFont(resourceMap.getFont("txtInvalidReplyCnt.font")); // NOI18N
        txtInvalidReplyCnt.setText(resourceMap.getString("txtInvalidReplyCnt.text")); // NOI18N
        txtInvalidReplyCnt.setBorder(null);
        txtInvalidReplyCnt.setName("txtInvalidReplyCnt"); // NOI18N

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        txtReplyTOCnt.setEditable(false);
        txtReplyTOCnt.setFont(resourceMap.getFont("txtReplyTOCnt.font")); // NOI18N
        txtReplyTOCnt.setText(resourceMap.getString("txtReplyTOCnt.text")); // NOI18N
        txtReplyTOCnt.setBorder(null);
        txtReplyTOCnt.setName("txtReplyTOCnt"); // NOI18N

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N

        txtIllegalAddressCnt.setEditable(false);
        txtIllegalAddressCnt.setFont(resourceMap.getFont("txtIllegalAddressCnt.font")); // NOI18N
        txtIllegalAddressCnt.setText(resourceMap.getString("txtIllegalAddressCnt.text")); // NOI18N
        txtIllegalAddressCnt.setBorder(null);
        txtIllegalAddressCnt.setName("txtIllegalAddressCnt"); // NOI18N

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N

        txtIllegalFunctionCnt.setEditable(false);
        txtIllegalFunctionCnt.setFont(resourceMap.getFont("txtIllegalFunctionCnt.font")); // NOI18N
        txtIllegalFunctionCnt.setText(resourceMap.getString("txtIllegalFunctionCnt.text")); // NOI18N
        txtIllegalFunctionCnt.setBorder(null);
        txtIllegalFunctionCnt.setName("txtIllegalFunctionCnt"); // NOI18N

        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N

        txtIllegalValueCnt.setEditable(false);
        txtIllegalValueCnt.setFont(resourceMap.getFont("txtIllegalValueCnt.font")); // NOI18N
        txtIllegalValueCnt.setText(resourceMap.getString("txtIllegalValueCnt.text")); // NOI18N
        txtIllegalValueCnt.setBorder(null);
        txtIllegalValueCnt.setName("txtIllegalValueCnt"); // NOI18N

        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N

        txtSlaveFailedCnt.setEditable(false);
        txtSlaveFailedCnt.setFont(resourceMap.getFont("txtSlaveFailedCnt.font")); // NOI18N
        txtSlaveFailedCnt.setText(resourceMap.getString("txtSlaveFailedCnt.text")); // NOI18N
        txtSlaveFailedCnt.setBorder(null);
        txtSlaveFailedCnt.setName("txtSlaveFailedCnt"); // NOI18N

        // The button text comes from resources like the labels; clicking goes through
        // btnResetCntsActionPerformed to resetCounters.
        btnResetCnts.setText(resourceMap.getString("btnResetCnts.text")); // NOI18N
        btnResetCnts.setName("btnResetCnts"); // NOI18N
        // Swing calls actionPerformed on the event dispatch thread, so the reset and the redraw of
        // the fields run on that thread.
        btnResetCnts.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnResetCntsActionPerformed(evt);
            }
        });

        // jLabel2 and jLabel6 caption the two totals rows at the top; the other labels pair with
        // the error fields in the grid below.
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        txtTotalRequests.setEditable(false);
        txtTotalRequests.setFont(resourceMap.getFont("txtTotalRequests.font")); // NOI18N
        txtTotalRequests.setText(resourceMap.getString("txtTotalRequests.text")); // NOI18N
        txtTotalRequests.setBorder(null);
        txtTotalRequests.setName("txtTotalRequests"); // NOI18N

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N

        txtTotalFailed.setEditable(false);
        txtTotalFailed.setFont(resourceMap.getFont("txtTotalFailed.font")); // NOI18N
        txtTotalFailed.setText(resourceMap.getString("txtTotalFailed.text")); // NOI18N
        txtTotalFailed.setBorder(null);
        txtTotalFailed.setName("txtTotalFailed"); // NOI18N

        // GroupLayout needs a horizontal and a vertical group, and each component must appear in
        // both or layout fails at runtime; all twenty-one components here appear in both.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the panel holds two label-and-field column pairs. From the left: a fixed
        // 21-pixel gap, the six left labels, an 18-pixel gap, and the six left fields; the left
        // field group is not resizable, and the preferred width of 87 on txtTotalFailed and
        // txtChecksumErrorCnt sets its width. The following gap, preferred 47 with an unbounded
        // maximum, absorbs extra panel width and pushes the right pair of four labels and four
        // fields (txtSlaveFailedCnt fixed at 87) to the right. The Reset button, fixed at 76 wide
        // with 43 pixels after it, is trailing-aligned in that right column.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(21, 21, 21)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel4)
                        .addComponent(jLabel5)
                        .addComponent(jLabel3)
                        .addComponent(jLabel1)
                        .addComponent(jLabel2)
                        .addComponent(jLabel6))
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(txtTotalFailed, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(txtReplyTOCnt, Alignment.LEADING)
                            .addComponent(txtInvalidReplyCnt, Alignment.LEADING)
                            .addComponent(txtFrameErrorCnt, Alignment.LEADING)
                            .addComponent(txtChecksumErrorCnt, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
                            .addComponent(txtTotalRequests)))
                    .addPreferredGap(ComponentPlacement.RELATED, 47, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel10)
                                .addComponent(jLabel7)
                                .addComponent(jLabel8)
                                .addComponent(jLabel9))
                            .addGap(18, 18, 18)
                            .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                                .addComponent(txtIllegalValueCnt, Alignment.LEADING)
                                .addComponent(txtIllegalFunctionCnt, Alignment.LEADING)
                                .addComponent(txtIllegalAddressCnt, Alignment.LEADING)
                                .addComponent(txtSlaveFailedCnt, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE))
                            .addContainerGap())
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(btnResetCnts, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                            .addGap(43, 43, 43)))));
        // Vertically: a top gap of preferred 33 that may grow, the txtTotalRequests row, then the
        // txtTotalFailed row whose bottom edge the Reset button shares through the
        // trailing-aligned group, a fixed 45-pixel gap, and four rows each holding a left and a
        // right pair: txtChecksumErrorCnt with txtIllegalAddressCnt, txtFrameErrorCnt with
        // txtIllegalFunctionCnt, txtInvalidReplyCnt with txtIllegalValueCnt, and txtReplyTOCnt
        // with txtSlaveFailedCnt. In the third row the two pairs sit in separate sequential groups
        // with their own gaps, so they can end up slightly offset. A fixed 56-pixel gap closes the
        // bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap(33, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(txtTotalRequests, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(btnResetCnts)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(jLabel6)
                            .addComponent(txtTotalFailed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGap(45, 45, 45)
                    .addGroup(layout.createParallelGroup(Alignment.CENTER)
                        .addComponent(jLabel1)
                        .addComponent(txtChecksumErrorCnt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel7)
                        .addComponent(txtIllegalAddressCnt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(8, 8, 8)
                    .addGroup(layout.createParallelGroup(Alignment.CENTER)
                        .addComponent(jLabel3)
                        .addComponent(txtFrameErrorCnt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel8)
                        .addComponent(txtIllegalFunctionCnt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(6, 6, 6)
                            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(jLabel4)
                                .addComponent(txtInvalidReplyCnt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(layout.createSequentialGroup()
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(txtIllegalValueCnt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel9))))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.CENTER)
                        .addComponent(jLabel5)
                        .addComponent(txtReplyTOCnt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel10)
                        .addComponent(txtSlaveFailedCnt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(56, 56, 56))
        );
    }

    /**
     * Kept separate from the anonymous listener; the event argument is not used.
     */
    private void btnResetCntsActionPerformed(ActionEvent evt) {
        resetCounters();
    }

    // Variables declaration - do not modify
    private JButton btnResetCnts;
    /**
     * Caption laid out in the same row as txtChecksumErrorCnt.
     */
    private JLabel jLabel1;
    /**
     * Caption laid out in the same row as txtSlaveFailedCnt.
     */
    private JLabel jLabel10;
    /**
     * Caption laid out in the same row as txtTotalRequests.
     */
    private JLabel jLabel2;
    /**
     * Caption laid out in the same row as txtFrameErrorCnt.
     */
    private JLabel jLabel3;
    /**
     * Caption laid out in the same row as txtInvalidReplyCnt.
     */
    private JLabel jLabel4;
    /**
     * Caption laid out in the same row as txtReplyTOCnt.
     */
    private JLabel jLabel5;
    /**
     * Caption laid out in the same row as txtTotalFailed.
     */
    private JLabel jLabel6;
    /**
     * Caption laid out in the same row as txtIllegalAddressCnt.
     */
    private JLabel jLabel7;
    /**
     * Caption laid out in the same row as txtIllegalFunctionCnt.
     */
    private JLabel jLabel8;
    /**
     * Caption laid out in the same row as txtIllegalValueCnt.
     */
    private JLabel jLabel9;
    /**
     * After construction these ten fields are written only by refreshCounters, each showing one
     * counter; for example txtReplyTOCnt shows ReplyTimeoutException.getCounter().
     */
    private JTextField txtChecksumErrorCnt;
    private JTextField txtFrameErrorCnt;
    private JTextField txtIllegalAddressCnt;
    private JTextField txtIllegalFunctionCnt;
    private JTextField txtIllegalValueCnt;
    private JTextField txtInvalidReplyCnt;
    private JTextField txtReplyTOCnt;
    private JTextField txtSlaveFailedCnt;
    /**
     * Shows ModbusMaster.getFailedCounter().
     */
    private JTextField txtTotalFailed;
    /**
     * Shows ModbusMaster.getTotalCounter().
     */
    private JTextField txtTotalRequests;
    // End of variables declaration
}
