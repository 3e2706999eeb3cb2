/*
 * Builds a read-only panel of eight label and text-field pairs for device data points, laid out in
 * two columns with GridBagLayout, and ties a reader to the panel's visibility. The constructor
 * passes the device service to the parent panel, builds every component from the application's
 * resource map in initComponents, then hands the same device to doBindings. showingChanged starts
 * the reader when the panel is shown and stops it when it is hidden.
 */
package com.talvelio.cyberhawk.device.express.ui.devinfo;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.DeviceInfoStructure;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.application.Application;
import org.jdesktop.application.ApplicationContext;
import org.jdesktop.application.ResourceMap;

/**
 * Each row holds a label from the resource map in column 0 and a borderless, non-editable field in
 * column 1.
 */
@SuppressWarnings("serial")
public class DeviceInfoSystem extends ViewDatapointsPanel {

	// Variables declaration
	private DeviceInfoStructure deviceInfo;
	/**
	 * Row labels; jLabel5 is added first, so it heads the top row even though its number is fifth.
	 */
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
    /**
     * Value fields, one per row, each held at 180 by 22 pixels.
     */
    private JTextField dp_DateCalib;
    private JTextField dp_DateDown;
    private JTextField dp_DateNow;
    private JTextField dp_DateUp;
    private JTextField dp_DeviceID;
    private JTextField dp_DeviceSN;
    private JTextField dp_Firmware;
    private JTextField dp_Hardware;
	
	/**
	 * Builds the panel with no device service; the null goes unchanged to the parent panel and to
	 * doBindings.
	 */
	public DeviceInfoSystem() {
		this(null);
	}

	public DeviceInfoSystem(ModbusDeviceService device) {
		super(device);
		
		initComponents();

		// doBindings must run after initComponents, because every label and field stays null until
		// initComponents assigns it.
		doBindings(device);
	}

	/**
	 * Returns the stored structure reference as is, not a copy.
	 */
	public DeviceInfoStructure getDeviceInfo() {
		return deviceInfo;
	}

	/**
	 * Maps the flag straight onto the reader: true starts it, false stops it, and no other state
	 * is kept here, so each call acts only on the flag it is given.
	 */
	@Override
	protected void showingChanged(boolean showing) {
		if(showing) {
			startReader();
		} else {
			stopReader();
		}
	}

	
	/**
	 * Creates all sixteen components, then adds them in label, field order. That order fixes the
	 * rows: after the first field no constraint sets gridy, and GridBagLayout puts a component
	 * whose gridy is RELATIVE below the lowest cell already used in its column. The nth label and
	 * the nth field therefore share row n, and moving a single add call pushes its column out of
	 * line with the other.
	 */
	private void initComponents()
	{

		jLabel5 = new JLabel();
		dp_DateNow = new JTextField();
		jLabel1 = new JLabel();
		dp_DeviceID = new JTextField();
		jLabel2 = new JLabel();
		dp_DeviceSN = new JTextField();
		jLabel3 = new JLabel();
		dp_Firmware = new JTextField();
		jLabel4 = new JLabel();
		dp_Hardware = new JTextField();
		jLabel6 = new JLabel();
		dp_DateCalib = new JTextField();
		jLabel7 = new JLabel();
		dp_DateUp = new JTextField();
		jLabel8 = new JLabel();
		dp_DateDown = new JTextField();

		setName("Form"); // NOI18N
		setLayout(new GridBagLayout());

		// Text and fonts come from the resource map that the CsuApplication context keeps for this
		// class, under keys made of the component name plus .text or .font.
		ApplicationContext appContext = Application.getInstance(CsuApplication.class).getContext();
		ResourceMap resourceMap = appContext.getResourceMap(DeviceInfoSystem.class);

		//---- jLabel5 ----
		jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
		jLabel5.setName("jLabel5");

		// A fresh constraints object for each component resets every setting to its default, so
		// the gridy of 0 and the RELATIVE width set for dp_DateNow do not carry over to later
		// components.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		// Four pixels on every side of each cell leave 8 pixels between a label and its field, and
		// between neighbouring rows.
		constraints.insets = new Insets(4, 4, 4, 4);
		add(jLabel5, constraints);

		//---- dp_DateNow ----
		dp_DateNow.setEditable(false);
		dp_DateNow.setFont(resourceMap.getFont("dp_DateNow.font")); // NOI18N
		dp_DateNow.setText(resourceMap.getString("dp_DateNow.text")); // NOI18N
		// With no border and editing turned off, the field reads like static text.
		dp_DateNow.setBorder(null);
		// Minimum, maximum and preferred sizes are all 180 by 22, so the layout keeps this field
		// at that size whatever its text, and a long value does not widen the column.
		dp_DateNow.setMaximumSize(new Dimension(180, 22));
		dp_DateNow.setMinimumSize(new Dimension(180, 22));
		dp_DateNow.setName("dp_DateNow");
		dp_DateNow.setPreferredSize(new Dimension(180, 22));

		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		// Only this field sets gridy to 0 and gridwidth to RELATIVE; every other component leaves
		// both at their defaults.
		constraints.gridy = 0;
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4, 4, 4, 4);
		add(dp_DateNow, constraints);

		//---- jLabel1 ----
		jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
		jLabel1.setName("jLabel1");

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4, 4, 4, 4);
		add(jLabel1, constraints);

		//---- dp_DeviceID ----
		dp_DeviceID.setEditable(false);
		dp_DeviceID.setFont(resourceMap.getFont("dp_DeviceID.font")); // NOI18N
		dp_DeviceID.setText(resourceMap.getString("dp_DeviceID.text")); // NOI18N
		dp_DeviceID.setBorder(null);
		dp_DeviceID.setMaximumSize(new Dimension(180, 22));
		dp_DeviceID.setMinimumSize(new Dimension(180, 22));
		dp_DeviceID.setName("dp_DeviceID");
		dp_DeviceID.setPreferredSize(new Dimension(180, 22));
		// Same pattern for each remaining field: column 1, anchored west, same insets, with gridy
		// left RELATIVE so it lands beside the label added just before it.
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4, 4, 4, 4);
		add(dp_DeviceID, constraints);

		//---- jLabel2 ----
		jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
		jLabel2.setName("jLabel2");

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4, 4, 4, 4);
		add(jLabel2, constraints);

		//---- dp_DeviceSN ----
		dp_DeviceSN.setEditable(false);
		dp_DeviceSN.setFont(resourceMap.getFont("dp_DeviceSN.font")); // NOI18N
		dp_DeviceSN.setText(resourceMap.getString("dp_DeviceSN.text")); // NOI18N
		dp_DeviceSN.setBorder(null);
		dp_DeviceSN.setMaximumSize(new Dimension(180, 22));
		dp_DeviceSN.setMinimumSize(new Dimension(180, 22));
		dp_DeviceSN.setName("dp_DeviceSN");
		dp_DeviceSN.setPreferredSize(new Dimension(180, 22));
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4, 4, 4, 4);
		add(dp_DeviceSN, constraints);

		//---- jLabel3 ----
		jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
		jLabel3.setName("jLabel3");

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4, 4, 4, 4);
		add(jLabel3, constraints);

		//---- dp_Firmware ----
		dp_Firmware.setEditable(false);
		dp_Firmware.setFont(resourceMap.getFont("dp_Firmware.font")); // NOI18N
		dp_Firmware.setText(resourceMap.getString("dp_Firmware.text")); // NOI18N
		dp_Firmware.setBorder(null);
		dp_Firmware.setMaximumSize(new Dimension(180, 22));
		dp_Firmware.setMinimumSize(new Dimension(180, 22));
		dp_Firmware.setName("dp_Firmware");
		dp_Firmware.setPreferredSize(new Dimension(180, 22));
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4, 4, 4, 4);
		add(dp_Firmware, constraints);

		//---- jLabel4 ----
		jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
		jLabel4.setName("jLabel4");

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4, 4, 4, 4);
		add(jLabel4, constraints);

		//---- dp_Hardware ----
		dp_Hardware.setEditable(false);
		dp_Hardware.setFont(resourceMap.getFont("dp_Hardware.font")); // NOI18N
		dp_Hardware.setText(resourceMap.getString("dp_Hardware.text")); // NOI18N
		dp_Hardware.setBorder(null);
		dp_Hardware.setMaximumSize(new Dimension(180, 22));
		dp_Hardware.setMinimumSize(new Dimension(180, 22));
		dp_Hardware.setName("dp_Hardware");
		dp_Hardware.setPreferredSize(new Dimension(180, 22));
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4, 4, 4, 4);
		add(dp_Hardware, constraints);

		//---- jLabel6 ----
		jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
		jLabel6.setName("jLabel6");
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4, 4, 4, 4);
		add(jLabel6, constraints);

		//---- dp_DateCalib ----
		dp_DateCalib.setEditable(false);
		dp_DateCalib.setFont(resourceMap.getFont("dp_DateCalib.font")); // NOI18N
		dp_DateCalib.setText(resourceMap.getString("dp_DateCalib.text")); // NOI18N
		dp_DateCalib.setBorder(null);
		dp_DateCalib.setMaximumSize(new Dimension(180, 22));
		dp_DateCalib.setMinimumSize(new Dimension(180, 22));
		dp_DateCalib.setName("dp_DateCalib");
		dp_DateCalib.setPreferredSize(new Dimension(180, 22));
		// dp_DateCalib lands on row 5, counting the top row as 0, because the five fields added
		// before it already fill rows 0 through 4 of column 1.
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4, 4, 4, 4);
		add(dp_DateCalib, constraints);

		//---- jLabel7 ----
		jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
		jLabel7.setName("jLabel7");
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4, 4, 4, 4);
		add(jLabel7, constraints);

		//---- dp_DateUp ----
		dp_DateUp.setEditable(false);
		dp_DateUp.setFont(resourceMap.getFont("dp_DateUp.font")); // NOI18N
		dp_DateUp.setText(resourceMap.getString("dp_DateUp.text")); // NOI18N
		dp_DateUp.setBorder(null);
		dp_DateUp.setMaximumSize(new Dimension(180, 22));
		dp_DateUp.setMinimumSize(new Dimension(180, 22));
		dp_DateUp.setName("dp_DateUp");
		dp_DateUp.setPreferredSize(new Dimension(180, 22));
		// dp_DateUp follows on row 6, the seventh row, directly under dp_DateCalib.
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4, 4, 4, 4);
		add(dp_DateUp, constraints);

		//---- jLabel8 ----
		jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
		jLabel8.setName("jLabel8");
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4, 4, 4, 4);
		add(jLabel8, constraints);

		//---- dp_DateDown ----
		dp_DateDown.setEditable(false);
		dp_DateDown.setFont(resourceMap.getFont("dp_DateDown.font")); // NOI18N
		dp_DateDown.setText(resourceMap.getString("dp_DateDown.text")); // NOI18N
		dp_DateDown.setBorder(null);
		dp_DateDown.setMaximumSize(new Dimension(180, 22));
		dp_DateDown.setMinimumSize(new Dimension(180, 22));
		dp_DateDown.setName("dp_DateDown");
		dp_DateDown.setPreferredSize(new Dimension(180, 22));
		// dp_DateDown is the last add, so it ends on row 7, the bottom row; a new pair added after
		// it would fall below it in the same way.
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4, 4, 4, 4);
		add(dp_DateDown, constraints);
	}

}
