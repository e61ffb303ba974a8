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
}
