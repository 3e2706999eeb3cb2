/*
 * Puts the volts readings panel in a tab of a tabbed pane that fills this panel. The tab title
 * comes from the application's resource map, and the device given to the constructor is passed on
 * to the volts panel.
 */
package com.talvelio.cyberhawk.device.pmp30.ui;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class ViewReadings extends JPanel {

	private ModbusDeviceService myDevice;
	
    public ViewReadings(ModbusDeviceService dev) {
    	myDevice = dev;
    	initComponents();
    }

    /**
     * myDevice must already be set when this runs, since the volts panel is built with it; that is
     * why the constructor assigns the field first.
     */
    private void initComponents() {
    	jTabbedPane1 = new JTabbedPane();
    	viewReadingsVolts1 = new ViewReadingsVoltsPanel(myDevice);

    	setName("Form"); 
    	setLayout(new BorderLayout());

    	jTabbedPane1.setName("jTabbedPane1"); 

    	viewReadingsVolts1.setName("viewReadingsVolts1"); 

    	ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewReadings.class);
    	jTabbedPane1.addTab(resourceMap.getString("viewReadingsVolts1.TabConstraints.tabTitle"), viewReadingsVolts1); 

    	add(jTabbedPane1, BorderLayout.CENTER); 
    }
// Variables declaration - do not modify
    private javax.swing.JTabbedPane jTabbedPane1;
    private ViewReadingsVoltsPanel viewReadingsVolts1;

}
