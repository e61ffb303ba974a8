/*
 * Presents a remote physical resource as the remote side of Team synchronization. Its modification
 * stamp serves as the comparison key and, formatted as a date, as the content identifier.
 */
package com.ibm.ftt.project.core.sync;

import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.Date;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.core.variants.IResourceVariant;

public class LogicalProjectRemoteResourceVariant implements IResourceVariant {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-L44, (C) Copyright Acme Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; 

  protected IPhysicalResource physicalResource = null;

  public LogicalProjectRemoteResourceVariant(IPhysicalResource pResource) {
    physicalResource = pResource;
  }
  public String getName() {
    return physicalResource.getName();
  }
  public boolean isContainer() {
    return physicalResource instanceof IPhysicalContainer;
  }
  public IStorage getStorage(IProgressMonitor monitor) throws TeamException {
    // Each call builds a new CachedRemoteStorage, so each call copies the remote file into the
    // workspace again.
    return new CachedRemoteStorage(physicalResource, monitor);
  }
  public String getContentIdentifier() {
    // The stamp is read as epoch milliseconds, so a stamp of 0, for example, formats as the start
    // of 1970 in the local time zone.
    return new Date(getModificationStamp()).toString();
  }
  public long getModificationStamp() {
    return physicalResource.getModificationStamp();
  }
  public byte[] asBytes() {
    return null;
  }
}
