// Stand-in for the debug parts' DebugSubSystem (parts 132/133, not in the build yet): the hidden debug subsystem of
// a connection, ready to debug once the host's debug manager has accepted the workstation. The stand-in host runs
// no debug manager, so it is never ready. Remove it when the debug parts come in.
package com.ibm.ftt.rse.debug.subsystems;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.SubSystem;

public abstract class DebugSubSystem extends SubSystem {

	protected DebugSubSystem(IHost host, IConnectorService connectorService) {
		super(host, connectorService);
	}

	public boolean readyToDebug() {
		return false;
	}
}
