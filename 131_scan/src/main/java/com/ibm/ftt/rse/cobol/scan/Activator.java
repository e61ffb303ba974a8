package com.ibm.ftt.rse.cobol.scan;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The COBOL call compatibility scanner plug-in; its actions ask for the product licence in its name.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.rse.cobol.scan"; //$NON-NLS-1$

	/**
	 * Set in start and cleared in stop, so getDefault returns null outside the bundle's active
	 * lifetime.
	 */
	private static Activator plugin;

	public Activator() {
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}
}
