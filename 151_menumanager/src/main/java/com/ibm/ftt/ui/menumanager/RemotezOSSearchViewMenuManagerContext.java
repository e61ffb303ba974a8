package com.ibm.ftt.ui.menumanager;

import com.ibm.tpf.menumanager.extensionpoint.api.IContext;
import com.ibm.tpf.menumanager.extensionpoint.api.ICustomizationContainer;

/**
 * Menumanager context customizations for the remote z/OS search view.
 */
public class RemotezOSSearchViewMenuManagerContext implements IContext
{

	public static final String COPY_RIGHT = "  Licensed Materials - " +				//$NON-NLS-1$
			"Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  " +			//$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or " +				//$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";			//$NON-NLS-1$


	public RemotezOSSearchViewMenuManagerContext() {
		super();
	}

	/**
	 * Same restrictions as the RSE view context: only the TSO command action is allowed, so
	 * controls for other actions are hidden.
	 */
	public void getContextCustomizations(ICustomizationContainer customizationContainer) {
		// Force the popup action to the TSO command action
		customizationContainer.setActionIDValue(MenumanagerResources.TSOCommandAction_ID);

		// Hide the IAction option in the Control properties page because it always must be TSOCommand
		customizationContainer.showIActionControl(false);

		// These controls only matter for other action types, so they are hidden.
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
