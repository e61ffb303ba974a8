// Stand-in for RSE's sign-on information (org.eclipse.rse.core.model.SystemSignonInformation): the host, user id and
// password with which a connection signs on.
package org.eclipse.rse.core.model;

import org.eclipse.rse.core.IRSESystemType;

public class SystemSignonInformation {

	private final String hostName;
	private final String userId;
	private String password;
	private final IRSESystemType systemType;

	public SystemSignonInformation(String hostName, String userId, String password, IRSESystemType systemType) {
		this.hostName = hostName;
		this.userId = userId;
		this.password = password;
		this.systemType = systemType;
	}

	public String getHostname() {
		return hostName;
	}

	public String getUserId() {
		return userId;
	}

	/** @return the password, or null when none has been given */
	public String getPassword() {
		return password;
	}

	public IRSESystemType getSystemType() {
		return systemType;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
