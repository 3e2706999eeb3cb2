/*
 * Reads one device's configuration values through ModbusDeviceService.getDataFromDeviceConfig and
 * turns them into label-to-text maps for display. The constructor only stores key strings; the
 * getters pass those keys to the device when they are called, so every call reads the
 * configuration afresh. getParams builds one ordered map of ten sections. In it, enum-like codes
 * go through makeIntelligent, and bit-field codes go through the nested ActionObject and
 * AdvancedObject decoders. The per-section getters return unordered HashMaps of mostly raw values.
 * Each decode uses Integer.parseInt, so a non-numeric value under any decoded key makes the whole
 * call throw NumberFormatException.
 */
package com.talvelio.cyberhawk.device.express;

import com.talvelio.cyberhawk.device.DataLogsObject;
import com.talvelio.cyberhawk.device.IRegisterMap;
import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.SettingsStructure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes the name "Express" and the device to SettingsStructure, then implements its section
 * getters by reading keys from the same device.
 */
public class SettingsStructImpl extends SettingsStructure {
	/**
	 * The service that all getters read from; it also supplies the data-logs object and the
	 * current logging state. It is the same instance handed to the superclass constructor.
	 */
	ModbusDeviceService device;
	/**
	 * Starts null and is pointed at the superclass's map only inside the constructor, after
	 * super(...) has run.
	 */
	protected IRegisterMap regsMap = null;

	Map<String, String> dpMap = new HashMap<String, String>();

	/**
	 * Each String field from here on holds a configuration key name, not a value. The constructor
	 * assigns the names, and the getters hand them to getDataFromDeviceConfig at call time. wire
	 * is also one of the names makeIntelligent checks for.
	 */
	private String freqNom;
	private String iNom;
	private String vNom;
	private String wire;

	/**
	 * CT correction keys for phases A, B and C plus the ratio key. Both getParams and
	 * getCTPTParams show their values raw, with no decoding.
	 */
	private String ctCorrectA;
	private String ctCorrectB;
	private String ctCorrectC;
	private String ctRatio;

	/**
	 * PT keys mirror the CT ones; ctMode and ctType are also passed through undecoded in every
	 * getter.
	 */
	private String ptCorrectA;
	private String ptCorrectB;
	private String ptCorrectC;
	private String ptRatio;
	private String ctMode;
	private String ctType;

	/**
	 * Demand keys, shown raw; the matching getParams and getDemandParams labels are identical,
	 * including a trailing space on the reset-day label.
	 */
	private String dmdInterval;
	private String dmdResetDay;
	private String dmdWindows;

	/**
	 * Per-port keys. Baud and parity of COM1 and COM2 have decoding branches in makeIntelligent,
	 * but COM3 keys have none, so COM3 values are always shown as stored.
	 */
	private String com1ID;
	private String com1Baud;
	private String com1Delay;
	private String com1Parity;

	private String com2ID;
	private String com2Baud;
	private String com2Delay;
	private String com2Parity;

	private String com3ID;
	private String com3Baud;
	private String com3Delay;
	private String com3Parity;

	/**
	 * Listed after the COM3 entries, so it stays the last entry of the COM section whether or not
	 * COM3 is included.
	 */
	private String comGateway;

	private String userID1;
	private String userID2;
	private String userID3;
	private String userID4;
	private String userID5;
	private String userID6;

	/**
	 * Digital input keys; the Setup values are decoded by makeIntelligent with a four-entry table
	 * (0 to 3), the ID values are shown raw.
	 */
	private String digiIn1ID;
	private String digiIn1Setup;

	private String digiIn2ID;
	private String digiIn2Setup;

	private String digiIn3ID;
	private String digiIn3Setup;

	/**
	 * A single debounce key shared by the three inputs, so it has one entry rather than one per
	 * input.
	 */
	private String digiInDebounce;

	/**
	 * Digital output keys; how a Pulse value is shown depends on the Setup value of the same
	 * output, read under the matching Setup key.
	 */
	private String digiOut1ID;
	private String digiOut1Pulse;
	private String digiOut1Setup;

	private String digiOut2ID;
	private String digiOut2Pulse;
	private String digiOut2Setup;

	private String digiOut3ID;
	private String digiOut3Pulse;
	private String digiOut3Setup;

	/**
	 * Analog input keys; Gain and Offset display depends on the Setup value of the same input, and
	 * input 1 Gain and Offset have a fixed empty display in makeIntelligent.
	 */
	private String analogIn1ID;
	private String analogIn1Gain;
	private String analogIn1Offset;
	private String analogIn1Setup;

	private String analogIn2ID;
	private String analogIn2Gain;
	private String analogIn2Offset;
	private String analogIn2Setup;

	private String analogIn3ID;
	private String analogIn3Gain;
	private String analogIn3Offset;
	private String analogIn3Setup;

	/**
	 * Displayed only when at least one analog input Setup reads 1; makeIntelligent reads all three
	 * setups to decide.
	 */
	private String temperatureScale;

	/**
	 * Obtained once in the constructor; getParams and getDLogsParams use this stored reference for
	 * interval, max points and the enabled-log list.
	 */
	private DataLogsObject dLogObj;

	/**
	 * Each of the ten event kinds uses five keys: hysteresis, off delay, on delay, threshold and
	 * action. Only the action value is decoded, as a bit field by ActionObject; the other four are
	 * shown raw.
	 */
	private String fDHysteresis;
	private String fDOffDelay;
	private String fDOnDelay;
	private String fDThreshold;
	private String fDAction;

	private String oCAHysteresis;
	private String oCAOffDelay;
	private String oCAOnDelay;
	private String oCAThreshold;
	private String oCAAction;

	private String oCWHysteresis;
	private String oCWOffDelay;
	private String oCWOnDelay;
	private String oCWThreshold;
	private String oCWAction;

	private String oVHysteresis;
	private String oVOffDelay;
	private String oVOnDelay;
	private String oVThreshold;
	private String oVAction;

	private String uVHysteresis;
	private String uVOffDelay;
	private String uVOnDelay;
	private String uVThreshold;
	private String uVAction;

	private String pLHysteresis;
	private String pLOffDelay;
	private String pLOnDelay;
	private String pLThreshold;
	private String pLAction;

	private String vIHysteresis;
	private String vIOffDelay;
	private String vIOnDelay;
	private String vIThreshold;
	private String vIAction;

	private String pDHysteresis;
	private String pDOffDelay;
	private String pDOnDelay;
	private String pDThreshold;
	private String pDAction;

	private String tAHysteresis;
	private String tAOffDelay;
	private String tAOnDelay;
	private String tAThreshold;
	private String tAAction;

	private String tWHysteresis;
	private String tWOffDelay;
	private String tWOnDelay;
	private String tWThreshold;
	private String tWAction;

	/**
	 * advRDFilter is shown raw; advRevCT is a bit field with one bit per CT phase, decoded by
	 * AdvancedObject.
	 */
	private String advRDFilter;
	private String advRevCT;

	//Soporte para interfaz i2c
	private boolean i2cInterfaceEnabled = false;


	/**
	 * Calls the superclass constructor first, then only stores key names and fetches the data-logs
	 * object; no configuration value is read until a getter runs.
	 */
	public SettingsStructImpl(ModbusDeviceService device) {
		super("Express", device);

		this.device = device;
		// This class declares its own regsMap, which hides the superclass field of the same name;
		// the assignment makes both refer to the same map object, so code in this class using
		// this.regsMap sees what the superclass built.
		this.regsMap = super.regsMap;

		// Key strings must match the names the device configuration uses, character for character;
		// a wrong spelling here changes what getDataFromDeviceConfig is asked for in every getter.
		this.freqNom = "Freq_nom";
		this.iNom = "I_nom";
		this.vNom = "V_nom";
		this.wire = "Wire";

		this.ctCorrectA = "CT_correctA";
		this.ctCorrectB = "CT_correctB";
		this.ctCorrectC = "CT_correctC";
		this.ctRatio = "CT_ratio";
		this.ptCorrectA = "PT_correctA";
		this.ptCorrectB = "PT_correctB";
		this.ptCorrectC = "PT_correctC";
		this.ptRatio = "PT_ratio";
		this.ctMode = "CT_mode";
		this.ctType = "CT_type";

		this.dmdInterval = "Dmd_Interval";
		this.dmdResetDay = "Dmd_ResetDay";
		this.dmdWindows = "Dmd_Windows";

		this.com1ID = "COM1_ID";
		this.com1Baud = "COM1_baud";
		this.com1Delay = "COM1_delay";
		this.com1Parity = "COM1_parity";

		this.com2ID = "COM2_ID";
		this.com2Baud = "COM2_baud";
		this.com2Delay = "COM2_delay";
		this.com2Parity = "COM2_parity";

		this.com3ID = "COM3_ID";
		this.com3Baud = "COM3_baud";
		this.com3Delay = "COM3_delay";
		this.com3Parity = "COM3_parity";

		this.comGateway = "COM_Gateway";

		this.userID1 = "UserID1";
		this.userID2 = "UserID2";
		this.userID3 = "UserID3";
		this.userID4 = "UserID4";
		this.userID5 = "UserID5";
		this.userID6 = "UserID6";

		this.digiIn1ID = "DigiIn1_ID";
		this.digiIn1Setup = "DigiIn1_Setup";
		this.digiIn2ID = "DigiIn2_ID";
		this.digiIn2Setup = "DigiIn2_Setup";
		this.digiIn3ID = "DigiIn3_ID";
		this.digiIn3Setup = "DigiIn3_Setup";

		this.digiInDebounce = "DigiIn_Debounce";

		this.digiOut1ID = "DigiOut1_ID";
		this.digiOut1Pulse = "DigiOut1_Pulse";
		this.digiOut1Setup = "DigiOut1_Setup";
		this.digiOut2ID = "DigiOut2_ID";
		this.digiOut2Pulse = "DigiOut2_Pulse";
		this.digiOut2Setup = "DigiOut2_Setup";
		this.digiOut3ID = "DigiOut3_ID";
		this.digiOut3Pulse = "DigiOut3_Pulse";
		this.digiOut3Setup = "DigiOut3_Setup";

		this.analogIn1ID = "AnalogIn1_ID";
		this.analogIn1Gain = "AnalogIn1_Gain";
		this.analogIn1Offset = "AnalogIn1_Offset";
		this.analogIn1Setup = "AnalogIn1_Setup";
		this.analogIn2ID = "AnalogIn2_ID";
		this.analogIn2Gain = "AnalogIn2_Gain";
		this.analogIn2Offset = "AnalogIn2_Offset";
		this.analogIn2Setup = "AnalogIn2_Setup";
		this.analogIn3ID = "AnalogIn3_ID";
		this.analogIn3Gain = "AnalogIn3_Gain";
		this.analogIn3Offset = "AnalogIn3_Offset";
		this.analogIn3Setup = "AnalogIn3_Setup";

		this.temperatureScale = "Temperature_Scale";

		// Stored once; if the device later hands out a different data-logs object, this class
		// keeps reading from the one captured here.
		this.dLogObj = device.getDataLogs();

		// Event keys follow the pattern EDef_<event>_<attribute>, with attributes Hysteresis,
		// OffDelay, OnDelay, Threshold and Action.
		this.fDHysteresis = "EDef_FreqDev_Hysteresis";
		this.fDOffDelay = "EDef_FreqDev_OffDelay";
		this.fDOnDelay = "EDef_FreqDev_OnDelay";
		this.fDThreshold = "EDef_FreqDev_Threshold";
		this.fDAction = "EDef_FreqDev_Action";

		this.oCAHysteresis = "EDef_AmpsAlarm_Hysteresis";
		this.oCAOffDelay = "EDef_AmpsAlarm_OffDelay";
		this.oCAOnDelay = "EDef_AmpsAlarm_OnDelay";
		this.oCAThreshold = "EDef_AmpsAlarm_Threshold";
		this.oCAAction = "EDef_AmpsAlarm_Action";

		this.oCWHysteresis = "EDef_AmpsWarn_Hysteresis";
		this.oCWOffDelay = "EDef_AmpsWarn_OffDelay";
		this.oCWOnDelay = "EDef_AmpsWarn_OnDelay";
		this.oCWThreshold = "EDef_AmpsWarn_Threshold";
		this.oCWAction = "EDef_AmpsWarn_Action";

		this.oVHysteresis = "EDef_OverVolts_Hysteresis";
		this.oVOffDelay = "EDef_OverVolts_OffDelay";
		this.oVOnDelay = "EDef_OverVolts_OnDelay";
		this.oVThreshold = "EDef_OverVolts_Threshold";
		this.oVAction = "EDef_OverVolts_Action";

		this.uVHysteresis = "EDef_UnderVolts_Hysteresis";
		this.uVOffDelay = "EDef_UnderVolts_OffDelay";
		this.uVOnDelay = "EDef_UnderVolts_OnDelay";
		this.uVThreshold = "EDef_UnderVolts_Threshold";
		this.uVAction = "EDef_UnderVolts_Action";

		this.pLHysteresis = "EDef_PhaseLoss_Hysteresis";
		this.pLOffDelay = "EDef_PhaseLoss_OffDelay";
		this.pLOnDelay = "EDef_PhaseLoss_OnDelay";
		this.pLThreshold = "EDef_PhaseLoss_Threshold";
		this.pLAction = "EDef_PhaseLoss_Action";

		this.vIHysteresis = "EDef_VoltsImblc_Hysteresis";
		this.vIOffDelay = "EDef_VoltsImblc_OffDelay";
		this.vIOnDelay = "EDef_VoltsImblc_OnDelay";
		this.vIThreshold = "EDef_VoltsImblc_Threshold";
		this.vIAction = "EDef_VoltsImblc_Action";

		this.pDHysteresis = "EDef_WattsAlarm_Hysteresis";
		this.pDOffDelay = "EDef_WattsAlarm_OffDelay";
		this.pDOnDelay = "EDef_WattsAlarm_OnDelay";
		this.pDThreshold = "EDef_WattsAlarm_Threshold";
		this.pDAction = "EDef_WattsAlarm_Action";

		this.tAHysteresis = "EDef_TempAlarm_Hysteresis";
		this.tAOffDelay = "EDef_TempAlarm_OffDelay";
		this.tAOnDelay = "EDef_TempAlarm_OnDelay";
		this.tAThreshold = "EDef_TempAlarm_Threshold";
		this.tAAction = "EDef_TempAlarm_Action";

		this.tWHysteresis = "EDef_TempWarn_Hysteresis";
		this.tWOffDelay = "EDef_TempWarn_OffDelay";
		this.tWOnDelay = "EDef_TempWarn_OnDelay";
		this.tWThreshold = "EDef_TempWarn_Threshold";
		this.tWAction = "EDef_TempWarn_Action";

		// Reverse-CT bits for all three phases share this single key.
		this.advRDFilter = "Rd_Filter";
		this.advRevCT = "CT_reverse";

	}

	/**
	 * Translates the raw device config value of a data point into display text.
	 *
	 * @param dpName data point name
	 * @return display text, or "null" for unknown data points
	 */
	public String makeIntelligent(String dpName) {

		// Branches are tried in order, and the first match returns. String.matches treats dpName
		// as a regular expression that must match the whole key string. With the plain key names
		// that getParams passes, that amounts to an exact comparison. Inside each branch, the
		// value is read from the device and parsed with Integer.parseInt, so a non-numeric value
		// throws NumberFormatException.
		if (this.wire.matches(dpName)) {
			String str = this.device.getDataFromDeviceConfig(dpName);
			// Example: a stored "3" becomes "3 Wire". A code outside 0 to 4, such as "9", falls
			// through the default case and the raw "9" is returned.
			int iStr = Integer.parseInt(str);
			
			switch(iStr) {
				case 0: str = "None"; break;
				case 1: str = "Single Phase"; break;
				case 2: str = "Split Phase"; break;
				case 3: str = "3 Wire"; break;
				case 4: str = "4 Wire"; break;
				default:break;
			}
			return str;
		}
		// Only COM1 and COM2 are covered here. Codes 0 to 7 map to 1200 up to 115200, doubling
		// each step except 38400 to 57600. For example, "3" gives "9600", and an unknown code such
		// as "8" is returned unchanged.
		if (this.com1Baud.matches(dpName) || this.com2Baud.matches(dpName)) {
			String str = this.device.getDataFromDeviceConfig(dpName);
			
			int iStr = Integer.parseInt(str);
			switch(iStr) {
				case 0: str = "1200"; break;
				case 1: str = "2400"; break;
				case 2: str = "4800"; break;
				case 3: str = "9600"; break;
				case 4: str = "19200"; break;
				case 5: str = "38400"; break;
				case 6: str = "57600"; break;
				case 7: str = "115200"; break;
				default:break;
			}
			return str;
		}
		// Example: "1" gives "Even"; codes above 2 are returned as stored.
		if (this.com1Parity.matches(dpName) || this.com2Parity.matches(dpName)) {
			String str = this.device.getDataFromDeviceConfig(dpName);
			
			int iStr = Integer.parseInt(str);
			switch(iStr) {
				case 0: str = "None"; break;
				case 1: str = "Even"; break;
				case 2: str = "Odd"; break;
				default:break;
			}
			return str;
		}

		// All three inputs share the same table. Example: "2" gives "Invert State", and any code
		// above 3 is returned raw.
		if (this.digiIn1Setup.matches(dpName)	||
			this.digiIn2Setup.matches(dpName)   ||
			this.digiIn3Setup.matches(dpName)) {

			String str = this.device.getDataFromDeviceConfig(dpName);
			int iStr = Integer.parseInt(str);
			switch(iStr) {
				case 0: str = "Disabled"; break;
				case 1: str = "State"; break;
				case 2: str = "Invert State"; break;
				case 3: str = "Counter"; break;
				default:break;
			}
			return str;
		}

		// Codes 0 to 2 are modes; codes 3 to 26 are energy pulse sources in six groups of four
		// (L1, L2, L3, Total). The groups run kWh import, kVAh import, kvarh import, kvarh export,
		// kVAh export, then kWh export. Example: "13" gives "kvarh L3 imp", and code 27 or above
		// is returned raw.
		if (this.digiOut1Setup.matches(dpName)	||
			this.digiOut2Setup.matches(dpName)  ||
			this.digiOut3Setup.matches(dpName)) {

			String str = this.device.getDataFromDeviceConfig(dpName);

			int iStr = Integer.parseInt(str);
			switch(iStr) {
				case 0: str = "Disabled"; break;
				case 1: str = "Modbus Ctrl"; break;
				case 2: str = "Events"; break;
				case 3: str = "kWh L1 imp"; break;
				case 4: str = "kWh L2 imp"; break;
				case 5: str = "kWh L3 imp"; break;
				case 6: str = "kWh Total imp"; break;
				case 7: str = "kVAh L1 imp"; break;
				case 8: str = "kVAh L2 imp"; break;
				case 9: str = "kVAh L3 imp"; break;
				case 10: str = "kVAh Total imp"; break;
				case 11: str = "kvarh L1 imp"; break;
				case 12: str = "kvarh L2 imp"; break;
				case 13: str = "kvarh L3 imp"; break;
				case 14: str = "kvarh Total imp"; break;
				case 15: str = "kvarh L1 exp"; break;
				case 16: str = "kvarh L2 exp"; break;
				case 17: str = "kvarh L3 exp"; break;
				case 18: str = "kvarh Total exp"; break;
				case 19: str = "kVAh L1 exp"; break;
				case 20: str = "kVAh L2 exp"; break;
				case 21: str = "kVAh L3 exp"; break;
				case 22: str = "kVAh Total exp"; break;
				case 23: str = "kWh L1 exp"; break;
				case 24: str = "kWh L2 exp"; break;
				case 25: str = "kWh L3 exp"; break;
				case 26: str = "kWh Total exp"; break;
				default:break;
			}
			return str;
		}

		// The pulse value itself is not decoded. The branch only decides whether to show it, based
		// on the Setup value of the same output.
		if (this.digiOut1Pulse.matches(dpName)	||
			this.digiOut2Pulse.matches(dpName) ||
			this.digiOut3Pulse.matches(dpName) ) {

			final String str = this.device.getDataFromDeviceConfig(dpName);
			String cmpStr;

			// Picks the Setup key that pairs with the matched Pulse key. The else branch covers
			// output 3, since this block is only entered for one of the three Pulse keys.
			if (this.digiOut1Pulse.matches(dpName)) {
				cmpStr = this.device.getDataFromDeviceConfig(digiOut1Setup);
			} else if (this.digiOut2Pulse.matches(dpName)) {
				cmpStr = this.device.getDataFromDeviceConfig(digiOut2Setup);
			} else {
				cmpStr = this.device.getDataFromDeviceConfig(digiOut3Setup);
			}

			// Example: Setup "1" with pulse "100" gives "N/A". Setup "6" with the same pulse
			// returns "100". A Setup value outside 0 to 2, including a negative one, also returns
			// the raw pulse.
			int iCmpStr = Integer.parseInt(cmpStr);
			
			// pulse has no meaning unless the output is set up as an energy counter
			if ((iCmpStr == 0) || (iCmpStr == 1) || (iCmpStr == 2)) {
				return "N/A";
			}
			return str;
		}

		// Example: "1" gives "Temp."; this same code 1 is what the gain, offset and
		// temperature-scale branches test for.
		if (this.analogIn1Setup.matches(dpName)	||
			this.analogIn2Setup.matches(dpName) ||
			this.analogIn3Setup.matches(dpName) ) {

			String str = this.device.getDataFromDeviceConfig(dpName);
			int iStr = Integer.parseInt(str);
			switch(iStr) {
				case 0: str = "Disabled"; break;
				case 1: str = "Temp."; break;
				case 2: str = "User"; break;
				default:break;
			}
			return str;
		}

		// For input 1, Gain is shown as an empty string regardless of the stored value. For inputs
		// 2 and 3, it is empty when Setup is 0 or 1, and the raw gain otherwise. Example: input 2
		// with Setup "2" and gain "150" returns "150".
		if (this.analogIn1Gain.matches(dpName)	||
			this.analogIn2Gain.matches(dpName)  ||
			this.analogIn3Gain.matches(dpName)) {

			String str = this.device.getDataFromDeviceConfig(dpName);
			String cmpStr;

			// Returns before the Setup of input 1 is read, so a bad input 1 Setup value does not
			// affect this entry; the gain read just above is discarded.
			if (this.analogIn1Gain.matches(dpName)) {
				return "";
			} else if (this.analogIn2Gain.matches(dpName)) {
				// Reading and parsing the Setup means a non-numeric Setup throws here even when
				// the gain value itself is valid.
				cmpStr = this.device.getDataFromDeviceConfig(analogIn2Setup);
				int iCmpStr = Integer.parseInt(cmpStr);
				switch (iCmpStr) {
					case 0: str = "" /*Disabled*/ ; break;
					case 1: str = "" /*Temp*/ ; break;
					default: break;
				}
			} else {
				cmpStr = this.device.getDataFromDeviceConfig(analogIn3Setup);
				int iCmpStr = Integer.parseInt(cmpStr);
				switch (iCmpStr) {
					case 0: str = "" /*Disabled*/ ; break;
					case 1: str = "" /*Temp*/ ; break;
					default: break;
				}
			}
			// Setup codes other than 0 and 1, including unknown ones, leave str as the raw gain
			// read at the top of the branch.
			return str;
		}

		// Follows the same rule as the Gain branch. For example, input 3 with Setup "0" returns
		// "", while Setup "2" returns the raw offset.
		if (this.analogIn1Offset.matches(dpName)	||
				this.analogIn2Offset.matches(dpName)  ||
				this.analogIn3Offset.matches(dpName)) {

			String str = this.device.getDataFromDeviceConfig(dpName);
			String cmpStr;

			// As with Gain, input 1 returns the empty string without consulting its Setup.
			if (this.analogIn1Offset.matches(dpName)) {
				return "";
			} else if (this.analogIn2Offset.matches(dpName)) {
				cmpStr = this.device.getDataFromDeviceConfig(analogIn2Setup);
				int iCmpStr = Integer.parseInt(cmpStr);
				switch (iCmpStr) {
					case 0: str = "" /*Disabled*/ ; break;
					case 1: str = "" /*Temp*/ ; break;
					default: break;
				}
			} else {
				cmpStr = this.device.getDataFromDeviceConfig(analogIn3Setup);
				int iCmpStr = Integer.parseInt(cmpStr);
				switch (iCmpStr) {
					case 0: str = "" /*Disabled*/ ; break;
					case 1: str = "" /*Temp*/ ; break;
					default: break;
				}
			}
			return str;
		}

		// All three Setup values are read and parsed before the scale itself, so a non-numeric
		// Setup on any input throws even if the scale value is fine.
		if (this.temperatureScale.matches(dpName)) {

			// read analog inputs setup
			final String cmp1Str = this.device.getDataFromDeviceConfig(this.analogIn1Setup);
			final int iCmp1Str = Integer.parseInt(cmp1Str);
			final String cmp2Str = this.device.getDataFromDeviceConfig(this.analogIn2Setup);
			final int iCmp2Str = Integer.parseInt(cmp2Str);
			final String cmp3Str = this.device.getDataFromDeviceConfig(this.analogIn3Setup);
			final int iCmp3Str = Integer.parseInt(cmp3Str);

			String str = this.device.getDataFromDeviceConfig(dpName);
			int iStr = Integer.parseInt(str);

			// Example: Setups "0", "1", "2" with scale "0" give "Celsius". If all three Setups are
			// "2", the result is "N/A" whatever the scale holds. A scale code such as "5" with an
			// input at 1 is returned raw.
			if ((iCmp1Str == 1) || (iCmp2Str == 1) || (iCmp3Str == 1)) {
				switch (iStr) {
					case 0: str = "Celsius"; break;
					case 1: str = "Fahrenheit"; break;
					default:break;
				}
			} else {
				str = "N/A";
			}

			return str;
		}

		// Reached by names no branch covers, including the COM3 keys and every ID, delay and ratio
		// key. The result is the four-letter text, not a null reference.
		return "null";
	}

	/**
	 * Builds the ordered display view. The sections are, in order: System, CTPT, Demand, COM
	 * Ports, Meter Description, DIO, AIN, Data Logs, Events, Advanced. Each section is a
	 * LinkedHashMap, so entries keep the order they are put in. Coded values are translated here,
	 * unlike the per-section getters, and event flags read ON/OFF rather than Enabled/Disabled.
	 */
	@Override
	public LinkedHashMap<String, LinkedHashMap<String, String>> getParams() {
		// The outer map; each value is an independent copy of the scratch map below, taken just
		// before the scratch map is cleared.
		LinkedHashMap<String, LinkedHashMap<String, String>> mDictionary = new LinkedHashMap<String, LinkedHashMap<String, String>>();

		// Subkey -> SystemMap
		LinkedHashMap<String, String> dictionary = new LinkedHashMap<String, String>();
		dictionary.put("Nominal Frequency", this.device.getDataFromDeviceConfig(this.freqNom));
		dictionary.put("Nominal Current", this.device.getDataFromDeviceConfig(this.iNom));
		dictionary.put("Nominal Voltage", this.device.getDataFromDeviceConfig(this.vNom));
		// In this section only the wiring code is decoded; for example a stored "4" is shown as "4
		// Wire".
		dictionary.put("Wiring Configuration", this.makeIntelligent(this.wire));
		// The copy is needed because dictionary is reused for every section. Storing dictionary
		// itself would leave every section pointing at one map, emptied by the final clear.
		LinkedHashMap<String, String> sysMap = new LinkedHashMap<String, String>(dictionary);
		mDictionary.put("System", sysMap);
		dictionary.clear();

		//Subkey -> CTPT
		dictionary.put("Correction Factor CT A", this.device.getDataFromDeviceConfig(this.ctCorrectA));
		dictionary.put("Correction Factor CT B", this.device.getDataFromDeviceConfig(this.ctCorrectB));
		dictionary.put("Correction Factor CT C", this.device.getDataFromDeviceConfig(this.ctCorrectC));
		dictionary.put("CT Ratio", this.device.getDataFromDeviceConfig(this.ctRatio));

		dictionary.put("Correction Factor PT A", this.device.getDataFromDeviceConfig(this.ptCorrectA));
		dictionary.put("Correction Factor PT B", this.device.getDataFromDeviceConfig(this.ptCorrectB));
		dictionary.put("Correction Factor PT C", this.device.getDataFromDeviceConfig(this.ptCorrectC));
		dictionary.put("PT Ratio", this.device.getDataFromDeviceConfig(this.ptRatio));
		dictionary.put("CT Mode", this.device.getDataFromDeviceConfig(this.ctMode));
		dictionary.put("CT Type", this.device.getDataFromDeviceConfig(this.ctType));
		// Ten CT/PT entries are copied in the order they were put, CT entries first, then PT, then
		// mode and type.
		LinkedHashMap<String, String> ctptMap = new LinkedHashMap<String, String>(dictionary);
		mDictionary.put("CTPT", ctptMap);
		dictionary.clear();
		
		//Subkey -> Demand
		dictionary.put("Demand Interval(Min)", this.device.getDataFromDeviceConfig(this.dmdInterval));
		// The trailing space is part of the key; any code looking this entry up must include it,
		// and getDemandParams uses the same spelling.
		dictionary.put("Peak Demand Reset Day ", this.device.getDataFromDeviceConfig(this.dmdResetDay));
		dictionary.put("Demand Windows", this.device.getDataFromDeviceConfig(this.dmdWindows));
		LinkedHashMap<String, String> dmdMap = new LinkedHashMap<String, String>(dictionary);
		mDictionary.put("Demand", dmdMap);
		dictionary.clear();

		//Subkey -> COM Ports COM1, COM2, COM3
		dictionary.put("COM1 ID", this.device.getDataFromDeviceConfig(this.com1ID));
		// COM1 and COM2 baud and parity pass through makeIntelligent, so a stored "3" for baud
		// appears as "9600" and "2" for parity as "Odd".
		dictionary.put("COM1 Baudrate", this.makeIntelligent(this.com1Baud));
		dictionary.put("COM1 Delay", this.device.getDataFromDeviceConfig(this.com1Delay));
		dictionary.put("COM1 Parity", this.makeIntelligent(this.com1Parity));
		dictionary.put("COM2 ID", this.device.getDataFromDeviceConfig(this.com2ID));
		dictionary.put("COM2 Baudrate", this.makeIntelligent(this.com2Baud));
		dictionary.put("COM2 Delay", this.device.getDataFromDeviceConfig(this.com2Delay));
		dictionary.put("COM2 Parity", this.makeIntelligent(this.com2Parity));
		
		//Check that br has communication interface enabled
		if(i2cInterfaceEnabled) {
			// These four entries appear only when i2cInterfaceEnabled is true, and they are read
			// raw because makeIntelligent has no COM3 branch.
			dictionary.put("COM3 ID", this.device.getDataFromDeviceConfig(this.com3ID));
			dictionary.put("COM3 Baudrate", this.device.getDataFromDeviceConfig(this.com3Baud));
			dictionary.put("COM3 Delay", this.device.getDataFromDeviceConfig(this.com3Delay));
			dictionary.put("COM3 Parity", this.device.getDataFromDeviceConfig(this.com3Parity));
		}

		// Put after the optional COM3 entries, so the gateway stays the last entry of the section
		// either way.
		dictionary.put("Communication Gateway", this.device.getDataFromDeviceConfig(this.comGateway));
		LinkedHashMap<String, String> comMap = new LinkedHashMap<String, String>(dictionary);
		mDictionary.put("COM Ports", comMap);
		dictionary.clear();
		
		//Subkey -> User ID
		dictionary.put("Name", this.device.getDataFromDeviceConfig(this.userID1));
		dictionary.put("Location", this.device.getDataFromDeviceConfig(this.userID2));
		dictionary.put("Line 1", this.device.getDataFromDeviceConfig(this.userID3));
		dictionary.put("Line 2", this.device.getDataFromDeviceConfig(this.userID4));
		dictionary.put("Line 3", this.device.getDataFromDeviceConfig(this.userID5));
		dictionary.put("Line 4", this.device.getDataFromDeviceConfig(this.userID6));
		LinkedHashMap<String, String> uIDMap = new LinkedHashMap<String, String>(dictionary);
		mDictionary.put("Meter Description", uIDMap);
		dictionary.clear();

		//Subkey -> DIO
		dictionary.put("Digital Input 1 ID", this.device.getDataFromDeviceConfig(this.digiIn1ID));
		// Output entries are added as ID, Pulse, Setup per output. The Pulse entry already reads
		// the Setup key internally, so each output's Setup is read twice.
		dictionary.put("Digital Input 1 Setup", this.makeIntelligent(this.digiIn1Setup));
		dictionary.put("Digital Input 2 ID", this.device.getDataFromDeviceConfig(this.digiIn2ID));
		dictionary.put("Digital Input 2 Setup", this.makeIntelligent(this.digiIn2Setup));
		dictionary.put("Digital Input 3 ID", this.device.getDataFromDeviceConfig(this.digiIn3ID));
		dictionary.put("Digital Input 3 Setup", this.makeIntelligent(this.digiIn3Setup));
		dictionary.put("Input Debounce", this.device.getDataFromDeviceConfig(this.digiInDebounce));
		dictionary.put("Digital Output 1 ID", this.device.getDataFromDeviceConfig(this.digiOut1ID));
		dictionary.put("Digital Output 1 Pulse", this.makeIntelligent(this.digiOut1Pulse));
		dictionary.put("Digital Output 1 Setup", this.makeIntelligent(this.digiOut1Setup));
		dictionary.put("Digital Output 2 ID", this.device.getDataFromDeviceConfig(this.digiOut2ID));
		dictionary.put("Digital Output 2 Pulse", this.makeIntelligent(this.digiOut2Pulse));
		dictionary.put("Digital Output 2 Setup", this.makeIntelligent(this.digiOut2Setup));
		dictionary.put("Digital Output 3 ID", this.device.getDataFromDeviceConfig(this.digiOut3ID));
		dictionary.put("Digital Output 3 Pulse", this.makeIntelligent(this.digiOut3Pulse));
		dictionary.put("Digital Output 3 Setup", this.makeIntelligent(this.digiOut3Setup));
		LinkedHashMap<String, String> dioMap = new LinkedHashMap<String, String>(dictionary);
		mDictionary.put("DIO", dioMap);
		dictionary.clear();
		
		//Subkey -> AIN
		dictionary.put("Analog Input 1 ID", this.device.getDataFromDeviceConfig(this.analogIn1ID));
		// Setup, Gain and Offset go through makeIntelligent. The Temperature Scale entry, added
		// last, reads all three Setup keys again to decide between a unit name and "N/A".
		dictionary.put("Analog Input 1 Setup", this.makeIntelligent(this.analogIn1Setup));
		dictionary.put("Analog Input 1 Gain", this.makeIntelligent(this.analogIn1Gain));
		dictionary.put("Analog Input 1 Offset", this.makeIntelligent(this.analogIn1Offset));
		dictionary.put("Analog Input 2 ID", this.device.getDataFromDeviceConfig(this.analogIn2ID));
		dictionary.put("Analog Input 2 Setup", this.makeIntelligent(this.analogIn2Setup));
		dictionary.put("Analog Input 2 Gain", this.makeIntelligent(this.analogIn2Gain));
		dictionary.put("Analog Input 2 Offset", this.makeIntelligent(this.analogIn2Offset));
		dictionary.put("Analog Input 3 ID", this.device.getDataFromDeviceConfig(this.analogIn3ID));
		dictionary.put("Analog Input 3 Setup", this.makeIntelligent(this.analogIn3Setup));
		dictionary.put("Analog Input 3 Gain", this.makeIntelligent(this.analogIn3Gain));
		dictionary.put("Analog Input 3 Offset", this.makeIntelligent(this.analogIn3Offset));
		dictionary.put("Temperature Scale", this.makeIntelligent(this.temperatureScale));
		LinkedHashMap<String, String> ainMap = new LinkedHashMap<String, String>(dictionary);
		mDictionary.put("AIN", ainMap);
		dictionary.clear();
		
		//Subkey -> Data Logs
		String intv = this.dLogObj.getDataLogsInterval();
		// A stored "0" is shown as "Disabled" and any other number as stored, for example "15". A
		// non-numeric interval throws NumberFormatException.
		if (Integer.parseInt(intv) == 0) {
			intv = "Disabled";
		}

		this.dLogObj.getDataLogsMaxPoints();

		// Max Points is shown exactly as the data-logs object returns it.
		dictionary.put("Interval", intv);
		dictionary.put("Max Points", this.dLogObj.getDataLogsMaxPoints());
		
		// The logging flag comes from the device, not from the interval. So "Logging: Enabled" can
		// appear beside "Interval: Disabled", and the extra note below covers that combination.
		boolean loggingState = this.device.isLogging();
		String isLogging;
		if (loggingState) {
			isLogging = "Enabled";
		} else {
			isLogging = "Disabled";
		}
		dictionary.put("Logging", isLogging);
				
		// Each value list is read with index 0 as the point name and index 1 as the logging
		// function. An empty map adds a single placeholder entry instead of any point entries.
		LinkedHashMap<String, List<String>> map = this.dLogObj.getEnabledDataLogs();
		if (map.entrySet().size() == 0) {
			dictionary.put("No Data Points Selected", "Data Not is Being Logged");
		} else {
			// The interval is fetched and parsed again here rather than reusing intv, which by now
			// may hold "Disabled". The note entry is put before the point entries, so it is listed
			// first.
			if (Integer.parseInt(this.dLogObj.getDataLogsInterval()) == 0) {
				dictionary.put("Logging Interval Disabled", "Data Points Listed Below are Not Being Logged");
			} 
			for (Map.Entry<String, List<String>> entry : map.entrySet()) {
				// A list with fewer than two elements throws IndexOutOfBoundsException. Two
				// entries with the same name produce the same key, so the later function
				// overwrites the earlier one, which keeps its original position.
				String dLogName = entry.getValue().get(0);
				String dLogFunc = entry.getValue().get(1); 
				dictionary.put("Logged Data Point: " + dLogName, "Logging Function: " + dLogFunc);
			}
		}
		// Copied like the other sections before clear; the Data Logs map holds at least four
		// entries: interval, max points, logging state and either the placeholder or the logged
		// points.
		LinkedHashMap<String, String> DLogMap = new LinkedHashMap<String, String>(dictionary);
		mDictionary.put("Data Logs", DLogMap);
		dictionary.clear();
		
		//Sub key -> Events
		dictionary.put("Frequency Deviation - Hysteresis", this.device.getDataFromDeviceConfig(this.fDHysteresis));
		// Delay labels swap the key wording: OffDelay is shown as "Deactivate Delay" and OnDelay
		// as "Activate Delay".
		dictionary.put("Frequency Deviation - Deactivate Delay", this.device.getDataFromDeviceConfig(this.fDOffDelay));
		dictionary.put("Frequency Deviation - Activate Delay", this.device.getDataFromDeviceConfig(this.fDOnDelay));
		dictionary.put("Frequency Deviation - Threshold", this.device.getDataFromDeviceConfig(this.fDThreshold));
		// Each flag reads the action key again and decodes a fresh ActionObject, so one event
		// triggers four reads. Example: an action of "261" (0x105) shows Output 1 ON, Output 2
		// OFF, Output 3 ON, Logging ON.
		dictionary.put("Frequency Deviation - Output 1",(this.processAction(device.getDataFromDeviceConfig(this.fDAction)).isOutput1Enabled()) ? "ON" : "OFF");
		dictionary.put("Frequency Deviation - Output 2",(this.processAction(device.getDataFromDeviceConfig(this.fDAction)).isOutput2Enabled()) ? "ON" : "OFF");
		dictionary.put("Frequency Deviation - Output 3",(this.processAction(device.getDataFromDeviceConfig(this.fDAction)).isOutput3Enabled()) ? "ON" : "OFF");
		dictionary.put("Frequency Deviation - Logging",(this.processAction(device.getDataFromDeviceConfig(this.fDAction)).isLogEnabled()) ? 	"ON" : "OFF");
		dictionary.put("Over Current Alarm - Hysteresis", this.device.getDataFromDeviceConfig(this.oCAHysteresis));
		dictionary.put("Over Current Alarm - Deactivate Delay", this.device.getDataFromDeviceConfig(this.oCAOffDelay));
		dictionary.put("Over Current Alarm - Activate Delay", this.device.getDataFromDeviceConfig(this.oCAOnDelay));
		dictionary.put("Over Current Alarm - Threshold", this.device.getDataFromDeviceConfig(this.oCAThreshold));
		dictionary.put("Over Current Alarm - Output 1",(this.processAction(device.getDataFromDeviceConfig(this.oCAAction)).isOutput1Enabled()) ? "ON" : "OFF");
		dictionary.put("Over Current Alarm - Output 2",(this.processAction(device.getDataFromDeviceConfig(this.oCAAction)).isOutput2Enabled()) ? "ON" : "OFF");
		dictionary.put("Over Current Alarm - Output 3",(this.processAction(device.getDataFromDeviceConfig(this.oCAAction)).isOutput3Enabled()) ? "ON" : "OFF");
		dictionary.put("Over Current Alarm - Logging",(this.processAction(device.getDataFromDeviceConfig(this.oCAAction)).isLogEnabled()) 	 ? "ON" : "OFF");
		dictionary.put("Over Current Warning - Hysteresis", this.device.getDataFromDeviceConfig(this.oCWHysteresis));
		dictionary.put("Over Current Warning - Deactivate Delay", this.device.getDataFromDeviceConfig(this.oCWOffDelay));
		dictionary.put("Over Current Warning - Activate Delay", this.device.getDataFromDeviceConfig(this.oCWOnDelay));
		dictionary.put("Over Current Warning - Threshold", this.device.getDataFromDeviceConfig(this.oCWThreshold));
		dictionary.put("Over Current Warning - Output 1",(this.processAction(device.getDataFromDeviceConfig(this.oCWAction)).isOutput1Enabled()) ? "ON" : "OFF");
		dictionary.put("Over Current Warning - Output 2",(this.processAction(device.getDataFromDeviceConfig(this.oCWAction)).isOutput2Enabled()) ? "ON" : "OFF");
		dictionary.put("Over Current Warning - Output 3",(this.processAction(device.getDataFromDeviceConfig(this.oCWAction)).isOutput3Enabled()) ? "ON" : "OFF");
		dictionary.put("Over Current Warning - Logging",(this.processAction(device.getDataFromDeviceConfig(this.oCWAction)).isLogEnabled()) ? 		"ON" : "OFF");
		dictionary.put("Over Voltage - Hysteresis", this.device.getDataFromDeviceConfig(this.oVHysteresis));
		dictionary.put("Over Voltage - Deactivate Delay", this.device.getDataFromDeviceConfig(this.oVOffDelay));
		dictionary.put("Over Voltage - Activate Delay", this.device.getDataFromDeviceConfig(this.oVOnDelay));
		dictionary.put("Over Voltage - Threshold", this.device.getDataFromDeviceConfig(this.oVThreshold));
		dictionary.put("Over Voltage - Output 1",(this.processAction(device.getDataFromDeviceConfig(this.oVAction)).isOutput1Enabled()) ? "ON" : "OFF");
		dictionary.put("Over Voltage - Output 2",(this.processAction(device.getDataFromDeviceConfig(this.oVAction)).isOutput2Enabled()) ? "ON" : "OFF");
		dictionary.put("Over Voltage - Output 3",(this.processAction(device.getDataFromDeviceConfig(this.oVAction)).isOutput3Enabled()) ? "ON" : "OFF");
		dictionary.put("Over Voltage - Logging",(this.processAction(device.getDataFromDeviceConfig(this.oVAction)).isLogEnabled()) ? 	  "ON" : "OFF");
		dictionary.put("Under Voltage - Hysteresis", this.device.getDataFromDeviceConfig(this.uVHysteresis));
		dictionary.put("Under Voltage - Deactivate Delay", this.device.getDataFromDeviceConfig(this.uVOffDelay));
		dictionary.put("Under Voltage - Activate Delay", this.device.getDataFromDeviceConfig(this.uVOnDelay));
		dictionary.put("Under Voltage - Threshold", this.device.getDataFromDeviceConfig(this.uVThreshold));
		dictionary.put("Under Voltage - Output 1",(this.processAction(device.getDataFromDeviceConfig(this.uVAction)).isOutput1Enabled()) ? "ON" : "OFF");
		dictionary.put("Under Voltage - Output 2",(this.processAction(device.getDataFromDeviceConfig(this.uVAction)).isOutput2Enabled()) ? "ON" : "OFF");
		dictionary.put("Under Voltage - Output 3",(this.processAction(device.getDataFromDeviceConfig(this.uVAction)).isOutput3Enabled()) ? "ON" : "OFF");
		dictionary.put("Under Voltage - Logging",(this.processAction(device.getDataFromDeviceConfig(this.uVAction)).isLogEnabled()) ? 	  "ON" : "OFF");
		dictionary.put("Phase Loss - Hysteresis", this.device.getDataFromDeviceConfig(this.pLHysteresis));
		dictionary.put("Phase Loss - Deactivate Delay", this.device.getDataFromDeviceConfig(this.pLOffDelay));
		dictionary.put("Phase Loss - Activate Delay", this.device.getDataFromDeviceConfig(this.pLOnDelay));
		dictionary.put("Phase Loss - Threshold", this.device.getDataFromDeviceConfig(this.pLThreshold));
		dictionary.put("Phase Loss - Output 1",(this.processAction(device.getDataFromDeviceConfig(this.pLAction)).isOutput1Enabled()) ? "ON" : "OFF");
		dictionary.put("Phase Loss - Output 2",(this.processAction(device.getDataFromDeviceConfig(this.pLAction)).isOutput2Enabled()) ? "ON" : "OFF");
		dictionary.put("Phase Loss - Output 3",(this.processAction(device.getDataFromDeviceConfig(this.pLAction)).isOutput3Enabled()) ? "ON" : "OFF");
		dictionary.put("Phase Loss - Logging",(this.processAction(device.getDataFromDeviceConfig(this.pLAction)).isLogEnabled()) ? 	  "ON" : "OFF");
		dictionary.put("Voltage Imbalance - Hysteresis", this.device.getDataFromDeviceConfig(this.vIHysteresis));
		dictionary.put("Voltage Imbalance - Deactivate Delay", this.device.getDataFromDeviceConfig(this.vIOffDelay));
		dictionary.put("Voltage Imbalance - Activate Delay", this.device.getDataFromDeviceConfig(this.vIOnDelay));
		dictionary.put("Voltage Imbalance - Threshold", this.device.getDataFromDeviceConfig(this.vIThreshold));
		dictionary.put("Voltage Imbalance - Output 1",(this.processAction(device.getDataFromDeviceConfig(this.vIAction)).isOutput1Enabled()) ? "ON" : "OFF");
		dictionary.put("Voltage Imbalance - Output 2",(this.processAction(device.getDataFromDeviceConfig(this.vIAction)).isOutput2Enabled()) ? "ON" : "OFF");
		dictionary.put("Voltage Imbalance - Output 3",(this.processAction(device.getDataFromDeviceConfig(this.vIAction)).isOutput3Enabled()) ? "ON" : "OFF");
		dictionary.put("Voltage Imbalance - Logging",(this.processAction(device.getDataFromDeviceConfig(this.vIAction)).isLogEnabled()) ? 	  "ON" : "OFF");
		dictionary.put("Power Demand - Hysteresis", this.device.getDataFromDeviceConfig(this.pDHysteresis));
		dictionary.put("Power Demand - Deactivate Delay", this.device.getDataFromDeviceConfig(this.pDOffDelay));
		dictionary.put("Power Demand - Activate Delay", this.device.getDataFromDeviceConfig(this.pDOnDelay));
		dictionary.put("Power Demand - Threshold", this.device.getDataFromDeviceConfig(this.pDThreshold));
		dictionary.put("Power Demand - Output 1",(this.processAction(device.getDataFromDeviceConfig(this.pDAction)).isOutput1Enabled()) ? "ON" : "OFF");
		dictionary.put("Power Demand - Output 2",(this.processAction(device.getDataFromDeviceConfig(this.pDAction)).isOutput2Enabled()) ? "ON" : "OFF");
		dictionary.put("Power Demand - Output 3",(this.processAction(device.getDataFromDeviceConfig(this.pDAction)).isOutput3Enabled()) ? "ON" : "OFF");
		dictionary.put("Power Demand - Logging",(this.processAction(device.getDataFromDeviceConfig(this.pDAction)).isLogEnabled()) ? 	  "ON" : "OFF");
		dictionary.put("Temp Alarm - Hysteresis", this.device.getDataFromDeviceConfig(this.tAHysteresis));
		dictionary.put("Temp Alarm - Deactivate Delay", this.device.getDataFromDeviceConfig(this.tAOffDelay));
		dictionary.put("Temp Alarm - Activate Delay", this.device.getDataFromDeviceConfig(this.tAOnDelay));
		dictionary.put("Temp Alarm - Threshold", this.device.getDataFromDeviceConfig(this.tAThreshold));
		dictionary.put("Temp Alarm - Output 1",(this.processAction(device.getDataFromDeviceConfig(this.tAAction)).isOutput1Enabled()) ? "ON" : "OFF");
		dictionary.put("Temp Alarm - Output 2",(this.processAction(device.getDataFromDeviceConfig(this.tAAction)).isOutput2Enabled()) ? "ON" : "OFF");
		dictionary.put("Temp Alarm - Output 3",(this.processAction(device.getDataFromDeviceConfig(this.tAAction)).isOutput3Enabled()) ? "ON" : "OFF");
		dictionary.put("Temp Alarm - Logging",(this.processAction(device.getDataFromDeviceConfig(this.tAAction)).isLogEnabled()) ? 	  "ON" : "OFF");
		dictionary.put("Temp Warning - Hysteresis", this.device.getDataFromDeviceConfig(this.tWHysteresis));
		dictionary.put("Temp Warning - Deactivate Delay", this.device.getDataFromDeviceConfig(this.tWOffDelay));
		dictionary.put("Temp Warning - Activate Delay", this.device.getDataFromDeviceConfig(this.tWOnDelay));
		dictionary.put("Temp Warning - Threshold", this.device.getDataFromDeviceConfig(this.tWThreshold));
		dictionary.put("Temp Warning - Output 1",(this.processAction(device.getDataFromDeviceConfig(this.tWAction)).isOutput1Enabled()) ? "ON" : "OFF");
		dictionary.put("Temp Warning - Output 2",(this.processAction(device.getDataFromDeviceConfig(this.tWAction)).isOutput2Enabled()) ? "ON" : "OFF");
		dictionary.put("Temp Warning - Output 3",(this.processAction(device.getDataFromDeviceConfig(this.tWAction)).isOutput3Enabled()) ? "ON" : "OFF");
		dictionary.put("Temp Warning - Logging",(this.processAction(device.getDataFromDeviceConfig(this.tWAction)).isLogEnabled()) ? 	  "ON" : "OFF");
		// Ten events times eight labels give eighty distinct entries, in event order from
		// Frequency Deviation to Temp Warning.
		LinkedHashMap<String, String> evtMap = new LinkedHashMap<String, String>(dictionary);
		mDictionary.put("Events", evtMap);
		dictionary.clear();

		//Subkey -> Advanced
		dictionary.put("Readings Filter", this.device.getDataFromDeviceConfig(this.advRDFilter));
		// All three entries decode the same key separately. Example: "5" shows CT A Enabled, CT B
		// Disabled, CT C Enabled.
		dictionary.put("Reverse CT A",this.processAdvanced(this.device.getDataFromDeviceConfig(this.advRevCT)).isCTAReversed() ? "Enabled" : "Disabled");
		dictionary.put("Reverse CT B",this.processAdvanced(this.device.getDataFromDeviceConfig(this.advRevCT)).isCTBReversed() ? "Enabled" : "Disabled");
		dictionary.put("Reverse CT C",this.processAdvanced(this.device.getDataFromDeviceConfig(this.advRevCT)).isCTCReversed() ? "Enabled" : "Disabled");
		LinkedHashMap<String, String> advMap = new LinkedHashMap<String, String>(dictionary);
		mDictionary.put("Advanced", advMap);
		dictionary.clear();

		// Every inner map returned is a copy; the scratch map has just been cleared and is not
		// reachable by the caller.
		return mDictionary;
	}

	/**
	 * Same keys as the System section of getParams, but in a HashMap with no defined order, and
	 * the wiring code is returned raw, for example "3" rather than "3 Wire".
	 */
	@Override
	public Map getSystemParams() {
		Map<String, String> dictionary = new HashMap<String, String>();
		dictionary.put("Nominal Frequency", this.device.getDataFromDeviceConfig(this.freqNom));
		dictionary.put("Nominal Current", this.device.getDataFromDeviceConfig(this.iNom));
		dictionary.put("Nominal Voltage", this.device.getDataFromDeviceConfig(this.vNom));
		dictionary.put("Wiring Configuration", this.device.getDataFromDeviceConfig(this.wire));
		return dictionary;
	}


	/**
	 * Same ten CT/PT entries as getParams, unordered; no value here is decoded in either method.
	 */
	@Override
	public Map getCTPTParams() {
		Map<String, String> dictionary = new HashMap<String, String>();
		dictionary.put("Correction Factor CT A", this.device.getDataFromDeviceConfig(this.ctCorrectA));
		dictionary.put("Correction Factor CT B", this.device.getDataFromDeviceConfig(this.ctCorrectB));
		dictionary.put("Correction Factor CT C", this.device.getDataFromDeviceConfig(this.ctCorrectC));
		dictionary.put("CT Ratio", this.device.getDataFromDeviceConfig(this.ctRatio));
		dictionary.put("Correction Factor PT A", this.device.getDataFromDeviceConfig(this.ptCorrectA));
		dictionary.put("Correction Factor PT B", this.device.getDataFromDeviceConfig(this.ptCorrectB));
		dictionary.put("Correction Factor PT C", this.device.getDataFromDeviceConfig(this.ptCorrectC));
		dictionary.put("PT Ratio", this.device.getDataFromDeviceConfig(this.ptRatio));
		dictionary.put("CT Mode", this.device.getDataFromDeviceConfig(this.ctMode));
		dictionary.put("CT Type", this.device.getDataFromDeviceConfig(this.ctType));
		return dictionary;
	}

	/**
	 * Three demand entries with the same labels as getParams, including the trailing space on the
	 * reset-day label.
	 */
	@Override
	public Map getDemandParams() {
		Map<String, String> dictionary = new HashMap<String, String>();
		dictionary.put("Demand Interval(Min)", this.device.getDataFromDeviceConfig(this.dmdInterval));
		dictionary.put("Peak Demand Reset Day ", this.device.getDataFromDeviceConfig(this.dmdResetDay));
		dictionary.put("Demand Windows", this.device.getDataFromDeviceConfig(this.dmdWindows));
		return dictionary;
	}

	/**
	 * Baud and parity are returned as stored codes here, for example baud "3" rather than "9600".
	 * COM3 follows the same i2cInterfaceEnabled condition as in getParams.
	 */
	@Override
	public Map getCOMPortParams() {
		Map<String, String> dictionary = new HashMap<String, String>();
		dictionary.put("COM1 ID", this.device.getDataFromDeviceConfig(this.com1ID));
		dictionary.put("COM1 Baudrate", this.device.getDataFromDeviceConfig(this.com1Baud));
		dictionary.put("COM1 Delay", this.device.getDataFromDeviceConfig(this.com1Delay));
		dictionary.put("COM1 Parity", this.device.getDataFromDeviceConfig(this.com1Parity));
		dictionary.put("COM2 ID", this.device.getDataFromDeviceConfig(this.com2ID));
		dictionary.put("COM2 Baudrate", this.device.getDataFromDeviceConfig(this.com2Baud));
		dictionary.put("COM2 Delay", this.device.getDataFromDeviceConfig(this.com2Delay));
		dictionary.put("COM2 Parity", this.device.getDataFromDeviceConfig(this.com2Parity));
		
		//If br has communication interface enabled
		if(i2cInterfaceEnabled) {
			dictionary.put("COM3 ID", this.device.getDataFromDeviceConfig(this.com3ID));
			dictionary.put("COM3 Baudrate", this.device.getDataFromDeviceConfig(this.com3Baud));
			dictionary.put("COM3 Delay", this.device.getDataFromDeviceConfig(this.com3Delay));
			dictionary.put("COM3 Parity", this.device.getDataFromDeviceConfig(this.com3Parity));
		}
		dictionary.put("Communication Gateway", this.device.getDataFromDeviceConfig(this.comGateway));
		return dictionary;
	}

	/**
	 * Labels here are User ID1 to User ID6, unlike the Name/Location/Line labels in getParams, so
	 * callers cannot share label lookups between the two.
	 */
	@Override
	public Map getUserIDsParams() {
		Map<String, String> dictionary = new HashMap<String, String>();
		dictionary.put("User ID1", this.device.getDataFromDeviceConfig(this.userID1));
		dictionary.put("User ID2", this.device.getDataFromDeviceConfig(this.userID2));
		dictionary.put("User ID3", this.device.getDataFromDeviceConfig(this.userID3));
		dictionary.put("User ID4", this.device.getDataFromDeviceConfig(this.userID4));
		dictionary.put("User ID5", this.device.getDataFromDeviceConfig(this.userID5));
		dictionary.put("User ID6", this.device.getDataFromDeviceConfig(this.userID6));
		return dictionary;
	}

	/**
	 * Every value is raw. Setups are numeric codes, and Pulse values appear even when the output
	 * Setup is 0 to 2, where getParams would show "N/A". The debounce label is "Digital Input
	 * Debounce" here but "Input Debounce" in getParams.
	 */
	@Override
	public Map getDIOParams() {
		Map<String, String> dictionary = new HashMap<String, String>();
		dictionary.put("Digital Input 1 ID", this.device.getDataFromDeviceConfig(this.digiIn1ID));
		dictionary.put("Digital Input 1 Setup", this.device.getDataFromDeviceConfig(this.digiIn1Setup));
		dictionary.put("Digital Input 2 ID", this.device.getDataFromDeviceConfig(this.digiIn2ID));
		dictionary.put("Digital Input 2 Setup", this.device.getDataFromDeviceConfig(this.digiIn2Setup));
		dictionary.put("Digital Input 3 ID", this.device.getDataFromDeviceConfig(this.digiIn3ID));
		dictionary.put("Digital Input 3 Setup", this.device.getDataFromDeviceConfig(this.digiIn3Setup));
		dictionary.put("Digital Input Debounce", this.device.getDataFromDeviceConfig(this.digiInDebounce));
		dictionary.put("Digital Output 1 ID", this.device.getDataFromDeviceConfig(this.digiOut1ID));
		dictionary.put("Digital Output 1 Pulse", this.device.getDataFromDeviceConfig(this.digiOut1Pulse));
		dictionary.put("Digital Output 1 Setup", this.device.getDataFromDeviceConfig(this.digiOut1Setup));
		dictionary.put("Digital Output 2 ID", this.device.getDataFromDeviceConfig(this.digiOut2ID));
		dictionary.put("Digital Output 2 Pulse", this.device.getDataFromDeviceConfig(this.digiOut2Pulse));
		dictionary.put("Digital Output 2 Setup", this.device.getDataFromDeviceConfig(this.digiOut2Setup));
		dictionary.put("Digital Output 3 ID", this.device.getDataFromDeviceConfig(this.digiOut3ID));
		dictionary.put("Digital Output 3 Pulse", this.device.getDataFromDeviceConfig(this.digiOut3Pulse));
		dictionary.put("Digital Output 3 Setup", this.device.getDataFromDeviceConfig(this.digiOut3Setup));
		return dictionary;
	}

	/**
	 * Only the three analog input IDs are returned; Setup, Gain, Offset and Temperature Scale are
	 * present only in getParams.
	 */
	@Override
	public Map getAINParams() {
		Map<String, String> dictionary = new HashMap<String, String>();
		dictionary.put("Analog In 1 ID", this.device.getDataFromDeviceConfig(this.analogIn1ID));
		dictionary.put("Analog In 2 ID", this.device.getDataFromDeviceConfig(this.analogIn2ID));
		dictionary.put("Analog In 3 ID", this.device.getDataFromDeviceConfig(this.analogIn3ID));
		return dictionary;
	}

	/**
	 * Unlike the Data Logs section of getParams, the interval stays raw (a "0" is not turned into
	 * "Disabled"). There is no logging-state entry, and no placeholder when no points are enabled.
	 */
	@Override
	public Map getDLogsParams() {
		Map<String, String> dictionary = new HashMap<String, String>();
		dictionary.put("Interval", this.dLogObj.getDataLogsInterval());
		dictionary.put("Max Points", this.dLogObj.getDataLogsMaxPoints());

		LinkedHashMap<String, List<String>> map = this.dLogObj.getEnabledDataLogs();
		// Uses the same index rule as getParams: position 0 is the name and 1 is the function, and
		// a shorter list throws IndexOutOfBoundsException.
		for (Map.Entry<String, List<String>> entry : map.entrySet()) {
			String dLogName = entry.getValue().get(0);
			String dLogFunc = entry.getValue().get(1); 
			dictionary.put("Logged Data Point: " + dLogName, "Logging Function: " + dLogFunc);
		}
		return dictionary;
	}

	/**
	 * Same eighty entries as the Events section of getParams, but flags read Enabled/Disabled and
	 * the map is a HashMap with no defined order. Each flag again re-reads and re-decodes its
	 * action key.
	 */
	@Override
	public Map getEventParams() {
		Map<String, String> dictionary = new HashMap<String, String>();
		dictionary.put("Frequency Deviation - Hysteresis", this.device.getDataFromDeviceConfig(this.fDHysteresis));
		dictionary.put("Frequency Deviation - Deactivate Delay", this.device.getDataFromDeviceConfig(this.fDOffDelay));
		dictionary.put("Frequency Deviation - Activate Delay", this.device.getDataFromDeviceConfig(this.fDOnDelay));
		dictionary.put("Frequency Deviation - Threshold", this.device.getDataFromDeviceConfig(this.fDThreshold));
		dictionary.put("Frequency Deviation - Output 1", (this.processAction(device.getDataFromDeviceConfig(this.fDAction)).isOutput1Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Frequency Deviation - Output 2", (this.processAction(device.getDataFromDeviceConfig(this.fDAction)).isOutput2Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Frequency Deviation - Output 3", (this.processAction(device.getDataFromDeviceConfig(this.fDAction)).isOutput3Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Frequency Deviation - Logging",  (this.processAction(device.getDataFromDeviceConfig(this.fDAction)).isLogEnabled()) ? 	"Enabled" : "Disabled");
		dictionary.put("Over Current Alarm - Hysteresis", this.device.getDataFromDeviceConfig(this.oCAHysteresis));
		dictionary.put("Over Current Alarm - Deactivate Delay", this.device.getDataFromDeviceConfig(this.oCAOffDelay));
		dictionary.put("Over Current Alarm - Activate Delay", this.device.getDataFromDeviceConfig(this.oCAOnDelay));
		dictionary.put("Over Current Alarm - Threshold", this.device.getDataFromDeviceConfig(this.oCAThreshold));
		dictionary.put("Over Current Alarm - Output 1", (this.processAction(device.getDataFromDeviceConfig(this.oCAAction)).isOutput1Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Over Current Alarm - Output 2", (this.processAction(device.getDataFromDeviceConfig(this.oCAAction)).isOutput2Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Over Current Alarm - Output 3", (this.processAction(device.getDataFromDeviceConfig(this.oCAAction)).isOutput3Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Over Current Alarm - Logging",  (this.processAction(device.getDataFromDeviceConfig(this.oCAAction)).isLogEnabled()) ? 	"Enabled" : "Disabled");
		dictionary.put("Over Current Warning - Hysteresis", this.device.getDataFromDeviceConfig(this.oCWHysteresis));
		dictionary.put("Over Current Warning - Deactivate Delay", this.device.getDataFromDeviceConfig(this.oCWOffDelay));
		dictionary.put("Over Current Warning - Activate Delay", this.device.getDataFromDeviceConfig(this.oCWOnDelay));
		dictionary.put("Over Current Warning - Threshold", this.device.getDataFromDeviceConfig(this.oCWThreshold));
		dictionary.put("Over Current Warning - Output 1", (this.processAction(device.getDataFromDeviceConfig(this.oCWAction)).isOutput1Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Over Current Warning - Output 2", (this.processAction(device.getDataFromDeviceConfig(this.oCWAction)).isOutput2Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Over Current Warning - Output 3", (this.processAction(device.getDataFromDeviceConfig(this.oCWAction)).isOutput3Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Over Current Warning - Logging",  (this.processAction(device.getDataFromDeviceConfig(this.oCWAction)).isLogEnabled()) ? 	"Enabled" : "Disabled");
		dictionary.put("Over Voltage - Hysteresis", this.device.getDataFromDeviceConfig(this.oVHysteresis));
		dictionary.put("Over Voltage - Deactivate Delay", this.device.getDataFromDeviceConfig(this.oVOffDelay));
		dictionary.put("Over Voltage - Activate Delay", this.device.getDataFromDeviceConfig(this.oVOnDelay));
		dictionary.put("Over Voltage - Threshold", this.device.getDataFromDeviceConfig(this.oVThreshold));
		dictionary.put("Over Voltage - Output 1", (this.processAction(device.getDataFromDeviceConfig(this.oVAction)).isOutput1Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Over Voltage - Output 2", (this.processAction(device.getDataFromDeviceConfig(this.oVAction)).isOutput2Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Over Voltage - Output 3", (this.processAction(device.getDataFromDeviceConfig(this.oVAction)).isOutput3Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Over Voltage - Logging",  (this.processAction(device.getDataFromDeviceConfig(this.oVAction)).isLogEnabled()) ? 	"Enabled" : "Disabled");
		dictionary.put("Under Voltage - Hysteresis", this.device.getDataFromDeviceConfig(this.uVHysteresis));
		dictionary.put("Under Voltage - Deactivate Delay", this.device.getDataFromDeviceConfig(this.uVOffDelay));
		dictionary.put("Under Voltage - Activate Delay", this.device.getDataFromDeviceConfig(this.uVOnDelay));
		dictionary.put("Under Voltage - Threshold", this.device.getDataFromDeviceConfig(this.uVThreshold));
		dictionary.put("Under Voltage - Output 1", (this.processAction(device.getDataFromDeviceConfig(this.uVAction)).isOutput1Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Under Voltage - Output 2", (this.processAction(device.getDataFromDeviceConfig(this.uVAction)).isOutput2Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Under Voltage - Output 3", (this.processAction(device.getDataFromDeviceConfig(this.uVAction)).isOutput3Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Under Voltage - Logging",  (this.processAction(device.getDataFromDeviceConfig(this.uVAction)).isLogEnabled()) ? 	"Enabled" : "Disabled");
		dictionary.put("Phase Loss - Hysteresis", this.device.getDataFromDeviceConfig(this.pLHysteresis));
		dictionary.put("Phase Loss - Deactivate Delay", this.device.getDataFromDeviceConfig(this.pLOffDelay));
		dictionary.put("Phase Loss - Activate Delay", this.device.getDataFromDeviceConfig(this.pLOnDelay));
		dictionary.put("Phase Loss - Threshold", this.device.getDataFromDeviceConfig(this.pLThreshold));
		dictionary.put("Phase Loss - Output 1", (this.processAction(device.getDataFromDeviceConfig(this.pLAction)).isOutput1Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Phase Loss - Output 2", (this.processAction(device.getDataFromDeviceConfig(this.pLAction)).isOutput2Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Phase Loss - Output 3", (this.processAction(device.getDataFromDeviceConfig(this.pLAction)).isOutput3Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Phase Loss - Logging",  (this.processAction(device.getDataFromDeviceConfig(this.pLAction)).isLogEnabled()) ? 	"Enabled" : "Disabled");
		dictionary.put("Voltage Imbalance - Hysteresis", this.device.getDataFromDeviceConfig(this.vIHysteresis));
		dictionary.put("Voltage Imbalance - Deactivate Delay", this.device.getDataFromDeviceConfig(this.vIOffDelay));
		dictionary.put("Voltage Imbalance - Activate Delay", this.device.getDataFromDeviceConfig(this.vIOnDelay));
		dictionary.put("Voltage Imbalance - Threshold", this.device.getDataFromDeviceConfig(this.vIThreshold));
		dictionary.put("Voltage Imbalance - Output 1", (this.processAction(device.getDataFromDeviceConfig(this.vIAction)).isOutput1Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Voltage Imbalance - Output 2", (this.processAction(device.getDataFromDeviceConfig(this.vIAction)).isOutput2Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Voltage Imbalance - Output 3", (this.processAction(device.getDataFromDeviceConfig(this.vIAction)).isOutput3Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Voltage Imbalance - Logging",  (this.processAction(device.getDataFromDeviceConfig(this.vIAction)).isLogEnabled()) ? 	"Enabled" : "Disabled");
		dictionary.put("Power Demand - Hysteresis", this.device.getDataFromDeviceConfig(this.pDHysteresis));
		dictionary.put("Power Demand - Deactivate Delay", this.device.getDataFromDeviceConfig(this.pDOffDelay));
		dictionary.put("Power Demand - Activate Delay", this.device.getDataFromDeviceConfig(this.pDOnDelay));
		dictionary.put("Power Demand - Threshold", this.device.getDataFromDeviceConfig(this.pDThreshold));
		dictionary.put("Power Demand - Output 1", (this.processAction(device.getDataFromDeviceConfig(this.pDAction)).isOutput1Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Power Demand - Output 2", (this.processAction(device.getDataFromDeviceConfig(this.pDAction)).isOutput2Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Power Demand - Output 3", (this.processAction(device.getDataFromDeviceConfig(this.pDAction)).isOutput3Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Power Demand - Logging",  (this.processAction(device.getDataFromDeviceConfig(this.pDAction)).isLogEnabled()) ? 	"Enabled" : "Disabled");
		dictionary.put("Temp Alarm - Hysteresis", this.device.getDataFromDeviceConfig(this.tAHysteresis));
		dictionary.put("Temp Alarm - Deactivate Delay", this.device.getDataFromDeviceConfig(this.tAOffDelay));
		dictionary.put("Temp Alarm - Activate Delay", this.device.getDataFromDeviceConfig(this.tAOnDelay));
		dictionary.put("Temp Alarm - Threshold", this.device.getDataFromDeviceConfig(this.tAThreshold));
		dictionary.put("Temp Alarm - Output 1", (this.processAction(device.getDataFromDeviceConfig(this.tAAction)).isOutput1Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Temp Alarm - Output 2", (this.processAction(device.getDataFromDeviceConfig(this.tAAction)).isOutput2Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Temp Alarm - Output 3", (this.processAction(device.getDataFromDeviceConfig(this.tAAction)).isOutput3Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Temp Alarm - Logging",  (this.processAction(device.getDataFromDeviceConfig(this.tAAction)).isLogEnabled()) ? 	"Enabled" : "Disabled");
		dictionary.put("Temp Warning - Hysteresis", this.device.getDataFromDeviceConfig(this.tWHysteresis));
		dictionary.put("Temp Warning - Deactivate Delay", this.device.getDataFromDeviceConfig(this.tWOffDelay));
		dictionary.put("Temp Warning - Activate Delay", this.device.getDataFromDeviceConfig(this.tWOnDelay));
		dictionary.put("Temp Warning - Threshold", this.device.getDataFromDeviceConfig(this.tWThreshold));
		dictionary.put("Temp Warning - Output 1", (this.processAction(device.getDataFromDeviceConfig(this.tWAction)).isOutput1Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Temp Warning - Output 2", (this.processAction(device.getDataFromDeviceConfig(this.tWAction)).isOutput2Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Temp Warning - Output 3", (this.processAction(device.getDataFromDeviceConfig(this.tWAction)).isOutput3Enabled()) ? "Enabled" : "Disabled");
		dictionary.put("Temp Warning - Logging",  (this.processAction(device.getDataFromDeviceConfig(this.tWAction)).isLogEnabled()) ? 	"Enabled" : "Disabled");
		return dictionary;
	}

	/**
	 * Same three decoded flags and raw filter as getParams, but every label carries an "Advanced -
	 * " prefix, and the map is unordered.
	 */
	@Override
	public Map getAdvParams() {
		Map<String, String> dictionary = new HashMap<String, String>();
		dictionary.put("Advanced - Readings Filter", this.device.getDataFromDeviceConfig(this.advRDFilter));
		dictionary.put("Advanced - Reverse CT A", this.processAdvanced(this.device.getDataFromDeviceConfig(this.advRevCT)).isCTAReversed() ? "Enabled" : "Disabled");
		dictionary.put("Advanced - Reverse CT B", this.processAdvanced(this.device.getDataFromDeviceConfig(this.advRevCT)).isCTBReversed() ? "Enabled" : "Disabled");
		dictionary.put("Advanced - Reverse CT C", this.processAdvanced(this.device.getDataFromDeviceConfig(this.advRevCT)).isCTCReversed() ? "Enabled" : "Disabled");
		return dictionary;
	}

	/**
	 * Returns null rather than a list, so any caller must check for null before iterating.
	 */
	@Override
	public ArrayList<String> getRawParams() {
		return null;
	}

	/**
	 * Returns null, like getRawParams; no parameter-name list is built here.
	 */
	@Override
	public ArrayList<String> getParamList() {
		return null;
	}

	/**
	 * Returns null; values are available only through the map-returning getters.
	 */
	@Override
	public ArrayList<String> getParamValues() {
		return null;
	}

	/**
	 * Returns null; the "Express" name given to the superclass constructor is not returned here.
	 */
	@Override
	public String getModel() {
		return null;
	}

	/**
	 * Builds a new decoder per call; parsing happens in the constructor, so a non-numeric value
	 * throws at this call rather than when a flag is read.
	 */
	private AdvancedObject processAdvanced(String revCT) {
		return new AdvancedObject(revCT);
	}

	/**
	 * Same pattern as processAdvanced: one new decoder per call, and parse errors surface
	 * immediately.
	 */
	private ActionObject processAction(String action) {
		return new ActionObject(action);
	}

	/**
	 * Decodes the reverse-CT value into three independent flags, fixed at construction.
	 */
	private static class AdvancedObject {
		/**
		 * Bits 0, 1 and 2 select phases A, B and C.
		 */
		private static final int REVERS_CT_A = 0x01;
		private static final int REVERS_CT_B = 0x02;
		private static final int REVERS_CT_C = 0x04;

		boolean revCTA;
		boolean revCTB;
		boolean revCTC;


		public AdvancedObject(String revCT) {
			// Example: "5" is binary 101, so phases A and C are set and B is not.
			int value = Integer.parseInt(revCT);

			// For single-bit masks, comparing the masked value with the mask equals a non-zero
			// test. Bits above 0x04 are ignored; for example "13" (binary 1101) gives A true, B
			// false, C true.
			this.revCTA = ((value & REVERS_CT_A) == REVERS_CT_A);
			this.revCTB = ((value & REVERS_CT_B) == REVERS_CT_B);
			this.revCTC = ((value & REVERS_CT_C) == REVERS_CT_C);
		}

		public boolean isCTAReversed() {
			return this.revCTA;
		}

		public boolean isCTBReversed() {
			return this.revCTB;
		}

		public boolean isCTCReversed() {
			return this.revCTC;
		}
	}

	/**
	 * Decodes an event action value into three output flags and a logging flag, fixed at
	 * construction.
	 */
	private static class ActionObject {
		private static final int RELAY_OUTPUT_1   = 0x1;
		private static final int RELAY_OUTPUT_2   = 0x2;
		private static final int RELAY_OUTPUT_3   = 0x4;
		/**
		 * The logging flag is bit 8 (256). Bits 3 to 7 and bits above 8 do not affect any flag.
		 */
		private static final int RELAY_OUTPUT_LOG = 0x100;

		boolean output1;
		boolean output2;
		boolean output3;
		boolean log;

		public ActionObject(String action) {
			// A non-numeric value throws NumberFormatException. Negative values use two's
			// complement, so "-1" sets all four flags.
			int value = Integer.parseInt(action);

			// Example: 261 is 256 + 4 + 1, giving output1 true, output2 false, output3 true and
			// log true.
			output1 = ((value & RELAY_OUTPUT_1) != 0);
			output2 = ((value & RELAY_OUTPUT_2) != 0);
			output3 = ((value & RELAY_OUTPUT_3) != 0);
			log 	= ((value & RELAY_OUTPUT_LOG) != 0);
		}


		/**
		 * The getters only return flags computed in the constructor; the object does not re-read
		 * the device.
		 */
		public boolean isOutput1Enabled() {
			return output1;
		}

		public boolean isOutput2Enabled() {
			return output2;
		}

		public boolean isOutput3Enabled() {
			return output3;
		}

		public boolean isLogEnabled() {
			return log;
		}
	}

}
