/*
 * A Swing panel that shows live readings for three digital inputs and three digital outputs of a
 * Modbus device, one row per channel with an ID text, a setup label and a value field. The
 * constructor builds the layout first and then passes the device to doBindings. When the panel is
 * shown, each channel's setup register is read through ModbusMaster to fill its label and to
 * enable or disable its value field, and then the inherited reader is started. When the panel is
 * hidden, the reader is stopped.
 */
package com.talvelio.cyberhawk.device.express.ui.readings;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;
import com.talvelio.cyberhawk.device.express.ui.ModelDigitalInSetup;
import com.talvelio.cyberhawk.device.express.ui.ModelDigitalOutSetup;
import com.talvelio.cyberhawk.device.ui.ModbusSetupComboBoxModel;
import com.talvelio.cyberhawk.modbus.DataPoint;
import com.talvelio.cyberhawk.modbus.ModbusMaster;
import com.talvelio.cyberhawk.modbus.ValueHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class ViewReadingsDigitalIO extends ViewDatapointsPanel
{
    
    /** Creates new form ViewReadingsDigitalIO */
    public ViewReadingsDigitalIO()
    {
       // Passes a null device straight through, so the form is built with no device attached.
       this(null);
    }
    
    /**
     * Creates the form and binds its fields to the given device.
     * @param device
     */
    public ViewReadingsDigitalIO(ModbusDeviceService device)
    {
       super(device);
       // Runs before doBindings so that every field below is already created when the device is
       // handed over.
       initComponents();
       
       doBindings(device);
    }
    
    /**
     * Labels are refreshed before the reader starts, so each value field's enabled state already
     * matches the device's current setup when readings begin; hiding the panel only stops the
     * reader and leaves labels as they were.
     */
    @Override
    protected void showingChanged(boolean showing)
    {
       if (showing)
       {
          updateLabels();
          startReader();
       }
       else
       {
          stopReader();
       }
    }
    
    /**
     * Reads the six setup registers one after another, each on its own, so a failure on one
     * channel only marks that channel with "(?)". One model instance serves all three channels of
     * a group.
     */
    private void updateLabels()
    {
       // read the configuration values and update the labels.
       ModbusSetupComboBoxModel model = new ModelDigitalInSetup();
       updateSetup(model, "DigiIn1_Setup", lblDigiIn1_Setup, dp_DigiIn1);
       updateSetup(model, "DigiIn2_Setup", lblDigiIn2_Setup, dp_DigiIn2);
       updateSetup(model, "DigiIn3_Setup", lblDigiIn3_Setup, dp_DigiIn3);
       
       // Output setup values are looked up in their own model, so this switch must come before the
       // three output calls.
       model = new ModelDigitalOutSetup();
       updateSetup(model, "DigiOut1_Setup", lblDigiOut1_Setup, dp_DigiOut1);
       updateSetup(model, "DigiOut2_Setup", lblDigiOut2_Setup, dp_DigiOut2);
       updateSetup(model, "DigiOut3_Setup", lblDigiOut3_Setup, dp_DigiOut3);
    }
    
    /**
     * Finds the data point by name in regsMap, reads its holding register, and uses the value both
     * for the label text and for the enabled state of the matching value field. It returns
     * nothing; all effects are on label and component.
     */
    private void updateSetup(ModbusSetupComboBoxModel model, String pointName, JLabel label, JTextField component)
    {
       // lookup the point
       DataPoint dp = regsMap.getDataPointByName(pointName);
       // The setup value occupies a single 16-bit register, so a one-element buffer is enough.
       short[] rdBuffer = new short[1];
       try
       {
          ModbusMaster.readHoldingRegisters(rdBuffer, dp.getAddress()); 
          
          // Element 0 is read as an unsigned 16-bit number, which is the id passed to the model.
          int configValue = ValueHandler.getUint16At(rdBuffer, 0);
          // The model's text for the id is wrapped in parentheses; if getElementForId returns
          // null, Java string concatenation shows "(null)".
          label.setText("(" + model.getElementForId(configValue) + ")");
          // A setup value of 0 disables the value field; any other value, for example 2, enables
          // it.
          if (configValue == 0)
          {
             component.setEnabled(false);
          }
          else
          {
             component.setEnabled(true);
          }
       }
       catch (Exception ex)
       {
          // Any failure lands here, including a NullPointerException from dp.getAddress() if the
          // name lookup gives null. The label shows "(?)" and the field is disabled, the same
          // state as a setup of 0 apart from the text.
          label.setText("(?)");
          component.setEnabled(false);
       }
    }
    
    /**
     * Builds two grids stacked in one column of the form: jPanel1 for inputs and jPanel2 for
     * outputs. Each grid has column 0 for ID texts, column 1 for setup labels and column 2 for
     * value fields.
     */
    private void initComponents()
    {

        jPanel1 = new JPanel();
        dp_DigiIn1_ID = new JTextField();
        dp_DigiIn2_ID = new JTextField();
        dp_DigiIn3_ID = new JTextField();
        lblDigiIn1_Setup = new JLabel();
        lblDigiIn2_Setup = new JLabel();
        lblDigiIn3_Setup = new JLabel();
        dp_DigiIn1 = new JTextField();
        dp_DigiIn2 = new JTextField();
        dp_DigiIn3 = new JTextField();
        jPanel2 = new JPanel();
        dp_DigiOut1_ID = new JTextField();
        dp_DigiOut2_ID = new JTextField();
        dp_DigiOut3_ID = new JTextField();
        lblDigiOut1_Setup = new JLabel();
        lblDigiOut2_Setup = new JLabel();
        lblDigiOut3_Setup = new JLabel();
        dp_DigiOut1 = new JTextField();
        dp_DigiOut2 = new JTextField();
        dp_DigiOut3 = new JTextField();

        // Component names double as the prefixes of the resource keys used below, such as
        // "dp_DigiIn1_ID.text".
        setName("Form"); // NOI18N
        setLayout(new GridBagLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new GridBagLayout());

        dp_DigiIn1_ID.setEditable(false);
        dp_DigiIn1_ID.setColumns(16);
        // Fonts and texts come from the application's resource map for this class, so changing
        // what is displayed means editing the resource file rather than this code.
        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewReadingsDigitalIO.class);
        dp_DigiIn1_ID.setFont(resourceMap.getFont("dp_DigiInID3.font")); // NOI18N
        dp_DigiIn1_ID.setText(resourceMap.getString("dp_DigiIn1_ID.text")); // NOI18N
        // With no border, the read-only ID field looks like plain text but keeps text-field
        // behaviour such as selection.
        dp_DigiIn1_ID.setBorder(null);
        dp_DigiIn1_ID.setName("dp_DigiIn1_ID"); // NOI18N
        // Only gridx is set; gridy stays RELATIVE, so each component goes below the last one
        // already in that column. The first ID, label and value therefore share row 0, and so on,
        // as long as each column is filled in channel order.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        jPanel1.add(dp_DigiIn1_ID, gridBagConstraints);

        dp_DigiIn2_ID.setEditable(false);
        dp_DigiIn2_ID.setColumns(16);
        dp_DigiIn2_ID.setFont(resourceMap.getFont("dp_DigiInID3.font")); // NOI18N
        dp_DigiIn2_ID.setText(resourceMap.getString("dp_DigiIn2_ID.text")); // NOI18N
        dp_DigiIn2_ID.setBorder(null);
        dp_DigiIn2_ID.setName("dp_DigiIn2_ID"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        jPanel1.add(dp_DigiIn2_ID, gridBagConstraints);

        dp_DigiIn3_ID.setEditable(false);
        dp_DigiIn3_ID.setColumns(16);
        dp_DigiIn3_ID.setFont(resourceMap.getFont("dp_DigiIn3_ID.font")); // NOI18N
        dp_DigiIn3_ID.setText(resourceMap.getString("dp_DigiIn3_ID.text")); // NOI18N
        dp_DigiIn3_ID.setBorder(null);
        dp_DigiIn3_ID.setName("dp_DigiIn3_ID"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        jPanel1.add(dp_DigiIn3_ID, gridBagConstraints);

        lblDigiIn1_Setup.setText(resourceMap.getString("lblDigiIn1_Setup.text")); // NOI18N
        lblDigiIn1_Setup.setName("lblDigiIn1_Setup"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        // A 4-pixel left inset keeps the setup label from touching the ID text.
        gridBagConstraints.insets = new Insets(0, 4, 0, 0);
        jPanel1.add(lblDigiIn1_Setup, gridBagConstraints);

        lblDigiIn2_Setup.setText(resourceMap.getString("lblDigiIn2_Setup.text")); // NOI18N
        lblDigiIn2_Setup.setName("lblDigiIn2_Setup"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.insets = new Insets(0, 4, 0, 0);
        jPanel1.add(lblDigiIn2_Setup, gridBagConstraints);

        lblDigiIn3_Setup.setText(resourceMap.getString("lblDigiIn3_Setup.text")); // NOI18N
        lblDigiIn3_Setup.setName("lblDigiIn3_Setup"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.insets = new Insets(0, 4, 0, 0);
        jPanel1.add(lblDigiIn3_Setup, gridBagConstraints);

        dp_DigiIn1.setEditable(false);
        dp_DigiIn1.setColumns(10);
        // Trailing alignment right-aligns the reading inside its 10-column field.
        dp_DigiIn1.setHorizontalAlignment(SwingConstants.TRAILING);
        dp_DigiIn1.setName("dp_DigiIn1"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        // The 4-pixel inset on all sides of the value fields also sets the vertical spacing
        // between rows.
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        jPanel1.add(dp_DigiIn1, gridBagConstraints);

        dp_DigiIn2.setEditable(false);
        dp_DigiIn2.setColumns(10);
        dp_DigiIn2.setHorizontalAlignment(SwingConstants.TRAILING);
        dp_DigiIn2.setName("dp_DigiIn2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        jPanel1.add(dp_DigiIn2, gridBagConstraints);

        dp_DigiIn3.setEditable(false);
        dp_DigiIn3.setColumns(10);
        dp_DigiIn3.setHorizontalAlignment(SwingConstants.TRAILING);
        dp_DigiIn3.setName("dp_DigiIn3"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        jPanel1.add(dp_DigiIn3, gridBagConstraints);

        // The input grid sits in column 0 of the form.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        add(jPanel1, gridBagConstraints);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new GridBagLayout());

        dp_DigiOut1_ID.setEditable(false);
        dp_DigiOut1_ID.setColumns(16);
        dp_DigiOut1_ID.setFont(resourceMap.getFont("dp_DigiOut1_ID.font")); // NOI18N
        dp_DigiOut1_ID.setText(resourceMap.getString("dp_DigiOut1_ID.text")); // NOI18N
        dp_DigiOut1_ID.setBorder(null);
        dp_DigiOut1_ID.setName("dp_DigiOut1_ID"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        jPanel2.add(dp_DigiOut1_ID, gridBagConstraints);

        dp_DigiOut2_ID.setEditable(false);
        dp_DigiOut2_ID.setColumns(16);
        dp_DigiOut2_ID.setFont(resourceMap.getFont("dp_DigiOut2_ID.font")); // NOI18N
        dp_DigiOut2_ID.setText(resourceMap.getString("dp_DigiOut2_ID.text")); // NOI18N
        dp_DigiOut2_ID.setBorder(null);
        dp_DigiOut2_ID.setName("dp_DigiOut2_ID"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        jPanel2.add(dp_DigiOut2_ID, gridBagConstraints);

        dp_DigiOut3_ID.setEditable(false);
        dp_DigiOut3_ID.setColumns(16);
        dp_DigiOut3_ID.setFont(resourceMap.getFont("dp_DigiOut3_ID.font")); // NOI18N
        dp_DigiOut3_ID.setText(resourceMap.getString("dp_DigiOut3_ID.text")); // NOI18N
        dp_DigiOut3_ID.setBorder(null);
        dp_DigiOut3_ID.setName("dp_DigiOut3_ID"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        jPanel2.add(dp_DigiOut3_ID, gridBagConstraints);

        lblDigiOut1_Setup.setText(resourceMap.getString("lblDigiOut1_Setup.text")); // NOI18N
        lblDigiOut1_Setup.setName("lblDigiOut1_Setup"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.insets = new Insets(0, 4, 0, 0);
        jPanel2.add(lblDigiOut1_Setup, gridBagConstraints);

        lblDigiOut2_Setup.setText(resourceMap.getString("lblDigiOut2_Setup.text")); // NOI18N
        lblDigiOut2_Setup.setName("lblDigiOut2_Setup"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.insets = new Insets(0, 4, 0, 0);
        jPanel2.add(lblDigiOut2_Setup, gridBagConstraints);

        lblDigiOut3_Setup.setText(resourceMap.getString("lblDigiOut3_Setup.text")); // NOI18N
        lblDigiOut3_Setup.setName("lblDigiOut3_Setup"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.insets = new Insets(0, 4, 0, 0);
        jPanel2.add(lblDigiOut3_Setup, gridBagConstraints);

        dp_DigiOut1.setEditable(false);
        dp_DigiOut1.setColumns(10);
        dp_DigiOut1.setHorizontalAlignment(SwingConstants.TRAILING);
        dp_DigiOut1.setName("dp_DigiOut1"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        jPanel2.add(dp_DigiOut1, gridBagConstraints);

        dp_DigiOut2.setEditable(false);
        dp_DigiOut2.setColumns(10);
        dp_DigiOut2.setHorizontalAlignment(SwingConstants.TRAILING);
        dp_DigiOut2.setName("dp_DigiOut2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        jPanel2.add(dp_DigiOut2, gridBagConstraints);

        dp_DigiOut3.setEditable(false);
        dp_DigiOut3.setColumns(10);
        dp_DigiOut3.setHorizontalAlignment(SwingConstants.TRAILING);
        dp_DigiOut3.setName("dp_DigiOut3"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        jPanel2.add(dp_DigiOut3, gridBagConstraints);

        // Also in column 0 with RELATIVE gridy, so it lands below the input grid; the 10-pixel top
        // inset separates the two groups.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        add(jPanel2, gridBagConstraints);
    }

    /**
     * Value fields for each channel; updateSetup enables or disables them from the setup register,
     * and they are read-only for the user.
     */
    private JTextField dp_DigiIn1;

    /**
     * ID fields hold fixed text from the resource map and are never changed after initComponents.
     */
    private JTextField dp_DigiIn1_ID;

    private JTextField dp_DigiIn2;

    private JTextField dp_DigiIn2_ID;

    private JTextField dp_DigiIn3;

    private JTextField dp_DigiIn3_ID;

    private JTextField dp_DigiOut1;

    private JTextField dp_DigiOut1_ID;

    private JTextField dp_DigiOut2;

    private JTextField dp_DigiOut2_ID;

    private JTextField dp_DigiOut3;

    private JTextField dp_DigiOut3_ID;

    private JPanel jPanel1;

    private JPanel jPanel2;

    /**
     * Setup labels are filled by updateSetup with the model text in parentheses, or "(?)" when the
     * read fails.
     */
    private JLabel lblDigiIn1_Setup;

    private JLabel lblDigiIn2_Setup;

    private JLabel lblDigiIn3_Setup;

    private JLabel lblDigiOut1_Setup;

    private JLabel lblDigiOut2_Setup;

    private JLabel lblDigiOut3_Setup;

}
