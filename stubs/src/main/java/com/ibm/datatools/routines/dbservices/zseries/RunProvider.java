// Stand-in for the data tools' z/OS run provider type (outside code): a plug-in's runner for a routine.
package com.ibm.datatools.routines.dbservices.zseries;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;

import com.ibm.datatools.routines.dbservices.makers.Runner;
import com.ibm.db.models.db2.DB2Routine;

public interface RunProvider {

	Runner getRunner(ConnectionInfo info, DB2Routine routine);
}
