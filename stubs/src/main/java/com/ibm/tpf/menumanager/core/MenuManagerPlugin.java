// Stand-in for the menu manager framework's plug-in (outside code): the activator of descriptor com.ibm.tpf.menumanager,
// whose preferences hold the menu editor's settings; the remote tools' base plug-in here.
package com.ibm.tpf.menumanager.core;

import com.ibm.tpf.util.AbstractTPFPlugin;
import org.osgi.framework.BundleContext;

public class MenuManagerPlugin extends AbstractTPFPlugin {

	private static MenuManagerPlugin plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static MenuManagerPlugin getDefault() {
		return plugin;
	}
}
