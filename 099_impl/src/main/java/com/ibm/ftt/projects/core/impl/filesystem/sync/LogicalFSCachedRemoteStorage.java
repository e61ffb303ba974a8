package com.ibm.ftt.projects.core.impl.filesystem.sync;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Implementation of IStorage for reading files from the sync cache
 * (used for retrieving the remote version).
 */
public class LogicalFSCachedRemoteStorage implements IStorage {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Inc. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Inc.";
	
	// Cached resource it wraps.
	private IResource cachedResource = null;
	
	// Physical remote resource for the cached resource.
	private IPhysicalResource pResource;

	/**
	 * Constructor 
	 * @param storageResource - Cached resource that stores the remote resource version
	 */
	public LogicalFSCachedRemoteStorage(IResource storageResource, IProgressMonitor progress)
	{
		cachedResource = storageResource;
		// The online physical resource is looked up once, at construction; it may be null.
		pResource = LogicalFSSyncUtils.getMissingOnlineResource(cachedResource);
	}
	
	/**
	 * Method getContents
	 * @return Returns the contents as InputStream 
	 * @throws CoreException
	 */
	public InputStream getContents() throws CoreException {
		// Reading prefers the live physical file and falls back to the cached workspace file; a
		// folder with no physical file yields null.
		if (pResource != null && pResource instanceof IPhysicalFile)
			return ((IPhysicalFile)pResource).getContents();
		else if (cachedResource instanceof IFile)
			return ((IFile)cachedResource).getContents();
		else return null;
	}
	
	/**
	 * Method getFullPath
	 * @return Returns the fullPath
	 */
	public IPath getFullPath() {
		return cachedResource.getFullPath();
	}

	/**
	 * Method getName
	 * @return String
	 */
	public String getName() {
		return cachedResource.getName();
	}

	/**
	 * Always read-only storage.
	 * @see org.eclipse.core.resources.IStorage#isReadOnly()
	 */
	public boolean isReadOnly() {
		return true;
	}
	
	public Object getAdapter(Class adapter) {
		// The cached resource is returned only when it is of the requested type.
		if (adapter != null && adapter.isInstance(cachedResource))
			return cachedResource;
		return null;
	}
}
