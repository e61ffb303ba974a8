// Stand-in for the data tools' z/OS routine services providers (outside code): no plug-in here provides a dropper, runner or getter, so none is found and the services use their own.
package com.ibm.datatools.routines.dbservices.zseries;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;

import com.ibm.db.models.db2.DB2Routine;

public class ZSeriesRoutineServicesProvider {

	public static final ZSeriesRoutineServicesProvider INSTANCE = new ZSeriesRoutineServicesProvider();

	public DropProvider getDropProvider(ConnectionInfo info, DB2Routine routine) {
		return null;
	}

	public RunProvider getRunProvider(ConnectionInfo info, DB2Routine routine) {
		return null;
	}

	public GetProvider getGetProvider(ConnectionInfo info, DB2Routine routine) {
		return null;
	}
}
