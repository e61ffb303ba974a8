// Stand-in for the data tools' z/OS package dropper (outside code): DROP PACKAGE of each package the drop options name.
package com.ibm.datatools.routines.dbservices.zseries.packages;

import java.sql.Statement;
import java.util.List;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;

import com.ibm.datatools.routines.dbservices.Services;
import com.ibm.datatools.routines.dbservices.makers.Dropper;
import com.ibm.db.models.db2.DB2Routine;

public class ZseriesDropPackage implements Dropper {

	private final ConnectionInfo info;

	private final List<String> packages;

	private Services services;

	public ZseriesDropPackage(ConnectionInfo info, DB2Routine routine, List<String> packages) {
		this.info = info;
		this.packages = packages;
	}

	public void setServices(Services services) {
		this.services = services;
	}

	public void dropIt() throws Exception {
		try (Statement stmt = info.getSharedConnection().createStatement()) {
			for (String pkg : packages) {
				stmt.execute("DROP PACKAGE " + pkg); //$NON-NLS-1$
				services.putMessage(5, pkg + " was dropped."); //$NON-NLS-1$
			}
		}
	}
}
