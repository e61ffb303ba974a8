// Stand-in for the connection manager's ConnectionPath, outside code: a path on a remote connection (its folder,
// file name, host and user), the type that remote resources name as their working directory.
package com.ibm.tpf.connectionmgr.core;

public class ConnectionPath {

	/** The host name of a path on this machine. */
	public static final String LOCAL_HOST = "LOCAL"; //$NON-NLS-1$

	private String path, fileName, hostName;

	public ConnectionPath() {
	}

	/** A file in a folder of the host; the user and the last flag (the path is a remote one) do not matter here. */
	public ConnectionPath(String path, String fileName, String hostName, String userId, boolean remote) {
		this.path = path;
		this.fileName = fileName;
		this.hostName = hostName;
	}

	public String getHostName() {
		return hostName;
	}

	/** The folder and file name, as path/file. */
	public String getAbsoluteName() {
		return path == null || path.isEmpty() ? fileName : path.endsWith("/") ? path + fileName : path + '/' + fileName; //$NON-NLS-1$
	}

	/** host:folder/file */
	public String getDisplayName() {
		return hostName + ':' + getAbsoluteName();
	}

	/** The name after the last / of the path. */
	public static String getFileNameOnly(String absoluteName) {
		return absoluteName.substring(absoluteName.lastIndexOf('/') + 1);
	}

	/** The path before its last /, or "" when it has none. */
	public static String getParentPath(String absoluteName) {
		int slash = absoluteName.lastIndexOf('/');
		return slash < 0 ? "" : absoluteName.substring(0, slash); //$NON-NLS-1$
	}

	/** The file name, without its extension unless asked for. */
	public String getUnqualifiedName(boolean withExtension) {
		int dot = fileName.lastIndexOf('.');
		return withExtension || dot < 0 ? fileName : fileName.substring(0, dot);
	}
}
