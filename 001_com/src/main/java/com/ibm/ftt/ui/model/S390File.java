package com.ibm.ftt.ui.model;

import org.eclipse.core.internal.localstore.FileSystemResourceManager;
import org.eclipse.core.internal.resources.File;
import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.internal.resources.ResourceInfo;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.internal.utils.Policy;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The S390File class implements the model response to S/390 files.
 */

public class S390File extends File implements IS390Resource{
	
    private static final String COPY_RIGHT = 
      "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    

protected S390File(IPath path, Workspace container) {
	super(path, container);
}


/* (non-Javadoc)
 * @see org.eclipse.core.internal.resources.Resource#getLocalManager()
 */
public FileSystemResourceManager getLocalManager() {
	
	// If the resource is not a remote remote resource, we can use the standard Eclipse
	// file system manager. Otherwise the remote file system manager is used.
	
	if(isRemoteRemote(0) || isRemoteProject())
		return ((S390Workspace)getWorkspace()).getRemoteFileSystemManager();
	else return ((Workspace)getWorkspace()).getFileSystemManager();
}


  // Deleting is not performed for these resources.
  public void delete(int updateFlags, IProgressMonitor monitor) throws CoreException {
  }
  
  
  /**
   * Moving is deliberately a no-op; callers get no exception, and the resource stays where it was.
   */
  public void move(IPath destination, int updateFlags, IProgressMonitor monitor) throws CoreException {
    /* Don't attempt the move. */
    return;
  }
  
public void checkLocal(int flags, int depth) throws CoreException {
	// Members of a remote project pass this check even when they are not local.
	if (!isLocal(flags, depth) && !isRemoteProject()) {

		String message = Policy.bind("resources.mustBeLocal", getFullPath().toString()); //$NON-NLS-1$
		// This throws with the same code and message that Eclipse uses for a resource that is not
		// local.
		throw new ResourceException(369, getFullPath(), message, null);
	}
}

  /**
   * Test whether this resource is local. A remote remote resource is always
   * treated as local; other resources use the standard check.
   */  
  public boolean isLocal(int depth) {
	ResourceInfo info = getResourceInfo(false, false);
	int flags = getFlags(info);
	
	// If the resource is marked as a remote remote resource, return true.
	if(isRemoteRemote(flags, depth))
		return true;
	else return isLocal(getFlags(info), depth);
  }

  
   /*
   * @see IResource#isRemoteLocal(int depth)
   */
  public boolean isRemoteLocal(int depth) {
	/* Check whether this resource refers to a local "image" of a remote dataset member */
    ResourceInfo info = getResourceInfo(false, false);
    return isRemoteLocal(getFlags(info), depth);
  }
  public boolean isRemoteLocal(int flags, int depth) {
    // Bit 32 marks a local image of a remote member; a resource with no info, which has NULL_FLAG,
    // never has it set.
    boolean results = flags != Resource.NULL_FLAG && ResourceInfo.isSet(flags, 32);
	return results;
  }

  /*
   * @see IResource#isRemoteRemote(int depth)
   */
  public boolean isRemoteRemote(int depth) {
	/* Check whether this resource refers to a remote dataset member */
    ResourceInfo info = getResourceInfo(false, false);
	// A resource with no info inside a remote project counts as remote-remote, even though no flag
	// can be read for it.
	if (info == null && isRemoteProject()) {
		return true;
	}
	return isRemoteRemote(getFlags(info), depth);
  }

  public boolean isRemoteRemote(int flags, int depth) {
    // Bit 64 marks a remote-remote resource.
    boolean results = flags != Resource.NULL_FLAG && ResourceInfo.isSet(flags, 64);
	return results;
  }
  
  /*
   * @see IResource#isRemoteProject()
   */
  public boolean isRemoteProject() {
    ResourceInfo info = getResourceInfo(false, false);
    return isRemoteProject(getFlags(info));
  }

  public boolean isRemoteProject(int flags) {
    int projectFlags = 0;
    
    if (getType() == Resource.ROOT) {
    	return false;
    } else if (getType() != Resource.PROJECT) {      
      // For any non-project resource, the flag is read from the enclosing project; this assumes
      // the project is an S390Project.
      S390Project project = (S390Project)getProject();
      if (project == null) {
        return false;
      }
	  ResourceInfo info = project.getResourceInfo(false, false);
	  projectFlags = getFlags(info);
    } else {
    	projectFlags = flags;
    }
    
    // Bit 128 marks a remote project; it is only meaningful on the project itself.
    boolean results = projectFlags != Resource.NULL_FLAG && ResourceInfo.isSet(projectFlags, 128);
	return results;
  }

  /** 
   * Mark or unmark that this resource as being a transient copy that locally
   * represents a remote.
   */
  public void setRemoteLocal(boolean value, int depth, IProgressMonitor monitor) throws CoreException {
    setRemoteFlag(32, value, depth, monitor);
  }

  /** 
   * Mark or unmark that this resource as being a remote remote.
   */
  public void setRemoteRemote(boolean value, int depth, IProgressMonitor monitor) throws CoreException {
    setRemoteFlag(64, value, depth, monitor);
  }

  public void setRemoteFlag(int flag, boolean value, int depth, IProgressMonitor monitor) throws CoreException {
    
    monitor = Policy.monitorFor(monitor);
    try {

      String message = Policy.bind("resources.setLocal"); //$NON-NLS-1$
      monitor.beginTask(message, Policy.totalWork);

      try {
        ((Workspace)getWorkspace()).prepareOperation();
        ((Workspace)getWorkspace()).beginOperation(true);
        // The flag change happens inside a workspace operation, and the finally block always ends
        // that operation, even on failure.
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
      
    // Writing happens only when the flag actually changes; a phantom resource is never given a set
    // flag, and the flag is cleared on it instead.
    if (info.isSet(flag) != value) {
      
      if (value && !isPhantom(getFlags(info))) {
        info.set(flag);
      }
      else {
        info.clear(flag);
      }
    }
    
    // Returning here keeps the project bit from being copied onto the members.
    if (flag == 128) {
      // The remote project flag is not propagated to the members.
      return;
    }
    
    if (getType() == Resource.FILE || depth == IResource.DEPTH_ZERO) {
      
      return;
    }
    // With DEPTH_ONE, the children are changed at depth zero, so grandchildren stay untouched;
    // DEPTH_INFINITE passes unchanged to every level.
    if (depth == IResource.DEPTH_ONE)
      depth = IResource.DEPTH_ZERO;

    // This assumes every child implements IS390Resource; any other child type fails the cast.
    IResource[] children = ((IContainer)this).members();
    
    for (int i = 0; i < children.length; i++) {
      ((IS390Resource)children[i]).internalSetRemote(flag, value, depth);
    }
  }


  /**
   * Mark or unmark that this resource as being a remote project.
   */
  public void setRemoteProject(boolean value, IProgressMonitor monitor) throws CoreException {
    setRemoteFlag(128, value, IResource.DEPTH_ZERO, monitor);
  }

 
}
