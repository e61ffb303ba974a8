package com.ibm.ftt.ui.utils.resource;

import java.lang.ref.WeakReference;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class wraps a Resource and post-processes the destination
 * of copy and move operations.
 */

public class ResourceAdapter { 
  private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor Corp. 2001, 2002 " + //$NON-NLS-1$
                                           "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure "  //$NON-NLS-1$ 
                                           + "restricted by GSA ADP Schedule Contract with Example Vendor Corp."; //$NON-NLS-1$

  /**
   * Held weakly so the adapter does not keep its resource alive; it can be cleared, and then
   * getResource returns null.
   */
  private WeakReference resource;				
  
  /**
   * Constructor for ResourceAdapter.
   */
  ResourceAdapter(IResource resource) {
    super();
    this.resource = new WeakReference(resource);
  }
  
  
  /**
   * Gets the resource wrapped by this adapter, if such a resource exists.
	 * Persistent resources will always exist, but transient ones may not.
   *
   * @return the resource
   */
   public Resource getResource() {
	 	// Cast to the internal Resource class; a resource that is not of that class fails here
	 	// with a ClassCastException.
	 	return ((Resource) resource.get());
   }
   
  /**
   * Update remote flags which identifies the specified resource and
	 * it's children as remote.
   *
   * @throws CoreException on an error condition
   */
  protected static void updateRemoteFlags(IResource resource) throws CoreException
  {
    // MVS resources are flagged only one level deep, while other resources are flagged through
    // their whole subtree.
    if (resource != null) {
  	  PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
      if (resourceUtils.isMVS(resource)) {
        resource.accept(new UpdateRemoteFlagsVisitor(IResource.DEPTH_ONE));
      } else {
        resource.accept(new UpdateRemoteFlagsVisitor(IResource.DEPTH_INFINITE));
      }
    }
  }
  
  /**
   * Update remote flags which identifies the wrapped resource and
   * it's children as remote.
   *
   * @throws CoreException on an error condition
   */
  protected void updateRemoteFlags() throws CoreException
  {
    Resource target = getResource();
    if (target != null) {
      PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
      if (resourceUtils.isMVS(target)) {
        target.accept(new UpdateRemoteFlagsVisitor(IResource.DEPTH_ONE));
      } else {
        target.accept(new UpdateRemoteFlagsVisitor(IResource.DEPTH_INFINITE));
      }
    }
  }
  
  /**
   * Updates the remote flags of the resource at the destination
   * and refreshes it from the underlying file system.
   */
  protected void postProcessResource(IPath destination, IProgressMonitor monitor) throws CoreException {
    // The copied or moved resource is looked up again by path after the operation, because the
    // wrapped resource still refers to the source.
    IResource resource = ((IContainer)ResourcesPlugin.getWorkspace().getRoot()).findMember(destination);
    updateRemoteFlags(resource);
    // findMember gives null when nothing exists at the destination; updateRemoteFlags skips null,
    // but this line would then throw NullPointerException.
    resource.refreshLocal(IResource.DEPTH_INFINITE, monitor);
  }

  /**
   * Copies this resource to the given destination path.
   * @see org.eclipse.core.resources.IResource#copy(IPath destination, int updateFlags, IProgressMonitor monitor)
   */
  public void copy(IPath destination, int updateFlags, IProgressMonitor monitor) throws CoreException {
    // The flags are updated and the resource refreshed only after the copy succeeds; an exception
    // skips the post-processing. If the weak reference has been cleared, getResource returns null
    // and this line throws.
    getResource().copy(destination, updateFlags, monitor);
  	postProcessResource(destination, monitor);
  }

  /**
   * Copies this resource to the destination path
   *
   * @param destination path of the resource to copy to
   * @exception CoreException on an error condition
   */
  public void copy(IPath destination, boolean force, IProgressMonitor monitor) throws CoreException {
    getResource().copy(destination, force, monitor);
  	postProcessResource(destination, monitor);
  }

  /**
   * Moves this resource to the destination path.
   *
   * @param destination path of the resource to move to
   * @param force whether to move if the resource is out of sync
   * @param monitor a progress monitor, or <code>null</code> if progress
   *    reporting is not desired
   * @exception CoreException on an error condition
   */
  public void move(IPath destination, boolean force, IProgressMonitor monitor) throws CoreException {
  	getResource().move(destination, force, monitor);
  	postProcessResource(destination, monitor);
  }

  /**
   * Moves this resource to the destination path.
   *
   * @param destination path of the resource to move to
   * @param force whether to move if the resource is out of sync
   * @param keepHistory whether to keep the local history
   * @param monitor a progress monitor, or <code>null</code> if progress
   *    reporting is not desired
   * @exception CoreException on an error condition
   */
  public void move(IPath destination, boolean force, boolean keepHistory, IProgressMonitor monitor) throws CoreException {
  	getResource().getFullPath().lastSegment();
  	getResource().move(destination, force, keepHistory, monitor);
  	postProcessResource(destination, monitor);
  }

  /**
   * Moves this resource to the given destination path.
   *
   * @see org.eclipse.core.resources.IResource#move(IPath destination, int updateFlags, IProgressMonitor monitor)
   */
  public void move(IPath destination, int updateFlags, IProgressMonitor monitor) throws CoreException {
  	getResource().move(destination, updateFlags, monitor);
  	postProcessResource(destination, monitor);
  }

}
