package com.ibm.ftt.configurations.initialization;

import com.ibm.ftt.configurations.core.ConnectionChangeListener;
import com.ibm.ftt.properties.zos.SystemConfigurationHandler;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * <p>The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	/**
	 * The plug-in ID.
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.configurations.zos"; //$NON-NLS-1$
	
	// The shared instance
	private static Activator PLUGIN;
	
	/**
	 * <p>Constructor.
	 */
	public Activator() {
		super();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The instance is published only after super.start succeeds, so getDefault returns null
		// until the plug-in has fully started.
		PLUGIN = this;
		
		// The listeners are registered after the shared instance is set, so any callback that
		// reaches getDefault finds it.
		ConnectionChangeListener.activate();
		SystemConfigurationHandler.activateConfigurationListener();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// The reference is cleared before super.stop, so callers see null rather than a plug-in
		// that is shutting down.
		PLUGIN = null;
		super.stop(context);
	}

	/**
	 * <p>Getter for the shared instance of the plug-in.
	 * @return The plug-in instance.
	 */
	public static Activator getDefault() {
		return PLUGIN;
	}


	public static final String COPY_RIGHT = "Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
}
