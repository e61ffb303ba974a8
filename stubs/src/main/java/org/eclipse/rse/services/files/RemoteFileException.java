// Stand-in for RSE's RemoteFileException (a failed operation on a remote file), outside code.
package org.eclipse.rse.services.files;

import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

public class RemoteFileException extends SystemMessageException {

	private static final long serialVersionUID = 1L;

	public RemoteFileException(String message) {
		super(message);
	}

	public RemoteFileException(String message, Exception cause) {
		super(message);
		if (cause != null)
			initCause(cause);
	}

	/** The exception the remote operation failed with, if any. */
	public Exception getRemoteException() {
		return getCause() instanceof Exception ? (Exception) getCause() : null;
	}
}
