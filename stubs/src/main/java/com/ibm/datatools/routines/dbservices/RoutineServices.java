// Stand-in for the data tools' routine services type (outside code): what a routine's services do on the server.
package com.ibm.datatools.routines.dbservices;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Routine;

public interface RoutineServices extends IRoutineServices {

	void setup(ConnectionInfo conInfo, Routine routine);

	void build(ServiceOptions options) throws Exception;

	void drop(ServiceOptions options) throws Exception;

	void run(ServiceOptions options) throws Exception;

	void getSource(ServiceOptions options) throws Exception;
}
