// Stand-in for RSE's FileServiceSubSystem (the remote files subsystem of a connection), outside code: only what this
// build's callers use. Callers test for this exact class name, so it is not abstract.
package org.eclipse.rse.subsystems.files.core.servicesubsystem;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.SubSystem;

public class FileServiceSubSystem extends SubSystem {

	public FileServiceSubSystem(IHost host, IConnectorService connectorService) {
		super(host, connectorService);
	}
}
