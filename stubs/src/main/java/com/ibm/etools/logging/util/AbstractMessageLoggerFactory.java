// Stand-in for the older logging utility's logger factory, outside code: one message logger per name.
package com.ibm.etools.logging.util;

import java.util.HashMap;
import java.util.Map;

public class AbstractMessageLoggerFactory {

	private final Map<String, MsgLogger> loggers = new HashMap<String, MsgLogger>();

	public synchronized Object getLogger(String name, Object plugin) {
		MsgLogger logger = loggers.get(name);
		if (logger == null) {
			logger = new MsgLogger(name);
			loggers.put(name, logger);
		}
		return logger;
	}
}
