package com.ibm.ftt.core.internal.localstore;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Interface for remote system resource management.
 * It would be used for resources that exist on a
 * remote filesystem and are represented by PB remote files.
 * 
 */
public interface IRemoteFileSystemResourceManager  {
	
	/**
 	 * String representing copyright
 	 */
 	public String COPY_RIGHT = 
 		"  Licensed Materials - Property of Acme Software, 5724-B67, (C) Copyright Acme Software 2001, 2002 "+
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication or "+
		"disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
 	
	//	get the location of a resource in the local file system
	public IPath localLocationFor(IResource resource) throws CoreException;

	//	get the location of a resource in the remote file system
	public IPath remoteLocationFor(IResource resource) throws CoreException;
	
	/**
	 * Convert a remote resource into a local one.
	 * 
	 * @param resource remote resource that needs to be converted
	 * @param monitor progress monitor
	 * @throws CoreException
	 */
	public void convertRemoteResourceToLocal(IResource resource, IProgressMonitor monitor)
		throws CoreException;

	/**
	 * Convert a local resource to one that is on the remote filesystem.
	 * This is the counterpart of the method <code>convertRemoteResourceToLocal</code>.
	 * 
	 * @param resource local resource that will need to be converted
	 * @param monitor progress monitor
	 * @throws CoreException
	 */
	public void convertLocalResourceToRemote(IResource resource, IProgressMonitor monitor)
		throws CoreException;
	
	/**
	 * Discard the local resource
	 * 
	 * @param resource local resource to discard
	 * @param monitor progress monitor
	 * @throws CoreException
	 */
	public void discardLocalResource(IResource resource, IProgressMonitor monitor)
		throws CoreException;	
}
