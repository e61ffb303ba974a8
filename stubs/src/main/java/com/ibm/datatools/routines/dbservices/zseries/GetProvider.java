// Stand-in for the data tools' z/OS get provider type (outside code): a plug-in's source getter for a routine.
package com.ibm.datatools.routines.dbservices.zseries;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;

import com.ibm.datatools.routines.dbservices.makers.Getter;
import com.ibm.db.models.db2.DB2Routine;

public interface GetProvider {

	Getter getGetter(ConnectionInfo info, DB2Routine routine);
}
