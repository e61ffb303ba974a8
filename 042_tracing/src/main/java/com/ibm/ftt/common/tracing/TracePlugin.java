/*
 * Acts as the tracing plug-in: on start it reads each element contributed to this plug-in's
 * "preference" extension point, seeds the preference store with the tracer's declared level when
 * nothing is stored yet, and records id and level pairs in two shared static vectors.
 * getTraceLevel maps a stored level string to one of Trace's integer constants, which Trace.trace
 * compares with the level of each message. The preference page reads and rewrites these vectors
 * and the same store, so start must have run before either is used.
 */
package com.ibm.ftt.common.tracing;

import java.util.Vector;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * This is the tracing enablement/disablement file. It is the main
 * plugin.
 */
public class TracePlugin extends AbstractUIPlugin {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-T07, Copyright Acme Systems 2008, 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems."; //$NON-NLS-1$

	public static final String PLUGIN_ID = "com.ibm.ftt.common.tracing"; //$NON-NLS-1$
	private static final String EXTENSION_POINT_ID = "preference"; //$NON-NLS-1$

	public static final String NONE = "NONE"; //$NON-NLS-1$

	public static final String FINE = "FINE"; //$NON-NLS-1$

	public static final String FINER = "FINER"; //$NON-NLS-1$

	public static final String FINEST = "FINEST"; //$NON-NLS-1$

	/**
	 * Set by the first instance constructed and cleared in stop, so getDefault returns null
	 * outside that span.
	 */
	private static TracePlugin plugin; //The shared instance.

	/**
	 * Current level per tracer id as read from the store at start; the preference page rebuilds it
	 * on OK.
	 */
	public static Vector<TracerData> tracingData = new Vector<TracerData>();

	/**
	 * Level each tracer declares in its extension, which the preference page reloads for Restore
	 * Defaults.
	 */
	public static Vector<TracerData> defaultTracingData = new Vector<TracerData>();

	/**
	 * The constructor.
	 */
	public TracePlugin() {
		super();
		if (plugin == null)
			plugin = this;
	}

	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);

		IPreferenceStore store = getDefault().getPreferenceStore();

		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint point = registry.getExtensionPoint(PLUGIN_ID, EXTENSION_POINT_ID);
		if (point != null) {
			IExtension extensions[] = point.getExtensions();
			for (int i = 0; i < extensions.length; i++) {
				IConfigurationElement ces[] = extensions[i].getConfigurationElements();
				for (int j = 0; j < ces.length; j++) {
					if (!"".equals(ces[j].getAttribute("id"))) { //$NON-NLS-1$ //$NON-NLS-2$
						String pluginId = ces[j].getAttribute("id"); //$NON-NLS-1$
						String level = ces[j].getAttribute("level"); //$NON-NLS-1$

						// Any level other than the four names, compared case-insensitively, falls
						// back to NONE; a valid value keeps the case it was written in.
						if (level == null || !(level.equalsIgnoreCase(NONE) || level.equalsIgnoreCase(FINE) || level.equalsIgnoreCase(FINER) || level.equalsIgnoreCase(FINEST)))
							level = NONE;
						// Only an empty stored value is overwritten, so a level the user already
						// chose survives restarts: declared FINER with stored FINE puts FINE in
						// tracingData and FINER in defaultTracingData.
						if (store.getString(pluginId) == null || store.getString(pluginId).equalsIgnoreCase("")) {
							// if the preference was never set, set it with the
							// level defined in the plugin.xml
							store.setValue(pluginId, level);
						}

						tracingData.add(new TracerData(pluginId, store.getString(pluginId)
								));
						defaultTracingData.add(new TracerData(pluginId, level));
					}
				}
			}
		}
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 * 
	 * @return TracePlugin
	 */
	public static TracePlugin getDefault() {
		return plugin;
	}


	/**
	 * Method isDEBUG_ALL.
	 * 
	 * @return boolean
	 */
	public boolean isDEBUG_ALL(String pluginId) {
		IPreferenceStore store = getDefault().getPreferenceStore();

		// True only when the stored level is FINE in any case; FINER, FINEST or a missing key give
		// false.
		if (store.contains(pluginId))
			return store.getString(pluginId).equalsIgnoreCase(FINE);
		else
			return false;

	}

	/**
	 * Method isTracingEnabled.
	 * 
	 * @return boolean
	 */
	public boolean isTracingEnabled() {
		return true;
	}

	/**
	 * Missing keys and unrecognised strings both give Trace.NONE. For example a stored "finer"
	 * returns Trace.FINER (2), so Trace.trace writes FINE and FINER messages for that id but skips
	 * FINEST ones.
	 */
	public int getTraceLevel(String traceId) {		
		IPreferenceStore store = getDefault().getPreferenceStore();
		if (store.contains(traceId))
		{
			String traceLevel = store.getString(traceId);
			
			if (traceLevel.equalsIgnoreCase(NONE))
			{
				return Trace.NONE;			
			}
			else
			if (traceLevel.equalsIgnoreCase(FINE))
			{
				return Trace.FINE;			
			}
			else
			if (traceLevel.equalsIgnoreCase(FINER))
			{
				return Trace.FINER;			
			}		
			else
			if (traceLevel.equalsIgnoreCase(FINEST))
			{
				return Trace.FINEST;			
			}			
			
			
		}
		
		return Trace.NONE;
	}	


}
