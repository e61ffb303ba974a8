// Stand-in for the data tools' routine services (outside code): where a build's messages go.
package com.ibm.datatools.routines.dbservices;

public interface Services {

	/** Shows a message of the given kind (5: a line of the build's output). */
	void putMessage(int kind, String message);

	/** Shows a message with the exception that caused it. */
	default void putMessage(int kind, String message, Exception cause) {
		putMessage(kind, cause == null || cause.getMessage() == null ? message : message + " " + cause.getMessage()); //$NON-NLS-1$
	}

	/** Shows the final message of a build (kind 2: success, 3: warnings, 4: failure). */
	default void putFinalMessage(int kind, String message) {
		putMessage(kind, message);
	}

	/** Shows the final message of a build with the routine's new specific and package names. */
	default void putFinalMessage(int kind, String message, String specificName, String packageName, Object result) {
		putFinalMessage(kind, message);
	}
}
