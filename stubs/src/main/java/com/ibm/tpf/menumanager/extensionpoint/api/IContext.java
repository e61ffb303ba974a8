// Stand-in for the menu manager's IContext (outside code): a menu context customizes the menu editor's controls.
package com.ibm.tpf.menumanager.extensionpoint.api;

public interface IContext {
	public void getContextCustomizations(ICustomizationContainer customizationContainer);
}
