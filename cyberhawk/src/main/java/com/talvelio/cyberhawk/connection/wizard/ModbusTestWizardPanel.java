/*
 * Builds a wizard page holding three mutually exclusive radio buttons stacked in one GridBagLayout
 * column, with their labels read from the application's resource map. Only the first button is
 * tied to state: its selected flag is bound both ways to the panel's buttonSelected expression
 * through a binding group. That group is activated at the end of initComponents, which the
 * constructor runs once, so every component and binding exists before the page is used.
 */
package com.talvelio.cyberhawk.connection.wizard;

import org.netbeans.spi.wizard.WizardPage;

public class ModbusTestWizardPanel extends WizardPage
{

    public ModbusTestWizardPanel()
    {
        initComponents();
    }

    private void initComponents()
    {
        // Created first so that the bindings made below can be collected and then activated
        // together by the final bind() call.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        buttonGroup1 = new javax.swing.ButtonGroup();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jRadioButton3 = new javax.swing.JRadioButton();

        setName("Form"); // NOI18N
        setLayout(new java.awt.GridBagLayout());

        // Putting all three buttons in the same ButtonGroup means selecting one clears the other
        // two.
        buttonGroup1.add(jRadioButton1);
        // Looks up the resource map for this class from the running application instance, so the
        // button texts come from this class's resource keys rather than from literals in the code.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.talvelio.cyberhawk.CsuApplication.class).getContext().getResourceMap(ModbusTestWizardPanel.class);
        jRadioButton1.setText(resourceMap.getString("jRadioButton1.text")); // NOI18N
        jRadioButton1.setName("jRadioButton1"); // NOI18N

        // READ_WRITE keeps the two sides in step in both directions: toggling the button updates
        // buttonSelected on this panel, and a change there updates the button.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${buttonSelected}"), jRadioButton1, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        jRadioButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioButton1ActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // The left and right insets, 139 and 168, are the same on all three rows, so the buttons
        // line up in one column; the top inset of 91 here and the bottom inset of 137 on the third
        // row pad the column vertically.
        gridBagConstraints.insets = new java.awt.Insets(91, 139, 0, 168);
        add(jRadioButton1, gridBagConstraints);

        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setText(resourceMap.getString("jRadioButton2.text")); // NOI18N
        jRadioButton2.setName("jRadioButton2"); // NOI18N
        jRadioButton2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioButton2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 139, 0, 168);
        add(jRadioButton2, gridBagConstraints);

        buttonGroup1.add(jRadioButton3);
        jRadioButton3.setText(resourceMap.getString("jRadioButton3.text")); // NOI18N
        jRadioButton3.setName("jRadioButton3"); // NOI18N
        jRadioButton3.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioButton3ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 139, 137, 168);
        add(jRadioButton3, gridBagConstraints);

        // Activates the group's bindings only after every button exists and has been placed.
        bindingGroup.bind();
    }

    private void jRadioButton1ActionPerformed(java.awt.event.ActionEvent evt)
    {
    }

    private void jRadioButton2ActionPerformed(java.awt.event.ActionEvent evt)
    {
    }

    private void jRadioButton3ActionPerformed(java.awt.event.ActionEvent evt)
    {
    }
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JRadioButton jRadioButton3;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

}
