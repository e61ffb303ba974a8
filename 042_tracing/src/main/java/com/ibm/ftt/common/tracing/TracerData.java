package com.ibm.ftt.common.tracing;

/**
 * A tracer id contributed through the preference extension point, together with its
 * tracing level (one of TracePlugin.NONE, FINE, FINER, FINEST).
 */
public class TracerData {

	private String loggerName;

	private String loggerLevel;

	/**
	 * Both values are kept as given; the level is not checked against the TracePlugin levels.
	 */
	public TracerData(String loggerName, String loggerLevel) {
		this.loggerName = loggerName;
		this.loggerLevel = loggerLevel;
	}

	public String getLoggerName() {
		return loggerName;
	}

	public String getLoggerLevel() {
		return loggerLevel;
	}
}
