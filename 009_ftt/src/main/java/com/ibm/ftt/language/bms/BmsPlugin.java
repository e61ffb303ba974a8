package com.ibm.ftt.language.bms;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in of the BMS map language (com.ibm.ftt.language.bms).
 */
public class BmsPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.language.bms"; //$NON-NLS-1$

	private static BmsPlugin plugin;

	public BmsPlugin() {
		super();
		// The platform creates the one instance; getDefault returns null until then.
		plugin = this;
	}

	public static BmsPlugin getDefault() {
		return plugin;
	}
}
