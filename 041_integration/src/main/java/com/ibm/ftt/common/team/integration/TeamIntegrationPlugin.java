package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * Plug-in activator of the Team Integration plug-in. It keeps the shared instance, logs under
 * PLUGIN_ID and holds the team repository resolver.
 */
public class TeamIntegrationPlugin extends Plugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.common.team.integration"; //$NON-NLS-1$

	//The shared instance.
	private static TeamIntegrationPlugin plugin;

	/**
	 * Static and, unlike plugin, never cleared by stop; this class never assigns it.
	 */
	private static ITeamRepositoryResolver teamRepositoryResolver;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start succeeds, so log() drops statuses until then.
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so from here on log() drops statuses.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns null before start and after stop.
	 */
	public static TeamIntegrationPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the team repository resolver, or null while no team provider has set one.
	 */
	public static ITeamRepositoryResolver getTeamRepositoryResolver() {
		return teamRepositoryResolver;
	}

	/**
	 * Logs a message with the given severity under PLUGIN_ID.
	 */
	public static void log(int severity, String message, Throwable exception) {
		// Code 0: every status logged through this method carries the same code.
		log(new Status(severity, PLUGIN_ID, 0, message, exception));
	}

	/**
	 * Writes the status to the plug-in's log; while the plug-in is not started there is no log
	 * and the status is dropped.
	 */
	public static void log(IStatus status) {
		if (plugin != null) {
			plugin.getLog().log(status);
		}
	}
}
