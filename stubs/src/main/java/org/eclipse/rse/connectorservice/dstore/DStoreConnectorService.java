// Stand-in for RSE's DStoreConnectorService (a connection that reaches its host through a DStore DataStore),
// outside code: only what this build's callers use. The one host it reaches is the z/OS stand-in: a
// folder on this machine (standin.zos.HostFolder), so the connection must name this machine (localhost). Connect
// signs the user on against the folder's user records, then opens a DataStore in this process with the host's
// system miner running.
package org.eclipse.rse.connectorservice.dstore;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.Client;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.AbstractConnectorService;

import standin.zos.HostFolder;

public class DStoreConnectorService extends AbstractConnectorService {

	/**
	 * The miners the host starts for each connection, each after those it names as its dependencies: the system
	 * miner, and the C/C++ parser miner (on the generic index miner) whose commands (system macros and the UNIX
	 * files' parsing) no client subsystem activates.
	 */
	private static final String[] HOST_MINERS = { "com.ibm.etools.zos.server.ZosSystemMiner", //$NON-NLS-1$
			"com.ibm.etools.remote.search.miners.LuceneMiner", "com.ibm.cdz.remote.search.miners.CDTParserMiner" }; //$NON-NLS-1$ //$NON-NLS-2$

	private volatile DataStore dataStore;
	private boolean autoReconnect;

	public DStoreConnectorService(IHost host) {
		super(host);
	}

	/** @return the DataStore of the connection, or null when it is not connected */
	public DataStore getDataStore() {
		return dataStore;
	}

	/**
	 * Makes sure the connection has a user id and password for the next connect. The stand-in has no sign-on
	 * prompt: the password must have been given (setPassword); without one the sign-on is cancelled.
	 * @param reacquire whether credentials already given are to be asked for again
	 */
	public void acquireCredentials(boolean reacquire) throws InterruptedException {
		// Asking again always cancels the sign-on here, even when a password is known, where RSE
		// would prompt for the credentials again.
		if (reacquire || getUserId() == null || getPassword() == null)
			throw new InterruptedException("No password is known for " + getUserId() + " on " + getHostName()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	protected void internalConnect(IProgressMonitor monitor) throws IOException {
		if (!HostFolder.isThisMachine(getHostName()))
			throw new IOException("Host " + getHostName() + " cannot be reached: the z/OS stand-in is this machine (localhost)"); //$NON-NLS-1$ //$NON-NLS-2$
		String refusal = HostFolder.authenticate(getUserId(), getPassword());
		if (refusal != null)
			throw new IOException(refusal);
		DataStore store = new DataStore();
		Client client = new Client(getUserId());
		// the host's miners log through their client's logger, which the host's server sets
		client.setLogger(new org.eclipse.dstore.core.server.ServerLogger(store.getUserPreferencesDirectory()));
		store.setClient(client);
		for (String minerId : HOST_MINERS)
			store.activateMiner(minerId);
		dataStore = store;
	}

	@Override
	protected void internalDisconnect(IProgressMonitor monitor) {
		DataStore store = dataStore;
		dataStore = null;
		if (store != null)
			store.finish();
	}

	/** Whether the connection is to be made again after a connection error. */
	public boolean autoReconnect() {
		return autoReconnect;
	}

	public void setAutoReconnect(boolean autoReconnect) {
		this.autoReconnect = autoReconnect;
	}

	/** The DataStore runs in this process, so its connection is never lost to the network. */
	public boolean isNetworkError() {
		return false;
	}
}
