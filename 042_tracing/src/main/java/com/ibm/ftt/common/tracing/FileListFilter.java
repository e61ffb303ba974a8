package com.ibm.ftt.common.tracing;

import java.io.File;
import java.io.FilenameFilter;

/**
 * simple class to implement a FIlenameFilter on files whose names start with 
 * a prefix and end with a suffix.
 */
class FileListFilter implements FilenameFilter {

	/**
	 * Both fields may be null; a null field places no constraint on the name, so two nulls accept
	 * every file.
	 */
	private String startsWith;
	private String extension;

	/**
	 * The startsWith and extension values will be combined as AND 
	 * conditions.  That is to say,  if startsWith is set to "my" and extension is set
	 * to "txt", then the filter will only return those files which start with "my" and
	 * end with "txt".
	 * @param startsWith prefix to look for (can be null)
	 * @param extension suffix to look for, without a period (can be null)
	 */
	public FileListFilter(String startsWith, String extension) {
		this.startsWith = startsWith;
		this.extension = extension;
	}

	/**
	 * Implements the accept method of the FilenameFilter interface
	 * @param directory - not used
	 * @param filename - the filename to be considered
	 * @return boolean - TRUE if the filename passes the filter, false if not
	 */
	public boolean accept(File directory, String filename) {
		// Starts true so each non-null condition can only narrow the result; the prefix and suffix
		// tests are ANDed.
		boolean result = true;

		// assert true if our prefix is not set to null or is matched
		if (this.startsWith != null)
			result &= filename.startsWith(this.startsWith);

		// assert true if our extension is not set to null or is matched
		if (this.extension != null)
			result &= filename.endsWith("." + this.extension);

		return result;
	}
}
