// Stand-in for RSE's RemoteFileIOException (a remote file that cannot be read or written), outside code.
package org.eclipse.rse.services.files;

public class RemoteFileIOException extends RemoteFileException {

	private static final long serialVersionUID = 1L;

	public RemoteFileIOException(Exception cause) {
		super("Remote file input/output error: " + cause.getMessage(), cause); //$NON-NLS-1$
	}
}
