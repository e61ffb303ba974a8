// Stand-in for the JES job monitor connection of a JES subsystem, outside code: only what this build's callers use.
package com.ibm.etools.zos.subsystem.jes;

import org.eclipse.rse.core.model.IHost;

/**
 * The connection to the job monitor of one host.
 */
public class JMConnection {

	private final IHost host;

	public JMConnection(IHost host) {
		this.host = host;
	}

	@Override
	public String toString() {
		return "JMConnection[" + (host == null ? null : host.getHostName()) + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
