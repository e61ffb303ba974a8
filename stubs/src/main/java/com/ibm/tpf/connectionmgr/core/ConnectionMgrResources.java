// Stand-in for the connection manager's message bundle (outside code): only the keys this build's callers read.
package com.ibm.tpf.connectionmgr.core;

import java.util.Map;

public class ConnectionMgrResources {

	private static final Map<String, String> MESSAGES = Map.of(
			"MissingRemoteResource.title", "Remote Resource Not Found", //$NON-NLS-1$ //$NON-NLS-2$
			"MissingRemoteResource.message", "{0} no longer exists on {1}."); //$NON-NLS-1$ //$NON-NLS-2$

	/** @return the message of the key, or the key itself when the bundle has none */
	public static String getString(String key) {
		String message = MESSAGES.get(key);
		return message != null ? message : key;
	}
}
