// Stand-in for the data tools' routine services factory (outside code): the catalog service of a connection.
package com.ibm.datatools.routines.dbservices;

import java.sql.Connection;

import org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo;

import com.ibm.datatools.routines.dbservices.db.util.DatabaseService;

public class ServiceFactory {

	public static DatabaseService createDatabaseService(ConnectionInfo info, Connection con) {
		return new DatabaseService(con);
	}
}
