// Stand-in for RSE's ISubSystem (a service of a remote system connection), outside code: only what this build's callers use.
package org.eclipse.rse.core.subsystems;

import org.eclipse.rse.core.model.IHost;

/**
 * A subsystem of a remote system connection.
 */
public interface ISubSystem {

	/**
	 * @return the alias name of the connection (host) this subsystem belongs to
	 */
	public String getHostAliasName();

	public IHost getHost();

	public IConnectorService getConnectorService();

	public ISubSystemConfiguration getSubSystemConfiguration();

	public boolean isConnected();

	/** Hidden subsystems are not shown under their connection. */
	public boolean isHidden();
}
