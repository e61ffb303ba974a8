/*
 * Content provider that always offers the same two location choices, read as localized strings
 * from the plug-in's resources.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.ui.model.WorkbenchContentProvider;

	/**
	 * Content provider listing the two fixed location choices
	 */
	
	class PBSwitchWizardPageClosure9 extends WorkbenchContentProvider{
		
		private final PBSwitchWizardPage wizardPage;
		
		PBSwitchWizardPageClosure9(PBSwitchWizardPage wizardPage) {
			this.wizardPage = wizardPage;
		}
		
	    /**
	     * The element is ignored, so every request returns the same two entries in this order.
	     */
	    public Object [] getChildren(Object element) {
	        String[] locations = 
	            new String[] { 
	                PBPlugin.getResource("%PBSwitchWizardPage.location1"),
	                PBPlugin.getResource("%PBSwitchWizardPage.location2"),
	        };
	        
	        Object[] objects = new Object[locations.length];
	        // The strings are copied into a plain Object array to match the return type.
	        System.arraycopy(locations, 0, objects, 0, locations.length);
	        return objects; 
	    }
	}
