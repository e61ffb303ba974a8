// Stand-in for the data tools' trace manager (outside code): a plug-in's traces, handed on to java.util.logging.
package com.ibm.datatools.common.ui.trace;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.ILog;

public class TraceManager {

	private final String pluginId;

	/** Traces of the plug-in; the log is where its errors go (here they go to java.util.logging as well). */
	public TraceManager(String pluginId, ILog log) {
		this.pluginId = pluginId;
	}

	/** Whether traces of the component (e.g. "plugin_startup") at the level are kept: its logger's level. */
	public boolean isTraceable(String component, Level level) {
		return Logger.getLogger(pluginId + "." + component).isLoggable(level); //$NON-NLS-1$
	}

	public void entering(String sourceClass, String sourceMethod) {
		Logger.getLogger(pluginId).entering(sourceClass, sourceMethod);
	}

	public void exiting(String sourceClass, String sourceMethod) {
		Logger.getLogger(pluginId).exiting(sourceClass, sourceMethod);
	}

	public void logp(Level level, String sourceClass, String sourceMethod, String message) {
		Logger.getLogger(pluginId).logp(level, sourceClass, sourceMethod, message);
	}
}
