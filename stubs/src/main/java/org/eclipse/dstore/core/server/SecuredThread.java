// Stand-in for DStore's SecuredThread (org.eclipse.dstore.core.server.SecuredThread): a thread that runs under
// the security of the DataStore's client, set by the process's system service before it runs.
package org.eclipse.dstore.core.server;

import org.eclipse.dstore.core.model.DataStore;

public class SecuredThread extends Thread {
	protected DataStore _dataStore;

	/** A thread that runs with no DataStore, hence under the process's own security. */
	public SecuredThread() {
	}

	public SecuredThread(DataStore dataStore) {
		_dataStore = dataStore;
	}

	public SecuredThread(Runnable runnable, DataStore dataStore) {
		super(runnable);
		_dataStore = dataStore;
	}

	public void run() {
		ISystemService service = SystemServiceManager.getInstance().getSystemService();
		if (service != null && _dataStore != null && _dataStore.getClient() != null)
			service.setThreadSecurity(_dataStore.getClient());
		super.run();
	}
}
