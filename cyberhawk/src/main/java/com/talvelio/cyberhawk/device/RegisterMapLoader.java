package com.talvelio.cyberhawk.device;

import com.talvelio.cyberhawk.modbus.DataPoint;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads the register map from RegisterMap.xml
 */


public abstract class RegisterMapLoader    {
    
    /*
     * A hash map of all registers, indexed by the register name
     */
    private final HashMap<String,DataPoint> pointsByName = new HashMap();

    /*
     * The loggable data points accessible by name
     * We use LinkedHashMap because order is important
     */
    private final LinkedHashMap<String,DataPoint> loggableByName = new LinkedHashMap();

    /*
     * The loggable data points accessible by address
     */
    private final HashMap<Integer,DataPoint> loggableByAddress = new HashMap();

    /*
     * Constructs the RegisterMap from the XML
     */
    public RegisterMapLoader() {
        // Each instance has its own maps, so models with points of the same name keep their own.
        initRegisterMap();
    }

    /*
     * Reads the DataPoints from the XML
     */
    private void initRegisterMap() {
        
        // getClass() resolves the name relative to the runtime subclass's package, so each device
        // package supplies its own RegisterMap.xml. A missing resource makes parse throw, and the
        // maps stay unchanged.
        InputStream istream =  getClass().getResourceAsStream("RegisterMap.xml");

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        try {
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document document = builder.parse(istream);
            XPathFactory factory = XPathFactory.newInstance();
            XPath xpath = factory.newXPath();
            // With namespace-aware parsing, "//dp" matches dp elements at any depth that have no
            // namespace.
            XPathExpression expr = xpath.compile("//dp");
            Object result = expr.evaluate(document, XPathConstants.NODESET);
            NodeList _nodes = (NodeList) result;
            for (int i = 0; i < _nodes.getLength(); i++) {
                createDataPoint(_nodes.item(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the DataPoint with the given name
     * @param name the name of the DataPoint
     * @return the DataPoint or null if no such DataPoint exists
     */
    public DataPoint getDataPointByName(String name) {
        return pointsByName.get(name);
    }
    
    /**
     * Returns the loggable DataPoint with the given address
     * @param address the address of the DataPoint
     * @return the DataPoint or null if no such loggable DataPoint exists
     */
    public DataPoint getDataPointByAddress(int address) {
        return loggableByAddress.get(address);
    }
    
    
    /**
     * Returns the list of all loggable datapoints
     * @return the list of all loggable datapoints
     */
    public String[] getLoggablePointsList(){
        // Order follows the first insertion of each name; putting an existing name again keeps its
        // position.
        return loggableByName.keySet().toArray(new String[0]);
    }
            
    /*
     * Creates a DataPoint from the given DOM Node.
     */
    private void createDataPoint(Node node) {
        // A dp without a name or address is skipped. "write" is true only for "yes" in any case.
        // Precision is 0 when missing or not an integer.
        NamedNodeMap attrs = node.getAttributes();
        String name;
     
        try {
            name = attrs.getNamedItem("name").getNodeValue();        
        } catch (Exception e) {return;}

        String address;
        try {
           address = attrs.getNamedItem("address").getNodeValue();
            } catch (Exception e) {return;}
        boolean writable;

        try {
            writable = attrs.getNamedItem("write").getNodeValue().equalsIgnoreCase("yes");
        } catch (Exception e) {writable=false;}
        String logAttribute;
        try{
            logAttribute = attrs.getNamedItem("log").getNodeValue();
            }catch(Exception e){logAttribute=null;}
        
        String min = null;
        try {min = attrs.getNamedItem("min").getNodeValue();} catch(Exception e) {} 
        String max = null;
        try {max = attrs.getNamedItem("max").getNodeValue();} catch(Exception e) {}        
        String scale = null;
        try {scale = attrs.getNamedItem("scale").getNodeValue();} catch(Exception e) {}        
        int precision = 0;
        try {
            precision = Integer.parseInt(attrs.getNamedItem("precision").getNodeValue());
        } catch(Exception e) {}

        
        // A missing type attribute or a failing constructor drops the point entirely.
        try {
            DataPoint dp = new DataPoint(
                    name,address,
                    attrs.getNamedItem("type").getNodeValue(),scale,precision,
                    writable,min,max);
            // The point is stored by name before the address is decoded, so a loggable point with
            // an undecodable address is in both name maps but not in loggableByAddress.
            pointsByName.put(name, dp);
            if (logAttribute!=null) {
                // Letters select the log kinds; log="ax" enables average and max. An empty log
                // value still makes the point loggable, with all three set to false.
                dp.setCanLogAvg(logAttribute.contains("a"));
                dp.setCanLogMax(logAttribute.contains("x"));
                dp.setCanLogMin(logAttribute.contains("n"));
                loggableByName.put(name, dp);
                // Integer.decode accepts hex and octal: "0x10" gives 16 and "010" gives 8.
                Integer adrsKey = Integer.decode(address);
                loggableByAddress.put(adrsKey, dp);
            }
        } catch(Exception e) {}
    }
    
}
