/*
 * Builds a Swing settings panel for three analog inputs and a temperature scale. Each input row
 * has a label field, a setup combo box and gain and offset text fields. The constructor lays out
 * the form, may drop the third setup choice for input 1 and hide that input's gain and offset,
 * then binds the panel to the device service. The setup combo listeners then keep two things in
 * step. For inputs 2 and 3, the selected setup turns that row's gain and offset fields on or off.
 * For all three inputs, `enableScale` turns the temperature-scale combo on when any input selects
 * the choice at index 1.
 */
package com.talvelio.cyberhawk.device.express.ui.settings;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;
import com.talvelio.cyberhawk.device.express.ui.ModelAnalogInSetup;
import com.talvelio.cyberhawk.device.express.ui.ModelTemperatureScaleSetup;
import com.talvelio.cyberhawk.device.ui.ModbusChoiceItem;
import com.talvelio.cyberhawk.device.ui.ModbusLableTextField;
import com.talvelio.cyberhawk.device.ui.ModbusSetupComboBoxModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.CSH;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Each `dp_` component is given a component name equal to its field name in `initComponents`.
 * Labels and fonts come from the resource map under keys built from those same names.
 */
public class ViewSettingsAnalogIDs extends ViewDatapointsPanel {

	/**
	 * Starts disabled and not editable. No handler ever re-enables it, because the input 1 setup
	 * listener only calls `enableScale`. The constructor may also hide it.
	 */
	private JTextField dp_AnalogIn1_Gain;
    private JTextField dp_AnalogIn1_ID;
    private JTextField dp_AnalogIn1_Offset;
    /**
     * The constructor casts this combo's model to `ModbusSetupComboBoxModel`, so the model
     * installed in `initComponents` has to be of that type or construction throws a
     * `ClassCastException`.
     */
    private JComboBox dp_AnalogIn1_Setup;
    private JTextField dp_AnalogIn2_Gain;
    private JTextField dp_AnalogIn2_ID;
    private JTextField dp_AnalogIn2_Offset;
    private JComboBox dp_AnalogIn2_Setup;
    private JTextField dp_AnalogIn3_Gain;
    private JTextField dp_AnalogIn3_ID;
    private JTextField dp_AnalogIn3_Offset;
    private JComboBox dp_AnalogIn3_Setup;
    /**
     * Its enabled state is changed only by `enableScale`, which runs from the setup combo
     * listeners. Until one of them fires, it keeps Swing's default enabled state.
     */
    private JComboBox dp_Temperature_Scale;
    /**
     * The two spacer panels sit in outer columns 0 and 2 with `weightx` 0.3 each, around
     * `middlePanel` at 0.5. Extra width is therefore split 3:5:3, which keeps the grid roughly
     * centred.
     */
    private JPanel emptyPanelLeft;
    private JPanel emptyPanelRight;
    private JLabel lblAnalog1;
    private JLabel lblAnalog2;
    private JLabel lblAnalog3;
    private JLabel lblGain;
    private JLabel lblInputSetup;
    private JLabel lblLable;
    private JLabel lblOFFset;
    private JLabel lblTemperatureScale;
    /**
     * Holds the whole input grid. The empty `middlePanelBottom` is placed under it in the same
     * outer column, with a 20-pixel top inset.
     */
    private JPanel middlePanel;
    private JPanel middlePanelBottom;
    /**
     * Creates new form ViewSettingsAnalogIDs
     */
    public ViewSettingsAnalogIDs() {
    	// Passes a null device service on to the main constructor, so the null reaches
    	// `ViewDatapointsPanel` and `doBindings`.
    	this(null);
    }
    
    /**
     * Builds the form, adjusts input 1's choices, binds the fields to `device` and registers a
     * help topic, in that order.
     */
    public ViewSettingsAnalogIDs(ModbusDeviceService device)
    {
    	super(device);
        // Must run first, because every component field is null until `initComponents` creates it,
        // and the next lines dereference them.
        initComponents();
        // Only input 1's model is touched here. Each setup combo gets its own `ModelAnalogInSetup`
        // instance, so inputs 2 and 3 keep their full choice list.
        ModbusSetupComboBoxModel model = (ModbusSetupComboBoxModel)dp_AnalogIn1_Setup.getModel();
        // If the model holds exactly three choices, the one at index 2 is removed, leaving indices
        // 0 and 1, and input 1's gain and offset fields are hidden. With any other size, the list
        // is left as it is and the two fields stay visible but disabled.
        if (model.getSize() == 3)
        {
        	model.removeElementAt(2);
        	dp_AnalogIn1_Gain.setVisible(false);
        	dp_AnalogIn1_Offset.setVisible(false);
        }
        // Runs after the trim, so the bindings work with input 1's reduced choice list and the
        // final visibility of its fields.
        doBindings(device);
        // Registers a JavaHelp context-sensitive help ID on the panel.
        CSH.setHelpIDString(this, "device.set.analog");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All components are created before any of them is configured or added, so later layout
        // code can refer to any field.
        emptyPanelLeft = new JPanel();
        middlePanel = new JPanel();
        lblAnalog1 = new JLabel();
        lblAnalog2 = new JLabel();
        lblAnalog3 = new JLabel();
        lblLable = new JLabel();
        dp_AnalogIn1_ID = new ModbusLableTextField();
        dp_AnalogIn2_ID = new ModbusLableTextField();
        dp_AnalogIn3_ID = new ModbusLableTextField();
        lblTemperatureScale = new JLabel();
        lblInputSetup = new JLabel();
        dp_AnalogIn1_Setup = new JComboBox<>();
        dp_AnalogIn2_Setup = new JComboBox<>();
        dp_AnalogIn3_Setup = new JComboBox<>();
        dp_Temperature_Scale = new JComboBox<>();
        lblGain = new JLabel();
        dp_AnalogIn1_Gain = new JTextField();
        dp_AnalogIn2_Gain = new JTextField();
        dp_AnalogIn3_Gain = new JTextField();
        lblOFFset = new JLabel();
        dp_AnalogIn1_Offset = new JTextField();
        dp_AnalogIn2_Offset = new JTextField();
        dp_AnalogIn3_Offset = new JTextField();
        middlePanelBottom = new JPanel();
        emptyPanelRight = new JPanel();

        setName("Form"); // NOI18N
        // The outer grid has three columns in row 0: left spacer, `middlePanel`, right spacer.
        // `middlePanelBottom` lands in row 1 of column 1, because a set `gridx` with a relative
        // `gridy` places a component below the lowest one already in that column.
        setLayout(new GridBagLayout());

        emptyPanelLeft.setName("emptyPanelLeft"); // NOI18N

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.3;
        add(emptyPanelLeft, gridBagConstraints);

        middlePanel.setName("middlePanel"); // NOI18N
        middlePanel.setLayout(new GridBagLayout());

        // Texts and fonts are loaded from the application's resource map for this class, using
        // keys of the form `<componentName>.text` or `<componentName>.font`.
        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewSettingsAnalogIDs.class);
        lblAnalog1.setText(resourceMap.getString("lblAnalog1.text")); // NOI18N
        lblAnalog1.setName("lblAnalog1"); // NOI18N
        // In `middlePanel`, column 0 stays empty and row 0 holds the column headings. Input n sits
        // in row n. Components added with only `gridx` stack below the last one in their column:
        // here the input 1 label is at row 1, so input 2 goes to row 2 and input 3 to row 3.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(lblAnalog1, gridBagConstraints);

        lblAnalog2.setText(resourceMap.getString("lblAnalog2.text")); // NOI18N
        lblAnalog2.setName("lblAnalog2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(lblAnalog2, gridBagConstraints);

        lblAnalog3.setText(resourceMap.getString("lblAnalog3.text")); // NOI18N
        lblAnalog3.setName("lblAnalog3"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(lblAnalog3, gridBagConstraints);

        // Column 2 is empty up to this point, so this heading falls into row 0 and the three ID
        // fields that follow take rows 1 to 3.
        lblLable.setText(resourceMap.getString("lblLable.text")); // NOI18N
        lblLable.setName("lblLable"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(lblLable, gridBagConstraints);

        // The explicit preferred size of 150x20 takes precedence over the width implied by 18
        // columns. `GridBagLayout` ignores the maximum size and falls back to the 100x20 minimum
        // when space is short.
        dp_AnalogIn1_ID.setColumns(18);
        dp_AnalogIn1_ID.setFont(resourceMap.getFont("dp_AnalogIn1_ID.font")); // NOI18N
        // Only input 1's ID field gets initial text from the resources; the other two ID fields
        // start empty.
        dp_AnalogIn1_ID.setText(resourceMap.getString("dp_AnalogIn1_ID.text")); // NOI18N
        dp_AnalogIn1_ID.setMaximumSize(new Dimension(400, 20));
        dp_AnalogIn1_ID.setMinimumSize(new Dimension(100, 20));
        dp_AnalogIn1_ID.setName("dp_AnalogIn1_ID"); // NOI18N
        dp_AnalogIn1_ID.setPreferredSize(new Dimension(150, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_AnalogIn1_ID, gridBagConstraints);

        dp_AnalogIn2_ID.setColumns(18);
        dp_AnalogIn2_ID.setFont(resourceMap.getFont("dp_AnalogIn2_ID.font")); // NOI18N
        dp_AnalogIn2_ID.setMaximumSize(new Dimension(400, 20));
        dp_AnalogIn2_ID.setMinimumSize(new Dimension(100, 20));
        dp_AnalogIn2_ID.setName("dp_AnalogIn2_ID"); // NOI18N
        dp_AnalogIn2_ID.setPreferredSize(new Dimension(150, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_AnalogIn2_ID, gridBagConstraints);

        dp_AnalogIn3_ID.setColumns(18);
        dp_AnalogIn3_ID.setFont(resourceMap.getFont("dp_AnalogIn3_ID.font")); // NOI18N
        dp_AnalogIn3_ID.setMaximumSize(new Dimension(400, 20));
        dp_AnalogIn3_ID.setMinimumSize(new Dimension(100, 20));
        dp_AnalogIn3_ID.setName("dp_AnalogIn3_ID"); // NOI18N
        dp_AnalogIn3_ID.setPreferredSize(new Dimension(150, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_AnalogIn3_ID, gridBagConstraints);

        // Being the fifth component in column 2, this label lands in row 4. It is anchored east
        // with a 15-pixel top gap, so it sits right next to the scale combo in column 3.
        lblTemperatureScale.setText(resourceMap.getString("lblTemperatureScale.text")); // NOI18N
        lblTemperatureScale.setName("lblTemperatureScale"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(15, 4, 4, 4);
        middlePanel.add(lblTemperatureScale, gridBagConstraints);

        lblInputSetup.setText(resourceMap.getString("lblInputSetup.text")); // NOI18N
        lblInputSetup.setName("lblInputSetup"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(lblInputSetup, gridBagConstraints);

        // Each listener registered below runs whenever the combo's selection changes, whether by
        // the user or by code setting the selected item.
        dp_AnalogIn1_Setup.setModel(new ModelAnalogInSetup());
        dp_AnalogIn1_Setup.setMaximumSize(new Dimension(32767, 22));
        dp_AnalogIn1_Setup.setMinimumSize(new Dimension(60, 22));
        dp_AnalogIn1_Setup.setName("dp_AnalogIn1_Setup"); // NOI18N
        dp_AnalogIn1_Setup.setPreferredSize(new Dimension(60, 22));
        dp_AnalogIn1_Setup.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dp_AnalogIn1_SetupActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Column weights in `middlePanel` are the largest `weightx` in each column: 0.3 for IDs,
        // 0.6 for setup, 0.4 for gain and 0.4 for offset. Extra width is shared out in that
        // proportion.
        gridBagConstraints.weightx = 0.6;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_AnalogIn1_Setup, gridBagConstraints);

        dp_AnalogIn2_Setup.setModel(new ModelAnalogInSetup());
        dp_AnalogIn2_Setup.setMaximumSize(new Dimension(32767, 22));
        dp_AnalogIn2_Setup.setMinimumSize(new Dimension(60, 22));
        dp_AnalogIn2_Setup.setName("dp_AnalogIn2_Setup"); // NOI18N
        dp_AnalogIn2_Setup.setPreferredSize(new Dimension(60, 22));
        dp_AnalogIn2_Setup.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dp_AnalogIn2_SetupActionPerformed(evt);
            }
        });
        // A relative `gridy` under the input 1 combo at row 1 places this combo at row 2. The
        // input 3 combo then goes to row 3 and the scale combo to row 4.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_AnalogIn2_Setup, gridBagConstraints);

        dp_AnalogIn3_Setup.setModel(new ModelAnalogInSetup());
        dp_AnalogIn3_Setup.setMaximumSize(new Dimension(32767, 22));
        dp_AnalogIn3_Setup.setMinimumSize(new Dimension(60, 22));
        dp_AnalogIn3_Setup.setName("dp_AnalogIn3_Setup"); // NOI18N
        dp_AnalogIn3_Setup.setPreferredSize(new Dimension(60, 22));
        dp_AnalogIn3_Setup.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dp_AnalogIn3_SetupActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_AnalogIn3_Setup, gridBagConstraints);

        dp_Temperature_Scale.setModel(new ModelTemperatureScaleSetup());
        dp_Temperature_Scale.setMaximumSize(new Dimension(32767, 22));
        dp_Temperature_Scale.setMinimumSize(new Dimension(62, 22));
        dp_Temperature_Scale.setName("dp_Temperature_Scale"); // NOI18N
        dp_Temperature_Scale.setPreferredSize(new Dimension(62, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(15, 4, 4, 4);
        middlePanel.add(dp_Temperature_Scale, gridBagConstraints);

        // The gain and offset columns use explicit rows 0 to 3 instead of relative placement, yet
        // end up aligned with the rows worked out for the other columns.
        lblGain.setText(resourceMap.getString("lblGain.text")); // NOI18N
        lblGain.setName("lblGain"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(lblGain, gridBagConstraints);

        // Input 1's gain and offset start disabled and not editable. Inputs 2 and 3 start enabled
        // and editable, and stay so until their setup listener first runs `enableUserSetup`.
        dp_AnalogIn1_Gain.setEditable(false);
        dp_AnalogIn1_Gain.setColumns(6);
        dp_AnalogIn1_Gain.setText(resourceMap.getString("dp_AnalogIn1_Gain.text")); // NOI18N
        dp_AnalogIn1_Gain.setEnabled(false);
        dp_AnalogIn1_Gain.setMaximumSize(new Dimension(60, 20));
        dp_AnalogIn1_Gain.setMinimumSize(new Dimension(40, 20));
        dp_AnalogIn1_Gain.setName("dp_AnalogIn1_Gain"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.4;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_AnalogIn1_Gain, gridBagConstraints);

        dp_AnalogIn2_Gain.setColumns(6);
        dp_AnalogIn2_Gain.setText(resourceMap.getString("dp_AnalogIn2_Gain.text")); // NOI18N
        dp_AnalogIn2_Gain.setMaximumSize(new Dimension(60, 20));
        dp_AnalogIn2_Gain.setMinimumSize(new Dimension(40, 20));
        dp_AnalogIn2_Gain.setName("dp_AnalogIn2_Gain"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_AnalogIn2_Gain, gridBagConstraints);

        dp_AnalogIn3_Gain.setColumns(6);
        dp_AnalogIn3_Gain.setText(resourceMap.getString("dp_AnalogIn3_Gain.text")); // NOI18N
        dp_AnalogIn3_Gain.setMaximumSize(new Dimension(60, 20));
        dp_AnalogIn3_Gain.setMinimumSize(new Dimension(40, 20));
        dp_AnalogIn3_Gain.setName("dp_AnalogIn3_Gain"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_AnalogIn3_Gain, gridBagConstraints);

        lblOFFset.setText(resourceMap.getString("lblOFFset.text")); // NOI18N
        lblOFFset.setName("lblOFFset"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(lblOFFset, gridBagConstraints);

        dp_AnalogIn1_Offset.setEditable(false);
        dp_AnalogIn1_Offset.setColumns(6);
        dp_AnalogIn1_Offset.setText(resourceMap.getString("dp_AnalogIn1_Offset.text")); // NOI18N
        dp_AnalogIn1_Offset.setEnabled(false);
        dp_AnalogIn1_Offset.setMaximumSize(new Dimension(60, 20));
        dp_AnalogIn1_Offset.setMinimumSize(new Dimension(40, 20));
        dp_AnalogIn1_Offset.setName("dp_AnalogIn1_Offset"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.4;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_AnalogIn1_Offset, gridBagConstraints);

        dp_AnalogIn2_Offset.setColumns(6);
        dp_AnalogIn2_Offset.setText(resourceMap.getString("dp_AnalogIn2_Offset.text")); // NOI18N
        dp_AnalogIn2_Offset.setMaximumSize(new Dimension(60, 20));
        dp_AnalogIn2_Offset.setMinimumSize(new Dimension(40, 20));
        dp_AnalogIn2_Offset.setName("dp_AnalogIn2_Offset"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_AnalogIn2_Offset, gridBagConstraints);

        dp_AnalogIn3_Offset.setColumns(6);
        dp_AnalogIn3_Offset.setText(resourceMap.getString("dp_AnalogIn3_Offset.text")); // NOI18N
        dp_AnalogIn3_Offset.setMaximumSize(new Dimension(60, 20));
        dp_AnalogIn3_Offset.setMinimumSize(new Dimension(40, 20));
        dp_AnalogIn3_Offset.setName("dp_AnalogIn3_Offset"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        middlePanel.add(dp_AnalogIn3_Offset, gridBagConstraints);

        // `middlePanel` goes to outer column 1, row 0, since the left spacer was placed only in
        // column 0.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        add(middlePanel, gridBagConstraints);

        middlePanelBottom.setName("middlePanelBottom"); // NOI18N

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(20, 0, 0, 0);
        add(middlePanelBottom, gridBagConstraints);

        emptyPanelRight.setName("emptyPanelRight"); // NOI18N

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.3;
        add(emptyPanelRight, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Handles a setup change on input 2: it updates that row's gain and offset fields, then
     * re-evaluates the scale combo, since any of the three setups can affect it.
     */
    private void dp_AnalogIn2_SetupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_dp_AnalogIn2_SetupActionPerformed
    	JComboBox cb = (JComboBox)evt.getSource();
    	enableUserSetup(cb, dp_AnalogIn2_Gain, dp_AnalogIn2_Offset);
    	enableScale();
    }//GEN-LAST:event_dp_AnalogIn2_SetupActionPerformed

    /**
     * Same as the input 2 handler, but for input 3's fields.
     */
    private void dp_AnalogIn3_SetupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_dp_AnalogIn3_SetupActionPerformed
    	JComboBox cb = (JComboBox)evt.getSource();
    	enableUserSetup(cb, dp_AnalogIn3_Gain, dp_AnalogIn3_Offset);
       	enableScale();
    }//GEN-LAST:event_dp_AnalogIn3_SetupActionPerformed

    /**
     * Input 1 only updates the scale combo. Its gain and offset fields are never enabled from
     * here, so they stay in their initial disabled state.
     */
    private void dp_AnalogIn1_SetupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_dp_AnalogIn1_SetupActionPerformed
    	enableScale();
    }//GEN-LAST:event_dp_AnalogIn1_SetupActionPerformed


	/**
	 * Reads the selected `ModbusChoiceItem`, parses its id string as an int and enables both
	 * fields only when it equals 2. For example, id "2" enables gain and offset, while id "0" or
	 * "1" disables them. A null selection or a non-numeric id makes the call throw before either
	 * field is changed.
	 */
	private  void enableUserSetup(JComboBox cb, JTextField tfGain, JTextField tfOffset)
	{
		ModbusChoiceItem item = (ModbusChoiceItem)cb.getSelectedItem();
		int id = Integer.parseInt(item.getId());
    	if (id == 2)
    	{
    		tfGain.setEnabled(true);
    		tfOffset.setEnabled(true);
    	}
    	else
    	{
    		tfGain.setEnabled(false);
    		tfOffset.setEnabled(false);
    	}
		
	}
	
	/**
	 * Decides by list position, not by item id: the scale combo is enabled when at least one of
	 * the three setup combos has index 1 selected. For example, indices 0, 1 and 0 enable it,
	 * while 0, 0 and 2, or nothing selected (-1), disable it. Removing index 2 from input 1's
	 * model leaves index 1 in place, so input 1 can still enable the scale.
	 */
	private void enableScale()
	{
		if (dp_AnalogIn1_Setup.getSelectedIndex() == 1 || 
			dp_AnalogIn2_Setup.getSelectedIndex() == 1 ||  
			dp_AnalogIn3_Setup.getSelectedIndex() == 1)
		{
			dp_Temperature_Scale.setEnabled(true);
		}
		else 
		{
			dp_Temperature_Scale.setEnabled(false);
		}
    	
	}
}
