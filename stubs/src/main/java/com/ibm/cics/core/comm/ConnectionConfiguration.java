// Stand-in for the transaction-server explorer's connection settings (outside code): where and as whom a system
// management connection connects, and the regions it manages.
package com.ibm.cics.core.comm;

import java.util.Arrays;
import java.util.List;

public class ConnectionConfiguration {

	private final String host;
	private final int port;
	private final String userID;
	private final String password;
	private final boolean secure;
	private final List<String> regions;

	public ConnectionConfiguration(String host, int port, String userID, String password, boolean secure, String... regions) {
		this.host = host;
		this.port = port;
		this.userID = userID;
		this.password = password;
		this.secure = secure;
		this.regions = Arrays.asList(regions);
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getUserID() {
		return userID;
	}

	public String getPassword() {
		return password;
	}

	public boolean isSecure() {
		return secure;
	}

	/** The names of the regions the connection manages. */
	public List<String> getRegions() {
		return regions;
	}
}
