package com.ibm.ftt.team.integration;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.idz.system.utils2.PreferenceUtils;
import com.ibm.idz.system.utils2.teamremote.LreclMappingUtils;
import com.ibm.idz.system.utils2.teamremote.TeamPreferenceFileUtils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class TeamRemoteIntegrationPlugin extends AbstractUIPlugin {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public static final String PLUGIN_ID = "com.ibm.ftt.team.integration"; //$NON-NLS-1$

	//The shared instance.
	private static TeamRemoteIntegrationPlugin plugin;
	
	@Override
	public void start(BundleContext context) throws Exception {
		// The superclass start must run first; the shared instance is then published before the
		// defaults are registered.
		super.start(context);
		plugin = this;
				
		// set default preferences
		PreferenceUtils.setDefaultPreference(PLUGIN_ID, "ENABLE_OVERRIDES_FOR_FILES", Boolean.toString(TeamPreferenceFileUtils.getDefaultEnableOverridesForFiles())); //$NON-NLS-1$
		// Registers defaults only; values the user has already stored take precedence over these.
		PreferenceUtils.setDefaultPreference(PLUGIN_ID, "LRECL_MAPPING", LreclMappingUtils.getDefaultLreclMappingString()); //$NON-NLS-1$
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Clears the shared instance before the superclass shuts down, so getDefault returns null
		// once the plug-in has stopped.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns null before start and after stop.
	 */
	public static TeamRemoteIntegrationPlugin getDefault() {
		return plugin;
	}
	
	/**
	 * This method is used to log an exception in the plug-in's log.
	 * @param text
	 * @param t
	 */
	public void logError(String text, Throwable t) {
		// The instance variants pass 0 as the status code, while the static variants pass the
		// severity itself as the code.
		log(new Status(IStatus.ERROR,PLUGIN_ID,0,text,t));
	}
	
	/**
	 * This method is used to log an exception in the plug-in's log.
	 *
	 * @param t
	 */
	public static void logError(Throwable t) {
		// A throwable with no message is logged with empty text rather than null.
		String text = t.getMessage();
		if (text == null) {
			text = ""; //$NON-NLS-1$
		}
		log(new Status(IStatus.ERROR, getUniqueIdentifier(), IStatus.ERROR, text, t));
	}
	
	/**
	 * This method is used to log a message in the plug-in's log.
	 * @param text
	 */
	public static void logError(String text) {
		if (text == null) {
			text = ""; //$NON-NLS-1$
		}
		log(new Status(IStatus.ERROR, getUniqueIdentifier(), IStatus.ERROR, text, null));
	}
	
	/**
	 * This method is used to log an exception in the plug-in's log.
	 * @param text
	 * @param t
	 */
	public void logWarning(String text, Throwable t) {
		log(new Status(IStatus.WARNING,PLUGIN_ID,0,text,t));
	}
	
	/**
	 * This method is used to log an exception in the plug-in's log.
	 *
	 * @param t
	 */
	public static void logWarning(Throwable t) {
		String text = t.getMessage();
		if (text == null) {
			text = ""; //$NON-NLS-1$
		}
		log(new Status(IStatus.WARNING, getUniqueIdentifier(), IStatus.WARNING, text, t));
	}
	
	/**
	 * This method is used to log a message in the plug-in's log.
	 * @param text
	 */
	public static void logWarning(String text) {
		if (text == null) {
			text = ""; //$NON-NLS-1$
		}
		log(new Status(IStatus.WARNING, getUniqueIdentifier(), IStatus.WARNING, text, null));
	}
	
	/**
	 * This method is used to log an exception in the plug-in's log.
	 * @param text
	 * @param t
	 */
	public void logInfo(String text, Throwable t) {
		log(new Status(IStatus.INFO,PLUGIN_ID,0,text,t));
	}
	
	/**
	 * This method is used to log an exception in the plug-in's log.
	 *
	 * @param t
	 */
	public static void logInfo(Throwable t) {
		String text = t.getMessage();
		if (text == null) {
			text = ""; //$NON-NLS-1$
		}
		log(new Status(IStatus.INFO, getUniqueIdentifier(), IStatus.INFO, text, t));
	}
	
	/**
	 * This method is used to log a message in the plug-in's log.
	 * @param text
	 */
	public static void logInfo(String text) {
		if (text == null) {
			text = ""; //$NON-NLS-1$
		}
		log(new Status(IStatus.INFO, getUniqueIdentifier(), IStatus.INFO, text, null));
	}

	/**
	 * This method is used to log an exception in the plug-in's log.
	 * @param text
	 * @param t
	 */
	public void log(String text, Throwable t) {
		// Despite the name, the log methods always record at INFO severity.
		log(new Status(Status.INFO,PLUGIN_ID,0,text,t));
	}
	
	/**
	 * This method is used to log an exception in the plug-in's log.
	 *
	 * @param t
	 */
	public static void log(Throwable t) {
		String text = t.getMessage();
		if (text == null) {
			text = ""; //$NON-NLS-1$
		}
		log(new Status(Status.INFO, getUniqueIdentifier(), Status.INFO, text, t));
	}
	
	/**
	 * This method is used to log a message in the plug-in's log.
	 * @param text
	 */
	public static void log(String text) {
		if (text == null) {
			text = ""; //$NON-NLS-1$
		}
		log(new Status(Status.INFO, getUniqueIdentifier(), Status.INFO, text, null));
	}

	/**
	 * This method is used to log a status in the plug-in's log.
	 * @param status
	 */
	public static void log(IStatus status) {
		// Every logging path ends here and is handed to LogUtil.
		LogUtil.log(status);
	}
	
	/**
	 * Passes a null throwable to the four-argument form.
	 */
	public static void trace(Object source, int level, String text) {
		trace(source,level,text,null);
	}
	
	public static void traceFine(Object source, String text) {
		// The trace levels are 1 for fine, 2 for finer and 3 for finest; the tracingFine,
		// tracingFiner and tracingFinest checks below use the same numbers.
		Trace.trace(source,PLUGIN_ID,Trace.FINE,text);
	}
	
	public static void traceFiner(Object source, String text) {
		Trace.trace(source,PLUGIN_ID,Trace.FINER,text);
	}
	
	public static void traceFinest(Object source, String text) {
		Trace.trace(source,PLUGIN_ID,Trace.FINEST,text);
	}
	
	public static void trace(Object source, int level, String text, Throwable t) {
		Trace.trace(source,PLUGIN_ID,level,text,t);
	}
	
	public static void traceFine(Object source, String text,Throwable t) {
		Trace.trace(source,PLUGIN_ID,Trace.FINE,text,t);
	}
	
	public static void traceFiner(Object source, String text,Throwable t) {
		Trace.trace(source,PLUGIN_ID,Trace.FINER,text,t);
	}
	
	public static void traceFinest(Object source, String text,Throwable t) {
		Trace.trace(source,PLUGIN_ID,Trace.FINEST,text,t);
	}
	
	/**
	 * True for any nonzero level, including values outside 1 to 3.
	 */
	public static boolean anyTracing() {
		int traceLevel = Trace.getTraceLevel(PLUGIN_ID);
		if (traceLevel != 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * True only for levels 1 to 3; higher levels count as enabled, so a level of 3 also enables
	 * finer and fine.
	 */
	public static boolean tracingFine() {
		int traceLevel = Trace.getTraceLevel(PLUGIN_ID);
		switch (traceLevel) {
			case 1:
				return true;
			case 2:
				return true;
			case 3:
				return true;
			default:
				return false;
		}
	}
	
	public static boolean tracingFiner() {
		int traceLevel = Trace.getTraceLevel(PLUGIN_ID);
		switch (traceLevel) {
			case 2:
				return true;
			case 3:
				return true;
			default:
				return false;
		}
	}
	
	public static boolean tracingFinest() {
		int traceLevel = Trace.getTraceLevel(PLUGIN_ID);
		switch (traceLevel) {
			case 3:
				return true;
			default:
				return false;
		}
	}
	
	public static String getUniqueIdentifier() {
		return PLUGIN_ID;
	}
}
