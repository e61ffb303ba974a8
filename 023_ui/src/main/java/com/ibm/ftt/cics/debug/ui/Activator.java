package com.ibm.ftt.cics.debug.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in of the transaction-server debug profiles' UI: launch tabs, preference page and actions.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.cics.debug.ui"; //$NON-NLS-1$

	private static Activator plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stops, so getDefault returns null from here on.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Null before start and after stop; callers must allow for it.
	 */
	public static Activator getDefault() {
		return plugin;
	}
}
