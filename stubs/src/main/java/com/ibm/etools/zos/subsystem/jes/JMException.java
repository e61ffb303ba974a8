// Stand-in for the error of a job monitor request (outside code): the host refused or could not do the request.
package com.ibm.etools.zos.subsystem.jes;

public class JMException extends Exception {

	private static final long serialVersionUID = 1L;

	public JMException(String message) {
		super(message);
	}

	public JMException(String message, Throwable cause) {
		super(message, cause);
	}
}
