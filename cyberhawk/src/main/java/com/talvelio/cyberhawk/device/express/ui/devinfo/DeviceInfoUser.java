/*
 * Builds a read-only panel with six labelled text fields and three navigation buttons, on top of
 * the datapoint panel it extends. The constructor lays out the components first and then passes
 * the device to doBindings. showingChanged ties startReader and stopReader to the showing flag.
 * Releasing a button asks CsuApplication.currentView to open the readings, data logs or events
 * view. getUserIDs reads the six fields' current text back, in field order.
 */
package com.talvelio.cyberhawk.device.express.ui.devinfo;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * An interface for user info device settings
 */
public class DeviceInfoUser extends ViewDatapointsPanel {

  /**
   * Passes a null device through the main constructor, so both the superclass and doBindings
   * receive null here.
   */
  public DeviceInfoUser() {
    this(null);
  }

  /**
   * Creates new form DeviceInfoUser
   */
  public DeviceInfoUser(ModbusDeviceService device) {
    // The superclass gets the device before any component exists, because Java requires the super
    // call to come first.
    super(device);
    initComponents();

    // Runs only after initComponents, so every field declared below already exists by the time
    // this call is made.
    doBindings(device);
  }

  /**
   * When the flag is true the reader is started, otherwise it is stopped. The reading lifecycle
   * therefore follows whatever flag the superclass passes in, and repeated calls with the same
   * value simply repeat the same start or stop call.
   */
  @Override
  protected void showingChanged(boolean showing) {
    if (showing) {
      startReader();
    } else {
      stopReader();
    }
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // Every component is created before any is configured or added. Later steps can therefore
    // reference any field without caring about order.
    emptyPanelLeft = new JPanel();
    descriptionPanel = new JPanel();
    lblUserID1 = new JLabel();
    dp_UserID1 = new JTextField();
    lblUserID2 = new JLabel();
    dp_UserID2 = new JTextField();
    lblUserID3 = new JLabel();
    dp_UserID3 = new JTextField();
    lblUserID4 = new JLabel();
    dp_UserID4 = new JTextField();
    lblUserID5 = new JLabel();
    dp_UserID5 = new JTextField();
    lblUserID6 = new JLabel();
    dp_UserID6 = new JTextField();
    bottomPanel = new JPanel();
    readingsBtn = new JButton();
    dataLogsBtn = new JButton();
    evtsBtn = new JButton();

    setName("Form"); // NOI18N
    setLayout(new GridBagLayout());

    // Zero minimum and preferred sizes keep this column-0 spacer from taking width of its own.
    // HORIZONTAL fill lets it absorb only the width that the layout gives it.
    emptyPanelLeft.setMinimumSize(new Dimension(0, 0));
    emptyPanelLeft.setName("emptyPanelLeft"); // NOI18N
    emptyPanelLeft.setPreferredSize(new Dimension(0, 0));

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    add(emptyPanelLeft, gridBagConstraints);

    // Label, border and button texts, plus the field font, are looked up by key in the resource
    // map registered for this class under the CsuApplication context.
    ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(DeviceInfoUser.class);
    descriptionPanel.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("descriptionPanel.border.title"))); // NOI18N
    // The 300x320 minimum size is what GridBagLayout falls back to when the preferred size does
    // not fit, so the six rows keep this floor.
    descriptionPanel.setMinimumSize(new Dimension(300, 320));
    descriptionPanel.setName("descriptionPanel"); // NOI18N
    descriptionPanel.setLayout(new GridBagLayout());

    lblUserID1.setText(resourceMap.getString("lblUserID1.text")); // NOI18N
    lblUserID1.setName("lblUserID1"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    descriptionPanel.add(lblUserID1, gridBagConstraints);

    // Not editable, so the field shows values but accepts no typing. Its text is only what code
    // sets on it.
    dp_UserID1.setEditable(false);
    dp_UserID1.setColumns(16);
    dp_UserID1.setFont(resourceMap.getFont("dp_UserID2.font")); // NOI18N
    dp_UserID1.setBorder(BorderFactory.createEtchedBorder());
    // Minimum, preferred and maximum are all set to 180x22, so GridBagLayout sizes every value
    // field the same whether space is tight or ample.
    dp_UserID1.setMaximumSize(new Dimension(180, 22));
    dp_UserID1.setMinimumSize(new Dimension(180, 22));
    dp_UserID1.setName("dp_UserID1"); // NOI18N
    dp_UserID1.setPreferredSize(new Dimension(180, 22));
    // Labels sit in grid column 0 and value fields in column 1, sharing the row index, so label N
    // and field N line up on row N-1.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    descriptionPanel.add(dp_UserID1, gridBagConstraints);

    lblUserID2.setText(resourceMap.getString("lblUserID2.text")); // NOI18N
    lblUserID2.setName("lblUserID2"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    descriptionPanel.add(lblUserID2, gridBagConstraints);

    dp_UserID2.setEditable(false);
    dp_UserID2.setColumns(16);
    dp_UserID2.setFont(resourceMap.getFont("dp_UserID2.font")); // NOI18N
    dp_UserID2.setBorder(BorderFactory.createEtchedBorder());
    dp_UserID2.setMaximumSize(new Dimension(180, 22));
    dp_UserID2.setMinimumSize(new Dimension(180, 22));
    dp_UserID2.setName("dp_UserID2"); // NOI18N
    dp_UserID2.setPreferredSize(new Dimension(180, 22));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    descriptionPanel.add(dp_UserID2, gridBagConstraints);

    lblUserID3.setText(resourceMap.getString("lblUserID3.text")); // NOI18N
    lblUserID3.setName("lblUserID3"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    descriptionPanel.add(lblUserID3, gridBagConstraints);

    dp_UserID3.setEditable(false);
    dp_UserID3.setColumns(16);
    dp_UserID3.setFont(resourceMap.getFont("dp_UserID2.font")); // NOI18N
    dp_UserID3.setBorder(BorderFactory.createEtchedBorder());
    dp_UserID3.setMaximumSize(new Dimension(180, 22));
    dp_UserID3.setMinimumSize(new Dimension(180, 22));
    dp_UserID3.setName("dp_UserID3"); // NOI18N
    dp_UserID3.setPreferredSize(new Dimension(180, 22));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    descriptionPanel.add(dp_UserID3, gridBagConstraints);

    lblUserID4.setText(resourceMap.getString("lblUserID4.text")); // NOI18N
    lblUserID4.setName("lblUserID4"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    descriptionPanel.add(lblUserID4, gridBagConstraints);

    dp_UserID4.setEditable(false);
    dp_UserID4.setColumns(16);
    dp_UserID4.setFont(resourceMap.getFont("dp_UserID2.font")); // NOI18N
    dp_UserID4.setBorder(BorderFactory.createEtchedBorder());
    dp_UserID4.setMaximumSize(new Dimension(180, 22));
    dp_UserID4.setMinimumSize(new Dimension(180, 22));
    dp_UserID4.setName("dp_UserID4"); // NOI18N
    dp_UserID4.setPreferredSize(new Dimension(180, 22));
    // No gridy is set here, so it stays RELATIVE. With gridx fixed, GridBagLayout puts the field
    // just below the last component in column 1, which is dp_UserID3 on row 2. That places it on
    // row 3 beside lblUserID4.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    descriptionPanel.add(dp_UserID4, gridBagConstraints);

    lblUserID5.setText(resourceMap.getString("lblUserID5.text")); // NOI18N
    lblUserID5.setName("lblUserID5"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    descriptionPanel.add(lblUserID5, gridBagConstraints);

    dp_UserID5.setEditable(false);
    dp_UserID5.setColumns(16);
    dp_UserID5.setFont(resourceMap.getFont("dp_UserID2.font")); // NOI18N
    dp_UserID5.setBorder(BorderFactory.createEtchedBorder());
    dp_UserID5.setMaximumSize(new Dimension(180, 22));
    dp_UserID5.setMinimumSize(new Dimension(180, 22));
    dp_UserID5.setName("dp_UserID5"); // NOI18N
    dp_UserID5.setPreferredSize(new Dimension(180, 22));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    descriptionPanel.add(dp_UserID5, gridBagConstraints);

    lblUserID6.setText(resourceMap.getString("lblUserID6.text")); // NOI18N
    lblUserID6.setName("lblUserID6"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    descriptionPanel.add(lblUserID6, gridBagConstraints);

    dp_UserID6.setEditable(false);
    dp_UserID6.setColumns(16);
    dp_UserID6.setFont(resourceMap.getFont("dp_UserID2.font")); // NOI18N
    dp_UserID6.setBorder(BorderFactory.createEtchedBorder());
    dp_UserID6.setMaximumSize(new Dimension(180, 22));
    dp_UserID6.setMinimumSize(new Dimension(180, 22));
    dp_UserID6.setName("dp_UserID6"); // NOI18N
    dp_UserID6.setPreferredSize(new Dimension(180, 22));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    descriptionPanel.add(dp_UserID6, gridBagConstraints);

    // Column 1 beside the spacer, with gridy left RELATIVE. VERTICAL fill stretches the panel to
    // its cell's height, and ipadx 8 makes it 8 pixels wider than its own size. For example, a
    // preferred width of 300 becomes 308.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints.ipadx = 8;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(descriptionPanel, gridBagConstraints);

    // The button row is a separate titled panel with its own GridBagLayout. Its three buttons sit
    // in columns 0, 1 and 2 of that inner grid.
    bottomPanel.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("bottomPanel.border.title"))); // NOI18N
    bottomPanel.setName("bottomPanel"); // NOI18N
    bottomPanel.setLayout(new GridBagLayout());

    readingsBtn.setText(resourceMap.getString("readingsBtn.text")); // NOI18N
    readingsBtn.setName("readingsBtn"); // NOI18N
    // Navigation is wired to mouseReleased; the mouseClicked path calls handlers that have empty
    // bodies.
    readingsBtn.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent evt) {
        readingsBtnMouseReleased(evt);
      }
      public void mouseClicked(MouseEvent evt) {
        readingsBtnMouseClicked(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    // The zero left inset on the first button and the zero right inset on the last keep the row
    // flush with the panel's inner edges. Adjacent buttons still end up 8 pixels apart (4 + 4).
    gridBagConstraints.insets = new Insets(4, 0, 4, 4);
    bottomPanel.add(readingsBtn, gridBagConstraints);

    dataLogsBtn.setText(resourceMap.getString("dataLogsBtn.text")); // NOI18N
    dataLogsBtn.setName("dataLogsBtn"); // NOI18N
    dataLogsBtn.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent evt) {
        dataLogsBtnMouseReleased(evt);
      }
      public void mouseClicked(MouseEvent evt) {
        dataLogsBtnMouseClicked(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    bottomPanel.add(dataLogsBtn, gridBagConstraints);

    evtsBtn.setText(resourceMap.getString("evtsBtn.text")); // NOI18N
    evtsBtn.setName("evtsBtn"); // NOI18N
    evtsBtn.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent evt) {
        evtsBtnMouseReleased(evt);
      }
      public void mouseClicked(MouseEvent evt) {
        evtsBtnMouseClicked(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.insets = new Insets(4, 4, 4, 0);
    bottomPanel.add(evtsBtn, gridBagConstraints);

    // Also in column 1 with gridy RELATIVE, so it stacks directly below descriptionPanel. ipadx
    // and ipady of 10 grow it by 10 pixels in each direction; for example, a 200x40 panel is laid
    // out as 210x50.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.ipadx = 10;
    gridBagConstraints.ipady = 10;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(bottomPanel, gridBagConstraints);
  }// </editor-fold>//GEN-END:initComponents

  private void readingsBtnMouseClicked(MouseEvent evt) {//GEN-FIRST:event_readingsBtnMouseClicked
  }//GEN-LAST:event_readingsBtnMouseClicked

  private void dataLogsBtnMouseClicked(MouseEvent evt) {//GEN-FIRST:event_dataLogsBtnMouseClicked
  }//GEN-LAST:event_dataLogsBtnMouseClicked

  private void evtsBtnMouseClicked(MouseEvent evt) {//GEN-FIRST:event_evtsBtnMouseClicked
  }//GEN-LAST:event_evtsBtnMouseClicked

  /**
   * Opens the readings view through the static CsuApplication.currentView. That reference must be
   * set before a button is released, or this call fails.
   */
  private void readingsBtnMouseReleased(MouseEvent evt) {//GEN-FIRST:event_readingsBtnMouseReleased
    CsuApplication.currentView.openReadingsView();
  }//GEN-LAST:event_readingsBtnMouseReleased

  /**
   * Same route as the readings button, but it opens the data logs view through
   * CsuApplication.currentView.
   */
  private void dataLogsBtnMouseReleased(MouseEvent evt) {//GEN-FIRST:event_dataLogsBtnMouseReleased
    CsuApplication.currentView.openDataLogsView();
  }//GEN-LAST:event_dataLogsBtnMouseReleased

  /**
   * Same route as the other two buttons, opening the events view through
   * CsuApplication.currentView.
   */
  private void evtsBtnMouseReleased(MouseEvent evt) {//GEN-FIRST:event_evtsBtnMouseReleased
    CsuApplication.currentView.openEventsView();
  }//GEN-LAST:event_evtsBtnMouseReleased
  // Variables declaration//GEN-BEGIN:variables
  private JPanel bottomPanel;
  private JButton dataLogsBtn;
  private JPanel descriptionPanel;
  /**
   * The six value fields are numbered 1 to 6. getUserIDs reads them in that order, and each sits
   * in descriptionPanel beside the label with the same number.
   */
  private JTextField dp_UserID1;
  private JTextField dp_UserID2;
  private JTextField dp_UserID3;
  private JTextField dp_UserID4;
  private JTextField dp_UserID5;
  private JTextField dp_UserID6;
  private JPanel emptyPanelLeft;
  private JButton evtsBtn;
  /**
   * Each label's text comes from its own resource key, lblUserID1.text to lblUserID6.text. It is
   * placed in column 0 of the row that matches its field.
   */
  private JLabel lblUserID1;
  private JLabel lblUserID2;
  private JLabel lblUserID3;
  private JLabel lblUserID4;
  private JLabel lblUserID5;
  private JLabel lblUserID6;
  private JButton readingsBtn;
  // End of variables declaration//GEN-END:variables

  public ArrayList<String> getUserIDs() {
    // A new list is built on every call, so callers can change it without touching the panel. It
    // always has six entries at indexes 0 to 5, matching dp_UserID1 to dp_UserID6, and an empty
    // field gives an empty string at its index.
    ArrayList<String> userIDs = new ArrayList<>();
    userIDs.add(dp_UserID1.getText());
    userIDs.add(dp_UserID2.getText());
    userIDs.add(dp_UserID3.getText());
    userIDs.add(dp_UserID4.getText());
    userIDs.add(dp_UserID5.getText());
    userIDs.add(dp_UserID6.getText());

    return userIDs;
  }
}
