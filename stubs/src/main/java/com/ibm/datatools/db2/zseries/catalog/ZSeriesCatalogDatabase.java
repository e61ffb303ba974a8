// Stand-in for the DB2 for z/OS catalog model's database (outside code): the database of a connected profile.
package com.ibm.datatools.db2.zseries.catalog;

import org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionAdapter;

public class ZSeriesCatalogDatabase {

	private final ConnectionAdapter connection;

	public ZSeriesCatalogDatabase(ConnectionInfo info) {
		connection = new ConnectionAdapter(info);
	}

	public String getName() {
		return connection.getConnectionInfo().getDatabaseName();
	}

	public ConnectionAdapter getConnection() {
		return connection;
	}
}
