package com.ibm.ftt.ui.menumanager;

import com.ibm.tpf.menumanager.extensionpoint.api.IContext;
import com.ibm.tpf.menumanager.extensionpoint.api.ICustomizationContainer;

/**
 * Menu manager context of the System z LPEX editors (COBOL, PL/I, JCL): their user actions are TSO commands, so the
 * menu editor presets the TSO command action and hides the controls of other actions.
 */
public class SystemzLpexEditorContext implements IContext {

	public SystemzLpexEditorContext() {
		super();
	}

	public void getContextCustomizations(ICustomizationContainer customizationContainer) {
		// The TSO command action is preset here because the action control is hidden below, so the
		// user cannot pick any other action.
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
