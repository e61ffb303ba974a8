// Stand-in for the ZAPP editor's cache of ZAPP documents, outside code: the zapp.yaml, zapp.yml or zapp.json of an
// application folder, read again when the file changed.
package com.ibm.zapp.parser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

public class ZappDocumentsCache {

	static final String[] FILE_NAMES = { "zapp.yaml", "zapp.yml", "zapp.json" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	private static final Map<File, ZappDocumentInstance> documents = new HashMap<File, ZappDocumentInstance>();
	private static final Map<File, Long> stamps = new HashMap<File, Long>();

	/**
	 * The ZAPP document of the folder (a project's location), or null when it has none; a file that can't be read
	 * or parsed fails with an unchecked exception.
	 */
	public static synchronized ZappDocumentInstance getZappDocumentInWorkspace(String folderLocation) {
		for (String name : FILE_NAMES) {
			File file = new File(folderLocation, name);
			if (!file.isFile())
				continue;
			Long stamp = stamps.get(file);
			if (stamp == null || stamp.longValue() != file.lastModified()) {
				try {
					documents.put(file, new ZappDocumentInstance(file));
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
				stamps.put(file, file.lastModified());
			}
			return documents.get(file);
		}
		return null;
	}
}
