// Stand-in for DStore's SystemServiceManager (org.eclipse.dstore.core.server.SystemServiceManager): holds the
// host's system service of this process.
package org.eclipse.dstore.core.server;

public class SystemServiceManager {
	private static final SystemServiceManager INSTANCE = new SystemServiceManager();
	private ISystemService systemService;

	public static SystemServiceManager getInstance() {
		return INSTANCE;
	}

	public synchronized ISystemService getSystemService() {
		return systemService;
	}

	public synchronized void setSystemService(ISystemService service) {
		systemService = service;
	}
}
