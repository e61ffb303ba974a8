// Stand-in for the product's record length mapping, outside code: ordered file name patterns (globs) with the
// record length of matching files, kept as the workspace preference LRECL_MAPPING ("pattern=lrecl;...") and as
// a persistent property of the project; the first matching pattern gives the length.
package com.ibm.idz.system.utils2.teamremote;

import java.nio.file.FileSystems;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;

import com.ibm.idz.system.utils2.PreferenceUtils;

public class LreclMappingUtils {

	static final String PLUGIN_ID = "com.ibm.ftt.team.integration"; //$NON-NLS-1$
	static final String LRECL_MAPPING = "LRECL_MAPPING"; //$NON-NLS-1$

	public static Map<String, Integer> getDefaultLreclMapping() {
		Map<String, Integer> map = new LinkedHashMap<String, Integer>();
		map.put("*", 80); //$NON-NLS-1$
		return map;
	}

	public static String getDefaultLreclMappingString() {
		return toString(getDefaultLreclMapping());
	}

	public static Map<String, Integer> getLreclMappingPreference() {
		return fromString(PreferenceUtils.getPreferenceString(PLUGIN_ID, LRECL_MAPPING, getDefaultLreclMappingString()));
	}

	public static void setLreclMappingPreference(Map<String, Integer> map) {
		PreferenceUtils.setWorkspacePreference(PLUGIN_ID, LRECL_MAPPING, map == null ? null : toString(map));
	}

	/** The project's own mapping; empty when it has none. */
	public static Map<String, Integer> getProjectLreclMappingPersistentProperty(IProject project) {
		return fromString(TeamPersistentPropertyFileUtils.getTeamPersistentProperty(project, LRECL_MAPPING));
	}

	public static void setProjectLreclMappingPersistentProperty(IProject project, Map<String, Integer> map) {
		TeamPersistentPropertyFileUtils.setTeamPersistentProperty(project, LRECL_MAPPING,
				map == null || map.isEmpty() ? null : toString(map));
	}

	public static Integer getPreferenceFileMappedRecordLength(IFile file) {
		return match(getLreclMappingPreference(), file);
	}

	public static Integer getProjectFileMappedRecordLength(IFile file) {
		return file == null ? null : match(getProjectLreclMappingPersistentProperty(file.getProject()), file);
	}

	private static Integer match(Map<String, Integer> map, IFile file) {
		if (file == null)
			return null;
		for (Map.Entry<String, Integer> entry : map.entrySet())
			if (FileSystems.getDefault().getPathMatcher("glob:" + entry.getKey()).matches(Paths.get(file.getName()))) //$NON-NLS-1$
				return entry.getValue();
		return null;
	}

	static String toString(Map<String, Integer> map) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, Integer> entry : map.entrySet())
			if (entry.getKey() != null && entry.getValue() != null)
				text.append(text.length() == 0 ? "" : ";").append(entry.getKey()).append('=').append(entry.getValue()); //$NON-NLS-1$ //$NON-NLS-2$
		return text.toString();
	}

	static Map<String, Integer> fromString(String text) {
		Map<String, Integer> map = new LinkedHashMap<String, Integer>();
		if (text != null)
			for (String pair : text.split(";")) { //$NON-NLS-1$
				int equals = pair.lastIndexOf('=');
				Integer lrecl = equals <= 0 ? null : TeamPersistentPropertyFileUtils.convertStringToInteger(pair.substring(equals + 1));
				if (lrecl != null)
					map.put(pair.substring(0, equals), lrecl);
			}
		return map;
	}
}
