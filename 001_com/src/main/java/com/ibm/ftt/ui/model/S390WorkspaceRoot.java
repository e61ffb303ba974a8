/*
 * Acts as the root resource of a z/OS workspace and records three remote-status bits (32, 64 and
 * 128, set by setRemoteLocal, setRemoteRemote and setRemoteProject) in each resource's info flags.
 * The query methods read those flags, and getLocalManager and checkLocal use them to route
 * file-system work to the remote manager or to excuse remote resources from the local check. Every
 * setter goes through setRemoteFlag, which wraps internalSetRemote in a workspace operation.
 * internalSetRemote changes the bit and then walks down into child resources according to the
 * depth.
 */
package com.ibm.ftt.ui.model;

import org.eclipse.core.internal.localstore.FileSystemResourceManager;
import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.internal.resources.ResourceInfo;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.internal.resources.WorkspaceRoot;
import org.eclipse.core.internal.utils.Policy;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class S390WorkspaceRoot extends WorkspaceRoot implements IS390Resource {
	
	 private static final String COPY_RIGHT ="  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 
 

	protected S390WorkspaceRoot(IPath path, Workspace container) {
		super(path, container); 
	}
	
	//there can be more than a single z/OS project, 
	//so no project is returned by name 
	public IProject getProject(String name) {
		return null;		
	}	

	public FileSystemResourceManager getLocalManager(){
		// The argument 0 picks the depth overload, so this reads the resource's own flags.
		// Remote-remote resources, and resources inside a remote project, use the workspace's
		// remote file-system manager; all others use the standard one.
		if (isRemoteRemote(0) || isRemoteProject()) {
			return ((S390Workspace)getWorkspace()).getRemoteFileSystemManager();
		}
		return ((Workspace)getWorkspace()).getFileSystemManager();		
	}
	
	public void checkLocal(int flags, int depth) throws CoreException {
		// A resource that is not local passes silently when it belongs to a remote project;
		// otherwise the check fails with resource status code 369.
		if (!isLocal(flags, depth)) {
			if (isRemoteProject()) {
				return;
			}
			String message = Policy.bind("resources.mustBeLocal", getFullPath().toString());
			// 369: resource not local
			throw new ResourceException(369, getFullPath(), message, null);
		}
	}
	
	// remote-remote resources count as local; otherwise defer to the base check
	public boolean isLocal(int depth) {

		ResourceInfo info = getResourceInfo(false, false);
		int flags = getFlags(info);
		// A remote-remote resource (bit 64) counts as local at any depth; anything else goes to
		// the two-argument check.
		if (this.isRemoteRemote(flags, depth)) {
			return true;
		}
		return this.isLocal(getFlags(info), depth);
	}	

	public void delete(int updateFlags, IProgressMonitor monitor) throws CoreException {}

	public void move(IPath path, int updateFlags, IProgressMonitor monitor) throws CoreException {}

	// accessors for the remote flags
	public boolean isRemoteLocal(int depth) {
		ResourceInfo info = this.getResourceInfo(false, false);
		return isRemoteLocal(this.getFlags(info), depth);
		
	}
	public boolean isRemoteLocal(int flags, int depth) {
		// Missing info gives NULL_FLAG, so the result is false; depth plays no part.
		boolean results = ((flags != ResourceInfo.NULL_FLAG) && ResourceInfo.isSet(flags, 32));
		return results;
	}
	public boolean isRemoteRemote(int depth) {
		ResourceInfo info = this.getResourceInfo(false, false);
		// A resource with no info inside a remote project is still treated as remote-remote.
		if ((info == null) && isRemoteProject()) {
			return true;
		}

		return isRemoteRemote(this.getFlags(info), depth);
	}
	
	public boolean isRemoteRemote(int flags, int depth) {
		boolean results = ((flags != ResourceInfo.NULL_FLAG) && ResourceInfo.isSet(flags, 64));
		return results;
	}
	public boolean isRemoteProject() {
		ResourceInfo info = this.getResourceInfo(false, false);
		return isRemoteProject(this.getFlags(info));
	}
	
	public boolean isRemoteProject(int flags) {
		boolean results;
		// The root is never a remote project. Files and folders swap in their project's flags, so
		// bit 128 is only ever read at project level.
		if (getType() == IResource.ROOT) {
			return false;
		}
			
		if (getType() != IResource.PROJECT) {
			S390Project project = (S390Project)getProject();
			if (project == null) {
				results = false;
			}
			ResourceInfo info = ((Resource) project).getResourceInfo(false, false);
			flags = this.getFlags(info);
		}
		results = ((flags != ResourceInfo.NULL_FLAG) && ResourceInfo.isSet(flags, 128));
		return results;
	}	

	// setters for the remote flags
	public void setRemoteLocal(boolean value, int depth, IProgressMonitor monitor) throws CoreException {
		setRemoteFlag(32, value, depth, monitor);
	}
	
	public void setRemoteRemote(boolean value, int depth, IProgressMonitor monitor) throws CoreException {
		setRemoteFlag(64, value, depth, monitor);
	}

	
	
	// internal operation for remote flags
	public void setRemoteFlag(int flag, boolean value, int depth, IProgressMonitor monitor) throws CoreException {
		// monitorFor supplies a monitor when none is given. endOperation sits in a finally block
		// so the workspace operation is closed even if internalSetRemote throws.
		monitor = Policy.monitorFor(monitor);
		try {
			String message = Policy.bind("resources.setLocal");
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
	
	public void internalSetRemote(int flag, boolean value, int depth) throws CoreException {
		ResourceInfo info = getResourceInfo(true, true);
		if (info == null)
			return;
		// A bit is only changed when it differs from the requested value; a request to set it on a
		// phantom resource clears it instead.
		if (info.isSet(flag) != value) {
			if (value && !isPhantom(getFlags(info)))
				info.set(flag);
			else
				info.clear(flag);
		}
		// the remote-project flag applies to this resource only
		if (flag == 128) {
			return;
		}
		
		// Files and DEPTH_ZERO stop here. DEPTH_ONE becomes DEPTH_ZERO for the children, so
		// setRemoteRemote(true, DEPTH_ONE, m) on a folder marks the folder and its direct members
		// but not their children.
		if (getType() == IResource.FILE || depth == IResource.DEPTH_ZERO) 
			return;
		if (depth == IResource.DEPTH_ONE)
			depth = IResource.DEPTH_ZERO;
		IResource[] children = ((IContainer) this).members();
		for (int i = 0; i < children.length; i++)
			((IS390Resource) children[i]).internalSetRemote(flag, value, depth);
	}
	
	public void setRemoteProject(boolean value, IProgressMonitor monitor) throws CoreException {
		// The remote-project bit is applied with DEPTH_ZERO and is never pushed down to children.
		setRemoteFlag(128, value, DEPTH_ZERO, monitor);
	}	

}
