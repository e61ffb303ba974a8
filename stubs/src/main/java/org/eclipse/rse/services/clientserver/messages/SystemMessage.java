// Stand-in for RSE's SystemMessage (a message of a remote system service), outside code: only what this build's
// callers use.
package org.eclipse.rse.services.clientserver.messages;

public class SystemMessage {

	private final String text;

	public SystemMessage(String text) {
		this.text = text;
	}

	/** The first-level (short) text of the message. */
	public String getLevelOneText() {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}
}
