// Stand-in for the older logging utility's plug-in helper, outside code: logger names and configurations per plug-in.
package com.ibm.etools.logging.util;

import java.util.Hashtable;

import org.eclipse.core.runtime.Plugin;

/** Names a plug-in's message logger and gives its configuration (the logger's name and level). */
public class PluginHelperImpl implements IPluginHelper {

	public static final String LOGGER_NAME = "name"; //$NON-NLS-1$
	public static final String LOGGING_LEVEL = "level"; //$NON-NLS-1$

	/** The logger of a plug-in is named by its bundle, or by its class before the bundle is known. */
	public static String getMsgLoggerName(Plugin plugin) {
		if (plugin == null) {
			return MsgLogger.class.getName();
		}
		return plugin.getBundle() != null ? plugin.getBundle().getSymbolicName() : plugin.getClass().getName();
	}

	public Hashtable getMsgLoggerConfig(Plugin plugin) {
		Hashtable config = new Hashtable();
		String name = getMsgLoggerName(plugin);
		config.put(LOGGER_NAME, name);
		config.put(LOGGING_LEVEL, Integer.valueOf(((AbstractMessageLogger) MsgLogger.getFactory().getLogger(name, plugin)).getLoggingLevel()));
		return config;
	}

	public void setMsgLoggerConfig(Hashtable msgLoggerConfig) {
		Object name = msgLoggerConfig.get(LOGGER_NAME);
		if (name != null) {
			((AbstractMessageLogger) MsgLogger.getFactory().getLogger(name.toString(), null)).setMsgLoggerConfig(msgLoggerConfig);
		}
	}
}
