package com.ibm.ftt.properties.local;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The plugin class of the local property groups. Its state location holds
 * propertysets.xml and resourceInfo.xml, and while it is active the local
 * property group manager follows renames and deletions in the workspace.
 */
public class LocalPropertyGroupActivator extends Plugin {

	/**
	 * Plugin ID.
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.properties.local"; //$NON-NLS-1$

	/**
	 * The singleton instance of the plugin class.
	 */
	private static LocalPropertyGroupActivator plugin;

	/**
	 * @see org.eclipse.core.runtime.Plugin#start(BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set before the listener is added, so getDefault already answers when the manager gets
		// its first change event.
		plugin = this;

		// resource moves and deletions carry their property group assignments along
		ResourcesPlugin.getWorkspace().addResourceChangeListener(
				LocalPropertyGroupManager.getLocalPropertyGroupManager(), IResourceChangeEvent.POST_CHANGE);
	}

	/**
	 * @see org.eclipse.core.runtime.Plugin#stop(BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// The listener comes off first, reversing start, so the manager stops following workspace
		// changes before getDefault turns null.
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(
				LocalPropertyGroupManager.getLocalPropertyGroupManager());
		plugin = null;
		super.stop(context);
	}

	/**
	 * Get singleton instance.
	 * @return LocalPropertyGroupActivator
	 */
	public static LocalPropertyGroupActivator getDefault() {
		return plugin;
	}
}
