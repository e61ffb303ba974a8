// Stand-in for RSE's password store, outside code: the passwords of (system type, host, user) kept for the session.
package org.eclipse.rse.core;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.rse.core.model.SystemSignonInformation;

public class PasswordPersistenceManager {

	private static final PasswordPersistenceManager INSTANCE = new PasswordPersistenceManager();

	private final Map<String, SystemSignonInformation> signons = new ConcurrentHashMap<String, SystemSignonInformation>();

	public static PasswordPersistenceManager getInstance() {
		return INSTANCE;
	}

	/** The kept sign-on of the user on the host, or null. */
	public SystemSignonInformation find(IRSESystemType systemType, String hostName, String userId) {
		return signons.get(key(systemType, hostName, userId));
	}

	public void add(SystemSignonInformation info, boolean overwrite, boolean updateDefault) {
		String key = key(info.getSystemType(), info.getHostname(), info.getUserId());
		if (overwrite || !signons.containsKey(key))
			signons.put(key, info);
	}

	private static String key(IRSESystemType systemType, String hostName, String userId) {
		return (systemType == null ? "" : systemType.getId()) + "|" + String.valueOf(hostName).toLowerCase(Locale.ROOT) + "|" + userId; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
