package com.ibm.ftt.rse.mvs.client;

import org.eclipse.rse.ui.SystemBasePlugin;

/**
 * The plug-in of the MVS files subsystem (com.ibm.ftt.rse.mvs.client).
 */
public class ClientPlugin extends SystemBasePlugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.rse.mvs.client"; //$NON-NLS-1$

	private static ClientPlugin plugin;

	public ClientPlugin() {
		super();
		// Set when the platform creates the plug-in; getDefault returns null before that.
		plugin = this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static ClientPlugin getDefault() {
		return plugin;
	}
}
