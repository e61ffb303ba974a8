// Stand-in for RSE's SystemMessageException (an error reported by a remote system service), outside code: only what
// this build's callers use.
package org.eclipse.rse.services.clientserver.messages;

/**
 * Thrown by remote system services when an operation fails.
 */
public class SystemMessageException extends Exception {

	private static final long serialVersionUID = 1L;

	public SystemMessageException() {
		super();
	}

	public SystemMessageException(String message) {
		super(message);
	}

	private SystemMessage systemMessage;

	public SystemMessageException(SystemMessage message) {
		super(message.getLevelOneText());
		systemMessage = message;
	}

	/** The message of the failure. */
	public SystemMessage getSystemMessage() {
		return systemMessage != null ? systemMessage : new SystemMessage(getMessage());
	}
}
