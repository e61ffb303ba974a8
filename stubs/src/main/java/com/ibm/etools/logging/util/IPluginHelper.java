// Stand-in for the older logging utility's plug-in helper type, outside code.
package com.ibm.etools.logging.util;

import java.util.Hashtable;

import org.eclipse.core.runtime.Plugin;

/** A plug-in that keeps a message logger configuration. */
public interface IPluginHelper {

	Hashtable getMsgLoggerConfig(Plugin plugin);

	void setMsgLoggerConfig(Hashtable msgLoggerConfig);
}
