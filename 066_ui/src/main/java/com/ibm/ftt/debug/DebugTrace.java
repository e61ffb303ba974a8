package com.ibm.ftt.debug;

import com.ibm.ftt.common.tracing.Trace;

/**
 * Tags every trace call of the debug launches with their plug-in's ID.
 */
public class DebugTrace {

	public static void trace(Object obj, int traceLevel, String message) {
		// Same as the four-argument form with no throwable.
		trace(obj, traceLevel, message, null);
	}

	public static void trace(Object obj, int traceLevel, String message, Throwable e) {
		// Every call is tagged with PLUGIN_ID, whichever object is traced.
		Trace.trace(obj, Activator.PLUGIN_ID, traceLevel, message, e);
	}
}
