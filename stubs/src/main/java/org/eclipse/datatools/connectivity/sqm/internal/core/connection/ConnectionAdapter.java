// Stand-in for Data Tools' catalog connection adapter (outside code): the connection information behind a catalog.
package org.eclipse.datatools.connectivity.sqm.internal.core.connection;

import org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo;

public class ConnectionAdapter {

	private final ConnectionInfo info;

	public ConnectionAdapter(ConnectionInfo info) {
		this.info = info;
	}

	public ConnectionInfo getConnectionInfo() {
		return info;
	}
}
