package com.ibm.ftt.cics.debug;

import com.ibm.ftt.common.tracing.Trace;

/**
 * Thin wrapper that tags every trace call with this plug-in's ID.
 */
public class CICSDebugTrace {
	
	/**
	 * Writes a trace message for this plug-in.
	 * @param obj
	 * @param traceLevel
	 * @param message
	 */
	public static void trace(Object obj, int traceLevel, String message) {
		// Delegates with a null throwable, so no stack trace is logged.
		trace(obj, traceLevel, message, null);
	}
	
	/**
	 * Writes a trace message with an optional throwable for this plug-in.
	 * @param obj
	 * @param traceLevel
	 * @param message
	 * @param e
	 */
	public static void trace(Object obj, int traceLevel, String message, Throwable e) {
		Trace.trace(obj, Activator.PLUGIN_ID, traceLevel, message, e);
	}
}
