/*
 * Gives the Team framework a read-only view of an online resource's contents. The constructor
 * tries to copy the remote file into the workspace and keeps that copy. If the subsystem is not
 * connected or any step throws, it keeps the physical resource instead. getContents, getFullPath
 * and getName then read from whichever of the two fields the constructor filled.
 */
package com.ibm.ftt.projects.core.impl.sync;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.subsystems.IRemoteObjectResolver;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

public class CachedRemoteStorage implements IStorage
{
    public static final String COPY_RIGHT = 
    "  Licensed Materials - "
    + "Property of IBM, 5724-T07, " 
    + "Copyright IBM Corp. 2005 All rights reserved.  "
    + "US Government Users Restricted Rights - Use, "
    + "duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with IBM Corp."; 
    
	/**
	 * Workspace copy of the remote file; it stays null when the constructor took the fallback
	 * path.
	 */
	private IResource cachedResource = null;
	/**
	 * Set only when the copy failed, which is what makes getContents read the physical resource
	 * directly.
	 */
	private IPhysicalResource pResource = null;
	
	public CachedRemoteStorage(IPhysicalResource pResource, IProgressMonitor monitor)
	{
		// The system implementation serves as the resolver that turns an absolute remote path into
		// a remote file object.
		IRemoteObjectResolver system = (IRemoteObjectResolver) pResource.getSystem().getSystemImplementation();
		IRemoteFile remoteResource = null;

		try {
			// Only subsystems report a connection state; a disconnected one jumps straight to the
			// fallback by throwing.
			if (system instanceof ISubSystem) {
				if (!((ISubSystem)system).isConnected())
					throw new Exception();
			}

			remoteResource = (IRemoteFile) system.getObjectWithAbsoluteName(pResource.getFullPath().toString());

			// Downloads the remote file into the workspace, reporting progress on the caller's
			// monitor.
			this.cachedResource = UniversalFileTransferUtility.copyRemoteResourceToWorkspace(remoteResource, monitor);
		} catch (Exception e) {
			// fall back to reading the physical resource directly
			this.pResource = pResource;
		}
	}
	
	public InputStream getContents() throws CoreException 
	{
		// A non-null pResource means the copy failed, so contents come straight from the physical
		// file; a physical container falls through to null.
		if ((pResource != null) && (pResource instanceof IPhysicalFile))
		{
			IPhysicalFile ifile = (IPhysicalFile) pResource;
			return ifile.getContents();
		}
		else if (cachedResource instanceof IFile) {
			IFile file = (IFile) cachedResource;
			// The copy may have changed on disk since it was written, and IFile.getContents fails
			// on an out-of-sync file, so it is refreshed first.
			if (!file.isSynchronized(IResource.DEPTH_ZERO)) {
				file.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
			}
			return file.getContents();
		}
		// Reached when neither source is a file, for example a copied folder.
		return null;
	}

	/**
	 * Uses cachedResource, or the physical resource after the fallback path.
	 */
	public IPath getFullPath() 
	{
		if (cachedResource == null)
			return pResource.getFullPath();
		return cachedResource.getFullPath();
	}

	public String getName() 
	{
		if (cachedResource == null)
			return pResource.getName();
		return cachedResource.getName();
	}

	public boolean isReadOnly() 
	{
		return true;
	}

	/**
	 * Returns the cached resource only when it is of the requested type.
	 */
	public Object getAdapter(Class adapter) 
	{
		// Class.isInstance is false for null, so a missing cached copy always yields null here.
		if (adapter != null && adapter.isInstance(cachedResource))
			return cachedResource;
		return null;
	}
}
