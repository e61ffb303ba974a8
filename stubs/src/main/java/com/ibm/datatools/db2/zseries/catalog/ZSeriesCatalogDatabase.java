// Stand-in for the DB2 for z/OS catalog model's database (outside code): the database of a connected profile, its
// schemas read from the connection's metadata.
package com.ibm.datatools.db2.zseries.catalog;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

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

	public List<ZSeriesCatalogSchema> getSchemas() throws SQLException {
		List<ZSeriesCatalogSchema> schemas = new ArrayList<ZSeriesCatalogSchema>();
		try (ResultSet rows = connection.getConnectionInfo().getSharedConnection().getMetaData().getSchemas()) {
			while (rows.next())
				schemas.add(new ZSeriesCatalogSchema(this, rows.getString("TABLE_SCHEM"))); //$NON-NLS-1$
		}
		return schemas;
	}
}
