/*
 * Holds one shared remote shell that callers read, exit and replace; the nested holder class
 * creates the single instance only on the first getInstance call, and JVM class initialization
 * makes that creation thread-safe.
 */
package com.ibm.ftt.ui.menumanager.actions;

import org.eclipse.rse.services.shells.IHostShell;

/**
 * Singleton for keeping track of the USS hostShell.
 * Implements the Initialization-on-demand holder idiom.
 */
public class USSContainer {
	
	protected IHostShell hostShell = null;
			
	private static class USSContainerInstanceHolder {	
		private static final USSContainer INSTANCE = new USSContainer();
	}

	private USSContainer() {}

	public static USSContainer getInstance() {
		return USSContainerInstanceHolder.INSTANCE;
	}
	
	public IHostShell getHostShell() {
		return hostShell;
	}
	
	public void setHostShell(IHostShell hostShell) {
		this.hostShell = hostShell;
	}
	
	/**
	 * When the container is finalized, any shell still held is exited before the superclass
	 * finalizer runs.
	 */
	protected void finalize() throws Throwable {
        if (hostShell != null) {
        	hostShell.exit();
        } // end-if
		super.finalize();
	}
	
}
