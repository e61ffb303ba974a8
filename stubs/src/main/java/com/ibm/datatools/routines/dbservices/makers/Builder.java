// Stand-in for the data tools' routine services builder type (outside code): what builds a routine on the server.
package com.ibm.datatools.routines.dbservices.makers;

import com.ibm.datatools.routines.dbservices.Services;

public interface Builder {

	void setServices(Services services);

	void setDoInThread(boolean value);

	void setDropBeforeCreate(boolean value);

	void setCommitOnSuccess(boolean value);

	void buildIt();
}
