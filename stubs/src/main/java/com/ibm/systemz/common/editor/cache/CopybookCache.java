// Stand-in for the editors' copybook cache (com.ibm.systemz.common.editor.cache.CopybookCache), outside code: it
// records, per source file, the local path that each copybook name of the source was resolved to.
package com.ibm.systemz.common.editor.cache;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IPath;

public class CopybookCache {

	/** Source path -> (copybook name -> copybook path). */
	private static final Map<IPath, Map<String, IPath>> paths = new HashMap<IPath, Map<String, IPath>>();

	/** Records that the copybook named copybookName in the source resolved to copybookPath. */
	public static synchronized void storePath(IPath sourcePath, String copybookName, IPath copybookPath) {
		Map<String, IPath> names = paths.get(sourcePath);
		if (names == null) {
			names = new HashMap<String, IPath>();
			paths.put(sourcePath, names);
		}
		names.put(copybookName, copybookPath);
	}

	/** @return the name by which the source included the copybook at copybookPath, or null */
	public static synchronized String getCopybookName(IPath sourcePath, IPath copybookPath) {
		Map<String, IPath> names = paths.get(sourcePath);
		if (names != null) {
			for (Map.Entry<String, IPath> entry : names.entrySet())
				if (entry.getValue().equals(copybookPath))
					return entry.getKey();
		}
		return null;
	}

	/** @return the library the copybook was read from: the folder (data set) holding its local copy, or null */
	public static String getLibrary(IPath copybookPath) {
		return copybookPath.segmentCount() > 1 ? copybookPath.segment(copybookPath.segmentCount() - 2) : null;
	}
}
