// Stand-in for the menu manager's ICustomizationContainer (outside code): the menu editor controls a context may
// preset or hide.
package com.ibm.tpf.menumanager.extensionpoint.api;

public interface ICustomizationContainer {
	public void setActionIDValue(String actionId);

	public void showIActionControl(boolean show);

	public void showAdditionalActionPropertiesControl(boolean show);

	public void showEventsFileControl(boolean show);

	public void showRemoteCommandControl(boolean show);

	public void showRunInForegroundControl(boolean show);

	public void showUserExitControl(boolean show);

	public void showRefreshEnclosingProjectControl(boolean show);

	public void showProjectMenuSelectionControls(boolean show);
}
