package com.ibm.ftt.debug.ui.util;

/**
 * Where and as whom to reach the debug profile service, and the profile data set it is asked about.
 */
public class ConnectionDetails {

	private final String hostName;
	private final String datasetName;
	private final int portNumber;
	private final String userName;
	/**
	 * The password is held as the String given, for the life of the object.
	 */
	private final String password;

	/**
	 * No argument is checked, so null names and any port number are stored as given.
	 */
	public ConnectionDetails(String hostName, String datasetName, int portNumber, String userName, String password) {
		this.hostName = hostName;
		this.datasetName = datasetName;
		this.portNumber = portNumber;
		this.userName = userName;
		this.password = password;
	}

	public String getHostName() {
		return hostName;
	}

	public String getDatasetName() {
		return datasetName;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
