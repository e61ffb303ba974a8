// Stand-in for the data tools' z/OS drop provider type (outside code): a plug-in's dropper for a routine.
package com.ibm.datatools.routines.dbservices.zseries;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;

import com.ibm.datatools.routines.dbservices.makers.Dropper;
import com.ibm.db.models.db2.DB2Routine;

public interface DropProvider {

	Dropper getDropper(ConnectionInfo info, DB2Routine routine);
}
