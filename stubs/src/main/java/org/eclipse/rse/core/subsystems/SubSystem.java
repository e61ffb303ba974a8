// Stand-in for RSE's SubSystem, outside code: the base of a connection's subsystems; only what this build's callers
// use. The connector service initializes its subsystems after it connects and uninitializes them before it
// disconnects.
package org.eclipse.rse.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

public abstract class SubSystem implements ISubSystem {

	private final IHost host;
	private final IConnectorService connectorService;
	private ISubSystemConfiguration configuration;
	private boolean hidden;

	protected SubSystem(IHost host, IConnectorService connectorService) {
		this.host = host;
		this.connectorService = connectorService;
		if (connectorService instanceof AbstractConnectorService)
			((AbstractConnectorService) connectorService).registerSubSystem(this);
	}

	public IHost getHost() {
		return host;
	}

	/** The host name of the subsystem's connection. */
	public String getHostName() {
		return host.getHostName();
	}

	public String getHostAliasName() {
		return host.getAliasName();
	}

	public IConnectorService getConnectorService() {
		return connectorService;
	}

	public ISubSystemConfiguration getSubSystemConfiguration() {
		return configuration;
	}

	public void setSubSystemConfiguration(ISubSystemConfiguration configuration) {
		this.configuration = configuration;
	}

	public String getName() {
		return configuration instanceof SubSystemConfiguration ? ((SubSystemConfiguration) configuration).getName()
				: getConfigurationId();
	}

	public String getConfigurationId() {
		return configuration == null ? null : configuration.getId();
	}

	public boolean isConnected() {
		return connectorService != null && connectorService.isConnected();
	}

	public boolean isConnectionError() {
		return false;
	}

	public void connect(IProgressMonitor monitor, boolean forcePrompt) throws Exception {
		if (connectorService != null && !connectorService.isConnected())
			connectorService.connect(monitor);
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/** Called after the connector service has connected. */
	public void initializeSubSystem(IProgressMonitor monitor) throws SystemMessageException {
	}

	/** Called before the connector service disconnects. */
	public void uninitializeSubSystem(IProgressMonitor monitor) {
	}
}
