// Stand-in for the data tools' routine services listener (outside code): told of an action's messages and of its end.
package com.ibm.datatools.routines.dbservices;

public interface IActionListener {

	/** The action ended; result is what it gave (e.g. the source fetched), or null. */
	void actionCompleted(Object result, ActionEvent event);

	void actionStatusChanged(ActionEvent event);
}
