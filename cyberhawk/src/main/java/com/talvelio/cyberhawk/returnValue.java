package com.talvelio.cyberhawk;

import java.util.ArrayList;

/**
 * Wrapper class that holds the selected config options and Ok state for <i>WriteConfigBox</i>.
 * WriteConfigBox returns this object to whoever wants to use it.
 */
final class returnValue
{
	private boolean okSelected = false;
	private ArrayList<String> selectedConfigOptions = new ArrayList<String>();

	public returnValue(boolean okSelected, ArrayList<String> selectedConfigOptions)
	{
		this.okSelected = okSelected;
		// Keeps the given list itself, not a copy, so the getter returns that same list.
		this.selectedConfigOptions = selectedConfigOptions;
	}

	public boolean getOkSelectedState() { return(this.okSelected); }
	public ArrayList<String> getSelectedConfigOptions() { return(this.selectedConfigOptions); }
}
