package com.ibm.ftt.core.internal.localstore;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import org.eclipse.core.internal.localstore.CopyVisitor;
import org.eclipse.core.internal.localstore.CoreFileSystemLibrary;
import org.eclipse.core.internal.localstore.FileSystemResourceManager;
import org.eclipse.core.internal.localstore.UnifiedTreeNode;
import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.internal.resources.ResourceStatus;
import org.eclipse.core.internal.utils.Policy;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceStatus;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Copy visitor that expands remote folders before copying them and treats every node as
 * synchronized.
 */
public class RemoteCopyVisitor extends CopyVisitor {
	
	private static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme Software, 5724-B67, (C) Copyright Acme Software 2001, 2002 "+
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication or "+
		"disclosure restricted by GSA ADP Schedule Contract with Acme Software.";	
		
	protected FileSystemResourceManager fRemoteManager;
	//Workspace used to expand folders before they are copied
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	/**
	 * Creates a visitor copying rootSource to destination
	 */
	public RemoteCopyVisitor(
		IResource rootSource,
		IResource destination,
		boolean force,
		IProgressMonitor monitor) {
		super(rootSource,destination, force,monitor);
	}
	
	/**
	 * Copy the contents of source into destination
	 */
	protected void copyContents(UnifiedTreeNode node, Resource source, Resource destination) {
		try {
			if (destination.getType() == IResource.FOLDER)
				((IFolder) destination).create(force, true, null);
			else {
				((IFile) destination).create(((IFile) source).getContents(false), force, null);
				
				//	update sync info
				long timestamp = node.getLastModified();
				// Local sync info and the disk timestamp are both set to the source time, so the
				// new file does not show as out of sync.
				destination.getResourceInfo(false, true).setLocalSyncInfo(timestamp);
				
				//	update timestamp
				destination.getLocation().toFile().setLastModified(timestamp);
				
				//	update our attributes
				CoreFileSystemLibrary.copyAttributes(source.getLocation().toOSString(), destination.getLocation().toOSString(), false);
			}
		} catch (CoreException e) {
			// Failures are gathered in status and the copy goes on with the other nodes.
			status.add(e.getStatus());
		}
	}

	

	/**
	 * Copies the resource under node to its location in the workspace
	 */
	public boolean visit(UnifiedTreeNode node) throws CoreException {
		// Checked before any work, so a cancel is honoured between nodes.
		Policy.checkCanceled(monitor);
		int work = 1;
		try {
			boolean nodeSynchronized = isSynchronized(node);
			// isSynchronized always returns true here, so the synchronize and out-of-sync branches
			// never run.
			if (force && !nodeSynchronized) {
				//We ignore the fact it was not sync and copy it anyway.
				synchronize(node);
				//no work is reported for a node that had to be synchronized
				work = 0;
			}
			if (!force && !nodeSynchronized) { 
				IPath resourcePath = node.getResource().getFullPath();
				String message = Policy.bind("localstore.resourceIsOutOfSync", resourcePath.toString()); //$NON-NLS-1$
				status.add(new ResourceStatus(IResourceStatus.OUT_OF_SYNC_LOCAL, resourcePath, message, null));
				return true;
			}
			
			// A remote folder's children may not be loaded yet, so it is expanded first or the
			// copy would miss them.
			IResource resource=node.getResource();
			if (resource.getType() == IResource.FOLDER)
				//expand the folder before copying it
				fPBWorkspace.expandFolder(((IFolder)resource),true);
			copy(node);
			return true;
		} finally {
			// Runs in finally so progress is reported even when the copy throws.
			monitor.worked(work);
		}
	}
	
	//Nodes are always treated as synchronized
	protected boolean isSynchronized(UnifiedTreeNode node){
		return true;
	}


}
