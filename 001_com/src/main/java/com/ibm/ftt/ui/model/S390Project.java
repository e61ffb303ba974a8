package com.ibm.ftt.ui.model;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.internal.localstore.FileSystemResourceManager;
import org.eclipse.core.internal.resources.Project;
import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.internal.resources.ResourceInfo;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.internal.utils.Policy;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class S390Project extends Project implements IS390Resource, IWorkbenchAdapter 
{
			private static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-B67, (C) Copyright Acme Corp. 2001, 2002 " +
		"All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Corp.";
	protected ImageDescriptor fS390ProjectImage;
	
	protected S390Project(IPath ipath, Workspace workspace) 
	{
		super(ipath, workspace);
		setImageDescriptor(WorkbenchImages.getImageDescriptorFromPluginID("com.ibm.ftt.ui.views.navigator",PBPlugin.getResource("%IMG_OBJ_PBMVSPROJECT")));
	}
	
	public Object getAdapter(Class adapter) {
		return adapter == IWorkbenchAdapter.class ? (IWorkbenchAdapter) this : null;
	}
	
	public Object[] getChildren(Object o) 
	{
		IResource[] rArray = null;
		try{
			rArray = members();
		}catch(CoreException ce){
			System.out.println(" CoreException in S390Project#getChildren() ");
		}
		 
		return rArray;
	}
	
	public ImageDescriptor getImageDescriptor(Object object) {
		return fS390ProjectImage;
	}
	public void setImageDescriptor(ImageDescriptor imageDesc)
	{
		fS390ProjectImage = imageDesc;
	}	
	
	public Object getParent(Object o) {
		return getParent();
	}
	
	public String getLabel(Object element) {
			return getName();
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
	 * A remote project passes, otherwise the resource
	 * must be local.
	 */	
	public void checkLocal(int flags, int depth) throws CoreException 
	{
		if(!isLocal(flags, depth) && !isRemoteProject()) 
		{
			String message= Policy.bind("resources.mustBeLocal", getFullPath().toString());		 //$NON-NLS-1$
			//369: resource not local
			throw new ResourceException(369, getFullPath(), message, null);
		}
	}
	
	/**
	 * @see IResource#isLocal
	 * A project with the remote remote flag set is always
	 * considered local.
	 */
	public boolean isLocal(int depth) 
	{
		ResourceInfo info = getResourceInfo(false, false);
		int flags = getFlags(info);
		if(isRemoteRemote(flags, depth))
		{
			return true;
		}
		return isLocal(getFlags(info), depth);
	}
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.internal.resources.Resource#delete(int, org.eclipse.core.runtime.IProgressMonitor)
	 * Delete and move do nothing for this project.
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
		ResourceInfo info = getResourceInfo(true, true);
		if (info == null)
			return;
		if (info.isSet(flag) != value) {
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
		if(depth == IResource.DEPTH_ONE)
			depth = IResource.DEPTH_ZERO;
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
		setRemoteFlag(128, value, IResource.DEPTH_ZERO, monitor);
	} 
	
}
