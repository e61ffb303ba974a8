/*
 * Extends the workspace with its own meta area, its own root, a save manager of its own, and a
 * second file system manager for resources kept outside the workspace. The constructor installs
 * the meta area and root. startup runs the base startup first, then swaps in an S390SaveManager
 * and creates the remote manager. newResource creates S390Folder and S390File objects, which pick
 * the local or remote manager from their flags. getRemoteFileSystemManager returns null until
 * startup has run.
 */
package com.ibm.ftt.ui.model;

import com.ibm.ftt.core.internal.localstore.RemoteFileSystemResourceManager1;
import com.ibm.ftt.core.internal.localstore.RemoteFileSystemStore;

import org.eclipse.core.internal.localstore.FileSystemResourceManager;
import org.eclipse.core.internal.localstore.FileSystemStore;
import org.eclipse.core.internal.resources.LocalMetaArea;
import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.internal.utils.Assert;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.team.IMoveDeleteHook;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

public class S390Workspace extends Workspace {
		private static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-B67, (C) Copyright Acme Corp. 2001, 2002 " +
		"All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Corp.";
 /**
  * S390Folder and S390Project return this from getLocalManager when their remote remote or remote
  * project flag is set.
  */
 protected FileSystemResourceManager remoteFileSystemManager;
 public S390Workspace(LocalMetaArea lma){
	super();
	// Must be an S390LocalMetaArea, because the S390SaveManager constructor casts getMetaArea() to
	// that type to read the plugin ID.
	localMetaArea = lma;
	defaultRoot = new S390WorkspaceRoot(Path.ROOT, this);
 }

 /* (non-Javadoc)
  * @see org.eclipse.core.internal.resources.Workspace#startup(org.eclipse.core.runtime.IProgressMonitor)
  */
 protected void startup(IProgressMonitor monitor) throws CoreException {
 	 super.startup(monitor);
	 // Replaces the save manager from super.startup with one that keeps the master table under the
	 // plugin's safe-table location; its startup restores that table and creates the directory.
	 saveManager = new S390SaveManager(this);
	 saveManager.startup(monitor);	  	 
	FileSystemStore lfstore = new RemoteFileSystemStore(); 
     remoteFileSystemManager = new RemoteFileSystemResourceManager1(this, lfstore);
     remoteFileSystemManager.startup(monitor);  	 
 }
 /**
  * @see org.eclipse.core.internal.resources.Workspace#getMoveDeleteHook()
  */
 protected IMoveDeleteHook getMoveDeleteHook() {
 	return super.getMoveDeleteHook();
 }
  /**
  * @see org.eclipse.core.internal.resources.Workspace#deleting(IProject)
  */
 protected void deleting(IProject project) throws CoreException 
 {
	super.deleting(project);
 }
 
 
 public FileSystemResourceManager getRemoteFileSystemManager() {
    return remoteFileSystemManager;
 }
 /**
  * newResource.
  * @param path
  * @param type
  * @return Resource
  */
 public Resource newResource(IPath path, int type) {
	String message;
	S390Folder s390Folder;
	S390File s390File;
	switch (type) 
	{
		case IResource.FOLDER:
			message= "Path must include project and resource name.";//$NON-NLS-1$
			// For example, "/P/src" has two segments and passes, while "/P" alone fails the
			// assertion.
			Assert.isLegal(path.segmentCount() >= 2, message);
			s390Folder = new S390Folder(path.makeAbsolute(), this);
			return s390Folder;
		case IResource.FILE:
			message= "Path must include project and resource name.";//$NON-NLS-1$
			Assert.isLegal(path.segmentCount() >= 2, message);
			s390File = new S390File(path.makeAbsolute(), this);
			return s390File;
		case IResource.PROJECT:			  
			// Projects come from the root, looked up by the last segment, instead of being built
			// here.
			return (Resource)getRoot().getProject(path.lastSegment());
		case IResource.ROOT:			  
			return (Resource)getRoot();
	}
	// Any other type value fails this assertion, so the return below is never reached.
	Assert.isLegal(false);
	return null; // unreachable	 
 }
  
}
