package com.ibm.ftt.dbbz.integration;

import com.ibm.ftt.common.tracing.Trace;

/**
 * Utility class to provide an easier interface to Trace interface (trace.options).
 */
public class DBBzIntegrationTrace {
	
/**
 * Provide an interface to trace a string into the platform (trace.options)
 * @param obj java.lang.Object
 * @param level int
 * @param traceString java.lang.String
 */

	public static void trace (Object obj, int level,String traceString) {
		// A null Throwable means only the string is traced.
		trace(obj, level, traceString, null);
	}
/**
 * Provide an interface to trace an exception into the platform (trace.options)
 * @param obj java.lang.Object
 * @param level int
 * @param traceString java.lang.String
 * @param th java.lang.Throwable
 */
	public static void trace (Object obj, int level,String traceString, Throwable th) {
		// Every trace entry is filed under this plugin's ID, so the trace.options switches for
		// this bundle control its output.
		Trace.trace(obj, DBBzIntegrationPlugin.PLUGIN_ID, level, traceString, th);
	}	

	/** Whether this plug-in traces at the FINE level (or finer). */
	public static boolean tracingFine() {
		return Trace.getTraceLevel(DBBzIntegrationPlugin.PLUGIN_ID) >= Trace.FINE;
	}
}
