package com.ibm.ftt.database.connections.util;

import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in of the database connection utilities; writes their log entries.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.database.connections.util"; //$NON-NLS-1$

	// The shared instance, set when the platform creates the plug-in.
	private static Activator plugin;

	public Activator() {
		// Set when the platform constructs the plug-in and never cleared; getDefault returns null
		// before that.
		plugin = this;
	}

	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Logs a message of the given severity (an IStatus constant) and code, with its exception if any.
	 */
	public void writeLog(int severity, int code, String message, Throwable exception) {
		// A null message is logged as empty text.
		getLog().log(new Status(severity, PLUGIN_ID, code, message == null ? "" : message, exception)); //$NON-NLS-1$
	}
}
