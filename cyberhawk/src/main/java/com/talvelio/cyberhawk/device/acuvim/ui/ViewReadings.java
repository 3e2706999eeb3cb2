/*
 * Builds the readings view for a device as a panel that fills itself with a two-tab pane, summary
 * first and volts second. Both tabs are built from the device handed to the constructor, and their
 * titles come from the application's resource map for this class. Shown/hidden events and
 * setVisible calls only print to the console.
 */
package com.talvelio.cyberhawk.device.acuvim.ui;

import com.talvelio.cyberhawk.CsuApplication;
import com.talvelio.cyberhawk.device.ModbusDeviceService;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Readings view of the device, holding the summary and volts tabs.
 */

public class ViewReadings extends JPanel {

    private ModbusDeviceService myDevice;
    /**
     * The device is stored before initComponents runs, because the tabs are built there from
     * myDevice; in the other order, both tabs would get null.
     */
    public ViewReadings(ModbusDeviceService device) {
        myDevice = device;
        initComponents();
    }

    @Override
    public void setVisible(boolean flag) {
        // The superclass call runs first, so the visibility has already changed when the message
        // is printed.
        super.setVisible(flag);
        if( flag )
            System.out.println( "show Readings" );
        else
            System.out.println( "hide Readings" );
    }

    private void initComponents() {
        myTabbedPanel = new JTabbedPane();
        // Both tabs receive the same device instance, so they read from one device.
        viewSummaryTab =  new ViewReadingsSummaryPanel(myDevice);
        viewVoltsTab = new ViewReadingsVoltsPanel(myDevice);

        setName("Form");
        // The adapter sends show and hide events for this panel to the two private handlers below.
        addComponentListener(new ComponentAdapter() {
            public void componentHidden(ComponentEvent evt) {
                formComponentHidden(evt);
            }

            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        setLayout(new BorderLayout());

        myTabbedPanel.setName("myTabbedPanel");

        viewSummaryTab.setName("viewSummaryTab");
        // One resource map lookup supplies the titles for both tabs.
        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(ViewReadings.class);
        // Tabs keep the order in which they are added, so summary is index 0 and volts is index 1.
        myTabbedPanel.addTab(resourceMap.getString("viewSummaryTab.TabConstraints.tabTitle"), viewSummaryTab); // NOI18N

        viewVoltsTab.setName("viewVoltsTab");
        myTabbedPanel.addTab(resourceMap.getString("viewVoltsTab.TabConstraints.tabTitle"), viewVoltsTab); // NOI18N

        // BorderLayout.CENTER lets the tabbed pane take all of the panel's space.
        add(myTabbedPanel, BorderLayout.CENTER);

    }

    private void formComponentShown(ComponentEvent evt) {
        System.out.println("-->Readings");
    }

    private void formComponentHidden(ComponentEvent evt) {
        System.out.println("Readings-->");
    }


    // Variables declaration - do not modify
    private JTabbedPane myTabbedPanel;
    private ViewReadingsSummaryPanel viewSummaryTab;
    private ViewReadingsVoltsPanel viewVoltsTab;
    // End of variables declaration

}
