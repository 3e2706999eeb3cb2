/*
 * Shows two read-only time fields and a password field on a panel whose reader runs only while it
 * is visible. Whenever text is inserted into dp_DateNow, dateNow is stamped with the local clock
 * time at that moment. getCalendar and getPassword expose the current local time and the typed
 * password through the overridden superclass methods.
 */
package com.talvelio.cyberhawk.device.express.ui.tools;

import com.talvelio.cyberhawk.device.DateAndTimeDialog;
import com.talvelio.cyberhawk.device.ModbusDeviceService;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DateAndTimeDialogImpl extends DateAndTimeDialog implements DocumentListener {

    public DateAndTimeDialogImpl(ModbusDeviceService device) {
        super(device);
        // initComponents must run first because the listener registration below dereferences
        // dp_DateNow, which is null until initComponents creates it.
        initComponents();
        doBindings(device);
        dp_DateNow.getDocument().addDocumentListener(this);
    }

    @Override
    protected void showingChanged(boolean visible) {
        // The reader runs only while the dialog is showing: hiding it stops the reader and showing
        // it again restarts it.
        if (visible) {
            startReader();
        } else {
            stopReader();
        }
    }

    @Override
    public GregorianCalendar getCalendar() {
        // A new calendar is built on each call, so it holds the current time in the default time
        // zone and locale at the moment of the call, not a fixed instant.
        return new GregorianCalendar();
    }

    @Override
    public char[] getPassword() {
        // Returns the characters typed in the password field as a char array, so the text is not
        // turned into a String here.
        return password.getPassword();
    }

    @Override
    public void changedUpdate(DocumentEvent ev) {
    }

    @Override
    public void insertUpdate(DocumentEvent ev) {
        // This fires for each insertion into dp_DateNow. A setText with non-empty text on that
        // field removes the old text and then inserts the new text, so it arrives here once and
        // the local clock is read at that point.
        Date date = new Date();
        // The pattern gives year-month-day, a comma and a space, then 24-hour time with seconds.
        // The formatter is built on each call and uses the default time zone.
        String dateStr = new java.text.SimpleDateFormat("yyyy-MM-dd, HH:mm:ss").format(date);
        dateNow.setText(dateStr);
    }

    @Override
    public void removeUpdate(DocumentEvent ev) {
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        jProgressBar1 = new javax.swing.JProgressBar();
        dateNow = new javax.swing.JTextField();
        password = new javax.swing.JPasswordField();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        dp_DateNow = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();

        jProgressBar1.setName("jProgressBar1"); // NOI18N

        setName("Form"); // NOI18N

        // Both time fields are display-only: they are not editable and have no border.
        dateNow.setEditable(false);
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.talvelio.cyberhawk.CsuApplication.class).getContext().getResourceMap(DateAndTimeDialogImpl.class);
        dateNow.setFont(resourceMap.getFont("dateNow.font")); // NOI18N
        dateNow.setText(resourceMap.getString("dateNow.text")); // NOI18N
        dateNow.setBorder(null);
        dateNow.setName("dateNow"); // NOI18N

        password.setText(resourceMap.getString("password.text")); // NOI18N
        password.setName("password"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        dp_DateNow.setEditable(false);
        dp_DateNow.setFont(resourceMap.getFont("dp_DateNow.font")); // NOI18N
        dp_DateNow.setText(resourceMap.getString("dp_DateNow.text")); // NOI18N
        dp_DateNow.setBorder(null);
        dp_DateNow.setName("dp_DateNow"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, a stretchable leading gap of at least 63 and a fixed trailing gap of 61
        // hold the column. dateNow prefers a width of 154 and password a width of 101.
        layout.setHorizontalGroup(
        	layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        	.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        		.addContainerGap(63, Short.MAX_VALUE)
        		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        			.addComponent(jLabel3)
        			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
        				.addComponent(jLabel2)
        				.addComponent(jLabel1)
        				.addComponent(dateNow, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
        				.addComponent(password, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
        				.addComponent(dp_DateNow)))
        		.addGap(61, 61, 61))
        );
        // From top to bottom the order is jLabel3, dp_DateNow, jLabel1, dateNow, jLabel2,
        // password. The stretchable top gap keeps the block against the bottom when the panel
        // grows.
        layout.setVerticalGroup(
        	layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        	.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        		.addContainerGap(34, Short.MAX_VALUE)
        		.addComponent(jLabel3)
        		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        		.addComponent(dp_DateNow, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        		.addGap(16, 16, 16)
        		.addComponent(jLabel1)
        		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        		.addComponent(dateNow, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        		.addGap(18, 18, 18)
        		.addComponent(jLabel2)
        		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        		.addComponent(password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        		.addGap(29, 29, 29))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField dateNow;
    private javax.swing.JTextField dp_DateNow;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JProgressBar jProgressBar1;
    private javax.swing.JPasswordField password;
    // End of variables declaration//GEN-END:variables
}
