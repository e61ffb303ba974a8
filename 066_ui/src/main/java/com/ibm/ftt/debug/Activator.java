package com.ibm.ftt.debug;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The debug launches' own plug-in: it holds the remote debug preferences (com.ibm.ftt.debug.*).
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.debug"; //$NON-NLS-1$

	private static Activator plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The instance is set after super.start and cleared before super.stop.
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns null before start and after stop.
	 */
	public static Activator getDefault() {
		return plugin;
	}
}
