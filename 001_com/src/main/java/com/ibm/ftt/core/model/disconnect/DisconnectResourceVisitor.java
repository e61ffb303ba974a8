/*
 * Walks a resource tree on disconnect and converts each folder, and each cached file other than
 * .project, from remote to local. For each converted file it records the local copy's modification
 * time as a lastModified attribute in the cached path collection. The reconnect visitor later
 * compares against that attribute.
 */
package com.ibm.ftt.core.model.disconnect;

import com.ibm.ftt.core.internal.localstore.IRemoteFileSystemResourceManager;
import com.ibm.ftt.ui.utils.resource.ResourcePathCollection;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;

public class DisconnectResourceVisitor implements IResourceVisitor{
	private final static String COPY_RIGHT = 
	"  Licensed Materials - Property of Acme Systems, " //$NON-NLS-1$
	+ "5724-B67, (C) Copyright Acme Systems 2001, 2002" //$NON-NLS-1$
	+ " All rights reserved." //$NON-NLS-1$
	+ "  US Government Users Restricted Rights -" //$NON-NLS-1$
	+ " Use, duplication or disclosure restricted" //$NON-NLS-1$
	+ " by GSA ADP Schedule Contract with Acme Systems."; //$NON-NLS-1$
	/**
	 * Must be non-null, because visit dereferences it for every file other than .project.
	 */
	private ResourcePathCollection cachedFiles;

	public DisconnectResourceVisitor(ResourcePathCollection cachedFiles) {
		this.cachedFiles = cachedFiles;
	}

	public boolean visit(IResource resource) throws CoreException {
		if (resource.getType() == IResource.FILE) {
			if (!resource.getName().equals(".project") //$NON-NLS-1$
					&& cachedFiles.contains(resource)) { // Don't need to store the .project file locally
				IRemoteFileSystemResourceManager manager = (IRemoteFileSystemResourceManager) ((Resource) resource).getLocalManager();
				manager.convertRemoteResourceToLocal(resource, null);
				// remember the local timestamp at disconnect time
				long lastModified = manager.localLocationFor(resource).toFile().lastModified();
				String timestampString = String.valueOf(lastModified);

				cachedFiles.setAttribute(
						resource,
						"lastModified", //$NON-NLS-1$
						timestampString);
			}
		} else if (resource.getType() == IResource.FOLDER) {
			IRemoteFileSystemResourceManager manager = (IRemoteFileSystemResourceManager) ((Resource) resource).getLocalManager();
			manager.convertRemoteResourceToLocal(resource, null);
		}
		// Returning true makes the walk descend into folder children.
		return true; // Always want to go deeper
		
	}

}
