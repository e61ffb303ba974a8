// Stand-in for the DB2 for z/OS catalog model's schema (outside code): its tables read from the connection's metadata.
package com.ibm.datatools.db2.zseries.catalog;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ZSeriesCatalogSchema {

	private final ZSeriesCatalogDatabase database;
	private final String name;

	public ZSeriesCatalogSchema(ZSeriesCatalogDatabase database, String name) {
		this.database = database;
		this.name = name;
	}

	public ZSeriesCatalogDatabase getCatalogDatabase() {
		return database;
	}

	public String getName() {
		return name;
	}

	public List<ZSeriesCatalogTable> getTables() throws SQLException {
		List<ZSeriesCatalogTable> tables = new ArrayList<ZSeriesCatalogTable>();
		try (ResultSet rows = database.getConnection().getConnectionInfo().getSharedConnection().getMetaData().getTables(null, name,
				"%", new String[] { "TABLE" })) { //$NON-NLS-1$ //$NON-NLS-2$
			while (rows.next())
				tables.add(new ZSeriesCatalogTable(this, rows.getString("TABLE_NAME"))); //$NON-NLS-1$
		}
		return tables;
	}
}
