package com.ibm.ftt.lpex.mvs;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator of the MVS editor plug-in. Its preference store holds the MVS editor
 * preferences (<code>com.ibm.ftt.lpex.mvs.*</code>) and its bundle the editor's data files.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.lpex.mvs"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;

	public Activator() {
		// The instance is set in the constructor too, so getDefault works before start has
		// finished.
		plugin = this;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// The instance is cleared before the superclass stops, so getDefault returns null from
		// then on.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static Activator getDefault() {
		return plugin;
	}
}
