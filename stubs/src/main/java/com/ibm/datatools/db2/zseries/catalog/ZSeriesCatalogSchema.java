// Stand-in for the DB2 for z/OS catalog model's schema (outside code).
package com.ibm.datatools.db2.zseries.catalog;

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
}
