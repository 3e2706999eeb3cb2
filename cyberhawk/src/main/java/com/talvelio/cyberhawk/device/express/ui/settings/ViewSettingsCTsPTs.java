/*
 * Builds a settings panel for CT and PT ratios and per-phase A, B and C correction values, and
 * switches its CT labels and a Rogowski coil checkbox from two integer values held in hidden text
 * fields. The constructor lays out the visible fields, then creates dp_CT_type and dp_CT_mode and
 * subscribes to their documents, and only then calls the inherited doBindings, so every field
 * exists before binding. Text arriving in dp_CT_type shows or hides the Rogowski controls and
 * relabels the CT column, and text in dp_CT_mode sets the checkbox. Clicking the checkbox writes 0
 * or 1 back into dp_CT_mode and fires that field's action listeners by hand, and the help button
 * synthesizes an F1 keystroke.
 */
package com.talvelio.cyberhawk.device.express.ui.settings;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.help.CSH;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Acts as its own DocumentListener, so one handler serves both hidden fields; it tells them apart
 * by comparing document identity.
 */
public class ViewSettingsCTsPTs extends ViewDatapointsPanel implements DocumentListener {

    /**
     * Starts disabled from the constructor and is enabled only while dp_CT_type reads 1; its
     * selection mirrors dp_CT_mode, where 0 means unchecked.
     */
    private JCheckBox ckbRogowski;
    private JTextField dp_CT_correctA;
    private JTextField dp_CT_correctB;
    private JTextField dp_CT_correctC;
    private JTextField dp_CT_ratio;
    private JTextField dp_PT_correctA;
    private JTextField dp_PT_correctB;
    private JTextField dp_PT_correctC;
    private JTextField dp_PT_ratio;
    private JPanel emptyPanelLeft;
    private JPanel emptyPanelRight;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel lblCT;
    private JLabel lblCorrectA;
    private JLabel lblCorrectB;
    private JLabel lblCorrectC;
    private JLabel lblRatio;
    private JLabel lblRogowskiCoil;
    private JPanel middlePanel;
    private JPanel middlePanelTop;
    /**
     * dp_CT_mode and dp_CT_type are created in the constructor rather than in initComponents and
     * are not added to any panel here, so the user never types into them; only changes to their
     * text drive handleCtTypeAndMode.
     */
    private JTextField dp_CT_mode;
    private JTextField dp_CT_type;

    public ViewSettingsCTsPTs() {
        // Passes a null device to the main constructor.
        this(null);
    }

    public ViewSettingsCTsPTs(final ModbusDeviceService device) {
        super(device);
        initComponents();
        // Created after initComponents, which does not touch them, so their document listeners are
        // in place before doBindings runs.
        dp_CT_type = new JTextField();
        dp_CT_mode = new JTextField();
        dp_CT_type.getDocument().addDocumentListener(this);
        dp_CT_mode.getDocument().addDocumentListener(this);
        // Kept disabled until dp_CT_type reports the value 1.
        ckbRogowski.setEnabled(false);

        this.doBindings(device);
        // Registers the JavaHelp context-sensitive help ID for this panel.
        CSH.setHelpIDString(this, "device.set.ptct");
    }

    @Override
    public void insertUpdate(final DocumentEvent e) {
        // All three document callbacks go to the same handler, so any insertion, removal or
        // attribute change re-reads the whole text.
        handleCtTypeAndMode(e);
    }

    @Override
    public void removeUpdate(final DocumentEvent e) {
        handleCtTypeAndMode(e);
    }

    @Override
    public void changedUpdate(final DocumentEvent e) {
        handleCtTypeAndMode(e);
    }
    
    /**
     * Parses the full document text as an int and applies it according to which hidden field owns
     * the document. For dp_CT_mode, 0 clears the checkbox and any other value, such as 2, checks
     * it. For dp_CT_type, 1 enables and shows the Rogowski checkbox and label and relabels the CT
     * heading and ratio label for nominal amps; any other value disables and hides them and
     * restores the plain CT ratio text.
     */
    private void handleCtTypeAndMode(final DocumentEvent e) {
        final Document doc = e.getDocument();
        // setText replaces text as a removal followed by an insertion, so the removal can leave
        // the document empty; returning here skips parsing an empty string and waits for the
        // insertion.
        if(doc.getLength() == 0) {
            return;
        }
        try {
            final String text = doc.getText(0, doc.getLength());
            final int value = Integer.parseInt(text);
            // Documents are compared by identity to find which hidden field raised the event.
            if(doc == dp_CT_mode.getDocument()) {
                if(value == 0) {
                    ckbRogowski.setSelected(false);
                } else {
                    ckbRogowski.setSelected(true);
                }
            } else if (doc == dp_CT_type.getDocument()) {
                if(value == 1) {
                    // 333 mV
                    ckbRogowski.setEnabled(true);
                    ckbRogowski.setVisible(true);
                    lblRogowskiCoil.setVisible(true);
                    lblCT.setText("CT (333mV)");
                    // The HTML markup bolds only the CT part of the label.
                    lblRatio.setText("<html><b>CT Nominal Amps:</b> / PT Ratio:</html>");
                } else {
                    ckbRogowski.setEnabled(false);
                    ckbRogowski.setVisible(false);
                    lblRogowskiCoil.setVisible(false);
                    lblCT.setText("CT");
                    lblRatio.setText("<html><b>CT Ratio:</b> / PT Ratio:</html>");
                }
            }
        } catch (final BadLocationException ex) {
            // no-op
        }
    }

    /**
     * Outer columns 0 and 5 hold empty panels with weightx 0.5 each, which share the spare width
     * and keep column 1 centered. Inside middlePanel, column 1 holds row labels, column 3 the CT
     * fields and column 4 the PT fields; row 0 carries the headings, row 2 the ratios, rows 3 to 5
     * the A, B and C corrections and row 6 the Rogowski controls.
     */
    private void initComponents() {
        emptyPanelLeft = new JPanel();
        middlePanelTop = new JPanel();
        jButton1 = new JButton();
        middlePanel = new JPanel();
        jLabel1 = new JLabel();
        lblCT = new JLabel();
        lblRatio = new JLabel();
        dp_PT_ratio = new JTextField();
        dp_CT_ratio = new JTextField();
        lblCorrectA = new JLabel();
        dp_PT_correctA = new JTextField();
        dp_CT_correctA = new JTextField();
        lblCorrectB = new JLabel();
        dp_PT_correctB = new JTextField();
        dp_CT_correctB = new JTextField();
        lblCorrectC = new JLabel();
        dp_PT_correctC = new JTextField();
        dp_CT_correctC = new JTextField();
        lblRogowskiCoil = new JLabel();
        ckbRogowski = new JCheckBox();
        emptyPanelRight = new JPanel();

        setName("Form"); // NOI18N
        setLayout(new GridBagLayout());

        emptyPanelLeft.setName("emptyPanelLeft"); // NOI18N

        GridBagConstraints cgb = new GridBagConstraints();
        cgb.gridx = 0;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.weightx = .5f;
        add(emptyPanelLeft, cgb);

        middlePanelTop.setName("middlePanelTop"); // NOI18N
        middlePanelTop.setLayout(new FlowLayout(FlowLayout.LEFT));

        // Fonts, icons and texts come from the resource map that the CsuApplication context keeps
        // for this class.
        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewSettingsCTsPTs.class);
        jButton1.setFont(resourceMap.getFont("jButton1.font")); // NOI18N
        jButton1.setIcon(resourceMap.getIcon("jButton1.icon")); // NOI18N
        jButton1.setText(resourceMap.getString("jButton1.text")); // NOI18N
        // The help button is drawn without a border or focus ring, with its text placed before the
        // icon.
        jButton1.setBorderPainted(false);
        jButton1.setFocusPainted(false);
        jButton1.setHorizontalAlignment(SwingConstants.LEADING);
        jButton1.setHorizontalTextPosition(SwingConstants.LEADING);
        jButton1.setName("jButton1"); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        middlePanelTop.add(jButton1);

        cgb = new GridBagConstraints();
        cgb.gridx = 1;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        // The bottom inset of 10 separates the help button row from the grid below it in the same
        // column.
        cgb.insets = new Insets(0, 0, 10, 0);
        add(middlePanelTop, cgb);

        middlePanel.setName("middlePanel"); // NOI18N
        middlePanel.setLayout(new GridBagLayout());

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        cgb = new GridBagConstraints();
        // This heading in column 4 sits above the PT fields, while lblCT in column 3 sits above
        // the CT fields; lblCT's text is later replaced by handleCtTypeAndMode.
        cgb.gridx = 4;
        cgb.gridy = 0;
        middlePanel.add(jLabel1, cgb);

        lblCT.setFont(resourceMap.getFont("lblCT.font"));
        lblCT.setText(resourceMap.getString("lblCT.text")); // NOI18N
        lblCT.setName("lblCT"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 3;
        cgb.gridy = 0;
        middlePanel.add(lblCT, cgb);

        // lblRatio shows the resource text until dp_CT_type produces a value.
        lblRatio.setText(resourceMap.getString("lblRatio.text")); // NOI18N
        lblRatio.setName("lblRatio"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 1;
        cgb.gridy = 2;
        cgb.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(lblRatio, cgb);

        // Each entry field is seven columns wide, fills its cell horizontally and has weightx 0.5,
        // so the CT and PT columns split extra width evenly.
        dp_PT_ratio.setColumns(7);
        dp_PT_ratio.setText(resourceMap.getString("dp_PT_ratio.text")); // NOI18N
        dp_PT_ratio.setName("dp_PT_ratio"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 4;
        cgb.gridy = 2;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.anchor = GridBagConstraints.WEST;
        cgb.weightx = 0.5f;
        cgb.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_PT_ratio, cgb);

        dp_CT_ratio.setColumns(7);
        dp_CT_ratio.setName("dp_CT_ratio"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 3;
        cgb.gridy = 2;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.anchor = GridBagConstraints.WEST;
        cgb.weightx = 0.5f;
        cgb.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_CT_ratio, cgb);

        lblCorrectA.setText(resourceMap.getString("lblCorrectA.text")); // NOI18N
        lblCorrectA.setName("lblCorrectA"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 1;
        cgb.gridy = 3;
        cgb.anchor = GridBagConstraints.WEST;
        cgb.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(lblCorrectA, cgb);

        dp_PT_correctA.setColumns(7);
        dp_PT_correctA.setName("dp_PT_correctA"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 4;
        cgb.gridy = 3;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.anchor = GridBagConstraints.WEST;
        cgb.weightx = 0.5f;
        cgb.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_PT_correctA, cgb);

        dp_CT_correctA.setColumns(7);
        dp_CT_correctA.setName("dp_CT_correctA"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 3;
        cgb.gridy = 3;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.anchor = GridBagConstraints.WEST;
        cgb.weightx = 0.5f;
        cgb.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_CT_correctA, cgb);

        lblCorrectB.setText(resourceMap.getString("lblCorrectB.text")); // NOI18N
        lblCorrectB.setName("lblCorrectB"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 1;
        cgb.gridy = 4;
        cgb.anchor = GridBagConstraints.WEST;
        cgb.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(lblCorrectB, cgb);

        dp_PT_correctB.setColumns(7);
        dp_PT_correctB.setName("dp_PT_correctB"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 4;
        cgb.gridy = 4;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.anchor = GridBagConstraints.WEST;
        cgb.weightx = 0.5f;
        cgb.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_PT_correctB, cgb);

        dp_CT_correctB.setColumns(7);
        dp_CT_correctB.setName("dp_CT_correctB"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 3;
        cgb.gridy = 4;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.anchor = GridBagConstraints.WEST;
        cgb.weightx = 0.5f;
        cgb.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_CT_correctB, cgb);

        lblCorrectC.setText(resourceMap.getString("lblCorrectC.text")); // NOI18N
        lblCorrectC.setName("lblCorrectC"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 1;
        cgb.gridy = 5;
        cgb.anchor = GridBagConstraints.WEST;
        cgb.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(lblCorrectC, cgb);

        dp_PT_correctC.setColumns(7);
        dp_PT_correctC.setName("dp_PT_correctC"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 4;
        cgb.gridy = 5;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.anchor = GridBagConstraints.WEST;
        cgb.weightx = 0.5f;
        cgb.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_PT_correctC, cgb);

        dp_CT_correctC.setColumns(7);
        dp_CT_correctC.setName("dp_CT_correctC"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 3;
        cgb.gridy = 5;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.anchor = GridBagConstraints.WEST;
        cgb.weightx = 0.5f;
        cgb.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_CT_correctC, cgb);

        lblRogowskiCoil.setFont(resourceMap.getFont("lblRogowskiCoil.font")); // NOI18N
        lblRogowskiCoil.setText(resourceMap.getString("lblRogowskiCoil.text")); // NOI18N
        lblRogowskiCoil.setName("lblRogowskiCoil"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 1;
        cgb.gridy = 6;
        cgb.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(lblRogowskiCoil, cgb);

        ckbRogowski.setText(resourceMap.getString("ckbRogowski.text")); // NOI18N
        ckbRogowski.setName("ckbRogowski"); // NOI18N
        // A click is turned into a dp_CT_mode write by ckbRogowskiActionPerformed.
        ckbRogowski.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                ckbRogowskiActionPerformed(evt);
            }
        });
        cgb = new GridBagConstraints();
        cgb.gridx = 3;
        cgb.gridy = 6;
        cgb.insets = new Insets(4, 0, 4, 0);
        middlePanel.add(ckbRogowski, cgb);

        // With gridy left relative, middlePanel is placed below middlePanelTop in column 1.
        cgb = new GridBagConstraints();
        cgb.gridx = 1;
        add(middlePanel, cgb);

        emptyPanelRight.setName("emptyPanelRight"); // NOI18N
        cgb = new GridBagConstraints();
        cgb.gridx = 5;
        cgb.fill = GridBagConstraints.HORIZONTAL;
        cgb.weightx = .5f;
        add(emptyPanelRight, cgb);
    }

    /**
     * Maps the checkbox state to a CT mode value: checked gives 1, unchecked gives 0.
     */
    private void ckbRogowskiActionPerformed(final java.awt.event.ActionEvent evt) {
        final JCheckBox cb = (JCheckBox)evt.getSource();
        if(cb.isSelected()) {
            ctModeChanged(1);
        } else {
            ctModeChanged(0);
        }
    }

    /**
     * Simulates the user pressing and releasing F1 through java.awt.Robot; any exception,
     * including a failure to create the Robot, is ignored and nothing happens.
     */
    private void jButton1ActionPerformed(final java.awt.event.ActionEvent evt) {
        try {
            final Robot r = new Robot();
            r.keyPress(KeyEvent.VK_F1);
            r.keyRelease(KeyEvent.VK_F1);
        } catch (final Exception ex) {
            //no-op
        }
    }

    /**
     * Writes the value into dp_CT_mode and then notifies its action listeners by hand, since
     * setText does not fire ActionEvents. The setText also triggers handleCtTypeAndMode, which
     * applies the same state back to the checkbox: unchecking yields text "0" and a cleared box.
     */
    private void ctModeChanged(final int value) {
        final String text= String.valueOf(value);
        dp_CT_mode.setText(text);
        for(final ActionListener listener : dp_CT_mode.getActionListeners()) {
            // Each listener gets an ACTION_PERFORMED event whose source is dp_CT_mode and whose
            // command is the new text, for example "1".
            listener.actionPerformed(new ActionEvent(dp_CT_mode, ActionEvent.ACTION_PERFORMED, text));
        }
    }
}
