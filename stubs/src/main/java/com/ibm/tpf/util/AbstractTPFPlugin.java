// Stand-in for the remote tools' base plug-in class (outside code): the base plug-in's dialog settings keep the
// tools' pages' choices. Here the base plug-in is the menu manager stand-in's (descriptor com.ibm.tpf.menumanager).
package com.ibm.tpf.util;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public abstract class AbstractTPFPlugin extends AbstractUIPlugin {

	private static AbstractTPFPlugin base;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		if (base == null)
			base = this;
	}

	public static AbstractTPFPlugin getBaseDefault() {
		return base;
	}
}
