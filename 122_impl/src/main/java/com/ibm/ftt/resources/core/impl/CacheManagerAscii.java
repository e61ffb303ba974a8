package com.ibm.ftt.resources.core.impl;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

/**
 * Manages the ASCII cache: copies of remote files converted to ASCII (for example for searching
 * and reading records locally), in the remote resource cache project under a folder of their
 * own, one folder per system
 */
public class CacheManagerAscii {

	/**
	 * A folder of its own within the cache project, holding one subfolder per system.
	 */
	public static final String FOLDER_NAME = "FttRemoteTempFilesAscii"; //$NON-NLS-1$

	/**
	 * Cache Project, created and opened on demand
	 * 
	 * @return IProject, or null when the workspace refused
	 */
	public static IProject getProject() {
		return CacheManager.getProject();
	}

	/**
	 * Get Cache Folder
	 * 
	 * @return IFolder FttRemoteTempFilesAscii in the cache project, or null when the cache project
	 *         could not be opened
	 */
	public static IFolder getCacheFolder() {
		IProject project = getProject();
		return project == null ? null : project.getFolder(FOLDER_NAME);
	}

	/**
	 * Get Cache File
	 * 
	 * @param systemName
	 * @param path path of the file within the system
	 * @return IFile FttRemoteTempFilesAscii/systemName/path in the cache project, or null when
	 *         the cache project could not be opened
	 */
	public static IFile getFile(String systemName, IPath path) {
		IFile cacheFile = null;
		IProject project = getProject();
		if (project != null) {
			// These are workspace handles only; nothing is created on disk here.
			IFolder systemFolder = project.getFolder(FOLDER_NAME).getFolder(systemName);
			cacheFile = systemFolder.getFile(path);
		}
		return cacheFile;
	}

	/**
	 * Get Cache Folder for DataSet name
	 * 
	 * @param systemName
	 * @param datasetName
	 * @return FttRemoteTempFilesAscii/systemName/HLQ/datasetName, or null when the cache project
	 *         could not be opened or the name has no high-level qualifier
	 */
	public static IFolder getFolder(String systemName, String datasetName) {
		IFolder cacheFolder = null;
		IProject project = getProject();
		// Example: "USER.COBOL.SRC" on system SYS gives
		// FttRemoteTempFilesAscii/SYS/USER/USER.COBOL.SRC. A name without a dot gives null. A null
		// datasetName throws NullPointerException even when there is no project.
		int dot = datasetName.indexOf('.');
		if (project != null && dot > -1) {
			IFolder systemFolder = project.getFolder(FOLDER_NAME).getFolder(systemName);
			cacheFolder = systemFolder.getFolder(datasetName.substring(0, dot)).getFolder(datasetName);
		}
		return cacheFolder;
	}
}
