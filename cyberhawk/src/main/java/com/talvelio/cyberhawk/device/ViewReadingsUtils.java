package com.talvelio.cyberhawk.device;

import com.talvelio.cyberhawk.modbus.DataPoint;

import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;

public class ViewReadingsUtils {
    
     /**
     * Binds the JTextField and JComboBox fields named "..dp_<name>" to the
     * data points of the same name in the device register map
    * @param obj the JPanel or container with the fields
    * @param bindings the group of bindings for this panel
    * @param myDevice the ModbusDeviceService associated with
    * @return the bound data points, or null when there is no register map
    */
    public static ArrayList<DataPoint> initDpBindings(Object obj, BindingGroup bindings, ModbusDeviceService myDevice) {
        BeanProperty<DataPoint, String> frmtValueProperty = BeanProperty.create("formattedValue");
        BeanProperty<JTextField, String> txtFieldProperty = BeanProperty.create("text");
        BeanProperty<JComboBox, Object> cbItem = BeanProperty.create("selectedItem");
        ArrayList<DataPoint> dpCollection=new ArrayList<DataPoint>();

        //registerMap is used in both cases
        IRegisterMap registerMap = null;
        // A null device or a null register map returns null. The return inside finally also
        // discards any other exception thrown by getRegisterMap.
        try{
                registerMap = myDevice.getRegisterMap();
        }catch(NullPointerException ex){
                    //the exception was due the device not initialized so the registerMap=null
                }finally{
                if (registerMap==null){
                //make it not catastrophic
                        return null;
                    }
                }

        //elements needed in binding loop
        Field[] fields = obj.getClass().getDeclaredFields();
        DataPoint dp; String dpName;
        PropertyChangeListener pcl = myDevice.getConfigChangeListener();
        for (int i=0;i<fields.length;i++) {

            dp=null;
            dpName=fields[i].getName();

            // The prefix may appear anywhere in the field name: "txtdp_Voltage" binds the point
            // "Voltage".
            if (!dpName.contains("dp_" )) {continue;} //hence moves to next field
            dpName=dpName.substring(dpName.indexOf("dp_")+3);
            dp=registerMap.getDataPointByName(dpName);

            if (dp==null) {continue;} //hence moves to next field
            //generating the bindings
            try {

                // JTextField: read-only binding of the formatted value
                if (fields[i].getType().equals(JTextField.class)) {
                    // Only text fields and combo boxes are collected for the Modbus reader. Other
                    // field types bearing the prefix only get the config listener when writable.
                    dpCollection.add(dp); //DPs collection used to invoke the Modbus Reader
                    fields[i].setAccessible(true);
                    JTextField tf=(javax.swing.JTextField)fields[i].get(obj);
                    // READ copies values from the point to the field only; user input reaches the
                    // point through the document filter and the focus and action listeners below.
                    bindings.addBinding(Bindings.createAutoBinding(
                        AutoBinding.UpdateStrategy.READ,
                        dp, frmtValueProperty, 
                        tf, txtFieldProperty));
                    
                    //if the datapoint is "settable": the datapoint filters and receives the user input
                    if ( dp.isWritable() ) {
                        ((AbstractDocument)tf.getDocument()).setDocumentFilter(dp.getDocumentFilter());
                        tf.addFocusListener(dp);
                        tf.addActionListener(dp);    
                    }
                    
                } 

                // JComboBox: read-write binding through the text to item converter
                else if (fields[i].getType().equals(JComboBox.class)) {
                    dpCollection.add(dp); //DPs collection used to invoke the Modbus Reader
                    fields[i].setAccessible(true);
                    JComboBox cb=(javax.swing.JComboBox)fields[i].get(obj);
                   
                    // READ_WRITE pushes the selection back into formattedValue through the
                    // converter's convertReverse.
                    Binding<DataPoint, String, JComboBox, Object> bindingT2CB = Bindings.createAutoBinding(
                        AutoBinding.UpdateStrategy.READ_WRITE,
                        dp, frmtValueProperty, 
                        cb, cbItem);
                        bindingT2CB.setConverter(new TextToCBoxConverter(cb));
                        bindings.addBinding(bindingT2CB);
                }
                    
                if ( dp.isWritable() ) {
                    // The listener is registered only for the property named after the point.
                    dp.addPropertyChangeListener(dp.getName(), pcl);
                } 
              
            } catch (IllegalAccessException x) {
                System.out.println("DpBind: IllegalAccessException");
            } catch (SecurityException x) {
                System.out.println("DpBind: SecurityException");
            }
        }
        // All bindings are bound together once the loop is done; the returned list may be empty.
        bindings.bind();
        return dpCollection;
        
    }
}
