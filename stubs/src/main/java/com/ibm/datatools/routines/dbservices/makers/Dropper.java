// Stand-in for the data tools' routine services dropper type (outside code): what drops a routine on the server.
package com.ibm.datatools.routines.dbservices.makers;

import com.ibm.datatools.routines.dbservices.Services;

public interface Dropper {

	void setServices(Services services);

	void dropIt() throws Exception;
}
