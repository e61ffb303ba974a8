// Stand-in for the error list's events-file description, outside code: the host, user, remote file and marker resolver
// that the errors of one compiler events file are reported against (see DefaultEventFileParser).
package com.ibm.tpf.connectionmgr.errorlist.parser;

public class EventFileInfo {

	private final String hostName;
	private final String userId;
	private final String fileName;
	private final String markerResolverId;

	/**
	 * @param fileName the remote file that was compiled, as the error list names it
	 * @param markerResolverId the marker resolver that opens the file at a marker
	 */
	public EventFileInfo(String hostName, String userId, String fileName, String markerResolverId) {
		this.hostName = hostName;
		this.userId = userId;
		this.fileName = fileName;
		this.markerResolverId = markerResolverId;
	}

	public String getHostName() {
		return hostName;
	}

	public String getUserId() {
		return userId;
	}

	public String getFileName() {
		return fileName;
	}

	public String getMarkerResolverId() {
		return markerResolverId;
	}
}
