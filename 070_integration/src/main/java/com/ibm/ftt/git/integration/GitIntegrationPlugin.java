package com.ibm.ftt.git.integration;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Plug-in activator. It keeps the shared instance and forwards logging and tracing under
 * PLUGIN_ID.
 */
public class GitIntegrationPlugin extends AbstractUIPlugin {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	public static final String PLUGIN_ID = "com.ibm.ftt.team.integration";
	
	private static GitIntegrationPlugin plugin;
	
	/** 
	 * Called on plugin activation, remembers the shared instance.
	 *   
	 * @param context
	 * @see #getDefault()
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The instance is set only after super.start, so getDefault stays null until the bundle is
		// fully started.
		plugin = this;
	}
	
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so callers see null while shutdown is under way.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns null before start and after stop.
	 */
	public static GitIntegrationPlugin getDefault() {
		return plugin;
	}

	public void logError(String message, Throwable exception) {
		// The instance variants pass code 0, whereas the static variants pass the severity itself
		// as the status code.
		log(new Status(IStatus.ERROR, PLUGIN_ID, 0, message, exception));
	}

	public static void logError(Throwable exception) {
		String message = exception.getMessage();
		// The Status message is never passed as null. An exception without a message is logged
		// with an empty message.
		if (message == null)
			message = "";
		log(new Status(IStatus.ERROR, getUniqueIdentifier(), IStatus.ERROR, message, exception));
	}

	public static void logError(String message) {
		if (message == null)
			message = "";
		log(new Status(IStatus.ERROR, getUniqueIdentifier(), IStatus.ERROR, message, null));
	}

	public void logWarning(String message, Throwable exception) {
		log(new Status(IStatus.WARNING, PLUGIN_ID, 0, message, exception));
	}

	public static void logWarning(Throwable exception) {
		String message = exception.getMessage();
		if (message == null)
			message = "";
		log(new Status(IStatus.WARNING, getUniqueIdentifier(), IStatus.WARNING, message, exception));
	}

	public static void logWarning(String message) {
		if (message == null)
			message = "";
		log(new Status(IStatus.WARNING, getUniqueIdentifier(), IStatus.WARNING, message, null));
	}

	public void logInfo(String message, Throwable exception) {
		log(new Status(IStatus.INFO, PLUGIN_ID, 0, message, exception));
	}

	public static void logInfo(Throwable exception) {
		String message = exception.getMessage();
		if (message == null)
			message = "";
		log(new Status(IStatus.INFO, getUniqueIdentifier(), IStatus.INFO, message, exception));
	}

	public static void logInfo(String message) {
		if (message == null)
			message = "";
		log(new Status(IStatus.INFO, getUniqueIdentifier(), IStatus.INFO, message, null));
	}

	public void log(String message, Throwable exception) {
		log(new Status(IStatus.INFO, PLUGIN_ID, 0, message, exception));
	}

	public static void log(Throwable exception) {
		String message = exception.getMessage();
		if (message == null)
			message = "";
		log(new Status(IStatus.INFO, getUniqueIdentifier(), IStatus.INFO, message, exception));
	}

	public static void log(String message) {
		if (message == null)
			message = "";
		log(new Status(IStatus.INFO, getUniqueIdentifier(), IStatus.INFO, message, null));
	}

	public static void log(IStatus status) {
		LogUtil.log(status);
	}
	// Trace
	
	/**
	 * For a simple trace message at the given level
	 */
	public static void trace(Object obj, int level, String message) {
		// A null Throwable makes this a plain trace message with no stack trace.
		trace(obj, level, message, null);
	}
	
	/**
	 * For a simple trace message of FINE priority
	 */
	public static void traceFine(Object obj, String message) {
		Trace.trace(obj, PLUGIN_ID, Trace.FINE, message);
	}
	
	/**
	 * For a simple trace message of FINER priority
	 */
	public static void traceFiner(Object obj, String message) {
		Trace.trace(obj, PLUGIN_ID, Trace.FINER, message);
	}
	
	/**
	 * For a simple trace message of FINEST priority
	 */
	public static void traceFinest(Object obj, String message) {
		Trace.trace(obj, PLUGIN_ID, Trace.FINEST, message);
	}
	
	/**
	 * For a trace message of exception stack trace
	 * at the given level
	 */
	public static void trace(Object obj, int level, String message, Throwable t) {
		Trace.trace(obj, PLUGIN_ID, level, message, t);
	}
	
	/**
	 * For a trace message of exception stack trace
	 * of a FINE priority
	 */
	public static void traceFine(Object obj, String message, Throwable t) {
		Trace.trace(obj, PLUGIN_ID, Trace.FINE, message, t);
	}
	
	/**
	 * For a trace message of exception stack trace
	 * of a FINER priority
	 */
	public static void traceFiner(Object obj, String message, Throwable t) {
		Trace.trace(obj, PLUGIN_ID, Trace.FINER, message, t);
	}
	
	/**
	 * For a trace message of exception stack trace
	 * of a FINEST priority
	 */
	public static void traceFinest(Object obj, String message, Throwable t) {
		Trace.trace(obj, PLUGIN_ID, Trace.FINEST, message, t);
	}

	/**
	 * Trace is on some level.
	 */
	public static boolean anyTracing() {
		// Any level other than 0 counts, including values outside 1 to 3.
		int traceLevel = Trace.getTraceLevel(PLUGIN_ID);
		if (traceLevel != 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Trace level includes normal tracing.
	 */
	public static boolean tracingFine() {
		int traceLevel = Trace.getTraceLevel(PLUGIN_ID);
		// Levels 1, 2 and 3 are treated as nested: each finer level also enables the coarser
		// checks. Any other value, including 0 or 4, gives false.
		if (traceLevel != 1 &&
			traceLevel != 2 &&
			traceLevel != 3) {
			return false;
		}
		return true;
	}
	
	/**
	 * Trace level includes more verbose tracing.
	 */
	public static boolean tracingFiner() {
		int traceLevel = Trace.getTraceLevel(PLUGIN_ID);
		// True for 2 or 3. Level 1 alone gives false.
		if (traceLevel != 2 &&
			traceLevel != 3) {
			return false;
		}
		return true;
	}
	
	/**
	 * Trace level includes the most verbose tracing.
	 */
	public static boolean tracingFinest() {
		int traceLevel = Trace.getTraceLevel(PLUGIN_ID);
		if (traceLevel == 3) {
			return true;
		}
		return false;
	}

	/**
	 * Always the same value as PLUGIN_ID, so the static and instance log methods report under one
	 * identifier.
	 */
	public static String getUniqueIdentifier() {
		return PLUGIN_ID;
	}
}
