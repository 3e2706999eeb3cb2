package com.talvelio.cyberhawk.device;

import com.talvelio.cyberhawk.modbus.DataPoint;
import com.talvelio.cyberhawk.modbus.ModbusMaster;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.jdesktop.application.Task;
import org.jdesktop.application.TaskEvent;
import org.jdesktop.application.TaskListener;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The DeviceConfig base class manages the configuration of various devices.
 * It keeps the device setup data points and their configuration document,
 * and uses the ModbusMaster class to read and verify the data points.
 */
public abstract class DeviceConfig implements PropertyChangeListener {

    /* Configuration document with up to date data. The elements will be a collection
     * of local nodes with set data (over written by the propertyChange method)
     */
    protected final Document configDocNew;
    /* List of all the editable data points in this configuration */
    protected ArrayList<DataPoint> setup_points;
    /* All editable setup nodes of this configuration, mapped by elements name */
    private final HashMap<String, Node> node_map;
    /* Reference to configuration document as read from device */
    protected Document configDocDev;
    /* Copy of configuration document as last read from or written to a file */
    protected Document configDocFile;
    /* Reference to configuration document with default data */
    private Document configDocDef;
    /**
     * Public and null until assigned elsewhere; nothing in this class sets it.
     */
    public ModbusDeviceService myModbusDevice = null;
    private final IRegisterMap regsMap;
    private final String model;
    /**
     * Shared by every configuration. It is null if no parser could be built, and then every
     * constructor call fails at parse.
     */
    private static final DocumentBuilder builder;
    public static final XPath xpath;
    /* Configuration categories */
    private ArrayList<String> cNames = new ArrayList<String>();
    protected ArrayList<CategoryObject> cList = new ArrayList<CategoryObject>();
    protected boolean taskRunning = false;

    /* Set up a shared document builder and XPath for all configurations. */
    static {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed because data points are matched by getLocalName(), which
        // returns null for elements parsed without it.
        dbf.setNamespaceAware(true);
        // Don't resolve external entities or DTDs from loaded files
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException ex) {
            // Parser doesn't support these features
        }
        DocumentBuilder bld;
        try {
            bld = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            bld = null;
        }
        builder = bld;

        XPathFactory xpf = XPathFactory.newInstance();
        // One XPath is shared by all instances. An XPath object is not thread-safe, so evaluations
        // must not run concurrently.
        xpath = xpf.newXPath();
    }

    /**
     * ConfigDoc.xml is looked up relative to the concrete subclass, so each device package
     * supplies its own. If it is absent, parsing throws and construction fails.
     */
    public DeviceConfig(String model, IRegisterMap regsMap) throws Exception {
        // Save device model
        this.model = model;
        // Save device register map
        this.regsMap = regsMap;
        // Initialize data structures
        setup_points = new ArrayList<DataPoint>();
        node_map = new HashMap<String, Node>();
        // Load and parse device configuration document
        InputStream istream = getClass().getResourceAsStream("ConfigDoc.xml");
        configDocNew = builder.parse(istream);

        // Keep a copy of the document with the default data
        configDocDef = cloneDoc(configDocNew);
        // Select all child nodes of every group
        NodeList configNodes = (NodeList) xpath.evaluate("/root//group/*", configDocNew, XPathConstants.NODESET);
        // Iterate through all config document nodes and extract data points
        for (int i = 0; i < configNodes.getLength(); i++) {

            // Elements with no matching data point stay in the document but get no map entry, so
            // property changes never reach them. Duplicate local names add the point twice and
            // keep only the last node.
            Node node = configNodes.item(i);

            if (node.getNodeType() == Node.ELEMENT_NODE) {
                DataPoint dp = regsMap.getDataPointByName(node.getLocalName());

                if (dp != null) {
                    setup_points.add(dp);
                    node_map.put(node.getLocalName(), node);
                    // Strips CR, LF and tabs but not spaces; for example, "\n\t12\n" becomes "12".
                    dp.setFormattedValue(node.getTextContent().replaceAll("(\\r|\\n|\\t)", ""));
                }
            }
        }
        // Go through all "category" nodes, each of which corresponds to
        // a set of configuration options
        int count = getChildCount("root", 0, "category", configDocNew);
        // getChildCount counts category elements at any depth under the first root, so nested
        // categories are included.
        for (int i = 0; i < count; i++) {

            String cName = getChildAttribute("root", 0, "category", i, "name", configDocNew);
            String cDesc = getChildAttribute("root", 0, "category", i, "desc", configDocNew);

            // getAttribute gives "" for a missing desc, and then the name is listed instead.
            // cNames and cList stay in the same order.
            if (cDesc.matches("")) {
                cNames.add(cName);
            } else {
                cNames.add(cDesc);
            }
            // Also sets each point's formatted value again from the same nodes.
            CategoryDataPointStructure cDPStruct = getCategoryDataPoints(cName, configDocNew);
            CategoryObject cObj = new CategoryObject(cName, cDesc, cDPStruct);
            // Add to list of categories 
            cList.add(cObj);
        }
    }

    public void updateDataLogsObj() {
    }

    public DataLogsObject getDataLogs() {
        return null;
    }

    // Return specific data point from local document by local name
    public String getData(String dpLocalName) {
        try {
            NodeList configNodes = (NodeList) xpath.evaluate("/root//group/*", configDocNew, XPathConstants.NODESET);
            for (int i = 0; i < configNodes.getLength(); i++) {
                String lName = configNodes.item(i).getLocalName();
                // matches() treats dpLocalName as a regular expression over the whole name. The
                // first match wins, and its text is returned with whitespace kept. "ERROR" means
                // evaluation failed; "dpError" means nothing matched.
                if (lName.matches(dpLocalName)) {
                    return configNodes.item(i).getTextContent();
                }
            }
        } catch (Exception ex) {
            return "ERROR";
        }
        return "dpError";
    }

    // Return all data points & structure from a specific category
    public CategoryDataPointStructure getCategoryDataPoints(String categoryName, Document m_doc) {
        ArrayList<DataPoint> categoryPoints = new ArrayList<DataPoint>();
        HashMap<String, Node> categoryMap = new HashMap<String, Node>();

        try {
            // The name is placed inside single quotes. A name containing a single quote makes
            // evaluation fail, and null is returned.
            String cPath = "//category[@name='" + categoryName + "']//group/*";
            NodeList configNodes = (NodeList) xpath.evaluate(cPath, m_doc, XPathConstants.NODESET);

            for (int i = 0; i < configNodes.getLength(); i++) {
                Node node = configNodes.item(i);

                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    DataPoint dp = regsMap.getDataPointByName(node.getLocalName());

                    if (dp != null) {
                        categoryPoints.add(dp);
                        categoryMap.put(node.getLocalName(), node);
                        // Overwrites each point's value from m_doc, whichever document is passed.
                        dp.setFormattedValue(node.getTextContent().replaceAll("(\\r|\\n|\\t)", ""));
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return (new CategoryDataPointStructure(categoryPoints, categoryMap));
    }

    // Return count of children regardless of the type
    public int getChildCount(String parentTag, int parentIndex, String childTag, Document m_doc) {
        NodeList list = m_doc.getElementsByTagName(parentTag);
        // item() is null past the end, so an out-of-range parentIndex throws a
        // NullPointerException.
        Element parent = (Element) list.item(parentIndex);
        NodeList childList = parent.getElementsByTagName(childTag);
        return childList.getLength();
    }

    // Return value of a specific child
    public String getChildValue(String parentTag, int parentIndex, String childTag, int childIndex, Document m_doc) {
        NodeList list = m_doc.getElementsByTagName(parentTag);
        Element parent = (Element) list.item(parentIndex);
        NodeList childList = parent.getElementsByTagName(childTag);
        Element field = (Element) childList.item(childIndex);

        // Only the first child is read. The result is null for an empty element or one whose first
        // child is an element.
        Node child = field.getFirstChild();
        if (child instanceof CharacterData) {
            CharacterData cd = (CharacterData) child;
            return cd.getData();
        }
        return null;
    }

    // return value of a specific attribute
    public String getChildAttribute(String parentTag, int parentIndex, String childTag, int childIndex, String attributeTag, Document m_doc) {
        NodeList list = m_doc.getElementsByTagName(parentTag);
        Element parent = (Element) list.item(parentIndex);
        NodeList childList = parent.getElementsByTagName(childTag);
        Element element = (Element) childList.item(childIndex);
        // Returns "" when the attribute is missing.
        return element.getAttribute(attributeTag);
    }

    // Get modified categories(categories with modified data)
    public ArrayList<String> getModifiedCategories() {
        ArrayList<String> mCategories = new ArrayList<String>();
        try {
            for (CategoryObject cObj : cList) {
                String cName = cObj.getName();
                // Any failure, including configDocDev still being null, yields null rather than a
                // partial list.
                Node devConfig = (Node) xpath.evaluate("//category[@name='" + cName + "']", configDocDev, XPathConstants.NODE);
                Node newConfig = (Node) xpath.evaluate("//category[@name='" + cName + "']", configDocNew, XPathConstants.NODE);
                // isEqualNode compares the whole subtree, so whitespace or attribute differences
                // also mark a category as modified.
                if (!devConfig.isEqualNode(newConfig)) {
                    if (cObj.getDesc().matches("")) {
                        mCategories.add(cName);
                    } else {
                        mCategories.add(cObj.getDesc());
                    }
                }
            }
        } catch (Exception ex) {
            return null;
        }
        return mCategories;
    }

    // Get the category list
    public ArrayList<CategoryObject> getCList() {
        return cList;
    }

    // Compare new configuration with device configuration
    public boolean isDeviceConfigModified() {
        if (configDocDev != null) {
            // Reports false while no device copy exists, for example before a read completes
            // without errors.
            return !(configDocNew.isEqualNode(configDocDev));
        } else {
            return false;
        }
    }

    // Compare new configuration with the configuration file
    public boolean isConfigFileModified() {
        if (configDocFile != null) {
            return !(configDocNew.isEqualNode(configDocFile));
        } else {
            return false;
        }
    }

    // Compare the new DataLogs category with the device configuration
    public Boolean isDLogConfigModified() {
        // Returns null on any failure, so callers must check for null before unboxing.
        try {
            Node devConfig = (Node) xpath.evaluate("//category[@name='DataLogs']", configDocDev, XPathConstants.NODE);
            Node newConfig = (Node) xpath.evaluate("//category[@name='DataLogs']", configDocNew, XPathConstants.NODE);

            if (devConfig.isEqualNode(newConfig)) {
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
            return null;
        }
    }

    // Make a copy of a document
    protected Document cloneDoc(Document doc) {
        // The identity transform into an empty DOMResult builds a separate Document, so later
        // edits to one leave the other unchanged. Returns null on failure.
        try {
            Transformer tr = TransformerFactory.newInstance().newTransformer();
            DOMSource source = new DOMSource(doc);
            DOMResult result = new DOMResult();
            tr.transform(source, result);
            return (Document) result.getNode();
        } catch (TransformerConfigurationException ex) {
            System.out.println("Txfer config Exception");
        } catch (TransformerException ex) {
            System.out.println("Txfer Exception");
        }
        return null;
    }

    // PropertyChangeEvents management
    @Override
    public void propertyChange(PropertyChangeEvent ev) {
        // Property names must equal element local names. Unknown names are ignored, and a null new
        // value throws.
        Node node = node_map.get(ev.getPropertyName());
        if (node != null) {
            // setTextContent replaces all children of the element with a single text node.
            node.setTextContent(ev.getNewValue().toString());
        }
    }

    /* Read all setup points from the device */
    public Task<ArrayList<String>, Void> readFromDevice() {
        Task<ArrayList<String>, Void> task = ModbusMaster.readDataPoints(setup_points);
        // Update device configuration document
        task.addTaskListener(new TaskListener.Adapter<ArrayList<String>, Void>() {

            @Override
            public void succeeded(TaskEvent<ArrayList<String>> event) {

                ArrayList<String> errors = event.getValue();

                // Any error leaves configDocDev null. Otherwise configDocNew is copied as it
                // stands when the task succeeds.
                if (errors.isEmpty()) {
                    configDocDev = cloneDoc(configDocNew);
                }
            }

            @Override
            public void finished(TaskEvent<Void> event) {
                // Do nothing
            }
        });
        // Cleared so that isDeviceConfigModified reports false until a read succeeds without
        // errors.
        configDocDev = null;
        return task;
    }

    /**
     * The base versions of this and the following operations return null, so callers must handle a
     * null task or dialog.
     */
    public Task<ArrayList<String>, Void> writeToDevice(String password) {
        return null;
    }

    public Task<ArrayList<String>, Void> writeToDevice(String password, ArrayList<DataPoint> cDataPoints) {
        return null;
    }

    public Task<ArrayList<String>, Void> verifyConfig() {
        return ModbusMaster.verifyDataPoints(setup_points);
    }

    public DateAndTimeDialog getDateAndTimeDialog(ModbusDeviceService device) {
        return null;
    }

    // Open up a dialog to change the password.
    public JDialog getChangePasswordDialog(Frame owner) {
        return null;
    }

    public Task<ArrayList<String>, Void> changePassword(JDialog dialog) {
        return null;
    }

    // Reset demand
    public Task<ArrayList<String>, Void> resetDemand(String password) {
        return null;
    }

    // Reset Energy
    public Task<ArrayList<String>, Void> resetEnergy(String password) {
        return null;
    }

    // Open up a dialog for resetting the counters.
    public JDialog getResetCountersDialog(Frame owner) {
        return null;
    }

    // Reset the counters chosen in the dialog.
    public Task<ArrayList<String>, Void> resetCounters(JDialog dialog) {
        return null;
    }

    // Reset data logs
    public Task<ArrayList<String>, Void> resetDataLogs(String password) {
        return null;
    }

    // Update the logging flag for data points
    public void updateLoggingFlag() {
        // Do nothing
    }

    // Start data logs
    public Task<ArrayList<String>, Void> startDataLogs(String password) {
        return null;
    }

    // Stop data logs
    public Task<ArrayList<String>, Void> stopDataLogs(String password) {
        return null;
    }

    // Confirm event flags
    public Task<ArrayList<String>, Void> confirmEventFlags(String password) {
        return null;
    }

    // Clear event logs
    public Task<ArrayList<String>, Void> clearEventLogs(String password) {
        return null;
    }

    // Send the calendar to the device's clock
    public Task<ArrayList<String>, Void> setCalendar(GregorianCalendar calendar, String password) {
        return null;
    }

    // Get the names of the configuration categories.
    public ArrayList<String> getDeviceConfigOptions() {
        return cNames;
    }

    // Create a formatted string to print the selected categories
    public String createPrintJob(ArrayList<String> printCategories) {
        return null;
    }

    public String writeToFile(File file) {
        // configDocFile is updated only after the transform succeeds. null means success;
        // otherwise the exception message is returned.
        Result output = new StreamResult(file.getPath());
        Source input = new DOMSource(configDocNew);

        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.transform(input, output);
            configDocFile = cloneDoc(configDocNew);
            return null;
        } catch (TransformerConfigurationException ex) {
            return ex.getMessage();
        } catch (TransformerException ex) {
            return ex.getMessage();
        }
    }

    public String readFromFile(File file) {
        System.out.println("Loading: " + file.getName());
        // The file is rejected unless it holds exactly one /root/device whose model attribute
        // equals this model.
        try {
            // Parse the new document
            Document newDoc = builder.parse(file);
            // Ensure the file matches the device model
            if (!(Boolean) (xpath.evaluate("count(/root/device[@model='" + model + "']) = 1", newDoc, XPathConstants.BOOLEAN))) {
                return "Invalid device model";
            }
            // Update matching data points in current config document
            NodeList nodes = (NodeList) xpath.evaluate("/root//group/*", newDoc, XPathConstants.NODESET);
            // Only data point values change here, not configDocNew. File elements with no matching
            // data point are ignored.
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    DataPoint dp = regsMap.getDataPointByName(node.getLocalName());
                    if (dp != null) {
                        dp.setFormattedValue(node.getTextContent().replaceAll("(\\r|\\n|\\t)", ""));
                    }
                }
            }
            // Clone the updated doc for future comparisons
            configDocFile = cloneDoc(configDocNew);
            // null means success; otherwise the exception message is returned.
            return null;
        } catch (Exception ex) {
            return ex.getMessage();
        }
    }
}
