/*
 * Supplies read-only contents of a remote physical resource, preferably by copying it into the
 * workspace when constructed and reading that copy. If any step of the copy throws, including the
 * forced throw for a disconnected subsystem, the physical resource is kept instead and read
 * directly. getFullPath and getName then choose between the two fields by checking whether the
 * cached copy was set.
 */
package com.ibm.ftt.project.core.sync;

import com.ibm.etools.systems.files.util.UniversalFileTransferUtility;
import com.ibm.etools.systems.subsystems.IRemoteFile;
import com.ibm.etools.systems.subsystems.IRemoteObjectResolver;
import com.ibm.etools.systems.subsystems.SubSystem;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class CachedRemoteStorage implements IStorage {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-L44, (C) Copyright Acme Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; 

  private IResource cachedResource     = null;
  private IPhysicalResource pResource  = null;

  /**
   * The remote transfer happens here, in the constructor, and the monitor is only passed through
   * to the copy call.
   */
  public CachedRemoteStorage(IPhysicalResource physicalResource, IProgressMonitor monitor) {
    
    IRemoteObjectResolver pSystem = (IRemoteObjectResolver)physicalResource.getSystem().getSystemImplementation();
    IRemoteFile pFile = null;
    
    try {

      // A disconnected subsystem throws at once to reach the fallback, so no remote lookup is
      // tried.
      if ((pSystem instanceof SubSystem) && !((SubSystem)pSystem).isConnected()) {
        throw new Exception();
      }
      
      pFile          = (IRemoteFile)pSystem.getObjectWithAbsoluteName(physicalResource.getFullPath().toString());
      cachedResource = UniversalFileTransferUtility.copyRemoteFileToWorkspace(pFile, monitor, null);
    } catch (Exception e) {
      // fall back to reading the physical resource directly
      pResource = physicalResource;
    }
  }
  
  public InputStream getContents()
    throws CoreException
  {
    // The fallback is used whenever it is set; only a physical file has contents, so a physical
    // container falls through and yields null.
    if (pResource != null && pResource instanceof IPhysicalFile)
      return ((IPhysicalFile)pResource).getContents();
    // A cached folder, or no cached copy at all, gives null.
    if (cachedResource instanceof IFile)
      return ((IFile)cachedResource).getContents();
    else return null;
  }
  public IPath getFullPath() {
    // cachedResource is null after the fallback, so this and getName use the physical resource then.
    if (cachedResource == null)
      return pResource.getFullPath();
    return cachedResource.getFullPath();
  }
  public String getName() {
    if (cachedResource == null)
      return pResource.getFullPath().lastSegment();
    return cachedResource.getName();
  }
  public boolean isReadOnly() {
    return true;
  }
  public Object getAdapter(Class adapter) {
    // Returns the cached workspace copy whatever adapter type is asked for, and null after the
    // fallback.
    return cachedResource;
  }
}
