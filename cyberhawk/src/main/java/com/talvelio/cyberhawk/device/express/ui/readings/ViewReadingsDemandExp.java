/*
 * Builds a read-only grid of twelve text fields that display device values, arranged as three
 * value columns under the lbl_kW, lbl_kvar and lbl_kVA headings and four rows beside lbl_L1,
 * lbl_L2, lbl_L3 and lbl_Total. The constructor hands the device service to the base panel, builds
 * every component in initComponents, then calls doBindings with the same device, so binding always
 * sees the finished fields. Label fonts and texts come from this class's resource map. Reading
 * follows visibility: showingChanged starts the base class's reader on true and stops it on false.
 */
package com.talvelio.cyberhawk.device.express.ui.readings;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Adds only layout and the reader start and stop calls; reading and binding live in
 * ViewDatapointsPanel.
 */
public class ViewReadingsDemandExp extends ViewDatapointsPanel
{

  /**
   * Column 1 fields; the suffixes a, b, c and t place each field in rows 1, 2, 3 and 4, beside
   * lbl_L1, lbl_L2, lbl_L3 and lbl_Total.
   */
  private JTextField dp_P_dmd_exp_a;
  private JTextField dp_P_dmd_exp_b;
  private JTextField dp_P_dmd_exp_c;
  private JTextField dp_P_dmd_exp_t;
  /**
   * Column 2 fields, using the same suffix-to-row rule as column 1.
   */
  private JTextField dp_Q_dmd_exp_a;
  private JTextField dp_Q_dmd_exp_b;
  private JTextField dp_Q_dmd_exp_c;
  private JTextField dp_Q_dmd_exp_t;
  /**
   * Column 3 fields, again one per row by suffix.
   */
  private JTextField dp_S_dmd_exp_a;
  private JTextField dp_S_dmd_exp_b;
  private JTextField dp_S_dmd_exp_c;
  private JTextField dp_S_dmd_exp_t;
  /**
   * Row headings, all in grid column 0, rows 1 to 4 in the order L1, L2, L3, Total.
   */
  private JLabel lbl_L1;
  private JLabel lbl_L2;
  private JLabel lbl_L3;
  private JLabel lbl_Total;
  /**
   * Column headings in grid row 0: lbl_kW at x 1, lbl_kvar at x 2, lbl_kVA at x 3.
   */
  private JLabel lbl_kVA;
  private JLabel lbl_kW;
  private JLabel lbl_kvar;

  /**
   * Passes a null device to both the base constructor and doBindings, so any null handling is left
   * to those methods.
   */
  public ViewReadingsDemandExp()
  {
    this(null);
  }

  /**
   * The order matters: initComponents must run before doBindings, because until then every field
   * is still null and there would be nothing to bind.
   */
  public ViewReadingsDemandExp(ModbusDeviceService device)
  {
    super(device);
    initComponents();
    doBindings(device);
  }

  /**
   * The panel keeps no flag of its own, so two calls with the same value reach startReader or
   * stopReader twice.
   */
  @Override
  protected void showingChanged(boolean showing)
  {
    if (showing)
    {
      startReader();
    }
    else
    {
      stopReader();
    }
  }

  /**
   * All nineteen components are created first, then each is configured and added. Every add gets a
   * fresh GridBagConstraints with only a cell and a 4-pixel inset, and no weight or fill. Each
   * cell therefore keeps its preferred size, and GridBagLayout centres the whole grid when the
   * panel is larger.
   */
  private void initComponents()
  {
    lbl_kW = new JLabel();
    lbl_kvar = new JLabel();
    lbl_kVA = new JLabel();
    lbl_L1 = new JLabel();
    lbl_L2 = new JLabel();
    lbl_L3 = new JLabel();
    lbl_Total = new JLabel();
    dp_P_dmd_exp_a = new JTextField();
    dp_P_dmd_exp_b = new JTextField();
    dp_P_dmd_exp_c = new JTextField();
    dp_P_dmd_exp_t = new JTextField();
    dp_Q_dmd_exp_a = new JTextField();
    dp_Q_dmd_exp_b = new JTextField();
    dp_Q_dmd_exp_c = new JTextField();
    dp_Q_dmd_exp_t = new JTextField();
    dp_S_dmd_exp_a = new JTextField();
    dp_S_dmd_exp_b = new JTextField();
    dp_S_dmd_exp_c = new JTextField();
    dp_S_dmd_exp_t = new JTextField();

    // The panel's name, like each component's setName below, matches the prefix of its resource
    // keys.
    setName("Form"); // NOI18N
    setLayout(new GridBagLayout());

    // The map is looked up by this class, so keys such as lbl_kW.font and lbl_kW.text are read
    // from this panel's own resources.
    ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewReadingsDemandExp.class);
    lbl_kW.setFont(resourceMap.getFont("lbl_kW.font")); // NOI18N
    // No format arguments are passed, so the text is used as it stands.
    lbl_kW.setText(resourceMap.getString("lbl_kW.text")); // NOI18N
    lbl_kW.setName("lbl_kW"); // NOI18N
    // With gridx 1 and gridy 0, lbl_kW sits directly above the dp_P_dmd_exp fields, which share x
    // 1 in rows 1 to 4.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(lbl_kW, gridBagConstraints);

    // At x 2, this heading sits over the dp_Q_dmd_exp column.
    lbl_kvar.setFont(resourceMap.getFont("lbl_kvar.font")); // NOI18N
    lbl_kvar.setText(resourceMap.getString("lbl_kvar.text")); // NOI18N
    lbl_kvar.setName("lbl_kvar"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(lbl_kvar, gridBagConstraints);

    // At x 3, this heading sits over the dp_S_dmd_exp column.
    lbl_kVA.setFont(resourceMap.getFont("lbl_kVA.font")); // NOI18N
    lbl_kVA.setText(resourceMap.getString("lbl_kVA.text")); // NOI18N
    lbl_kVA.setName("lbl_kVA"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(lbl_kVA, gridBagConstraints);

    // The row labels leave grid cell (0,0) empty, so the headings and the row labels meet at that
    // corner.
    lbl_L1.setFont(resourceMap.getFont("lbl_L1.font")); // NOI18N
    lbl_L1.setText(resourceMap.getString("lbl_L1.text")); // NOI18N
    lbl_L1.setName("lbl_L1"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(lbl_L1, gridBagConstraints);

    lbl_L2.setFont(resourceMap.getFont("lbl_L2.font")); // NOI18N
    lbl_L2.setText(resourceMap.getString("lbl_L2.text")); // NOI18N
    lbl_L2.setName("lbl_L2"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(lbl_L2, gridBagConstraints);

    lbl_L3.setFont(resourceMap.getFont("lbl_L3.font")); // NOI18N
    lbl_L3.setText(resourceMap.getString("lbl_L3.text")); // NOI18N
    lbl_L3.setName("lbl_L3"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(lbl_L3, gridBagConstraints);

    lbl_Total.setFont(resourceMap.getFont("lbl_Total.font")); // NOI18N
    lbl_Total.setText(resourceMap.getString("lbl_Total.text")); // NOI18N
    lbl_Total.setName("lbl_Total"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(lbl_Total, gridBagConstraints);

    // Each value field is read-only, so text only changes from code. Eight columns set a preferred
    // width of about eight characters, and TRAILING aligns the value to the right edge in a
    // left-to-right locale, so digits line up down the column.
    dp_P_dmd_exp_a.setEditable(false);
    dp_P_dmd_exp_a.setColumns(8);
    dp_P_dmd_exp_a.setHorizontalAlignment(JTextField.TRAILING);
    dp_P_dmd_exp_a.setName("dp_P_dmd_exp_a"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(dp_P_dmd_exp_a, gridBagConstraints);

    dp_P_dmd_exp_b.setEditable(false);
    dp_P_dmd_exp_b.setColumns(8);
    dp_P_dmd_exp_b.setHorizontalAlignment(JTextField.TRAILING);
    dp_P_dmd_exp_b.setName("dp_P_dmd_exp_b"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(dp_P_dmd_exp_b, gridBagConstraints);

    dp_P_dmd_exp_c.setEditable(false);
    dp_P_dmd_exp_c.setColumns(8);
    dp_P_dmd_exp_c.setHorizontalAlignment(JTextField.TRAILING);
    dp_P_dmd_exp_c.setName("dp_P_dmd_exp_c"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(dp_P_dmd_exp_c, gridBagConstraints);

    // The t field takes row 4, level with lbl_Total.
    dp_P_dmd_exp_t.setEditable(false);
    dp_P_dmd_exp_t.setColumns(8);
    dp_P_dmd_exp_t.setHorizontalAlignment(JTextField.TRAILING);
    dp_P_dmd_exp_t.setName("dp_P_dmd_exp_t"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(dp_P_dmd_exp_t, gridBagConstraints);

    // The second column repeats the same field setup at gridx 2.
    dp_Q_dmd_exp_a.setEditable(false);
    dp_Q_dmd_exp_a.setColumns(8);
    dp_Q_dmd_exp_a.setHorizontalAlignment(JTextField.TRAILING);
    dp_Q_dmd_exp_a.setName("dp_Q_dmd_exp_a"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(dp_Q_dmd_exp_a, gridBagConstraints);

    dp_Q_dmd_exp_b.setEditable(false);
    dp_Q_dmd_exp_b.setColumns(8);
    dp_Q_dmd_exp_b.setHorizontalAlignment(JTextField.TRAILING);
    dp_Q_dmd_exp_b.setName("dp_Q_dmd_exp_b"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(dp_Q_dmd_exp_b, gridBagConstraints);

    dp_Q_dmd_exp_c.setEditable(false);
    dp_Q_dmd_exp_c.setColumns(8);
    dp_Q_dmd_exp_c.setHorizontalAlignment(JTextField.TRAILING);
    dp_Q_dmd_exp_c.setName("dp_Q_dmd_exp_c"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(dp_Q_dmd_exp_c, gridBagConstraints);

    dp_Q_dmd_exp_t.setEditable(false);
    dp_Q_dmd_exp_t.setColumns(8);
    dp_Q_dmd_exp_t.setHorizontalAlignment(JTextField.TRAILING);
    dp_Q_dmd_exp_t.setName("dp_Q_dmd_exp_t"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(dp_Q_dmd_exp_t, gridBagConstraints);

    // The third column repeats the setup at gridx 3.
    dp_S_dmd_exp_a.setEditable(false);
    dp_S_dmd_exp_a.setColumns(8);
    dp_S_dmd_exp_a.setHorizontalAlignment(JTextField.TRAILING);
    dp_S_dmd_exp_a.setName("dp_S_dmd_exp_a"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(dp_S_dmd_exp_a, gridBagConstraints);

    dp_S_dmd_exp_b.setEditable(false);
    dp_S_dmd_exp_b.setColumns(8);
    dp_S_dmd_exp_b.setHorizontalAlignment(JTextField.TRAILING);
    dp_S_dmd_exp_b.setName("dp_S_dmd_exp_b"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(dp_S_dmd_exp_b, gridBagConstraints);

    dp_S_dmd_exp_c.setEditable(false);
    dp_S_dmd_exp_c.setColumns(8);
    dp_S_dmd_exp_c.setHorizontalAlignment(JTextField.TRAILING);
    dp_S_dmd_exp_c.setName("dp_S_dmd_exp_c"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(dp_S_dmd_exp_c, gridBagConstraints);

    // The last field fills cell (3,4), the bottom-right corner of the grid.
    dp_S_dmd_exp_t.setEditable(false);
    dp_S_dmd_exp_t.setColumns(8);
    dp_S_dmd_exp_t.setHorizontalAlignment(JTextField.TRAILING);
    dp_S_dmd_exp_t.setName("dp_S_dmd_exp_t"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(dp_S_dmd_exp_t, gridBagConstraints);

  }

}
