package com.ibm.ftt.ui.properties.editor;

import java.util.Map;

import org.eclipse.jface.viewers.TreeViewer;

/**
 * 
 * Listens for override at a category level from a category instance
 * then sets it in the global map.
 *
 */
public class OverrideTreeListener implements IOverrideListener {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corporation 2009. " +
		"All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	private TreeViewer viewer;
	private String label;
	private Map<String, Boolean> overrides;
	private String[] propertyNames;

	/**
	 * Constructor for the class
	 * @param viewer the tree viewer to refresh
	 * @param label the tree label whose override state is tracked
	 * @param overrides the map of override states by label
	 * @param propertyNames the names of the properties to listen for
	 */
	public OverrideTreeListener(TreeViewer viewer, String label, Map<String, Boolean> overrides, String[] propertyNames){
		this.viewer = viewer;
		this.label = label;
		this.overrides = overrides;
		this.propertyNames = propertyNames;
	}
	
	/**
	 * Changes the status of the overrides for this tree's label
	 * if it has a different value than what it already set.
	 * @param hasOverrides whether or not this needs to be shown as a override
	 */
	public void hasOverrides(boolean hasOverrides) {
		//refresh the tree for the given label
		boolean currentValue = overrides.get(label).booleanValue();
		// Writes and refreshes only on a change, avoiding a tree refresh for every edit.
		if(currentValue && !hasOverrides){
			overrides.put(label, hasOverrides);
			viewer.refresh();
		}
		
		if(!currentValue && hasOverrides){
			overrides.put(label, hasOverrides);
			viewer.refresh();
		}
	}
	
	public String[] getPropertyNames(){
		return propertyNames;
	}

}
