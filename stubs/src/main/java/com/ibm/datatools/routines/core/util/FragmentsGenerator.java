// Stand-in for the data tools' code fragment files generator (outside code): creates the folder of the fragment files.
package com.ibm.datatools.routines.core.util;

public class FragmentsGenerator {

	public static void createDefaultCodeFragmentFiles(String path) {
		if (path != null && path.length() > 0)
			new java.io.File(path).mkdirs();
	}
}
