/*
 * Shows four device readings in text fields laid out with GroupLayout. A reader runs only while
 * the panel is visible: the panel starts it when shown and stops it when hidden. The constructor
 * hands the device to the base panel, builds the fields, then calls doBindings with the same
 * device. doBindings runs last, so the text fields already exist when it is called.
 */
package com.talvelio.cyberhawk.device.pmp30.ui;

import com.talvelio.cyberhawk.device.ModbusDeviceService;
import com.talvelio.cyberhawk.device.ViewDatapointsPanel;

public class ViewReadingsVoltsPanel extends ViewDatapointsPanel {

    /**
     * Builds the panel with no device by passing null to the main constructor.
     */
    public ViewReadingsVoltsPanel() {
        this(null);
    }
    
    /**
     * The order matters: the fields are null until initComponents runs, and doBindings is called
     * only after that.
     */
    public ViewReadingsVoltsPanel(ModbusDeviceService dev) {
        super(dev);
        initComponents();
        doBindings(dev);
    }

    @Override
	protected void showingChanged(boolean show) {
		if ( show ) {
			System.out.println("show Volts");
			startReader();
		} else {
			System.out.println("hide Volts");
			stopReader();
		}
	}

    private void initComponents() {
    	
       dp_freq = new javax.swing.JTextField();
       dp_van = new javax.swing.JTextField();
       dp_vbn = new javax.swing.JTextField();
       dp_vcn = new javax.swing.JTextField();

       setName("Form"); 

       // Each field's first text is looked up in this class's resource map under "<field
       // name>.text". The reader may later replace it.
       org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.talvelio.cyberhawk.CsuApplication.class).getContext().getResourceMap(ViewReadingsVoltsPanel.class);
       dp_freq.setText(resourceMap.getString("dp_freq.text")); 
       dp_freq.setName("dp_freq"); 

       dp_van.setText(resourceMap.getString("dp_van.text")); 
       dp_van.setName("dp_van"); 

       dp_vbn.setText(resourceMap.getString("dp_vbn.text")); 
       dp_vbn.setName("dp_vbn"); 

       dp_vcn.setText(resourceMap.getString("dp_vcn.text")); 
       dp_vcn.setName("dp_vcn"); 

        // Horizontally, a fixed 100-pixel gap comes first and the fields are left-aligned. The
        // frequency field has a 108-pixel gap after it. The container gap on the right starts at
        // 133 and can grow up to Short.MAX_VALUE when the panel is widened.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                   .addGap(100, 100, 100)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(dp_vcn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(dp_vbn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(dp_van, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(dp_freq, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(108, 108, 108))))
                 .addContainerGap(133, Short.MAX_VALUE))
        );
        // Vertically, a 78-pixel top gap comes first, then the fields stack in the order freq,
        // van, vbn, vcn with 18 pixels between each. The bottom gap starts at 88 and grows to take
        // up extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(78, 78, 78)
                .addComponent(dp_freq, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(dp_van, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(dp_vbn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(dp_vcn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(88, Short.MAX_VALUE))
        );
    }

    // Variables declaration - do not modify
                      
    private javax.swing.JTextField dp_freq;
    /**
     * Each field's name, as set in initComponents, is the same as its variable name.
     */
    private javax.swing.JTextField dp_van;
    private javax.swing.JTextField dp_vbn;
    private javax.swing.JTextField dp_vcn;

}
