/*
 * Declares what a resource in the 390 model must offer: access to the local file system resource
 * manager, checks of local state, deletion and moves with flags and a progress monitor, and query
 * and update methods for three remote states: remote-local, remote-remote and remote-project.
 */
package com.ibm.ftt.ui.model;

import org.eclipse.core.internal.localstore.FileSystemResourceManager;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IS390Resource {
	static public final String COPY_RIGHT =
		 "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 " + //$NON-NLS-1$	  
		 "All rights reserved.  US Government Users Restricted Rights - Use, " + //$NON-NLS-1$
		 "duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$   

   
	/**
	 * Returns the local file system resource manager.
	 */
	FileSystemResourceManager getLocalManager();
   void checkLocal(int flag, int depth) throws CoreException;
	boolean isLocal(int depth);
	void delete(int flags, IProgressMonitor monitor) throws CoreException;
	void move(IPath destination, int flags, IProgressMonitor monitor) throws CoreException;
	boolean isRemoteLocal(int depth);
	boolean isRemoteLocal(int flags, int mask);
   boolean isRemoteRemote(int depth);
	boolean isRemoteRemote(int flags, int mask);
	boolean isRemoteProject();
	boolean isRemoteProject(int flags);
	/**
	 * The update methods can throw CoreException, and all but internalSetRemote take a progress
	 * monitor. The queries only return a boolean, so a caller that changes a flag has to handle a
	 * failure that a caller reading one does not.
	 */
	void setRemoteLocal(boolean value, int depth, IProgressMonitor monitor) throws CoreException;
	void setRemoteRemote(boolean value, int depth, IProgressMonitor monitor) throws CoreException;
	void setRemoteFlag(int flags, boolean value, int depth, IProgressMonitor monitor) throws CoreException;
	void internalSetRemote(int flags, boolean value, int depth) throws CoreException;
	void setRemoteProject(boolean value, IProgressMonitor monitor) throws CoreException;
}
