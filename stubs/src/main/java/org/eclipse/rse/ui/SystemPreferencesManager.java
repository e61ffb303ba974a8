// Stand-in for RSE's SystemPreferencesManager (the Remote Systems view's preferences), outside code: only what this
// build's callers use. The values are kept in the preferences of org.eclipse.rse.ui.
package org.eclipse.rse.ui;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

public class SystemPreferencesManager {

	/** Whether the Remote Systems view offers the New Connection prompt. */
	public static void setShowNewConnectionPrompt(boolean show) {
		set("showNewConnectionPrompt", show); //$NON-NLS-1$
	}

	/** Whether the Remote Systems view remembers its expansion state across sessions. */
	public static void setRememberState(boolean remember) {
		set("rememberState", remember); //$NON-NLS-1$
	}

	/** Whether the remembered state is restored from the cache rather than from the host. */
	public static void setRestoreStateFromCache(boolean restore) {
		set("restoreStateFromCache", restore); //$NON-NLS-1$
	}

	private static void set(String key, boolean value) {
		IEclipsePreferences preferences = InstanceScope.INSTANCE.getNode("org.eclipse.rse.ui"); //$NON-NLS-1$
		preferences.putBoolean(key, value);
		try {
			preferences.flush();
		} catch (BackingStoreException e) {
			SystemBasePlugin.logError("Remote Systems preferences not saved", e); //$NON-NLS-1$
		}
	}
}
