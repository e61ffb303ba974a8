// Stand-in for the data tools' generic z/OS stored procedure runner (outside code): CALLs the procedure with null arguments and shows its result sets' row counts.
package com.ibm.datatools.routines.dbservices.makers;

import java.sql.CallableStatement;
import java.sql.ResultSet;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;

import com.ibm.datatools.routines.dbservices.Services;
import com.ibm.db.models.db2.DB2Routine;

public class GenSP390Runner implements Runner {

	private final ConnectionInfo info;

	private final DB2Routine routine;

	private Services services;

	private String collid;

	public GenSP390Runner(ConnectionInfo info, DB2Routine routine) {
		this.info = info;
		this.routine = routine;
	}

	public void setServices(Services services) {
		this.services = services;
	}

	public void setCollid(String collid) {
		this.collid = collid;
	}

	public void runIt() throws Exception {
		int count = routine.getParameters().size();
		String call = "CALL " + routine.getSchema().getName() + "." + routine.getName() //$NON-NLS-1$ //$NON-NLS-2$
				+ "(" + "?, ".repeat(count).replaceAll(", $", "") + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		try (CallableStatement cs = info.getSharedConnection().prepareCall(call)) {
			for (int i = 1; i <= count; i++)
				cs.setNull(i, java.sql.Types.NULL);
			boolean results = cs.execute();
			for (int set = 1; results; set++, results = cs.getMoreResults()) {
				int rows = 0;
				try (ResultSet rs = cs.getResultSet()) {
					while (rs.next())
						rows++;
				}
				services.putMessage(5, "Result set " + set + ": " + rows + " rows"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		services.putFinalMessage(2, routine.getSchema().getName() + "." + routine.getName() + " was run" //$NON-NLS-1$ //$NON-NLS-2$
				+ (collid == null ? "." : " under collection " + collid + ".")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
