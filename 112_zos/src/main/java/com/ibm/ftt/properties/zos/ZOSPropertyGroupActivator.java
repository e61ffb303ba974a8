package com.ibm.ftt.properties.zos;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.osgi.framework.BundleContext;

/**
 * The plugin class is created in order to get an
 * activation event and then retrieving
 * the singleton instance of the property group manager.
 */
public class ZOSPropertyGroupActivator extends Plugin {
	
	public static final String COPY_RIGHT = 
"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved." +
"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule" +
" Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Plugin ID.
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.properties.zos"; //$NON-NLS-1$
	
	/**
	 * The singleton instance of the plugin class.
	 */
	private static ZOSPropertyGroupActivator plugin;
	
	/**
	 * @see org.eclipse.core.runtime.Plugin#start(BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		
		//listen for system model changes
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		// The property group manager singleton listens to system model changes while the plugin is
		// active.
		sr.addSystemModelChangeListener(ZOSPropertyGroupManager.getZOSPropertyGroupManager());
	}

	/**
	 * @see org.eclipse.core.runtime.Plugin#stop(BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// The listener is removed after super.stop. This relies on the system registry still being
		// reachable at that point.
		plugin = null;
		super.stop(context);
		
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		sr.removeSystemModelChangeListener(ZOSPropertyGroupManager.getZOSPropertyGroupManager());
	}
	
	/**
	 * Get singleton instance.
	 * @return ZOSPropertyGroupActivator
	 */
	public static ZOSPropertyGroupActivator getDefault(){
		return plugin;
	}
}
