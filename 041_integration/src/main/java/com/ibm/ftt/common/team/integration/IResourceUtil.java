package com.ibm.ftt.common.team.integration;

import org.eclipse.core.resources.IFile;

/**
 * Gives team providers the remote object behind a workspace file.
 */
public interface IResourceUtil {

	/**
	 * @return the remote (edit) object that the file is a local copy of, or null for a local file
	 */
	public Object getRemoteObjectFromFile(IFile file);
}
