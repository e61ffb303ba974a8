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

	/** Copybook paths (as strings) opened as copybooks. */
	private static final java.util.Set<String> copybookNames = new java.util.HashSet<String>();

	/** Records that the file at the path is a copybook. */
	public static synchronized void setCopyBookName(String copybookPath) {
		copybookNames.add(copybookPath);
	}

	/** A copybook as the cache knows it: the local path its name resolved to. */
	public static class CopybookData {
		private final IPath path;

		CopybookData(IPath path) {
			this.path = path;
		}

		/** The workspace path of the copybook's local copy. */
		public String getPath() {
			return path.toString();
		}
	}

	/** Local path -> characters read from the copybook there. */
	private static final Map<IPath, char[]> chars = new HashMap<IPath, char[]>();

	/**
	 * @return what the cache knows of the copybook that the source includes as member (in library, when one is
	 *         named), or null
	 */
	public static synchronized CopybookData getCopybookData(org.eclipse.core.resources.IFile source, String member, String library) {
		Map<String, IPath> names = paths.get(source.getFullPath());
		if (names == null || member == null)
			return null;
		IPath path = library == null || library.length() == 0 ? null : names.get(member + " IN " + library); //$NON-NLS-1$
		if (path == null)
			path = names.get(member);
		return path == null ? null : new CopybookData(path);
	}

	/** Caches the characters of the copybook at the path; null forgets them, so it is read afresh. */
	public static synchronized void storeChars(IPath copybookPath, char[] characters) {
		if (characters == null)
			chars.remove(copybookPath);
		else
			chars.put(copybookPath, characters);
	}
}
