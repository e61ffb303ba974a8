// Stand-in for RSE's IConnectorService (the connection of a host that its subsystems share), outside code: only
// what this build's callers use.
package org.eclipse.rse.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;

public interface IConnectorService {

	public IHost getHost();

	public String getHostName();

	public String getUserId();

	/** The password used by the next connect. */
	public void setPassword(String userId, String password);

	/**
	 * Sets the password of the user; propagate: also on the other connector services of the host for that user;
	 * persist: also the saved one (where passwords are saved).
	 */
	public void setPassword(String userId, String password, boolean propagate, boolean persist);

	/** Whether a password of the user is known: given for this session, or, with onDisk, saved too. */
	public boolean hasPassword(boolean onDisk);

	/** Connects, then initializes each subsystem of the connector service. */
	public void connect(IProgressMonitor monitor) throws Exception;

	/** Uninitializes each subsystem of the connector service, then disconnects. */
	public void disconnect(IProgressMonitor monitor) throws Exception;

	public boolean isConnected();

	public void addCommunicationsListener(ICommunicationsListener listener);

	public void removeCommunicationsListener(ICommunicationsListener listener);

	public boolean supportsServerLaunchProperties();

	/** How the remote server is launched, or null when no server is launched. */
	public IServerLauncherProperties getRemoteServerLauncherProperties();

	/** The first subsystem that uses this connector service, or null. */
	public ISubSystem getPrimarySubSystem();

	/** The port of the host's server the connection reaches; 0: the server's default port. */
	public int getPort();

	/** Sets the port of the host's server the connection reaches. */
	public void setPort(int port);

	/**
	 * Whether passwords of the connection may be saved; when they may not, saved ones are removed.
	 * @return the number of saved passwords removed
	 */
	public int setDenyPasswordSave(boolean deny);

	/** Saves the connector service's settings; true when they are saved. */
	public boolean commit();
}
