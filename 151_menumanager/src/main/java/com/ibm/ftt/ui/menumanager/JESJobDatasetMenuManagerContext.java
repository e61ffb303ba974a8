/*
 * Sets up the menu-manager customization dialog for the JES job data set view so that an action
 * defined there can only be a TSO command. The action ID is fixed first, and then the controls for
 * action classes, extra action properties, event files, remote commands, foreground running, user
 * exits, project refresh and project menu selection are hidden.
 */
package com.ibm.ftt.ui.menumanager;

import com.ibm.tpf.menumanager.extensionpoint.api.IContext;
import com.ibm.tpf.menumanager.extensionpoint.api.ICustomizationContainer;

/**
 * Handler for JES Job Data Sets view. 
 *  
 */
public class JESJobDatasetMenuManagerContext implements IContext 
{
	/**
	 * Copyright declaration.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

/* ********************************************************************************************************************
 * METHODS
 * ********************************************************************************************************************
 */
	/**
	 * Gets the customization items for the context customization container.
	 * 
	 * @param customizationContainer the container with the customization controls.
	 */
	public void getContextCustomizations(ICustomizationContainer customizationContainer)
	{				
		// Each action made for this view carries the TSO command action ID, because the control
		// for picking an action class is hidden on the next line.
		customizationContainer.setActionIDValue(MenumanagerResources.TSOCommandAction_ID);		
		customizationContainer.showIActionControl(false);
		customizationContainer.showAdditionalActionPropertiesControl(false);				
		customizationContainer.showEventsFileControl(false);
		customizationContainer.showRemoteCommandControl(false);   		
		customizationContainer.showRunInForegroundControl(false); 
		customizationContainer.showUserExitControl(false);
		customizationContainer.showRefreshEnclosingProjectControl(false);	
		customizationContainer.showProjectMenuSelectionControls(false);
	}
}
