// Stand-in for the DB2 for z/OS catalog model's table (outside code).
package com.ibm.datatools.db2.zseries.catalog;

public class ZSeriesCatalogTable {

	private final ZSeriesCatalogSchema schema;
	private final String name;

	public ZSeriesCatalogTable(ZSeriesCatalogSchema schema, String name) {
		this.schema = schema;
		this.name = name;
	}

	public ZSeriesCatalogSchema getSchema() {
		return schema;
	}

	public String getName() {
		return name;
	}
}
