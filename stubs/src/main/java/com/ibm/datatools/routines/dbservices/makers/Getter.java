// Stand-in for the data tools' routine services getter type (outside code): what pulls a routine's source from the server.
package com.ibm.datatools.routines.dbservices.makers;

import com.ibm.datatools.routines.dbservices.Services;

public interface Getter {

	void setServices(Services services);

	void getIt() throws Exception;
}
