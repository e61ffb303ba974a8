// Stand-in for the product's team remote preferences, outside code: whether a file's own remote properties
// (set on its property page) override the team's, in the workspace (ENABLE_OVERRIDES_FOR_FILES) or the project.
package com.ibm.idz.system.utils2.teamremote;

import org.eclipse.core.resources.IFile;

import com.ibm.idz.system.utils2.PreferenceUtils;

public class TeamPreferenceFileUtils {

	static final String ENABLE_OVERRIDES_FOR_FILES = "ENABLE_OVERRIDES_FOR_FILES"; //$NON-NLS-1$

	public static boolean getDefaultEnableOverridesForFiles() {
		return true;
	}

	public static boolean shouldAllowOverridesForFiles() {
		return PreferenceUtils.getPreferenceBoolean(LreclMappingUtils.PLUGIN_ID, ENABLE_OVERRIDES_FOR_FILES, getDefaultEnableOverridesForFiles());
	}

	public static void setAllowOverridesForFiles(boolean allow) {
		PreferenceUtils.setWorkspacePreference(LreclMappingUtils.PLUGIN_ID, ENABLE_OVERRIDES_FOR_FILES, Boolean.toString(allow));
	}

	/** The file's project setting, else the workspace's. */
	public static boolean shouldAllowOverridesForFile(IFile file) {
		return file == null ? shouldAllowOverridesForFiles()
				: PreferenceUtils.getPreferenceBoolean(LreclMappingUtils.PLUGIN_ID, file.getProject(), ENABLE_OVERRIDES_FOR_FILES, shouldAllowOverridesForFiles());
	}
}
