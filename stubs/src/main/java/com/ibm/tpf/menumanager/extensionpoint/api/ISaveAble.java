// Stand-in for the menu manager's ISaveAble (outside code): where a plug-in keeps the menu editor's definitions.
package com.ibm.tpf.menumanager.extensionpoint.api;

public interface ISaveAble {
	public String loadPreference(String key);

	public void savePreference(String key, String value);
}
