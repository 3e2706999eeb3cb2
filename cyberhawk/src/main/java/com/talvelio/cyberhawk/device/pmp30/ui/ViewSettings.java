/*
 * Builds a tabbed pane with two settings tabs, system and meter IDs, and places it in the center
 * of this panel. Both tabs are given the same device object. Their titles come from this class's
 * resource map, and the tabs appear in the order they are added.
 */
package com.talvelio.cyberhawk.device.pmp30.ui;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class ViewSettings extends JPanel {
	private ModbusDeviceService myDevice;

    public ViewSettings(ModbusDeviceService dev) {
    	myDevice = dev;
    	initComponents();
    }

    /**
     * Both child panels are built before any naming or layout happens, and they share myDevice,
     * which the constructor has already set.
     */
    private void initComponents() {
    	jTabbedPane1 = new JTabbedPane();
    	viewSettingsSystem1 = new ViewSettingsSystem(myDevice);
    	viewSettingsMeterIds1 = new ViewSettingsMeterIds(myDevice);

    	setName("Form");
    	setLayout(new BorderLayout());

    	jTabbedPane1.setName("jTabbedPane1");

    	viewSettingsSystem1.setName("viewSettingsSystem1");

    	// Tab titles are read from the keys "<component name>.TabConstraints.tabTitle".
    	ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewSettings.class);
    	jTabbedPane1.addTab(resourceMap.getString("viewSettingsSystem1.TabConstraints.tabTitle"), viewSettingsSystem1);

    	viewSettingsMeterIds1.setName("viewSettingsMeterIds1");
    	jTabbedPane1.addTab(resourceMap.getString("viewSettingsMeterIds1.TabConstraints.tabTitle"), viewSettingsMeterIds1);

    	add(jTabbedPane1, BorderLayout.CENTER);
    }

    // Variables declaration - do not modify
    private javax.swing.JTabbedPane jTabbedPane1;
    private ViewSettingsSystem viewSettingsSystem1;
    private ViewSettingsMeterIds viewSettingsMeterIds1;

}
