package com.ibm.ftt.measured.improvement.ui;

import com.ibm.ftt.measured.improvement.ui.preferences.PreferenceConstants;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.ftt.measured.improvement.ui"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;
	
	/**
	 * The constructor
	 */
	public Activator() {
	}

	/**
	 * Also gives the metrics file size limit its default, which the metrics file generator
	 * reads as a number.
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		// Only a default: a value stored by the user still wins. Defaults are not saved, so this
		// runs on every start, before anything reads the limit.
		getPreferenceStore().setDefault(PreferenceConstants.MAX_METRICS_FILE_SIZE, PreferenceConstants.MAX_METRICS_FILE_SIZE_VALUE);
	}

	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stops, so getDefault returns null once shutdown begins.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

}
