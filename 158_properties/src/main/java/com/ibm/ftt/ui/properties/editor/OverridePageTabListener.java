package com.ibm.ftt.ui.properties.editor;

/**
 * 
 * Listens for when an override happens for the given category
 *
 */
public class OverridePageTabListener implements IOverrideListener {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corporation 2009. " +
		"All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	private OverrideFormEditor editor;
	private boolean hasOverrides;
	private int pageIndex;
	
	/**
	 * Constructor for the class
	 * @param editor The editor that shows the page
	 * @param hasOverrides True if the given category instance has overrides
	 * @param pageIndex The page index to set the override icon on if there is an override
	 */
	public OverridePageTabListener(OverrideFormEditor editor, boolean hasOverrides, int pageIndex){
		this.editor = editor;
		this.hasOverrides = hasOverrides;
		this.pageIndex = pageIndex;
	}
	
	/**
	 * Notifies this object that there is an override state change
	 * @param hasOverrides True if some property has an override 
	 */
	public void hasOverrides(boolean hasOverrides) {
		// Changes the icon only on a state change, leaving the tab alone when the state repeats.
		if(this.hasOverrides && !hasOverrides)
			editor.clearOverrideImage(pageIndex);
		if(!this.hasOverrides && hasOverrides)
			editor.setOverrideImage(pageIndex);
		this.hasOverrides = hasOverrides;
	}

	/**
	 * This class always listens to the entire category
	 */
	public String[] getPropertyNames() {
		// Null makes it an instance listener, told of every property change in the category.
		return null;
	}

}
