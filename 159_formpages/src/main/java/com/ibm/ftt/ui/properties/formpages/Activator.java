package com.ibm.ftt.ui.properties.formpages;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in of the property group editor's form pages.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.ui.properties.formpages"; //$NON-NLS-1$

	private static Activator plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set after super.start, so getDefault never returns a plug-in whose start has not
		// finished.
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault returns null once stopping begins.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance, null before start.
	 */
	public static Activator getDefault() {
		return plugin;
	}
}
