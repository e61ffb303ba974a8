// Stand-in for RSE's CommunicationsEvent, outside code: only what this build's callers use. The states are the
// numbers the callers compare with: 3 before a disconnect, 4 after it, 5 a broken connection.
package org.eclipse.rse.core.subsystems;

import java.util.EventObject;

public class CommunicationsEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public static final int BEFORE_CONNECT = 1;
	public static final int AFTER_CONNECT = 2;
	public static final int BEFORE_DISCONNECT = 3;
	public static final int AFTER_DISCONNECT = 4;
	public static final int CONNECTION_ERROR = 5;

	private final int state;

	public CommunicationsEvent(IConnectorService source, int state) {
		super(source);
		this.state = state;
	}

	public IConnectorService getSystem() {
		return (IConnectorService) getSource();
	}

	public int getState() {
		return state;
	}
}
