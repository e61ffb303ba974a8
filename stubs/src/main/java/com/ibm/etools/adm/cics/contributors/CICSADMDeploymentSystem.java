// Stand-in for the deployment manager's region deployment system (outside code).
package com.ibm.etools.adm.cics.contributors;

public class CICSADMDeploymentSystem {

	private final String name;
	private final String hostName;
	private final String port;
	private final String userName;

	public CICSADMDeploymentSystem(String name, String hostName, String port, String userName) {
		this.name = name;
		this.hostName = hostName;
		this.port = port;
		this.userName = userName;
	}

	public String getName() {
		return name;
	}

	public String getHostName() {
		return hostName;
	}

	public String getPort() {
		return port;
	}

	public String getUserName() {
		return userName;
	}
}
