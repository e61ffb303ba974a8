package com.ibm.ftt.database.connections.util;

import org.eclipse.ui.IStartup;

/**
 * Activates this plugin at workbench startup.
 */
public class Startup implements IStartup {

	/**
	 * Getting the activator forces the bundle to start during workbench startup instead of on
	 * first class use.
	 */
	public void earlyStartup() {
		  Activator.getDefault();
	}

}
