/*
 * Keeps at most one remote shell per host name in one shared instance reached through getInstance.
 * Callers store a shell with setHostShell, look it up with getHostShell and end it with
 * exitHostShell, which exits the shell and drops its entry. finalize exits any shells still held.
 */
package com.ibm.ftt.dbbz.integration.actions;

import java.util.HashMap;

import org.eclipse.rse.services.shells.IHostShell;

public class USSContainer {

	protected HashMap<String, IHostShell> shellContainer = new HashMap<String, IHostShell>();
	
	/* Private constructor for the singleton */
	private USSContainer() {
		
	}
	
	// Lazy initialization through a holder class, thread-safe by class loading
	private static class USSContainerInstanceHolder {
		private static final USSContainer INSTANCE = new USSContainer();
	}

	public static USSContainer getInstance() {
		return USSContainerInstanceHolder.INSTANCE;
	}
    
    /**
     * Returns null when no shell is stored for the host name.
     */
    public IHostShell getHostShell(String hostName) {  		
        IHostShell hostShell = shellContainer.get(hostName);
        return hostShell;
    }
    /**
     * An unknown host name does nothing; otherwise the shell is exited before its entry is
     * removed.
     */
    public void exitHostShell(String hostName) { 
    	IHostShell hostShell = shellContainer.get(hostName);
		if (hostShell!=null) {
			hostShell.exit();
			shellContainer.remove(hostName);
		}  
    }

    /**
     * With exitPrevious false, an existing shell for the host is replaced without being exited.
     */
    public void setHostShell(String hostName, IHostShell hostShell, boolean exitPrevious) {
    	/* Exit previous shell */
    	if (exitPrevious) {
    		IHostShell previousHostShell = shellContainer.get(hostName);
    		if (previousHostShell != null) {
    			previousHostShell.exit();
    		}
    	}
    	/* Set new shell in container */
        shellContainer.put(hostName, hostShell);
    }

	@Override
	protected void finalize() throws Throwable {		
		if (shellContainer != null && !shellContainer.isEmpty()) {
			for (IHostShell hostShell : shellContainer.values()) {
				hostShell.exit();
			}
		}
		super.finalize();
	}

}
