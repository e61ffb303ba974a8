// Stand-in for RSE's AbstractConnectorService, outside code: the connect and disconnect sequence shared by connector
// services. Connect: event BEFORE_CONNECT, internalConnect, each subsystem's initializeSubSystem, AFTER_CONNECT (a
// failing internalConnect gives CONNECTION_ERROR). Disconnect: BEFORE_DISCONNECT, each subsystem's
// uninitializeSubSystem, internalDisconnect, AFTER_DISCONNECT.
package org.eclipse.rse.core.subsystems;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.SystemSignonInformation;

public abstract class AbstractConnectorService implements IConnectorService {

	private final IHost host;
	private final List<SubSystem> subSystems = new CopyOnWriteArrayList<SubSystem>();
	private final List<ICommunicationsListener> listeners = new CopyOnWriteArrayList<ICommunicationsListener>();
	private volatile boolean connected;
	private String userId;
	private String password;
	private int port;
	private boolean denyPasswordSave;

	protected AbstractConnectorService(IHost host) {
		this.host = host;
		this.userId = host.getDefaultUserId();
	}

	public IHost getHost() {
		return host;
	}

	public String getHostName() {
		return host.getHostName();
	}

	public String getUserId() {
		return userId;
	}

	public void setPassword(String userId, String password) {
		this.userId = userId;
		this.password = password;
	}

	/** The stand-in saves no passwords: persist changes nothing more. */
	public void setPassword(String userId, String password, boolean propagate, boolean persist) {
		setPassword(userId, password);
		if (propagate)
			for (ISubSystem subSystem : host.getSubSystems()) {
				IConnectorService other = subSystem.getConnectorService();
				if (other != null && other != this && userId != null && userId.equalsIgnoreCase(other.getUserId()))
					other.setPassword(userId, password);
			}
	}

	/** The stand-in saves no passwords, so only the one given for this session counts. */
	public boolean hasPassword(boolean onDisk) {
		return password != null;
	}

	protected String getPassword() {
		return password;
	}

	/** The user id and password the connection signs on with; the password is null until one is given. */
	public SystemSignonInformation getSignonInformation() {
		return new SystemSignonInformation(getHostName(), userId, password, host.getSystemType());
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	/** The stand-in keeps the password of a connection in memory only and saves none, so none is removed. */
	public int setDenyPasswordSave(boolean deny) {
		denyPasswordSave = deny;
		return 0;
	}

	public boolean getDenyPasswordSave() {
		return denyPasswordSave;
	}

	void registerSubSystem(SubSystem subSystem) {
		subSystems.add(subSystem);
	}

	/** Connects; the subsystems are initialized under the caller's monitor, or under a new one when none is given. */
	public synchronized void connect(IProgressMonitor monitor) throws Exception {
		if (connected)
			return;
		if (monitor == null)
			monitor = new NullProgressMonitor();
		fire(CommunicationsEvent.BEFORE_CONNECT);
		try {
			internalConnect(monitor);
		} catch (Exception e) {
			fire(CommunicationsEvent.CONNECTION_ERROR);
			throw e;
		}
		connected = true;
		for (SubSystem subSystem : subSystems)
			subSystem.initializeSubSystem(monitor);
		fire(CommunicationsEvent.AFTER_CONNECT);
	}

	public synchronized void disconnect(IProgressMonitor monitor) throws Exception {
		if (!connected)
			return;
		if (monitor == null)
			monitor = new NullProgressMonitor();
		fire(CommunicationsEvent.BEFORE_DISCONNECT);
		for (SubSystem subSystem : subSystems)
			subSystem.uninitializeSubSystem(monitor);
		try {
			internalDisconnect(monitor);
		} finally {
			connected = false;
			fire(CommunicationsEvent.AFTER_DISCONNECT);
		}
	}

	public boolean isConnected() {
		return connected;
	}

	protected abstract void internalConnect(IProgressMonitor monitor) throws Exception;

	protected abstract void internalDisconnect(IProgressMonitor monitor) throws Exception;

	public void addCommunicationsListener(ICommunicationsListener listener) {
		listeners.add(listener);
	}

	public void removeCommunicationsListener(ICommunicationsListener listener) {
		listeners.remove(listener);
	}

	private void fire(int state) {
		CommunicationsEvent event = new CommunicationsEvent(this, state);
		for (ICommunicationsListener listener : listeners)
			listener.communicationsStateChange(event);
	}

	public ISubSystem getPrimarySubSystem() {
		return subSystems.isEmpty() ? null : subSystems.get(0);
	}

	/** The connector service keeps no settings of its own beyond its host's, which the registry saves. */
	public boolean commit() {
		return true;
	}

	public boolean supportsServerLaunchProperties() {
		return false;
	}

	/** No server is launched (see supportsServerLaunchProperties). */
	public IServerLauncherProperties getRemoteServerLauncherProperties() {
		return null;
	}
}
