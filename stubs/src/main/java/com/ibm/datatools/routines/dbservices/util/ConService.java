// Stand-in for the data tools' routine services connection service (outside code): hands a builder the profile's JDBC connection.
package com.ibm.datatools.routines.dbservices.util;

import java.sql.Connection;

import org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo;

public class ConService {

	/** The connection of the profile, for one builder at a time. */
	public static synchronized Connection holdExclusiveConnection(ConnectionInfo info) throws Exception {
		Connection con = info.getSharedConnection();
		if (con == null || con.isClosed()) {
			throw new java.sql.SQLException("The connection " + info.getName() + " is not open."); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return con;
	}

	/** The shared connection stays open for the profile. */
	public static void releaseConnection(ConnectionInfo info, Connection con) {
	}

	/** Logs a failure seen on the connection. */
	public static void checkException(Exception e, ConnectionInfo info, Connection con) {
		java.util.logging.Logger.getLogger(ConService.class.getName()).fine(String.valueOf(e));
	}
}
