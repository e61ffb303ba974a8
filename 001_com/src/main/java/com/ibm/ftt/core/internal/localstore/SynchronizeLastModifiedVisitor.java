package com.ibm.ftt.core.internal.localstore;

import org.eclipse.core.internal.localstore.CoreFileSystemLibrary;
import org.eclipse.core.internal.localstore.FileSystemResourceManager;
import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.internal.resources.ResourceInfo;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;

/**
 * This is a <code>IResourceVisitor</code> that updates the local sync information of each
 * visited file from the last-modified timestamp of its remote location.
 * @see IResourceVisitor
 * @see FileSystemResourceManager#updateLocalSync
 */
public class SynchronizeLastModifiedVisitor implements IResourceVisitor {

	/*
	 * This method will be invoked for each <code>IResource</code> under the
	 * resource specified.
	 *
	 * This method will process <code>IResource</code>s of type <code>FILE</code>
	 * to update the local timestamp from the last-modified time of the remote location.
	 * This will be a point-in-time snapshot of the timestamp.
	 *
	 * @param resource the <code>IResource</code> to be visited
	 * @return always <code>true</code>, so that the children are visited too
	 */
	public boolean visit(IResource resource) throws CoreException {
		boolean retVal= true;
		
		// Only files are updated; folders and projects pass through untouched, and the true result
		// still lets the walk descend into them.
		if (resource.getType() == IResource.FILE)
		{

			// we are relying upon the internal knowledge that there is a resource info
			// for the target resource
			ResourceInfo info = ((Resource) resource).getResourceInfo(false, true);
			if (info == null) {
				// A file with no resource info cannot hold sync data, so the walk stops here with
				// a model error naming the resource path.
				throw new ResourceModelException(null, "%ResourceModelError.MissingResourceInfo", new String[]{resource.getFullPath().toString()}); //$NON-NLS-1$
			}
			FileSystemResourceManager resourceManager = ((Resource)resource).getLocalManager();
			// The cast assumes the project's local manager also implements the remote interface;
			// any other manager fails with ClassCastException.
			String resolvedFilePath = ((IRemoteFileSystemResourceManager)resourceManager).
				remoteLocationFor(resource).
				toOSString();
			// The time is read from the remote location's OS path, not from the workspace copy, so
			// the stored sync reflects the remote file.
			long lastModified = CoreFileSystemLibrary.getLastModified(resolvedFilePath);
			resourceManager.updateLocalSync(info, lastModified, true);
		}
		return retVal;
	}
	
	
	
	private static final String COPY_RIGHT = 
	" " + //$NON-NLS-1$
	" Licensed Materials - Property of Acme, 5724-B67, " + //$NON-NLS-1$
	"(C) Copyright Acme Ltd. 2001, 2002 " + //$NON-NLS-1$
	"All rights reserved. " + //$NON-NLS-1$
	" US Government Users Restricted Rights " + //$NON-NLS-1$
	"- Use, duplication or disclosure restricted by " + //$NON-NLS-1$
	"GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$
}
