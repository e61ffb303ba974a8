// Stand-in for the data tools' z/OS SQL procedure source getter (outside code): the routine's text from the catalog into the routine's source.
package com.ibm.datatools.routines.dbservices.zseries.sql.sp;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;

import com.ibm.datatools.routines.dbservices.Services;
import com.ibm.datatools.routines.dbservices.makers.Getter;
import com.ibm.db.models.db2.DB2Routine;

public class SqlSPZOSGetter implements Getter {

	private final ConnectionInfo info;

	private final DB2Routine routine;

	private Services services;

	public SqlSPZOSGetter(ConnectionInfo info, DB2Routine routine) {
		this.info = info;
		this.routine = routine;
	}

	public void setServices(Services services) {
		this.services = services;
	}

	public void getIt() throws Exception {
		try (PreparedStatement ps = info.getSharedConnection().prepareStatement(
				"SELECT TEXT FROM SYSIBM.SYSROUTINES WHERE SCHEMA = ? AND NAME = ? AND ROUTINETYPE = 'P'")) { //$NON-NLS-1$
			ps.setString(1, routine.getSchema().getName());
			ps.setString(2, routine.getName());
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next())
					throw new Exception(routine.getSchema().getName() + "." + routine.getName() + " is not on the server."); //$NON-NLS-1$ //$NON-NLS-2$
				routine.getSource().setBody(rs.getString(1));
			}
		}
	}
}
