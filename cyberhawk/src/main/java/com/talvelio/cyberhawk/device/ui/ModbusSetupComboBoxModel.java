/*
 * A combo box model that also keeps a map from ID to item for fast lookup. An ID that is not found
 * is turned into a placeholder item, which is added to the list.
 */
package com.talvelio.cyberhawk.device.ui;

import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;

public abstract class ModbusSetupComboBoxModel extends DefaultComboBoxModel {

	private HashMap<String,ModbusChoiceItem> itemsMap = new HashMap<String,ModbusChoiceItem>();
	
	public ModbusSetupComboBoxModel(ModbusChoiceItem[] initialItems) {
		super(initialItems);
		// If two items share an ID, both stay in the list but the map keeps only the later one.
		for ( int i = 0 ; i < initialItems.length ; i++ ) {
			itemsMap.put(initialItems[i].getId(), initialItems[i]);
		}
	}
	
	/**
	 * For an unknown ID, such as "7", this creates the item "7 - ???", adds it to the list and to
	 * the map, and returns it. A second call with that ID returns the same item.
	 */
	public ModbusChoiceItem getElementForId(String id) {
		ModbusChoiceItem item = itemsMap.get(id);
		if ( item == null ) {
			item = new ModbusChoiceItem(id, id + " - ???");
			super.addElement(item);
			itemsMap.put( id, item );
		}
		return item;
	}
	
	public ModbusChoiceItem getElementForId(int id) {
		return getElementForId(Integer.toString(id));
	}
	
}
