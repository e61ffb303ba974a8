package com.ibm.ftt.ui.actions.core;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the z/OS actions plug-in (syntax check, JCL generation, job submit, MVS editor
 * opener); it keeps one shared instance reachable through getDefault.
 */
public class ActionsPlugin extends AbstractUIPlugin {
	public static final String PLUGIN_ID = "com.ibm.ftt.ui.actions"; //$NON-NLS-1$

	private static ActionsPlugin plugin;

	public ActionsPlugin() {
		super();
		// The framework creates the activator when the bundle starts. getDefault returns null
		// before that and again after stop.
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static ActionsPlugin getDefault() {
		return plugin;
	}
}
