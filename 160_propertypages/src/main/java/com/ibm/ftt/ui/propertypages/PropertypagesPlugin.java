package com.ibm.ftt.ui.propertypages;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in of the build-property pages (com.ibm.ftt.ui.propertypages): its preference store.
 */
public class PropertypagesPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.ui.propertypages"; //$NON-NLS-1$

	private static PropertypagesPlugin plugin;

	public PropertypagesPlugin() {
		super();
		// Set when the platform creates the plug-in; until then getDefault returns null.
		plugin = this;
	}

	public static PropertypagesPlugin getDefault() {
		return plugin;
	}
}
