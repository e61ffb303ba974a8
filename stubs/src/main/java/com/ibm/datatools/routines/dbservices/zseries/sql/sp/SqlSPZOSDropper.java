// Stand-in for the data tools' z/OS procedure dropper (outside code): DROP PROCEDURE of the routine.
package com.ibm.datatools.routines.dbservices.zseries.sql.sp;

import java.sql.Statement;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;

import com.ibm.datatools.routines.dbservices.Services;
import com.ibm.datatools.routines.dbservices.makers.Dropper;
import com.ibm.db.models.db2.DB2Routine;

public class SqlSPZOSDropper implements Dropper {

	private final ConnectionInfo info;

	private final DB2Routine routine;

	private Services services;

	public SqlSPZOSDropper(ConnectionInfo info, DB2Routine routine) {
		this.info = info;
		this.routine = routine;
	}

	public void setServices(Services services) {
		this.services = services;
	}

	public void dropIt() throws Exception {
		String name = routine.getSchema().getName() + "." + routine.getName(); //$NON-NLS-1$
		try (Statement stmt = info.getSharedConnection().createStatement()) {
			stmt.execute("DROP PROCEDURE " + name); //$NON-NLS-1$
		}
		services.putFinalMessage(2, name + " was dropped."); //$NON-NLS-1$
	}
}
