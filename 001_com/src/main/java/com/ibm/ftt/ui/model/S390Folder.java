package com.ibm.ftt.ui.model;

import org.eclipse.core.internal.localstore.FileSystemResourceManager;
import org.eclipse.core.internal.resources.Folder;
import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.internal.resources.ResourceInfo;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.internal.utils.Policy;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Folder whose local/remote state is kept in three resource-info flag bits: 32 remote local, 64
 * remote remote, 128 remote project. The project bit is read from the owning project, not from the
 * folder.
 */
public class S390Folder extends Folder implements IS390Resource 
{
			private static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-B67, (C) Copyright Acme Corp. 2001, 2002 " +
		"All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Corp.";
	protected S390Folder(IPath path, Workspace container)
	{
	   super(path, container);
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.internal.resources.Container#getLocalManager()
	 */
	
	/*
	 * To support Remote Project, we need to be able to pick
	 * up file outside of the workspace. We distinguish
	 * between local (resources created by the workspace effort)
	 * and remote resources(resources outside the workspace)
	 * by looking at their remote flags and those of their project
	 */
	public FileSystemResourceManager getLocalManager() 
	{	
		// A remote remote folder, or any folder of a remote project, reads and writes through the
		// workspace's remote manager. This cast requires the workspace to be an S390Workspace.
		if(isRemoteRemote(IResource.DEPTH_ZERO) || isRemoteProject()) 
		{
			return ((S390Workspace)getWorkspace()).getRemoteFileSystemManager(); 
		} else
		{
			return ((Workspace)getWorkspace()).getFileSystemManager(); 
		}
		
	}	
	/**
	 * @see org.eclipse.core.internal.resources.Resource#checkLocal(int, int)
	 * Resources of a remote project pass, otherwise the resource
	 * must be local.
	 */	
	public void checkLocal(int flags, int depth) throws CoreException 
	{
		// Resources of a remote project pass the check even when they are not local. Anything else
		// that is not local fails with status 369.
		if(!isLocal(flags, depth) && !isRemoteProject()) 
		{
			String message= Policy.bind("resources.mustBeLocal", getFullPath().toString());		 //$NON-NLS-1$
			//369: resource not local
			throw new ResourceException(369, getFullPath(), message, null);
		}
	}
	
	/**
	 * @see IResource#isLocal
	 * A resource with the remote remote flag set is always
	 * considered local.
	 */
	public boolean isLocal(int depth) 
	{
		ResourceInfo info = getResourceInfo(false, false);
		int flags = getFlags(info);
		// When the remote remote bit is set, the resource counts as local whatever the ordinary
		// local flag says.
		if(isRemoteRemote(flags, depth))
		{
			return true;
		}
		return isLocal(getFlags(info), depth);
	}
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.internal.resources.Resource#delete(int, org.eclipse.core.runtime.IProgressMonitor)
	 * Delete and move do nothing for this resource.
	 */
	public void delete(int updateFlags, IProgressMonitor monitor) throws CoreException 
	{
	}
	
	public void move(IPath path, int updateFlags, IProgressMonitor monitor) throws CoreException 
	{		
	}
	
	public boolean isRemoteLocal(int depth) 
	{
		ResourceInfo info = getResourceInfo(false, false);
		return isRemoteLocal(getFlags(info), depth);				
	}	
	
	public boolean isRemoteLocal(int flags, int depth) 
	{
				
		boolean results= false;   
		//32: remote local flag
		results = (flags == NULL_FLAG)? false:ResourceInfo.isSet(flags, 32);
   
		return results;				
	}
	
	public boolean isRemoteRemote(int depth) 
	{
		ResourceInfo info = getResourceInfo(false, false);
		// With no resource info, a member of a remote project still counts as remote remote. This
		// lets missing resources be routed to the remote manager.
		if(info == null && isRemoteProject())
			return true;		
		return isRemoteRemote(getFlags(info), depth);				
	}	
	
	public boolean isRemoteRemote(int flags, int depth) 
	{
		boolean results= false;
   	   	
		//Need to handle it when there is no resource info.   
		//64: remote remote flag
		results = (flags == NULL_FLAG)? false:ResourceInfo.isSet(flags, 64);
   		
		return results;				
	}		
	
	public boolean isRemoteProject() 
	{		
		ResourceInfo info = getResourceInfo(false, false);
		return isRemoteProject(getFlags(info));				
	}	
	
	/**
	 * Tests the REMOTE_PROJECT flag. 
	 */
	public boolean isRemoteProject(int flags) 
	{
		int resolvedFlags = 0;
		if(getType() == IResource.ROOT)
		{
			return false;
		}   	   	
		
		boolean results;
		// Below project level the flag comes from the owning project's info, so one bit on the
		// project covers all of its members.
		if(getType() != IResource.PROJECT)
		{
			S390Project project;
			project = (S390Project)getProject();
			if(project == null)
				results= false;
			ResourceInfo info = project.getResourceInfo(false, false);
			resolvedFlags = getFlags(info);
		} else
		{
			resolvedFlags = flags;
		}
		
		//Need to handle it when there is no resource info.   
		//128: remote project flag
		results = (resolvedFlags == NULL_FLAG)? false:ResourceInfo.isSet(resolvedFlags, 128);
   		
		return results;	
	}			
	
	/**
	 * Sets or unsets the remote local flag for this resource and (optionally)
	 * all child resources.
	 *
	 * @param value whether the flag is to be set
	 * @param depth valid values are DEPTH_ZERO, DEPTH_ONE or DEPTH_INFINITE
	 * @see com.ibm.ftt.ui.model.IS390Resource#setRemoteLocal(boolean, int, IProgressMonitor)
	 */
	public void setRemoteLocal(boolean value, int depth, IProgressMonitor monitor) throws CoreException {
		setRemoteFlag(32, value, depth, monitor);
	}	
	
	/**
	 * Sets or unsets the remote remote flag for this resource and (optionally)
	 * all child resources.
	 *
	 * @param value whether the flag is to be set
	 * @param depth valid values are DEPTH_ZERO, DEPTH_ONE or DEPTH_INFINITE
	 * @see com.ibm.ftt.ui.model.IS390Resource#setRemoteRemote(boolean, int, IProgressMonitor)
	 */
	public void setRemoteRemote(boolean value, int depth, IProgressMonitor monitor) throws CoreException {
		setRemoteFlag(64, value, depth, monitor);
	}		
	
	/**
	 * Sets or unsets an IS390Resource flag for this resource and (optionally)
	 * all child resources of this resource.
	 *
	 * @param flag  the flag to set or clear
	 * @param value whether the flag is to be set
	 * @param depth valid values are DEPTH_ZERO, DEPTH_ONE or DEPTH_INFINITE
	 */
	public void setRemoteFlag(int flag, boolean value, int depth, IProgressMonitor monitor) throws CoreException {
		// The workspace operation is begun and ended around the flag change. endOperation runs in
		// the finally block, so a failure inside internalSetRemote cannot leave the operation
		// open.
		monitor = Policy.monitorFor(monitor);
		try {
			String message = Policy.bind("resources.setLocal"); //$NON-NLS-1$
			monitor.beginTask(message, Policy.totalWork);
			try {
 				((Workspace)getWorkspace()).prepareOperation();
 				((Workspace)getWorkspace()).beginOperation(true);
				internalSetRemote(flag, value, depth);
 				monitor.worked(Policy.opWork);
			} finally {
 				((Workspace)getWorkspace()).endOperation(true, Policy.subMonitorFor(monitor, Policy.buildWork));
			}
 		} finally {
 			monitor.done();
 		}
	}
	
	/**
	 * Sets or unsets the given flag for this resource and, unless it is the
	 * remote project flag, for its child resources down to the given depth.
	 *
	 * @param flag  the flag to set or clear
	 * @param value whether the flag is to be set
	 * @param depth valid values are DEPTH_ZERO, DEPTH_ONE or DEPTH_INFINITE
	 */
	public void internalSetRemote(int flag, boolean value, int depth) throws CoreException {
		// The info is fetched mutable so the flag can be changed. A missing resource has no info
		// and is skipped without error.
		ResourceInfo info = getResourceInfo(true, true);
		if (info == null)
			return;
		if (info.isSet(flag) != value) {
			// A phantom resource never gets the bit set. Asking to set it on a phantom clears it
			// instead.
			if (value && !isPhantom(getFlags(info)))
				info.set(flag);
			else
				info.clear(flag);
		}
		//The remote project flag is set on this resource only
		if(flag == 128)
			return;
		if(getType() == IResource.FILE)
			return;
		//Do depth
		if(depth == IResource.DEPTH_ZERO) 
		{
			return;
		}
		// DEPTH_ONE becomes DEPTH_ZERO for the children, so only the immediate members are
		// changed. DEPTH_INFINITE is passed down unchanged and covers the whole subtree.
		if(depth == IResource.DEPTH_ONE)
			depth = IResource.DEPTH_ZERO;
		// Every member must implement IS390Resource, or the cast fails.
		IResource[] children = members();
		for(int i = 0; i < children.length; ++i) 
		{
			((IS390Resource)children[i]).internalSetRemote(flag, value, depth);				
		}
	}
	/**
	 * @see IS390Resource#setRemoteProject(boolean, IProgressMonitor)
	 */
	public void setRemoteProject(boolean value, IProgressMonitor monitor) throws CoreException {	
		// The remote project bit is only ever set on the resource itself, since internalSetRemote
		// does not recurse for flag 128.
		setRemoteFlag(128, value, IResource.DEPTH_ZERO, monitor);
	} 
	
	
	
	
	
}
