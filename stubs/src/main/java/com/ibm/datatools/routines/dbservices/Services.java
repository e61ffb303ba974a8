// Stand-in for the data tools' routine services (outside code): where a build's messages go.
package com.ibm.datatools.routines.dbservices;

public interface Services {

	/** Shows a message of the given kind (5: a line of the build's output). */
	void putMessage(int kind, String message);
}
