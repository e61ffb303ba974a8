package com.ibm.ftt.ui.projects.actions;

import com.ibm.ftt.ui.actions.core.ActionsPlugin;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class ProjectsActionsPlugin extends AbstractUIPlugin {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * The id of this plugin
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.ui.projects.actions"; //$NON-NLS-1$
	
	private static ProjectsActionsPlugin plugin;
	
	public static final String TRACE_ID="com.ibm.ftt.resources.core";//$NON-NLS-1$
	
	/**
	 * Key text equals the constant name; renaming either detaches previously stored user values.
	 */
	public static final String LOCAL_SYNTAX_CHECK_OF_REMOTE_FILE_KEY="LOCAL_SYNTAX_CHECK_OF_REMOTE_FILE_KEY";
	
	/**
	 * Create the ProjectsActionPlugin instance
	 */
	public ProjectsActionsPlugin() {
		super();
	}

	/**
	 * This method is called upon plug-in activation
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start succeeds, so getDefault returns null until activation
		// completes.
		plugin = this;
	}

	/**
	 * This method is called when the plug-in is stopped
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop so callers during shutdown see null rather than a stopping
		// instance.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 *
	 * @return Returns the shared instance.
	 */
	public static ProjectsActionsPlugin getDefault() {
		// Returns null before start or after stop; callers must handle that.
		return plugin;
	}
	
	
	/**
	 * Preference initializer for this plugin
	 */
	
	public class DriverPluginPreferenceInitializer extends AbstractPreferenceInitializer {
		/**
		 * Runs only if this inner class is registered as a preference initializer; as a non-static
		 * inner class it needs an enclosing instance to be created.
		 */
		public void initializeDefaultPreferences() {
			
			// Defaults go into the ActionsPlugin store, not this plugin's own store, so readers of
			// the key must query that store; it also requires ActionsPlugin to be active.
			IPreferenceStore store = ActionsPlugin.getDefault().getPreferenceStore();
			
			// Local syntax checking of remote files is off unless the user turns it on.
			store.setDefault(LOCAL_SYNTAX_CHECK_OF_REMOTE_FILE_KEY, false);
		}
	}
}
