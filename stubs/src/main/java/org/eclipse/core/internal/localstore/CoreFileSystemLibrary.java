// Stand-in for Eclipse 2.x core CoreFileSystemLibrary (gone in 4.26): a file's status read through java.io.File.
package org.eclipse.core.internal.localstore;

import java.io.File;

public abstract class CoreFileSystemLibrary {
	/** The status of the file at the path: its last-modified time, 0 when there is no such file. */
	public static long getStat(String fileName) {
		return new File(fileName).lastModified();
	}

	/** The last-modified time held in a status from getStat. */
	public static long getLastModified(long stat) {
		return stat;
	}
}
