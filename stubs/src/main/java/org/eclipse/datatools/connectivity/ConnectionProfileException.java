// Stand-in for Data Tools' profile exception (outside code).
package org.eclipse.datatools.connectivity;

/** A profile could not be created or deleted. */
public class ConnectionProfileException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConnectionProfileException(String message) {
		super(message);
	}
}
