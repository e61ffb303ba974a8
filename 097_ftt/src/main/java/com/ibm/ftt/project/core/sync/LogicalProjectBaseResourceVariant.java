/*
 * Represents the base side of a local resource in a three-way Team comparison. Its identity comes
 * from the remote timestamp stored as a persistent property, and its contents come from the
 * resource SyncUtils maps it to.
 */
package com.ibm.ftt.project.core.sync;

import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.core.variants.IResourceVariant;

public class LogicalProjectBaseResourceVariant implements IResourceVariant {

  IResource resource      = null; 
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-L44, (C) Copyright Acme Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; 

  public LogicalProjectBaseResourceVariant(IResource baseResource) {
    resource = baseResource;
  }
  public String getName() {
    return resource.getName();
  }
  public boolean isContainer() {
    return resource instanceof IContainer;
  }
  /**
   * Containers have no storage; a file gets a BaseStorage over the resource SyncUtils returns as
   * its base.
   */
  public IStorage getStorage(IProgressMonitor monitor) throws TeamException {
    if (!isContainer())
      return new BaseStorage(SyncUtils.getBaseResource(resource));
    else
      return null;
  }
  public String getContentIdentifier() {

    try {
      // Concatenation turns an unset property into the text "Base: null"; if reading the property
      // fails, the local modification stamp is used instead.
      return "Base: " + resource.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE);
    } catch (CoreException e) {
      e.printStackTrace();
      return "Base: " + resource.getModificationStamp();
    }
  }
  public long getRemoteModificationStamp() {
    
    try {
      long t = -1;
      // An existing resource reports the remote stamp recorded in its property, while a resource
      // that is gone reports its local modification stamp; a failed property read also falls back
      // to the local stamp.
      if(resource.exists()){
        String timeStamp = resource.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE);
        t = Long.parseLong(timeStamp);
      }else{
        t = resource.getModificationStamp();
      }
      return t;
    } catch (CoreException e) {
      e.printStackTrace();
      return resource.getModificationStamp();
    }
  }
  public byte[] asBytes() {
    return null;
  }
}
