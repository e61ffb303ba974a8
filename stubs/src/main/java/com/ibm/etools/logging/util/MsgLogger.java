// Stand-in for the older logging utility's message logger, outside code.
package com.ibm.etools.logging.util;

public class MsgLogger extends AbstractMessageLogger {

	private static final AbstractMessageLoggerFactory factory = new AbstractMessageLoggerFactory();

	MsgLogger(String name) {
		super(name);
	}

	public static AbstractMessageLoggerFactory getFactory() {
		return factory;
	}
}
