package com.ibm.ftt.rse.mvs.client.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in of the MVS files subsystem's user interface: its dialog settings (the search page's history) and
 * preferences.
 */
public class UiPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.rse.mvs.client.ui"; //$NON-NLS-1$

	private static UiPlugin plugin;

	public UiPlugin() {
		plugin = this;
	}

	public static UiPlugin getDefault() {
		return plugin;
	}
}
