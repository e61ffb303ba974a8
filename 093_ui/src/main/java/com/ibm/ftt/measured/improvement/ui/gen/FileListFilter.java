/*
 * Filename filter that accepts a name only when it passes each check that is set; a null prefix or
 * a null extension skips that check.
 */
package com.ibm.ftt.measured.improvement.ui.gen;

import java.io.File;
import java.io.FilenameFilter;

class FileListFilter implements FilenameFilter {
	private String startsWith;
	private String extension; 

	public FileListFilter(String startsWith, String extension) {
		this.startsWith = startsWith;
		this.extension = extension;
	}

	@Override
	public boolean accept(File directory, String filename) {
		boolean result = true;

		if (startsWith != null)
			result &= filename.startsWith(startsWith);

		// The extension is given without its dot: "xml" matches a.xml but not a.xmlx.
		if (extension != null) 
			result &= filename.endsWith('.' + extension);
		
		return(result);
	}
}
