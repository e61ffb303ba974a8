package com.ibm.ftt.ui.properties.editor;

/**
 * Interface to be implemented by anything that wants to listen for
 * changes in the overrides for a page.
 * 

 */
public interface IOverrideListener {
	
	/**
	 * Listener that a page notifies whether any of its properties are overridden.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Called when the page has overrides or does not have overrides
	 * 
	 * @param overrides Boolean flag indicating whether there are overrides or not
	 */
	public void hasOverrides(boolean overrides);
	
	/**
	 * Returns an array of strings. Each string will be the name of
	 * a property on the parent page that has an override 
	 * 
	 * @return An array containing property names that are overridden
	 * on the parent page.
	 */
	public String[] getPropertyNames();
}
