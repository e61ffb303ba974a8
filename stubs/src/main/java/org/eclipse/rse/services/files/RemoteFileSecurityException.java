// Stand-in for RSE's RemoteFileSecurityException (no access to a remote file), outside code.
package org.eclipse.rse.services.files;

public class RemoteFileSecurityException extends RemoteFileException {

	private static final long serialVersionUID = 1L;

	public RemoteFileSecurityException(Exception cause) {
		super("Remote file security error: " + cause.getMessage(), cause); //$NON-NLS-1$
	}
}
