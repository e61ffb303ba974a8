package com.ibm.ftt.debug.ui;

import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchListener;
import org.eclipse.debug.ui.contexts.DebugContextEvent;
import org.eclipse.debug.ui.contexts.IDebugContextListener;

/**
 * The listeners an early startup registers for debug contexts and launches; the plug-in removes
 * them when it stops. No startup creates it in this build, so getInstance stays null.
 */
public class NPSEarlyStartup implements IDebugContextListener, ILaunchListener {

	private static NPSEarlyStartup instance;

	public static NPSEarlyStartup getInstance() {
		return instance;
	}

	/**
	 * The handlers are empty, so registering this listener has no effect on contexts or launches.
	 */
	public void debugContextChanged(DebugContextEvent event) {
	}

	public void launchRemoved(ILaunch launch) {
	}

	public void launchAdded(ILaunch launch) {
	}

	public void launchChanged(ILaunch launch) {
	}
}
