// Stand-in for the data tools' routine services runner type (outside code): what runs a routine on the server.
package com.ibm.datatools.routines.dbservices.makers;

import com.ibm.datatools.routines.dbservices.Services;

public interface Runner {

	void setServices(Services services);

	void setCollid(String collid);

	void runIt() throws Exception;
}
