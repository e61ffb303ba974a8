/*
 * On start, reads each contribution to this plugin's "preference" extension point. For each
 * non-empty id, it records the contributed level in defaultTracingData and the level stored in the
 * instance preferences in tracingData. Trace copies tracingData into its level map when it sets up
 * its writer, so start must run before that. The static plugin field holds the first constructed
 * instance until stop clears it, and getDefault hands it to LogUtil and Trace.
 */
package com.ibm.ftt.common.tracing;

import java.util.Vector;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.framework.BundleContext;
import org.osgi.service.prefs.BackingStoreException;

public class TracePlugin extends Plugin {

	public static final String COPY_RIGHT = " " + //$NON-NLS-1$
		" Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2021, 2023 All rights reserved. " + //$NON-NLS-1$
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted " + //$NON-NLS-1$
		" by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	public static final String PLUGIN_ID = "com.ibm.ftt.common.tracing";
	
	private static final String EXTENSION_POINT_ID = "preference";
	
	
    public static final String NONE = "NONE";
	public static final String FINE = "FINE";
	public static final String FINER = "FINER";
	public static final String FINEST = "FINEST";
	
	private static TracePlugin plugin;
	
	public  static Vector<TracerData> tracingData = new Vector<TracerData>();
	public	static Vector<TracerData> defaultTracingData = new Vector<TracerData>();

	
	public TracePlugin() {	
		// Only the first instance is kept, so a later construction does not replace the shared one
		// while it is set.
		if (plugin==null) plugin = this;	
	}
	
	
	/** This method is called upon plug-in activation */ 
	@Override
	public void start(BundleContext context) throws Exception {
		
		super.start(context);
		
		// read the trace level of each plugin contributing to this
		// plugin's extension point
		IExtensionPoint point = Platform.getExtensionRegistry().getExtensionPoint(PLUGIN_ID, EXTENSION_POINT_ID); 

		boolean prefsChanged = false;
		IEclipsePreferences eclipsePrefs = InstanceScope.INSTANCE.getNode(PLUGIN_ID);
		if (point!=null){
			IExtension[] extension = point.getExtensions();
			for (int i=0; i < extension.length; i++){
				IConfigurationElement[] ces = extension[i].getConfigurationElements();
      
				for (int j=0; j < ces.length; j++){
					String pluginId = ces[j].getAttribute("id");
					if (pluginId != null && !pluginId.isEmpty()) {
						
						String level = ces[j].getAttribute("level");
						// A missing or unrecognised level, such as "DEBUG", falls back to NONE;
						// case is ignored, so "fine" is kept as given.
						if (level==null || !(level.equalsIgnoreCase(NONE) || level.equalsIgnoreCase(FINE) || level.equalsIgnoreCase(FINER) || level.equalsIgnoreCase(FINEST))) 
							level = "NONE";
						
						// The contributed level is only the default, so a stored preference wins:
						// contributed FINE with stored FINEST traces at FINEST.
						String pref = eclipsePrefs.get(pluginId, level);
						// A stored empty value is replaced by the contributed level and marks the
						// node as changed, so it gets flushed.
						if (pref == null || pref.isEmpty()) {
							prefsChanged = true;
							eclipsePrefs.put(pluginId, level);
							pref = level;
						}
						tracingData.add(new TracerData(pluginId, pref));
						defaultTracingData.add(new TracerData(pluginId, level));

					}
					
				}
			}
		}
		// One flush after the loop persists every default written; a failure is only traced, so
		// start still completes.
		if (prefsChanged) {
			try {
				eclipsePrefs.flush();
			} catch (BackingStoreException e) {
				Trace.trace(this, PLUGIN_ID, Trace.FINE, "unable to flush eclipse preferences", e);
			}
		}
	}

	/** This method is called when the plug-in is stopped */
	@Override
	public void stop(BundleContext context) throws Exception {
		
		// Once this is cleared, getDefault returns null and Trace.getTraceLevel reports NONE.
		plugin = null;
		
		super.stop(context);
	}
	
	/** Returns the shared instance. */
	public static TracePlugin getDefault() {
		return plugin;
	}
	
	private static String getLevelFromPreference(String pluginId) {
		IEclipsePreferences eclipsePrefs = InstanceScope.INSTANCE.getNode(PLUGIN_ID);
		// Reads the instance preference on each call, so a value stored after start is seen here;
		// an absent key gives NONE.
		String traceId = eclipsePrefs.get(pluginId, "NONE");
		return traceId;
	}	


	/** 
	 * Determines if the trace preference of the given plugin is set to FINE. 
	 *  
	 * @return true if the preference is FINE, false otherwise 
	 */ 
	public boolean isDEBUG_ALL(String pluginId) {
		
		String traceLevel = getLevelFromPreference(pluginId); 
		
		if (traceLevel == null)
			return false;
		
		// Only FINE, in any case, returns true; FINER and FINEST give false.
		return traceLevel.equalsIgnoreCase(FINE);
	}
	
	public boolean isTracingEnabled() {
		return true;
	}
	
	//used by trace level static code
	public int getTraceLevel(String traceId) {
				
		String traceLevel = getLevelFromPreference(traceId);

		// Unknown strings map to NONE: "fine" gives 1, "OFF" gives 0.
		return Trace.getTraceLevelInt(traceLevel);
		
	}	
}
