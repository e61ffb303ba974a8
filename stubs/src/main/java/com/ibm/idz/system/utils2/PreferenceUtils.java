// Stand-in for the product's preference helpers, outside code: plug-in preferences in the platform's default,
// workspace (instance) and project scopes.
package com.ibm.idz.system.utils2;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

public class PreferenceUtils {

	public static void setDefaultPreference(String pluginId, String key, String value) {
		put(DefaultScope.INSTANCE.getNode(pluginId), key, value);
	}

	/** A null value removes the workspace setting. */
	public static void setWorkspacePreference(String pluginId, String key, String value) {
		put(InstanceScope.INSTANCE.getNode(pluginId), key, value);
	}

	/** A null value removes the project's own setting. */
	public static void setProjectPreference(String pluginId, IProject project, String key, String value) {
		put(new ProjectScope(project).getNode(pluginId), key, value);
	}

	/** The workspace setting, else the default scope's, else defaultValue. */
	public static String getPreferenceString(String pluginId, String key, String defaultValue) {
		String value = InstanceScope.INSTANCE.getNode(pluginId).get(key, null);
		return value != null ? value : DefaultScope.INSTANCE.getNode(pluginId).get(key, defaultValue);
	}

	/** The project's own setting, else defaultValue. */
	public static String getPreferenceString(String pluginId, IProject project, String key, String defaultValue) {
		return project == null ? defaultValue : new ProjectScope(project).getNode(pluginId).get(key, defaultValue);
	}

	public static boolean getPreferenceBoolean(String pluginId, String key, boolean defaultValue) {
		return Boolean.parseBoolean(getPreferenceString(pluginId, key, Boolean.toString(defaultValue)));
	}

	public static boolean getPreferenceBoolean(String pluginId, IProject project, String key, boolean defaultValue) {
		return Boolean.parseBoolean(getPreferenceString(pluginId, project, key, Boolean.toString(defaultValue)));
	}

	private static void put(IEclipsePreferences node, String key, String value) {
		if (value == null)
			node.remove(key);
		else
			node.put(key, value);
		try {
			node.flush();
		} catch (BackingStoreException e) {
			// kept in memory
		}
	}
}
