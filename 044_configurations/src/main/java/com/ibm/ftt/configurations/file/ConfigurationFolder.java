/*
 * Workspace folder whose getFile hands back a ConfigurationFileResource for the child path
 * appended to this folder's full path, so files reached through it are read and checked directly
 * on disk rather than through the workspace.
 */
package com.ibm.ftt.configurations.file;

import org.eclipse.core.internal.resources.Folder;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;

public class ConfigurationFolder extends Folder{
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2010, 2011 All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +	
		"Contract with Example Vendor.";

	Workspace workspace = null;
	
	public ConfigurationFolder(IPath path, Workspace container) {
		super(path, container);
		workspace = container;
	}
	
	public IFile getFile(IPath childPath) {
		return new ConfigurationFileResource(getFullPath().append(childPath), workspace);
	}

}
