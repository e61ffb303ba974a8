// Stand-in for the older logging utility's message logger, outside code: hands on to java.util.logging.
package com.ibm.etools.logging.util;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes messages at levels 1 (most important) to 7 (debug detail); a message is written when its
 * level is at most the logger's level (default 3). Messages go to the java.util.logging logger of
 * the same name (levels 1-3 as CONFIG, 4-5 as FINE, 6-7 as FINEST).
 */
public abstract class AbstractMessageLogger {

	private final Logger logger;
	private int loggingLevel = 3;

	protected AbstractMessageLogger(String name) {
		logger = Logger.getLogger(name);
	}

	public int getLoggingLevel() {
		return loggingLevel;
	}

	public boolean isLoggingLevel(int logLevel) {
		return logLevel <= loggingLevel;
	}

	public void setMsgLoggerConfig(Hashtable msgLoggerConfig) {
		Object level = msgLoggerConfig.get(PluginHelperImpl.LOGGING_LEVEL);
		if (level != null) {
			loggingLevel = Integer.parseInt(level.toString());
		}
	}

	public void write(int logLevel, String msg) {
		if (isLoggingLevel(logLevel)) {
			logger.log(toLevel(logLevel), msg);
		}
	}

	public void write(int logLevel, Throwable t) {
		if (isLoggingLevel(logLevel)) {
			logger.log(toLevel(logLevel), t.toString(), t);
		}
	}

	private static Level toLevel(int logLevel) {
		return logLevel <= 3 ? Level.CONFIG : logLevel <= 5 ? Level.FINE : Level.FINEST;
	}
}
