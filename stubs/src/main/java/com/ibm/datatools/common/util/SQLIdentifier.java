// Stand-in for the data tools' SQL identifier helper (outside code): the platform of a connection's database.
package com.ibm.datatools.common.util;

import org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo;
import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;

public class SQLIdentifier {

	/** 1 for DB2 for z/OS, 0 for any other database. */
	public static int getPlatform(ConnectionInfo info) {
		DatabaseDefinition definition = info.getDatabaseDefinition();
		return definition != null && definition.getProduct() != null
				&& definition.getProduct().toUpperCase().contains("Z") ? 1 : 0; //$NON-NLS-1$
	}
}
