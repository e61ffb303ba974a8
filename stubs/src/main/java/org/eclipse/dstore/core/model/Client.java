// Stand-in for DStore's Client (org.eclipse.dstore.core.model.Client), the user a DataStore serves: only what
// this build's callers use.
package org.eclipse.dstore.core.model;

public class Client {

	private final String userid;

	public Client(String userid) {
		this.userid = userid;
	}

	public String getUserid() {
		return userid;
	}

	/** The log of the server that serves this client. */
	private org.eclipse.dstore.core.server.IServerLogger logger;

	public org.eclipse.dstore.core.server.IServerLogger getLogger() {
		return logger;
	}

	public void setLogger(org.eclipse.dstore.core.server.IServerLogger logger) {
		this.logger = logger;
	}
}
