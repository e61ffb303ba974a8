// Stand-in for RSE's SubSystemConfiguration, outside code: the base of the subsystem configurations contributed to
// org.eclipse.rse.core.subsystemConfigurations; only what this build's callers use.
package org.eclipse.rse.core.subsystems;

import org.eclipse.rse.core.model.IHost;

public abstract class SubSystemConfiguration implements ISubSystemConfiguration {

	private String id;
	private String name;
	private String category;

	public String getId() {
		return id;
	}

	/** Set by the system registry to the id of the contribution. */
	public void setId(String id) {
		this.id = id;
	}

	/** @return the name of the contribution, or its id when it has none */
	public String getName() {
		return name != null ? name : id;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Makes the subsystem of this kind for the connection. */
	/** The category named in the configuration's contribution (for example "mvsfiles"). */
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public ISubSystem createSubSystem(IHost host) {
		return createSubSystemInternal(host);
	}

	public abstract ISubSystem createSubSystemInternal(IHost host);

	public abstract IConnectorService getConnectorService(IHost host);

	/**
	 * @return the properties of the remote server launcher for the connector service, or null when its server is not
	 *         launched from here
	 */
	public IServerLauncherProperties createServerLauncher(IConnectorService connectorService) {
		return null;
	}

	public boolean isFactoryFor(Class subSystemType) {
		return false;
	}
}
