// Stand-in for RSE's file service (org.eclipse.rse.services.files.IFileService), outside code: the service a files
// subsystem works through; callers here only hand it on.
package org.eclipse.rse.services.files;

public interface IFileService {

	/** The kinds of entries a list returns: files and folders, files only, folders only. */
	public static final int FILE_TYPE_FILES_AND_FOLDERS = 0, FILE_TYPE_FILES = 1, FILE_TYPE_FOLDERS = 2;
}
