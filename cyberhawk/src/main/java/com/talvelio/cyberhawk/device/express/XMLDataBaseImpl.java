/*
 * Builds an XML database document from two maps of device fields and writes it to a temporary
 * file. The constructor first runs createXMLDBStruct, which creates a fresh DOM with Device,
 * Device Info, Settings and Events categories and keeps each container List or Table element in a
 * field. It then runs parseData, which walks the device info map and each recognised settings
 * section and appends DataPoint or Row elements to those stored containers. Only when both steps
 * return true does createXMLDB serialize the DOM to a temporary file, which getXMLDB then returns.
 * List sections become one DataPoint per field, while table sections regroup fields by substring
 * matching into a header row and data rows built by genRow.
 */
package com.talvelio.cyberhawk.device.express;

import com.talvelio.cyberhawk.device.XMLDataBase;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Shared state is the doc field plus the container element fields, so parseData and genRow only
 * work after createXMLDBStruct has built the document.
 */
public class XMLDataBaseImpl extends XMLDataBase{
	
	/**
	 * Holds the same map object the caller passed in, not a copy; parseData reads it to fill the
	 * two Device Info lists.
	 */
	LinkedHashMap<String, String> devInfo;
	/**
	 * Section name to field map, again the caller's own object; parseData clears each inner
	 * section map once it has written it, so the caller sees those sections emptied afterwards.
	 */
	LinkedHashMap<String, LinkedHashMap<String, String>> devSettings;
	
	/**
	 * Created by createXMLDBStruct; every element made in parseData and genRow comes from this
	 * document, so it must exist before they run.
	 */
	Document doc;
	
	/**
	 * The containers that createXMLDBStruct assigns are already attached to the tree when
	 * parseData runs, so the order of sections in the output is fixed there, not by the order of
	 * keys in devSettings.
	 */
	Element device, deviceInfo, devInfoGeneral, devInfoUserIds, 
			settings, setSystem, setCTPT, setDemand, setComPorts, setUserIDs,
			setDIO, setDIO2, setAIN, setAIN2, setDataLogs, setEvents, evtFreqDev,
			evtCurAlrm, evtCurWarn, evtOvVol, evtUnVol, evtPhLoss, evtVolImbl,
			evtPwrDmd, evtTempAlrm, evtTempWarn, setAdv, evtCat;
	
	/**
	 * Temporary file written by createXMLDB; it stays null when building the structure, parsing or
	 * writing fails.
	 */
	File XMLDB;	
	
	/**
	 * XMLDB Object Constructor
	 * @param devInfo a LinkedHashMap of device info fields from GUI
	 * @param devSettings a LinkedHashMap of field settings from GUI, grouped by section
	 */
		
	public XMLDataBaseImpl(LinkedHashMap<String, String> devInfo, LinkedHashMap<String, LinkedHashMap<String, String>> devSettings){
		super(devInfo, devSettings);
		this.devInfo = devInfo;
		this.devSettings = devSettings;
		
		// The && short-circuits, so parseData only runs once the DOM skeleton exists, and the file
		// is only written when both steps report success; otherwise XMLDB keeps its default null.
		if( createXMLDBStruct() && parseData() ){
			XMLDB = createXMLDB();
		}

	}	
	
	/**
	 * XMLDataBaseImpl getXMLDB() method gets XMLDB from the XMLDataBaseImpl class
	 * @return XMLDB file
	 */
	@Override
	public File getXMLDB(){
		// Callers get null here after any failure during construction, so they must check before
		// using the file.
		return XMLDB;
	}	
	
	
	/**
	 * This method creates XMLDB from the XML Data Base Object
	 * @return the temporary XMLDB file, or null if writing failed
	 */
	@Override
	public File createXMLDB(){
		try{
			// newTransformer with no stylesheet gives an identity transform, so the DOM is written
			// out unchanged as XML.
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
                        DOMSource source = new DOMSource(doc);
                        String path = new File("").getAbsolutePath();
                        path += "\\";
                        
                        // Creates a new file in the default temporary-file directory, with a name
                        // starting with XMLDB and ending in .xml, each time this method is called.
                        File temp = File.createTempFile("XMLDB", ".xml");
			StreamResult result = new StreamResult(temp);	 
			// Serializes the whole document, from the XMLDB root down, into the temporary file.
			transformer.transform(source, result);
                        return temp;
		}catch(Exception ex){
			// Failures such as an IOException from creating the file or a TransformerException are
			// printed and turned into a null result instead of being thrown.
			System.out.println(ex);
                        return null;
		}
	}
	
	/**
	 * method to copy GUI's field settings to XMLDB xml document
	 * @return true if parsing is successfuly done
	 */
	public boolean parseData(){
		// Stays false unless both loops finish; an exception anywhere returns false, but elements
		// already appended to the document stay in it.
		boolean isSuccessful = false;
		// Scratch references for the rows a table section builds; Events uses all eleven, r0 for
		// the header plus ten event rows.
		Element r0, r1, r2, r3, r4, r5, r6, r7, r8, r9, r10;
		// Reused cell buffer: each row's values are added, passed to genRow, then cleared, which
		// works because genRow has already stored the strings in attributes.
		ArrayList<String> lst;
		
		try {
						
			// Each device info entry becomes one DataPoint whose lable attribute names the field
			// and whose text is the value, in the map's insertion order.
			for(Map.Entry<String, String> entry : this.devInfo.entrySet()){
				String key = entry.getKey();
				String value = entry.getValue();
				
				Element dataPoint = doc.createElement("DataPoint");
				// The attribute is attached before it has a value; the branches below set the
				// value afterwards on the same attached node.
				Attr attr = doc.createAttribute("lable");
				dataPoint.setAttributeNode(attr);
				dataPoint.appendChild(doc.createTextNode(value));
				
				String str;
				// Keys containing User go to the Device Description list under a computed label;
				// every other key keeps its own name and goes to the General list.
				if (key.contains("User")){
					// matches requires the whole key to equal the pattern, so only User ID1
					// exactly becomes Name and only User ID2 exactly becomes Location; User ID10
					// does not count as User ID1.
					if (key.matches("User ID1")){
						str = "Name";
					}
					else if (key.matches("User ID2")){
						str = "Location";
					}else{
						int i = Integer.parseInt(key.substring(7));
						i -= 2;
						str = "Line " + i;
					}
					// For User entries the computed label replaces the key, so the original key
					// text does not appear in the output.
					attr.setValue(str);
					devInfoUserIds.appendChild(dataPoint);
				}else{					
					attr.setValue(key);
					devInfoGeneral.appendChild(dataPoint);
				}
			} 
			
			// Sections are matched by exact name; keys matching none of the names below are
			// skipped, and a missing table section leaves its table with no rows at all, not even
			// a header.
			for(String mKey : this.devSettings.keySet()){
				// List sections such as System copy each field straight into a DataPoint, keeping
				// insertion order.
				if(mKey.matches("System")){
					LinkedHashMap<String,String> map = this.devSettings.get(mKey);
					for(Map.Entry<String, String> entry : map.entrySet()){
						String key = entry.getKey();
						String value = entry.getValue();
					
						Element dataPoint = doc.createElement("DataPoint");
						Attr attr = doc.createAttribute("lable");
						attr.setValue(key);
						dataPoint.setAttributeNode(attr);
						dataPoint.appendChild(doc.createTextNode(value));
						setSystem.appendChild(dataPoint);												
					}
					// Empties the caller's section map once it has been written into the document.
					map.clear();
				}
				
				if(mKey.matches("CTPT")){
					// CTPT fields are regrouped into small maps keyed by column name, CT or PT, so
					// each row can be assembled in a fixed column order whatever order the fields
					// arrived in.
					LinkedHashMap<String, String> cFA = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> cFB = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> cFC = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> r = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> m = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> t = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> map = this.devSettings.get(mKey);
					for(Map.Entry<String, String> entry : map.entrySet()){
						String key = entry.getKey();
						String value = entry.getValue();
					
						// contains is case-sensitive, so the lower-case ct inside Correction does
						// not count as CT; a key Correction Factor PT A therefore fills only the
						// PT column of row A.
						if(key.contains("Correction Factor CT A") || key.contains("Correction Factor PT A") ){
							if(key.contains("CT"))
								cFA.put("CT", value);
							if(key.contains("PT"))
								cFA.put("PT", value);
						}
						
						if(key.contains("Correction Factor CT B") || key.contains("Correction Factor PT B") ){
							if(key.contains("CT"))
								cFB.put("CT", value);
							if(key.contains("PT"))
								cFB.put("PT", value);
						}
						
						if(key.contains("Correction Factor CT C") || key.contains("Correction Factor PT C") ){
							if(key.contains("CT"))
								cFC.put("CT", value);
							if(key.contains("PT"))
								cFC.put("PT", value);
						}
						
						// A Ratio key fills the CT or PT column according to the tag it contains;
						// if several keys land on the same cell, put keeps the last one in
						// iteration order.
						if(key.contains("Ratio") ){
							if(key.contains("CT"))
								r.put("CT", value);
							if(key.contains("PT"))
								r.put("PT", value);
						}
						
						// Mode and Type are only collected for CT, so their rows carry a single
						// value.
						if(key.contains("Mode") && key.contains("CT")){
							m.put("CT", value);
						}
						
						if(key.contains("Type") && key.contains("CT")){
							t.put("CT", value);
						}
						
					}
					
					// Header row: its label is a single space and its cells hold the column names
					// CT and PT.
					lst = new ArrayList<String>();
					lst.add("CT");
					lst.add("PT");
					r0 = genRow(2, lst, " ");
					setCTPT.appendChild(r0);
					lst.clear();
					
					// A field that never appeared makes get return null, and that null is what
					// goes into the cell.
					lst.add(cFA.get("CT"));
					lst.add(cFA.get("PT"));
					r1 = genRow(2, lst, "Correction Factor A");
					setCTPT.appendChild(r1);
					lst.clear();
					
					lst.add(cFB.get("CT"));
					lst.add(cFB.get("PT"));
					r2 = genRow(2, lst, "Correction Factor B");
					setCTPT.appendChild(r2);
					lst.clear();

					lst.add(cFC.get("CT"));
					lst.add(cFC.get("PT"));
					r3 = genRow(2, lst, "Correction Factor C");
					setCTPT.appendChild(r3);
					lst.clear();
					
					lst.add(r.get("CT"));
					lst.add(r.get("PT"));
					r4 = genRow(2, lst, "Ratio");
					setCTPT.appendChild(r4);
					lst.clear();
					
					// Only one value is supplied for a two-cell row, so genRow pads cell2 with a
					// single space.
					lst.add(m.get("CT"));
					r5 = genRow(2, lst, "Mode");
					setCTPT.appendChild(r5);
					lst.clear();
					
					lst.add(t.get("CT"));
					r6 = genRow(2, lst, "Type");
					setCTPT.appendChild(r6);
					lst.clear();
					
					map.clear();
				}
				
				if(mKey.matches("Demand")){
					LinkedHashMap<String,String> map = this.devSettings.get(mKey);
					for(Map.Entry<String, String> entry : map.entrySet()){
						String key = entry.getKey();
						String value = entry.getValue();
					
						Element dataPoint = doc.createElement("DataPoint");
						Attr attr = doc.createAttribute("lable");
						attr.setValue(key);
						dataPoint.setAttributeNode(attr);
						dataPoint.appendChild(doc.createTextNode(value));
						setDemand.appendChild(dataPoint);												
					}	
					map.clear();
				}
				
				// COM Ports keys are sorted by setting word (ID, Baudrate, Delay, Parity) and then
				// by port, giving a header row plus four data rows with one column per port.
				if(mKey.matches("COM Ports")){
					LinkedHashMap<String, String> id = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> baudRate = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> delay = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> parity = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> map = this.devSettings.get(mKey);
					for(Map.Entry<String, String> entry : map.entrySet()){
						String key = entry.getKey();
						String value = entry.getValue();
					
						// A key containing a setting word but naming neither COM1 nor COM2 is not
						// stored anywhere.
						if(key.contains("ID")){
							if(key.contains("COM1"))
								id.put("COM1", value);
							if(key.contains("COM2"))
								id.put("COM2", value);
						}
						
						if(key.contains("Baudrate")){
							if(key.contains("COM1"))
								baudRate.put("COM1", value);
							if(key.contains("COM2"))
								baudRate.put("COM2", value);
						}
						
						if(key.contains("Delay")){
							if(key.contains("COM1"))
								delay.put("COM1", value);
							if(key.contains("COM2"))
								delay.put("COM2", value);
						}
						
						if(key.contains("Parity")){
							if(key.contains("COM1"))
								parity.put("COM1", value);
							if(key.contains("COM2"))
								parity.put("COM2", value);
						}					
					}
					
					// Same header-plus-data-rows pattern as CTPT, two cells per row, with COM1 and
					// COM2 as column names.
					lst = new ArrayList<String>();
					lst.add("COM1");
					lst.add("COM2");
					r0 = genRow(2, lst, " ");
					setComPorts.appendChild(r0);
					lst.clear();
					
					lst.add(id.get("COM1"));
					lst.add(id.get("COM2"));
					r1 = genRow(2, lst, "ID");
					setComPorts.appendChild(r1);
					lst.clear();
					
					lst.add(baudRate.get("COM1"));
					lst.add(baudRate.get("COM2"));
					r2 = genRow(2, lst, "Baud Rate");
					setComPorts.appendChild(r2);
					lst.clear();

					lst.add(delay.get("COM1"));
					lst.add(delay.get("COM2"));
					r3 = genRow(2, lst, "Delay");
					setComPorts.appendChild(r3);
					lst.clear();
					
					lst.add(parity.get("COM1"));
					lst.add(parity.get("COM2"));
					r4 = genRow(2, lst, "Parity");
					setComPorts.appendChild(r4);
					lst.clear();
					
					map.clear();
				}
				
				// DIO fields are split two ways: Debounce keys become plain DataPoints in the
				// unnamed DIO2 list, and Input or Output keys are regrouped by channel for the
				// Digital I/Os table.
				if(mKey.matches("DIO")){
					LinkedHashMap<String, String> in1 = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> in2 = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> in3 = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> out1 = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> out2 = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> out3 = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> map = this.devSettings.get(mKey);
					for(Map.Entry<String, String> entry : map.entrySet()){
						String key = entry.getKey();
						String value = entry.getValue();
					
						// The checks in this loop are independent ifs, not else-ifs, so one key
						// can feed more than one place when it contains several of the matched
						// words.
						if(key.contains("Debounce")){
							Element dataPoint = doc.createElement("DataPoint");
							Attr attr = doc.createAttribute("lable");
							attr.setValue(key);
							dataPoint.setAttributeNode(attr);
							dataPoint.appendChild(doc.createTextNode(value));
							setDIO2.appendChild(dataPoint);
						}
						
						// Inputs collect only ID and Setup; Pulse is collected for outputs only.
						if(key.contains("Input 1")){
							if(key.contains("ID")){
								in1.put("ID", value);	
							}
							if(key.contains("Setup")){
								in1.put("Setup", value);	
							}
						}
						
						if(key.contains("Input 2")){
							if(key.contains("ID")){
								in2.put("ID", value);	
							}
							if(key.contains("Setup")){
								in2.put("Setup", value);	
							}
						}
						
						if(key.contains("Input 3")){
							if(key.contains("ID")){
								in3.put("ID", value);	
							}
							if(key.contains("Setup")){
								in3.put("Setup", value);	
							}
						}
						
						if(key.contains("Output 1")){
							if(key.contains("ID")){
								out1.put("ID", value);	
							}
							if(key.contains("Setup")){
								out1.put("Setup", value);	
							}
							if(key.contains("Pulse")){
								out1.put("Pulse", value);	
							}
						}				
								
						if(key.contains("Output 2")){
							if(key.contains("ID")){
								out2.put("ID", value);	
							}
							if(key.contains("Setup")){
								out2.put("Setup", value);	
							}
							if(key.contains("Pulse")){
								out2.put("Pulse", value);	
							}
						}
						
						if(key.contains("Output 3")){
							if(key.contains("ID")){
								out3.put("ID", value);	
							}
							if(key.contains("Setup")){
								out3.put("Setup", value);	
							}
							if(key.contains("Pulse")){
								out3.put("Pulse", value);	
							}
						}
					}
			
					lst = new ArrayList<String>();
					lst.add("ID");
					lst.add("Setup");
					lst.add("Pulse");
					// Three cells per row; the input rows supply only two values, so genRow pads
					// their Pulse cell, e.g. Input 1 gives cell1 = ID, cell2 = Setup and cell3 = a
					// single space.
					r0 = genRow(3, lst, " ");
					setDIO.appendChild(r0);
					lst.clear();
					
					lst.add(in1.get("ID"));
					lst.add(in1.get("Setup"));
					r1 = genRow(3, lst, "Input 1");
					setDIO.appendChild(r1);
					lst.clear();
					
					lst.add(in2.get("ID"));
					lst.add(in2.get("Setup"));
					r2 = genRow(3, lst, "Input 2");
					setDIO.appendChild(r2);
					lst.clear();

					lst.add(in3.get("ID"));
					lst.add(in3.get("Setup"));
					r3 = genRow(3, lst, "Input 3");
					setDIO.appendChild(r3);
					lst.clear();
					
					lst.add(out1.get("ID"));
					lst.add(out1.get("Setup"));
					lst.add(out1.get("Pulse"));
					r4 = genRow(3, lst, "Output 1");
					setDIO.appendChild(r4);
					lst.clear();
					
					lst.add(out2.get("ID"));
					lst.add(out2.get("Setup"));
					lst.add(out2.get("Pulse"));
					r5 = genRow(3, lst, "Output 2");
					setDIO.appendChild(r5);
					lst.clear();
					
					lst.add(out3.get("ID"));
					lst.add(out3.get("Setup"));
					lst.add(out3.get("Pulse"));
					r6 = genRow(3, lst, "Output 3");
					setDIO.appendChild(r6);
					lst.clear();
					
					map.clear();				
				}
				
				// AIN follows the DIO pattern: Temperature keys go as DataPoints to the unnamed
				// AIN2 list, and Input 1 to 3 fields are grouped into ID, Setup, Gain and Offset
				// columns.
				if(mKey.matches("AIN")){
					LinkedHashMap<String, String> in1 = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> in2 = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> in3 = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> map = this.devSettings.get(mKey);
					for(Map.Entry<String, String> entry : map.entrySet()){
						String key = entry.getKey();
						String value = entry.getValue();
						
						if(key.contains("Temperature")){
							Element dataPoint = doc.createElement("DataPoint");
							Attr attr = doc.createAttribute("lable");
							attr.setValue(key);
							dataPoint.setAttributeNode(attr);
							dataPoint.appendChild(doc.createTextNode(value));
							setAIN2.appendChild(dataPoint);
						}
						
						if(key.contains("Input 1")){
							if(key.contains("ID")){
								in1.put("ID", value);	
							}
							if(key.contains("Setup")){
								in1.put("Setup", value);	
							}
							if(key.contains("Gain")){
								in1.put("Gain", value);	
							}
							if(key.contains("Offset")){
								in1.put("Offset", value);	
							}
						}
						
						if(key.contains("Input 2")){
							if(key.contains("ID")){
								in2.put("ID", value);	
							}
							if(key.contains("Setup")){
								in2.put("Setup", value);	
							}
							if(key.contains("Gain")){
								in2.put("Gain", value);	
							}
							if(key.contains("Offset")){
								in2.put("Offset", value);	
							}
						}
						
						if(key.contains("Input 3")){
							if(key.contains("ID")){
								in3.put("ID", value);	
							}
							if(key.contains("Setup")){
								in3.put("Setup", value);	
							}
							if(key.contains("Gain")){
								in3.put("Gain", value);	
							}
							if(key.contains("Offset")){
								in3.put("Offset", value);	
							}
						}
						
					}
					
					lst = new ArrayList<String>();
					lst.add("ID");
					lst.add("Setup");
					lst.add("Gain");
					lst.add("Offset");
					// Every input row adds four entries, so genRow never pads in this table; a
					// missing field still occupies its cell position as null.
					r0 = genRow(4, lst, " ");
					setAIN.appendChild(r0);
					lst.clear();
					
					lst.add(in1.get("ID"));
					lst.add(in1.get("Setup"));
					lst.add(in1.get("Gain"));
					lst.add(in1.get("Offset"));
					r1 = genRow(4, lst, "Input 1");
					setAIN.appendChild(r1);
					lst.clear();
					
					lst.add(in2.get("ID"));
					lst.add(in2.get("Setup"));
					lst.add(in2.get("Gain"));
					lst.add(in2.get("Offset"));					
					r2 = genRow(4, lst, "Input 2");
					setAIN.appendChild(r2);
					lst.clear();

					lst.add(in3.get("ID"));
					lst.add(in3.get("Setup"));
					lst.add(in3.get("Gain"));
					lst.add(in3.get("Offset"));
					
					r3 = genRow(4, lst, "Input 3");
					setAIN.appendChild(r3);
					lst.clear();
					
					map.clear();
				}
				
				// One DataPoint per field in the Data Logs list, which createXMLDBStruct places
				// after Advanced regardless of the order of sections in the map.
				if(mKey.matches("Data Logs")){
					LinkedHashMap<String,String> map = this.devSettings.get(mKey);
					for(Map.Entry<String, String> entry : map.entrySet()){
						String key = entry.getKey();
						String value = entry.getValue();
					
						Element dataPoint = doc.createElement("DataPoint");
						Attr attr = doc.createAttribute("lable");
						attr.setValue(key);
						dataPoint.setAttributeNode(attr);
						dataPoint.appendChild(doc.createTextNode(value));
						setDataLogs.appendChild(dataPoint);						
					}
					map.clear();
				}
				
				// Collects the same eight settings for each of ten event types into one map per
				// type, then emits one row per type in a fixed order.
				if(mKey.matches("Events")){
					LinkedHashMap<String, String> fD = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> cA = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> cW = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> oV = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> uV = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> pHL = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> vI = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> pD = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> tA = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> tW = new LinkedHashMap<String, String>();
					LinkedHashMap<String,String> map = this.devSettings.get(mKey);
					for(Map.Entry<String, String> entry : map.entrySet()){
						String key = entry.getKey();
						String value = entry.getValue();
						
						// The event type is found by one substring of the key and each setting by
						// a further substring, so a key fills every setting slot whose words it
						// contains.
						if(key.contains("Frequency Deviation")){
							if(key.contains("Hysteresis")){
								fD.put("Hysteresis", value);	
							}
							// Deactivate has a lower-case a and contains is case-sensitive, so a
							// Deactivate Delay key does not also fill the Activate Delay slot
							// checked next.
							if(key.contains("Deactivate Delay")){
								fD.put("Deactivate Delay", value);
							}
							if(key.contains("Activate Delay")){
								fD.put("Activate Delay", value);
							}
							if(key.contains("Threshold")){
								fD.put("Threshold", value);
							}
							// Output keys are stored under the shorter O/P names so the values
							// line up with the header row built below.
							if(key.contains("Output 1")){
								fD.put("O/P 1", value);
							}
							if(key.contains("Output 2")){
								fD.put("O/P 2", value);
							}
							if(key.contains("Output 3")){
								fD.put("O/P 3", value);
							}
							if(key.contains("Logging")){
								fD.put("Logging", value);
							}
						}
						
						if(key.contains("Over Current Alarm")){
							if(key.contains("Hysteresis")){
								cA.put("Hysteresis", value);	
							}
							if(key.contains("Deactivate Delay")){
								cA.put("Deactivate Delay", value);
							}
							if(key.contains("Activate Delay")){
								cA.put("Activate Delay", value);
							}
							if(key.contains("Threshold")){
								cA.put("Threshold", value);
							}
							if(key.contains("Output 1")){
								cA.put("O/P 1", value);
							}
							if(key.contains("Output 2")){
								cA.put("O/P 2", value);
							}
							if(key.contains("Output 3")){
								cA.put("O/P 3", value);
							}
							if(key.contains("Logging")){
								cA.put("Logging", value);
							}
						}
						
						if(key.contains("Over Current Warning")){
							if(key.contains("Hysteresis")){
								cW.put("Hysteresis", value);	
							}
							if(key.contains("Deactivate Delay")){
								cW.put("Deactivate Delay", value);
							}
							if(key.contains("Activate Delay")){
								cW.put("Activate Delay", value);
							}
							if(key.contains("Threshold")){
								cW.put("Threshold", value);
							}
							if(key.contains("Output 1")){
								cW.put("O/P 1", value);
							}
							if(key.contains("Output 2")){
								cW.put("O/P 2", value);
							}
							if(key.contains("Output 3")){
								cW.put("O/P 3", value);
							}
							if(key.contains("Logging")){
								cW.put("Logging", value);
							}
						}
						
						if(key.contains("Over Voltage")){
							if(key.contains("Hysteresis")){
								oV.put("Hysteresis", value);	
							}
							if(key.contains("Deactivate Delay")){
								oV.put("Deactivate Delay", value);
							}
							if(key.contains("Activate Delay")){
								oV.put("Activate Delay", value);
							}
							if(key.contains("Threshold")){
								oV.put("Threshold", value);
							}
							if(key.contains("Output 1")){
								oV.put("O/P 1", value);
							}
							if(key.contains("Output 2")){
								oV.put("O/P 2", value);
							}
							if(key.contains("Output 3")){
								oV.put("O/P 3", value);
							}
							if(key.contains("Logging")){
								oV.put("Logging", value);
							}
						}
						
						if(key.contains("Under Voltage")){
							if(key.contains("Hysteresis")){
								uV.put("Hysteresis", value);	
							}
							if(key.contains("Deactivate Delay")){
								uV.put("Deactivate Delay", value);
							}
							if(key.contains("Activate Delay")){
								uV.put("Activate Delay", value);
							}
							if(key.contains("Threshold")){
								uV.put("Threshold", value);
							}
							if(key.contains("Output 1")){
								uV.put("O/P 1", value);
							}
							if(key.contains("Output 2")){
								uV.put("O/P 2", value);
							}
							if(key.contains("Output 3")){
								uV.put("O/P 3", value);
							}
							if(key.contains("Logging")){
								uV.put("Logging", value);
							}
						}
						
						if(key.contains("Phase Loss")){
							if(key.contains("Hysteresis")){
								pHL.put("Hysteresis", value);	
							}
							if(key.contains("Deactivate Delay")){
								pHL.put("Deactivate Delay", value);
							}
							if(key.contains("Activate Delay")){
								pHL.put("Activate Delay", value);
							}
							if(key.contains("Threshold")){
								pHL.put("Threshold", value);
							}
							if(key.contains("Output 1")){
								pHL.put("O/P 1", value);
							}
							if(key.contains("Output 2")){
								pHL.put("O/P 2", value);
							}
							if(key.contains("Output 3")){
								pHL.put("O/P 3", value);
							}
							if(key.contains("Logging")){
								pHL.put("Logging", value);
							}
						}
				
						if(key.contains("Voltage Imbalance")){
							if(key.contains("Hysteresis")){
								vI.put("Hysteresis", value);	
							}
							if(key.contains("Deactivate Delay")){
								vI.put("Deactivate Delay", value);
							}
							if(key.contains("Activate Delay")){
								vI.put("Activate Delay", value);
							}
							if(key.contains("Threshold")){
								vI.put("Threshold", value);
							}
							if(key.contains("Output 1")){
								vI.put("O/P 1", value);
							}
							if(key.contains("Output 2")){
								vI.put("O/P 2", value);
							}
							if(key.contains("Output 3")){
								vI.put("O/P 3", value);
							}
							if(key.contains("Logging")){
								vI.put("Logging", value);
							}
						}
						
						if(key.contains("Power Demand")){
							if(key.contains("Hysteresis")){
								pD.put("Hysteresis", value);	
							}
							if(key.contains("Deactivate Delay")){
								pD.put("Deactivate Delay", value);
							}
							if(key.contains("Activate Delay")){
								pD.put("Activate Delay", value);
							}
							if(key.contains("Threshold")){
								pD.put("Threshold", value);
							}
							if(key.contains("Output 1")){
								pD.put("O/P 1", value);
							}
							if(key.contains("Output 2")){
								pD.put("O/P 2", value);
							}
							if(key.contains("Output 3")){
								pD.put("O/P 3", value);
							}
							if(key.contains("Logging")){
								pD.put("Logging", value);
							}
						}
				
						if(key.contains("Temp Alarm")){
							if(key.contains("Hysteresis")){
								tA.put("Hysteresis", value);	
							}
							if(key.contains("Deactivate Delay")){
								tA.put("Deactivate Delay", value);
							}
							if(key.contains("Activate Delay")){
								tA.put("Activate Delay", value);
							}
							if(key.contains("Threshold")){
								tA.put("Threshold", value);
							}
							if(key.contains("Output 1")){
								tA.put("O/P 1", value);
							}
							if(key.contains("Output 2")){
								tA.put("O/P 2", value);
							}
							if(key.contains("Output 3")){
								tA.put("O/P 3", value);
							}
							if(key.contains("Logging")){
								tA.put("Logging", value);
							}
						}
						
						if(key.contains("Temp Warning")){
							if(key.contains("Hysteresis")){
								tW.put("Hysteresis", value);	
							}
							if(key.contains("Deactivate Delay")){
								tW.put("Deactivate Delay", value);
							}
							if(key.contains("Activate Delay")){
								tW.put("Activate Delay", value);
							}
							if(key.contains("Threshold")){
								tW.put("Threshold", value);
							}
							if(key.contains("Output 1")){
								tW.put("O/P 1", value);
							}
							if(key.contains("Output 2")){
								tW.put("O/P 2", value);
							}
							if(key.contains("Output 3")){
								tW.put("O/P 3", value);
							}
							if(key.contains("Logging")){
								tW.put("Logging", value);
							}
						}
					}
					
					// Eight column names; together with the row label this makes the nine columns
					// that createXMLDBStruct declares for the Events table.
					lst = new ArrayList<String>();
					lst.add("Hysteresis");
					lst.add("Deactivate Delay");
					lst.add("Activate Delay");
					lst.add("Threshold");
					lst.add("O/P 1");
					lst.add("O/P 2");
					lst.add("O/P 3");
					lst.add("Logging");
					r0 = genRow(8, lst, " ");
					setEvents.appendChild(r0);
					lst.clear();
					
					// Each event row lists its values in header order; a setting that no key
					// supplied is a null entry in its position.
					lst.add(fD.get("Hysteresis"));
					lst.add(fD.get("Deactivate Delay"));
					lst.add(fD.get("Activate Delay"));
					lst.add(fD.get("Threshold"));
					lst.add(fD.get("O/P 1"));
					lst.add(fD.get("O/P 2"));
					lst.add(fD.get("O/P 3"));
					lst.add(fD.get("Logging"));
					r1 = genRow(8, lst, "Frequency Deviation");
					setEvents.appendChild(r1);
					lst.clear();
					
					lst.add(cA.get("Hysteresis"));
					lst.add(cA.get("Deactivate Delay"));
					lst.add(cA.get("Activate Delay"));
					lst.add(cA.get("Threshold"));
					lst.add(cA.get("O/P 1"));
					lst.add(cA.get("O/P 2"));
					lst.add(cA.get("O/P 3"));
					lst.add(cA.get("Logging"));
					r2 = genRow(8, lst, "Over Current Alarm");
					setEvents.appendChild(r2);
					lst.clear();

					lst.add(cW.get("Hysteresis"));
					lst.add(cW.get("Deactivate Delay"));
					lst.add(cW.get("Activate Delay"));
					lst.add(cW.get("Threshold"));
					lst.add(cW.get("O/P 1"));
					lst.add(cW.get("O/P 2"));
					lst.add(cW.get("O/P 3"));
					lst.add(cW.get("Logging"));
					r3 = genRow(8, lst, "Over Current Warning");
					setEvents.appendChild(r3);
					lst.clear();
					
					lst.add(oV.get("Hysteresis"));
					lst.add(oV.get("Deactivate Delay"));
					lst.add(oV.get("Activate Delay"));
					lst.add(oV.get("Threshold"));
					lst.add(oV.get("O/P 1"));
					lst.add(oV.get("O/P 2"));
					lst.add(oV.get("O/P 3"));
					lst.add(oV.get("Logging"));
					r4 = genRow(8, lst, "Over Voltage");
					setEvents.appendChild(r4);
					lst.clear();
					
					lst.add(uV.get("Hysteresis"));
					lst.add(uV.get("Deactivate Delay"));
					lst.add(uV.get("Activate Delay"));
					lst.add(uV.get("Threshold"));
					lst.add(uV.get("O/P 1"));
					lst.add(uV.get("O/P 2"));
					lst.add(uV.get("O/P 3"));
					lst.add(uV.get("Logging"));
					r5 = genRow(8, lst, "Under Voltage");
					setEvents.appendChild(r5);
					lst.clear();

					lst.add(pHL.get("Hysteresis"));
					lst.add(pHL.get("Deactivate Delay"));
					lst.add(pHL.get("Activate Delay"));
					lst.add(pHL.get("Threshold"));
					lst.add(pHL.get("O/P 1"));
					lst.add(pHL.get("O/P 2"));
					lst.add(pHL.get("O/P 3"));
					lst.add(pHL.get("Logging"));
					r6 = genRow(8, lst, "Phase Loss");
					setEvents.appendChild(r6);
					lst.clear();
					
					lst.add(vI.get("Hysteresis"));
					lst.add(vI.get("Deactivate Delay"));
					lst.add(vI.get("Activate Delay"));
					lst.add(vI.get("Threshold"));
					lst.add(vI.get("O/P 1"));
					lst.add(vI.get("O/P 2"));
					lst.add(vI.get("O/P 3"));
					lst.add(vI.get("Logging"));
					r7 = genRow(8, lst, "Voltage Imbalance");
					setEvents.appendChild(r7);
					lst.clear();
					
					lst.add(pD.get("Hysteresis"));
					lst.add(pD.get("Deactivate Delay"));
					lst.add(pD.get("Activate Delay"));
					lst.add(pD.get("Threshold"));
					lst.add(pD.get("O/P 1"));
					lst.add(pD.get("O/P 2"));
					lst.add(pD.get("O/P 3"));
					lst.add(pD.get("Logging"));
					r8 = genRow(8, lst, "Power Demand");
					setEvents.appendChild(r8);
					lst.clear();
					
					lst.add(tA.get("Hysteresis"));
					lst.add(tA.get("Deactivate Delay"));
					lst.add(tA.get("Activate Delay"));
					lst.add(tA.get("Threshold"));
					lst.add(tA.get("O/P 1"));
					lst.add(tA.get("O/P 2"));
					lst.add(tA.get("O/P 3"));
					lst.add(tA.get("Logging"));
					r9 = genRow(8, lst, "Temp Alarm");
					setEvents.appendChild(r9);
					lst.clear();
					
					lst.add(tW.get("Hysteresis"));
					lst.add(tW.get("Deactivate Delay"));
					lst.add(tW.get("Activate Delay"));
					lst.add(tW.get("Threshold"));
					lst.add(tW.get("O/P 1"));
					lst.add(tW.get("O/P 2"));
					lst.add(tW.get("O/P 3"));
					lst.add(tW.get("Logging"));
					r10 = genRow(8, lst, "Temp Warning");
					setEvents.appendChild(r10);
					lst.clear();

					map.clear();
				}
				
				// Advanced fields go to the Advanced list one DataPoint each; that list precedes
				// Data Logs in the output.
				if(mKey.matches("Advanced")){
					LinkedHashMap<String,String> map = this.devSettings.get(mKey);
					for(Map.Entry<String, String> entry : map.entrySet()){
						String key = entry.getKey();
						String value = entry.getValue();
					
						Element dataPoint = doc.createElement("DataPoint");
						Attr attr = doc.createAttribute("lable");
						attr.setValue(key);
						dataPoint.setAttributeNode(attr);
						dataPoint.appendChild(doc.createTextNode(value));
						setAdv.appendChild(dataPoint);
					}
					map.clear();
				}	
			}
		} catch (Exception ex) {
			// Only a fixed message is printed, not the exception itself; the caller sees just the
			// false result.
			System.out.println("Parsing Data for XML Data Base Failed.");
			return isSuccessful;	
		}
		
		isSuccessful = true;
		return isSuccessful;
	}
	
	/**
	 * method to add rows to XMLDB
	 * @param numOfCells number of cells in the row to be added
	 * @param data an ArrayList of data for the cells
	 * @param lable Name of the Row
	 * @return the generated Row element
	 */
	
	private Element genRow(int numOfCells, ArrayList<String> data, String lable){
		// Cells are stored as attributes named cell1 to cellN, and the row label becomes the
		// element's text.
		Element row = doc.createElement("Row");
		
		// numOfCells, not the list size, decides how many attributes appear, so every row of a
		// table has the same cell count and list entries beyond numOfCells are ignored.
		for(int i=0; i<numOfCells; i++){
			Attr cell = doc.createAttribute("cell" + Integer.toString(i+1));
			// Short lists are padded: with numOfCells 2 and one value, cell1 gets the value and
			// cell2 gets a single space.
			if(i<data.size()){
				cell.setValue(data.get(i));
				row.setAttributeNode(cell);	
			}else{
				cell.setValue(" ");
				row.setAttributeNode(cell);					
			}
		}
		
		// Header rows pass a single space as label, so their text content is that space.
		row.appendChild(doc.createTextNode(lable));
		
		return row;
	}
	
    /**
     * createXMLDBStruct() method sets the structure for the XMLDB parsing...
     * @return true if XMLDB structure is created. 
     */
    public boolean createXMLDBStruct(){
        boolean isSuccessful = false;
        
        try{
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
        
            // A new empty document replaces any previous one, so calling this again discards
            // everything parseData had appended.
            doc = docBuilder.newDocument();
            
            /*********Root Element is created**************/
            
            Element root = doc.createElement("XMLDB");
            // XMLDB is the single root; Device, Device Info, Settings and Events are appended to
            // it in that order, which is their order in the output.
            doc.appendChild(root);
        
            /*****************************************************************************************
             * Adding the 'Device' Category to the 'XMLDB' attribute
             *****************************************************************************************/
            
            device = doc.createElement("Category");
            // Every named container uses an attribute called name; Table containers also get a
            // cols attribute.
            Attr deviceAttr = doc.createAttribute("name");
            deviceAttr.setValue("Device");
            device.setAttributeNode(deviceAttr);
            // The Device category carries fixed text, Express, instead of child lists.
            device.appendChild(doc.createTextNode("Express"));
            root.appendChild(device);
        
            /*****************************************************************************************
             * Adding the 'Device Info' Category to the 'XMLDB' attribute
             *****************************************************************************************/
        
            deviceInfo = doc.createElement("Category");
            // Device Info holds two lists, Device Description first and General second; parseData
            // sends User keys to the first and all other keys to the second.
            Attr devInfoAttr = doc.createAttribute("name");
            devInfoAttr.setValue("Device Info");
            deviceInfo.setAttributeNode(devInfoAttr);
            root.appendChild(deviceInfo);
            
            /*****************************************************************************************
             * Adding the 'Device Info - User IDs' List to the 'Device Info' Category
             ****************************************************************************************/
        
            devInfoUserIds = doc.createElement("List");
            // This list receives the relabelled Name, Location and Line entries built from the
            // User keys.
            Attr devInfoUsrAttr = doc.createAttribute("name");
            devInfoUsrAttr.setValue("Device Description");
            devInfoUserIds.setAttributeNode(devInfoUsrAttr);
            deviceInfo.appendChild(devInfoUserIds);
            
            /*****************************************************************************************
             * Adding the 'Device Info - General' List to the 'Device Info' Category
             ****************************************************************************************/
            
            devInfoGeneral = doc.createElement("List");
            Attr devInfoGenAttr = doc.createAttribute("name");
            devInfoGenAttr.setValue("General");
            devInfoGeneral.setAttributeNode(devInfoGenAttr);
        
            deviceInfo.appendChild(devInfoGeneral);
        
            /*****************************************************************************************
             * Add 'Settings' Category to 'XMLDB' attribute
             *****************************************************************************************/
            
            settings = doc.createElement("Category");
            // Settings children are appended in a fixed sequence: System, CTs & PTs, Demand, Com
            // Ports, Digital I/Os, the unnamed DIO2 list, Analog Inputs, the unnamed AIN2 list,
            // Advanced, Data Logs.
            Attr settingsAttr = doc.createAttribute("name");
            settingsAttr.setValue("Settings");
            settings.setAttributeNode(settingsAttr);
            
            root.appendChild(settings);
            
            /*****************************************************************************************
             * Adding the 'System' List Attribute to 'Settings' category
             *****************************************************************************************/
        
            setSystem = doc.createElement("List");
            Attr setSystemAttr = doc.createAttribute("name");
            setSystemAttr.setValue("System");
            setSystem.setAttributeNode(setSystemAttr);
            
            settings.appendChild(setSystem);
        
            /**************************************************************************************
             * Adding the 'CTPT' Table Attribute to 'Settings' Category
             **************************************************************************************/
        
            setCTPT = doc.createElement("Table");
            
            Attr setCTPTAttr = doc.createAttribute("name");
            setCTPTAttr.setValue("CTs & PTs");
            setCTPT.setAttributeNode(setCTPTAttr);
        
            // cols counts the label plus the data cells, so 3 here matches the two-cell CT and PT
            // rows.
            Attr setCTPTColsAttr = doc.createAttribute("cols");
            setCTPTColsAttr.setValue("3");
            setCTPT.setAttributeNode(setCTPTColsAttr);
            
            settings.appendChild(setCTPT);
            /*************************************************************************************
             * Adding the 'Demand' List Attribute to 'Settings' Category
             *************************************************************************************/
            
            setDemand = doc.createElement("List");
            Attr setDmdAttr = doc.createAttribute("name");
            setDmdAttr.setValue("Demand");
            setDemand.setAttributeNode(setDmdAttr);
        
            settings.appendChild(setDemand);
        
            /*************************************************************************************
             * Adding the 'Com Ports' Table Attribute to 'Settings' Category
             *************************************************************************************/
        
            setComPorts = doc.createElement("Table");
            
            Attr setCPAttr = doc.createAttribute("name");
            setCPAttr.setValue("Com Ports");
            setComPorts.setAttributeNode(setCPAttr);
        
            // Again one label plus two cells, for COM1 and COM2.
            Attr setCPColsAttr = doc.createAttribute("cols");
            setCPColsAttr.setValue("3");
            setComPorts.setAttributeNode(setCPColsAttr);
            
            settings.appendChild(setComPorts);
        
            /*******************************************************************************************
             * Adding the 'DIO' Table Attribute to 'Settings' Category
             *******************************************************************************************/
        
            setDIO = doc.createElement("Table");
        
            Attr setDIOAttr = doc.createAttribute("name");
            setDIOAttr.setValue("Digital I/Os");
            setDIO.setAttributeNode(setDIOAttr);
        
            // One label plus three cells: ID, Setup and Pulse.
            Attr setDIOColsAttr = doc.createAttribute("cols");
            setDIOColsAttr.setValue("4");
            setDIO.setAttributeNode(setDIOColsAttr);
        
            settings.appendChild(setDIO);
            
            /******************************************************************************************
             * Adding the unnamed 'DIO2' List to 'Settings' Category
             *****************************************************************************************/
        
            setDIO2 = doc.createElement("List");
            
            // Appended with no name attribute, directly after the Digital I/Os table; it receives
            // the Debounce DataPoints.
            settings.appendChild(setDIO2);
        
            /******************************************************************************************
             * Adding the 'AIN' Table Attribute to 'Settings' Category
             *****************************************************************************************/
        
            setAIN = doc.createElement("Table");
        
            Attr setAINAttr = doc.createAttribute("name");
            setAINAttr.setValue("Analog Inputs");
            setAIN.setAttributeNode(setAINAttr);
        
            // One label plus four cells: ID, Setup, Gain and Offset.
            Attr setAINColsAttr = doc.createAttribute("cols");
            setAINColsAttr.setValue("5");
            setAIN.setAttributeNode(setAINColsAttr);
        
            settings.appendChild(setAIN);
        
            /******************************************************************************************
             * Adding the 'AIN2' List Attribute to 'Settings' Category
             *****************************************************************************************/
        
            setAIN2 = doc.createElement("List");
            // Unnamed like DIO2; it receives the Temperature DataPoints and sits right after the
            // Analog Inputs table.
            settings.appendChild(setAIN2);
        
            /*********************************************************************************************
             * Adding the 'Advanced' List Attribute to 'Settings' Category
             *********************************************************************************************/
            
            setAdv = doc.createElement("List");
            Attr setAdvAttr = doc.createAttribute("name");
            setAdvAttr.setValue("Advanced");
            setAdv.setAttributeNode(setAdvAttr);
            
            settings.appendChild(setAdv);
        
            /**********************************************************************************************
             * Adding the 'Data Logs' List Attribute to 'Settings' Category
             *********************************************************************************************/
            
            setDataLogs = doc.createElement("List");
            Attr setDLogAttr = doc.createAttribute("name");
            setDLogAttr.setValue("Data Logs");
        
        
            setDataLogs.setAttributeNode(setDLogAttr);
            settings.appendChild(setDataLogs);
        
            /**********************************************************************************************
             * Add Category Attribute 'Events' to 'XMLDB' Attribute
             *********************************************************************************************/
        
            evtCat = doc.createElement("Category");
            // Events is a separate top-level category under the root, not part of Settings.
            Attr evtAttr = doc.createAttribute("name");
            evtAttr.setValue("Events");
            evtCat.setAttributeNode(evtAttr);
        
            root.appendChild(evtCat);
        
            /**********************************************************************************************
             * Adding the 'Events' Table to 'Events' Category
             *********************************************************************************************/
        
            setEvents = doc.createElement("Table");
        
            Attr setEvtAttr = doc.createAttribute("name");
            setEvtAttr.setValue("Events");
            setEvents.setAttributeNode(setEvtAttr);
        
            // One label plus the eight event setting cells.
            Attr setEvtColsAttr = doc.createAttribute("cols");
            setEvtColsAttr.setValue("9");
            setEvents.setAttributeNode(setEvtColsAttr);
            evtCat.appendChild(setEvents);
 
            isSuccessful = true;
            
            return isSuccessful;
        }catch (Exception ex){
            // Prints a message and the exception, then returns false, which stops the constructor
            // from running parseData.
            System.out.println("Creating XML Data Base Structure Failed");
            System.out.println(ex);
            return isSuccessful;
        }
    }
}
