package com.ibm.ftt.ui.menumanager;

import com.ibm.tpf.menumanager.extensionpoint.api.IContext;
import com.ibm.tpf.menumanager.extensionpoint.api.ICustomizationContainer;

/**
 * This class is used to add common menumanager context customizations 
 * from the control extension point.
 */
public class RSEViewMenuManagerContext implements IContext {
	
	public static final String COPY_RIGHT = "  Licensed Materials - " +				//$NON-NLS-1$
	"Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  " +			//$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or " +				//$NON-NLS-1$
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";	
	
	
	public RSEViewMenuManagerContext()
	{
		super();
	}

	/**
	 * The action is fixed to the TSO command action, so every control that would pick or set up
	 * another action is hidden.
	 */
	public void getContextCustomizations(ICustomizationContainer customizationContainer)
	{
	    // Force the popup action to the TSO command action
		customizationContainer.setActionIDValue(MenumanagerResources.TSOCommandAction_ID);
		
		// Hide the IAction option in the Control properties page because it always must be TSOCommand
		customizationContainer.showIActionControl(false);
	
		// Additional action properties, events file, remote command, foreground run and user exit
		// only apply to other actions, so they are hidden too.
		customizationContainer.showAdditionalActionPropertiesControl(false);
		
		customizationContainer.showEventsFileControl(false);
		
		customizationContainer.showRemoteCommandControl(false);
		
		customizationContainer.showRunInForegroundControl(false);
		
		customizationContainer.showUserExitControl(false);
		
		// Hide the refresh enclosing project control
		customizationContainer.showRefreshEnclosingProjectControl(false);
		
		// Hide the project menu selections
		customizationContainer.showProjectMenuSelectionControls(false);
	}

}
