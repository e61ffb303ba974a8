// Stand-in for RSE's RSEPreferencesManager, outside code: only what this build's callers use. Whether a system
// type is enabled is kept in the instance preferences of org.eclipse.rse.core when the platform runs, and in
// memory otherwise.
package org.eclipse.rse.core;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

public class RSEPreferencesManager {

	private static final String KEY_PREFIX = "systemtype.enabled."; //$NON-NLS-1$
	private static final Map<String, Boolean> enabled = new HashMap<String, Boolean>();

	private static IEclipsePreferences node() {
		return Platform.isRunning() ? InstanceScope.INSTANCE.getNode(RSECorePlugin.PLUGIN_ID) : null;
	}

	public static synchronized void setIsSystemTypeEnabled(IRSESystemType systemType, boolean isEnabled) {
		IEclipsePreferences node = node();
		if (node == null) {
			enabled.put(systemType.getId(), isEnabled);
			return;
		}
		node.putBoolean(KEY_PREFIX + systemType.getId(), isEnabled);
		try {
			node.flush();
		} catch (BackingStoreException e) {
			// kept for this session
		}
	}

	public static synchronized boolean getIsSystemTypeEnabled(IRSESystemType systemType) {
		IEclipsePreferences node = node();
		if (node == null)
			return !Boolean.FALSE.equals(enabled.get(systemType.getId()));
		return node.getBoolean(KEY_PREFIX + systemType.getId(), true);
	}
}
