package com.talvelio.cyberhawk;

import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Modal dialog that offers configuration options as checkboxes. setConfigOptions must run before
 * initGui, and initGui before showDialog, whose result carries the OK state and the checked
 * options.
 */
public class WriteConfigBox extends javax.swing.JDialog implements ItemListener
{
        private JFrame parent;
	private ArrayList<JCheckBox> cbArray = new ArrayList<JCheckBox>(); // Will store the Checkboxes
	private JLabel userPromptSelectionInfo = new JLabel(); // Will store info label about config option selections
	private JButton hlpBtn = new JButton(); // The help button
	private boolean okSelected = false; // Flag that stores Ok button state
	private boolean configModified = false; // Flag that stores whether a config change has been made (and if so, pre-selects config options)

	// Help set and broker
	private HelpSet mainHS;
	private HelpBroker mainHB;

	// Various info prompt text that occurs to the user
	private String uInfoPromptText = "Select configuration options to write, and program the meter.";
	private String uInfoSelectionPromptText = "If any configuration changes have been made, its associated configuration options are <b><i>bold, italicized</i></b>, and have been preselected.";
    
    /** Creates new form WriteConfigBox */
    public WriteConfigBox(JFrame parent, String title)
    {
        // The true argument makes the dialog modal, so setVisible(true) in showDialog blocks until
        // the dialog is hidden.
        super(parent, title, true);
        this.parent = parent;
		initComponents();
        this.setLocationRelativeTo(parent);
        this.setResizable(true);
        
		// initalize help
        try
        {
			java.net.URL hsURL = getClass().getResource("help/helpset.xml");
			mainHS = new HelpSet(null, hsURL);
			mainHB = mainHS.createHelpBroker();
		}
		catch (Exception ex){}

		CSH.setHelpIDString(this, "menus.file.write");
		CSH.setHelpIDString(hlpBtn, "menus.file.write");
		hlpBtn.addActionListener(new CSH.DisplayHelpFromSource(mainHB));
        
        try
        {
            // If the image cannot be read, the button gets no icon. Its text is still cleared
            // below.
            java.awt.Image icon = ImageIO.read(getClass().getResource("/com/talvelio/cyberhawk/help/images/help.png"));
			hlpBtn.setIcon(new ImageIcon(icon));
        }
		catch(Exception ex){}
		hlpBtn.setText("");
		hlpBtn.setMaximumSize(new java.awt.Dimension(25, 25));
		hlpBtn.setMinimumSize(new java.awt.Dimension(25, 25));
		hlpBtn.setName("hlpBtn");
		hlpBtn.setPreferredSize(new java.awt.Dimension(25, 25));

		// Ok button disabled by default -- meant to enabled if atleast one checkbox is selected
		buttonOk.setEnabled(false);
		okSelected = false;

		// Create help shortcut (for when user presses F1)
		javax.swing.ActionMap actionMap = getRootPane().getActionMap();
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets F1 work whichever control inside the dialog has
		// focus.
		javax.swing.InputMap inputMap = getRootPane().getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// This object only links the F1 entry in the input map to the help action in the action
		// map. Any unique object works as the key.
		Object helpActionKey = new Object();
		javax.swing.KeyStroke f1KeyStroke = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0);
		// Clicking the help button makes F1 open the same help ID, "menus.file.write", as a mouse
		// click.
		javax.swing.AbstractAction openHelpAction = new javax.swing.AbstractAction() { public void actionPerformed(java.awt.event.ActionEvent e) { hlpBtn.doClick(); }};
		inputMap.put(f1KeyStroke, helpActionKey);
		actionMap.put(helpActionKey, openHelpAction);
    }

	/**
	 * Appends one checkbox per entry of configOptions, in order. An entry that matches any entry
	 * of mConfigOptions, ignoring case, starts checked and bold italic, and enables OK.
	 * mConfigOptions must be non-null whenever configOptions has entries. Returns the total number
	 * of boxes held, which includes boxes from earlier calls because cbArray is never cleared.
	 */
	public int setConfigOptions(ArrayList<String> configOptions, ArrayList<String> mConfigOptions)
	{
		// Generate the checkbox options
		if(!configOptions.isEmpty())
		{
			for(int i = 0; i < configOptions.size(); i++)
			{
				JCheckBox cb = new JCheckBox(configOptions.get(i));
				cb.setText(configOptions.get(i));
				cb.addItemListener(this);

				// Check to see if its necessary to highlight a checkbox/configoption
				// that the user has pre-selected/modified
				for(String mConfigCategory : mConfigOptions)
				{
					if(configOptions.get(i).equalsIgnoreCase(mConfigCategory))
					{
						cb.setSelected(true);
						// Set the checkbox to be italics and bold
						Font cbFont = new Font(cb.getFont().getName(), Font.ITALIC + Font.BOLD, cb.getFont().getSize());
						cb.setFont(cbFont);

						// Make a note that configuration options have been modified, and therefore need to be displayed to the user
						configModified = true;
                                                // This must stay after setSelected. That call fires
                                                // itemStateChanged while this box is not yet in
                                                // cbArray, so if no earlier box is checked the
                                                // listener disables OK, and this line enables it
                                                // again.
                                                buttonOk.setEnabled(true);
					}
				}

				// Add this checkbox to the arraylist
				cbArray.add(cb);
			}

			// Return the number of config options after re-initalization
			return(cbArray.size());
		}
		else
		{
			// Returns 0 even if earlier calls already added boxes. Those boxes are left untouched.
			return(0);
		}
	}

	/**
	 * Returns a list of the configuration strings that should be updated upon the user's
	 * command
	 * @return Selected configuration options as an ArrayList
	 */
	private ArrayList<String> getSelectedConfigOptions()
	{
		// Entries follow checkbox order and use the spelling from configOptions, not from
		// mConfigOptions.
		ArrayList<String> selectedConfigOptions = new ArrayList<String>();

		// Loop through checkboxes, adding only checked entries
		for(JCheckBox cb : cbArray)
		{
			if(cb.isSelected())
				selectedConfigOptions.add(cb.getText());
		}

		// Return the array
		return(selectedConfigOptions);
	}

	/**
	 * Recomputes from every box instead of reading the event, so OK is enabled exactly when at
	 * least one box is checked, whichever box changed.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		boolean itemsSelected = false;

		// Check if ATLEAST ONE checkbox is enabled -- otherwise disable Write button
		for( JCheckBox cb : cbArray)
		{
			if (cb.isSelected())
			{
				itemsSelected = true;
			}
		}
		
                // If no items selected (i.e. "itemsSelected" is false), disable the OK button
                if(itemsSelected)
                {
                    buttonOk.setEnabled(true);
                }
                else
                {
                    buttonOk.setEnabled(false);
                }
	}

	/**
	 * Shows the modal dialog box, returning the slected config option aray & ok state when done
	 * @return Wrapper object containing Ok state & selected config options
	 */
	public returnValue showDialog()
	{
		// Fixes the shown size at 268 x 300 and locks it. This replaces the 350 x 400 preferred
		// size and the resizable setting made in the constructor.
		this.setSize(268, 300);
		this.setResizable(false);
		this.setModal(true);
		this.setLocationRelativeTo(parent);
        this.setVisible(true);

		// Runs only after the modal dialog is hidden by OK, by Cancel or by closing the window.
		// Closing the window never sets okSelected, so it reads as false. The checkboxes keep
		// their selection after dispose, so reading them here still works.
		return(new returnValue(okSelected, getSelectedConfigOptions()));
	}


	/**
	 * Initalizes the GUI (must be called *after* setConfigOptions() so that elements are added
	 */
	public void initGui()
	{
		// Show user prompt info w/ auto line breaks (something like a line wrap)
		userPromptSelectionInfo.setVisible(configModified);
		
		// Wrap widths are taken from the panels' preferred sizes, since nothing is laid out yet
		// when initGui runs.
		String uInfoPrompt = String.format("<html><div WIDTH=%d>%s</div><html>", mainPanelMiddle.getPreferredSize().width, uInfoPromptText);
		String uInfoSelectionPrompt = String.format("<html><div WIDTH=%d>%s</div><html>", borderPanel.getPreferredSize().width, uInfoSelectionPromptText);
		userPromptInfo.setText(uInfoPrompt);
		userPromptSelectionInfo.setText(uInfoSelectionPrompt);

		// Create a group layout for the border panel
		GroupLayout layout = new GroupLayout(borderPanel);
		// Replaces the placeholder layout that initComponents gave borderPanel. Only boxes already
		// in cbArray are laid out, so boxes added after this call do not appear.
		borderPanel.setLayout(layout);

		GroupLayout.ParallelGroup parallelGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		// GroupLayout needs each component in both the horizontal and the vertical group, so the
		// label is added here and again below. While hidden it takes no space, because GroupLayout
		// skips invisible components by default.
		parallelGroup.addComponent(userPromptSelectionInfo); // Always show the selection info

		for ( JCheckBox cb : cbArray)
		{
			parallelGroup.addComponent(cb);
		}

		GroupLayout.SequentialGroup sequentialGroup = layout.createSequentialGroup();
		sequentialGroup.addGap(3, 3, 3);
		sequentialGroup.addComponent(userPromptSelectionInfo); // Always show the selection info
		sequentialGroup.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);

		// Tinker with these settings for formatting the checkbox CONTENT (what you see once you DO have checkboxes)
		for ( int i = 0; i < cbArray.size(); i++)
		{
			sequentialGroup.addComponent(cbArray.get(i));
			// Add a container gap after the final element (pushes everything up)
			if(i == cbArray.size()-1)
			{
				// The stretchable gap after the last box absorbs spare height and keeps the boxes
				// at the top. With no boxes this gap is never added.
				sequentialGroup.addContainerGap(156, Short.MAX_VALUE);
			}
			else
			{
				// Boxes other than the last are separated by the small related gap.
				sequentialGroup.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
			}
		}

		// Have so user prompt text is added
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(parallelGroup)
						.addContainerGap(131, Short.MAX_VALUE)
					)
					.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addGap(0, 193, Short.MAX_VALUE)
						.addComponent(hlpBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)

				)
		);

		// In both directions the help button follows a stretchable gap inside a trailing group.
		// The gap is 193 wide or 144 tall at preferred size. This places the button in the
		// bottom-right corner of borderPanel.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(sequentialGroup)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addGap(0, 144, Short.MAX_VALUE)
					.addComponent(hlpBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)

			)

		);


	}
    
    /** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the FormEditor.
	 */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainPanelParent = new javax.swing.JPanel();
        emptyPanelLeft = new javax.swing.JPanel();
        mainPanelMiddle = new javax.swing.JPanel();
        userPromptInfo = new javax.swing.JLabel();
        borderPanel = new javax.swing.JPanel();
        emptyPanelRight = new javax.swing.JPanel();
        bottomPanel = new javax.swing.JPanel();
        buttonOk = new javax.swing.JButton();
        buttonCancel = new javax.swing.JButton();

        mainPanelParent.setName("mainPanelParent"); // NOI18N

        javax.swing.GroupLayout mainPanelParentLayout = new javax.swing.GroupLayout(mainPanelParent);
        mainPanelParent.setLayout(mainPanelParentLayout);
        mainPanelParentLayout.setHorizontalGroup(
            mainPanelParentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        mainPanelParentLayout.setVerticalGroup(
            mainPanelParentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        setMinimumSize(new java.awt.Dimension(350, 400));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(350, 400));
        getContentPane().setLayout(new java.awt.GridBagLayout());

        emptyPanelLeft.setName("emptyPanelLeft"); // NOI18N

        javax.swing.GroupLayout emptyPanelLeftLayout = new javax.swing.GroupLayout(emptyPanelLeft);
        emptyPanelLeft.setLayout(emptyPanelLeftLayout);
        emptyPanelLeftLayout.setHorizontalGroup(
            emptyPanelLeftLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        emptyPanelLeftLayout.setVerticalGroup(
            emptyPanelLeftLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // The left and right spacers weigh 0.3 each and the middle 0.5, so spare width splits
        // 3:5:3. For example, 110 extra pixels give 30, 50 and 30.
        gridBagConstraints.weightx = 0.3;
        getContentPane().add(emptyPanelLeft, gridBagConstraints);

        mainPanelMiddle.setMinimumSize(new java.awt.Dimension(300, 300));
        mainPanelMiddle.setName("mainPanelMiddle"); // NOI18N
        mainPanelMiddle.setPreferredSize(new java.awt.Dimension(300, 380));

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.talvelio.cyberhawk.CsuApplication.class).getContext().getResourceMap(WriteConfigBox.class);
        userPromptInfo.setText(resourceMap.getString("userPromptInfo.text")); // NOI18N
        userPromptInfo.setName("userPromptInfo"); // NOI18N

        borderPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("borderPanel.border.title"))); // NOI18N
        borderPanel.setName("borderPanel"); // NOI18N
        borderPanel.setPreferredSize(new java.awt.Dimension(300, 380));

        javax.swing.GroupLayout borderPanelLayout = new javax.swing.GroupLayout(borderPanel);
        borderPanel.setLayout(borderPanelLayout);
        borderPanelLayout.setHorizontalGroup(
            borderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 288, Short.MAX_VALUE)
        );
        borderPanelLayout.setVerticalGroup(
            borderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 215, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout mainPanelMiddleLayout = new javax.swing.GroupLayout(mainPanelMiddle);
        mainPanelMiddle.setLayout(mainPanelMiddleLayout);
        mainPanelMiddleLayout.setHorizontalGroup(
            mainPanelMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(borderPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(mainPanelMiddleLayout.createSequentialGroup()
                .addComponent(userPromptInfo)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        mainPanelMiddleLayout.setVerticalGroup(
            mainPanelMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelMiddleLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(userPromptInfo)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(borderPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 239, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(103, Short.MAX_VALUE))
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.weightx = 0.5;
        getContentPane().add(mainPanelMiddle, gridBagConstraints);

        emptyPanelRight.setName("emptyPanelRight"); // NOI18N

        javax.swing.GroupLayout emptyPanelRightLayout = new javax.swing.GroupLayout(emptyPanelRight);
        emptyPanelRight.setLayout(emptyPanelRightLayout);
        emptyPanelRightLayout.setHorizontalGroup(
            emptyPanelRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        emptyPanelRightLayout.setVerticalGroup(
            emptyPanelRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.3;
        getContentPane().add(emptyPanelRight, gridBagConstraints);

        bottomPanel.setName("bottomPanel"); // NOI18N
        bottomPanel.setLayout(new java.awt.GridLayout(1, 0));

        buttonOk.setText(resourceMap.getString("buttonOk.text")); // NOI18N
        buttonOk.setEnabled(false);
        buttonOk.setMaximumSize(new java.awt.Dimension(67, 23));
        buttonOk.setMinimumSize(new java.awt.Dimension(67, 23));
        buttonOk.setName("buttonOk"); // NOI18N
        buttonOk.setPreferredSize(new java.awt.Dimension(67, 23));
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        bottomPanel.add(buttonOk);

        buttonCancel.setText(resourceMap.getString("buttonCancel.text")); // NOI18N
        buttonCancel.setName("buttonCancel"); // NOI18N
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        bottomPanel.add(buttonCancel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 0.1;
        getContentPane().add(bottomPanel, gridBagConstraints);

        getAccessibleContext().setAccessibleName(resourceMap.getString("Form.AccessibleContext.accessibleName")); // NOI18N
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Records acceptance before hiding. Hiding releases the blocked setVisible call in showDialog,
	 * which then reads okSelected.
	 */
	private void buttonOkActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Set Ok state to true
		okSelected = true;

		setVisible(false);
        this.dispose();
	}

	/**
	 * Follows the same path as OK but leaves okSelected false.
	 */
	private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {

		// Set Ok state to false
		okSelected = false;

		setVisible(false);
        this.dispose();
	}

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel bottomPanel;
    private javax.swing.JPanel borderPanel;
    private javax.swing.JButton buttonCancel;
    private javax.swing.JButton buttonOk;
    private javax.swing.JPanel emptyPanelLeft;
    private javax.swing.JPanel emptyPanelRight;
    private javax.swing.JPanel mainPanelMiddle;
    private javax.swing.JPanel mainPanelParent;
    private javax.swing.JLabel userPromptInfo;
    // End of variables declaration//GEN-END:variables
 
}
