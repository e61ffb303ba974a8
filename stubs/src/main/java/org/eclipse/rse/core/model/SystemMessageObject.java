// Stand-in for RSE's SystemMessageObject (a message shown in a tree in place of an element's children), outside
// code: only what this build's callers use.
package org.eclipse.rse.core.model;

import org.eclipse.rse.services.clientserver.messages.SystemMessage;

public class SystemMessageObject {

	private final SystemMessage message;
	private final int type;
	private final Object parent;

	public SystemMessageObject(SystemMessage message, int type, Object parent) {
		this.message = message;
		this.type = type;
		this.parent = parent;
	}

	public SystemMessage getSystemMessage() {
		return message;
	}

	public int getType() {
		return type;
	}

	public Object getParent() {
		return parent;
	}

	public String getMessage() {
		return message == null ? "" : message.getLevelOneText(); //$NON-NLS-1$
	}

	public String toString() {
		return getMessage();
	}
}
