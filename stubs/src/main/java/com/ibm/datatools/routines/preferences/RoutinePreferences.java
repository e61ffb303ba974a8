// Stand-in for the data tools' routine preferences (outside code): kept in the workspace's preferences of the routines plug-in.
package com.ibm.datatools.routines.preferences;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class RoutinePreferences {

	private static IPreferenceStore store;

	public static synchronized IPreferenceStore getPreferenceStore() {
		if (store == null)
			store = new ScopedPreferenceStore(InstanceScope.INSTANCE, "com.ibm.datatools.routines"); //$NON-NLS-1$
		return store;
	}

	/** The fragment file kept for the key, routine kind, platform and language; "" if none. */
	public static String getCodeFragment(String key, String kind, String platform, String language) {
		return getPreferenceStore().getString(String.join(".", "fragment", key, kind, platform, language)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static void setCodeFragment(String key, String kind, String platform, String language, String file) {
		getPreferenceStore().setValue(String.join(".", "fragment", key, kind, platform, language), file == null ? "" : file); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
