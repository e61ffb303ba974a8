/*
 * Wraps a workspace resource as read-only storage for the base side of a sync comparison: contents
 * come from opening a file at the resource's full path, while the name, path and adapters come
 * straight from the resource.
 */
package com.ibm.ftt.project.core.sync;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public class BaseStorage implements IStorage {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-L44, (C) Copyright Acme Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; 

  IResource baseResource = null;

  public BaseStorage(IResource resource) {
    baseResource = resource;
  }
  
  public InputStream getContents()
    throws CoreException
  {
    // Stays null when the file cannot be opened, so a caller gets null instead of an exception for
    // a missing file.
    InputStream in = null;
    try {
      in = new FileInputStream(baseResource.getFullPath().toOSString());
    } catch (FileNotFoundException e) {
      // return null
    }
    
    return in;
  }
  public IPath getFullPath() {
    return baseResource.getFullPath();
  }
  public String getName() {
    return baseResource.getName();
  }
  public boolean isReadOnly() {
    return true;
  }
  public Object getAdapter(Class adapter) {
    return baseResource.getAdapter(adapter);
  }
}
