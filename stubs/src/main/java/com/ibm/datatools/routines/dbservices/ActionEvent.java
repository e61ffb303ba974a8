// Stand-in for the data tools' routine services event (outside code): how an action on a routine went, with its message.
package com.ibm.datatools.routines.dbservices;

public class ActionEvent {

	private final int code;
	private final String message;

	/** @param code 1 information, 2 succeeded, 3 succeeded with warnings, 4 failed, 5 a line of output */
	public ActionEvent(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getActionEventCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
