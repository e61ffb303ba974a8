// Stand-in for the data tools' routine services type (outside code): the actions on a routine, reported to listeners.
package com.ibm.datatools.routines.dbservices;

public interface IRoutineServices {

	void addListener(IActionListener listener);

	void build(ServiceOptions options) throws Exception;

	void getSource(ServiceOptions options) throws Exception;
}
