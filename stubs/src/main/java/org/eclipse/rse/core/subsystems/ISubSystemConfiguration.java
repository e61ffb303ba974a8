// Stand-in for RSE's ISubSystemConfiguration (makes the subsystems of one kind for connections), outside code:
// only what this build's callers use.
package org.eclipse.rse.core.subsystems;

import org.eclipse.rse.core.model.IHost;

public interface ISubSystemConfiguration {

	public ISubSystem createSubSystem(IHost host);

	public IConnectorService getConnectorService(IHost host);

	public boolean isFactoryFor(Class subSystemType);

	/** @return the id the configuration is contributed under */
	public String getId();

	/** Whether the names of the subsystems' remote objects are case sensitive (RSE's default: yes). */
	public default boolean isCaseSensitive() {
		return true;
	}

	/** Points the connection's subsystems of this configuration at another connector service; the stand-in's subsystems keep their own. */
	public default void setConnectorService(org.eclipse.rse.core.model.IHost host, IConnectorService connectorService) {
	}
}
