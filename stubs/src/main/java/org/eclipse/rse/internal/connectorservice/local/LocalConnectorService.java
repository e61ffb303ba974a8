// Stand-in for RSE's local connector service (org.eclipse.rse.internal.connectorservice.local), outside code: the
// connection to this machine, as the user who runs the workbench; connecting needs nothing.
package org.eclipse.rse.internal.connectorservice.local;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.AbstractConnectorService;

public class LocalConnectorService extends AbstractConnectorService {

	public LocalConnectorService(IHost host) {
		super(host);
		if (getUserId() == null)
			setPassword(System.getProperty("user.name"), null); //$NON-NLS-1$
	}

	protected void internalConnect(IProgressMonitor monitor) {
	}

	protected void internalDisconnect(IProgressMonitor monitor) {
	}
}
