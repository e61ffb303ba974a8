/*
 * Identifies a workspace resource by its full path string and can also carry the resource it had
 * before a rename. Local resources have no subproject or system, so those getters return null.
 */
package com.ibm.ftt.properties.local;

import com.ibm.ftt.properties.impl.IResourceWrapper;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;

public class LocalResourceWrapper implements IResourceWrapper
{
  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008, 2009 All rights reserved." + //$NON-NLS-1$
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
    " Schedule Contract with IBM Corp."; //$NON-NLS-1$

  private IResource resource;

  private IResource oldResource;
  
  public LocalResourceWrapper(IResource resource)
  {
    this.resource = resource;
  }
  
  public LocalResourceWrapper(IResource resource, IResource oldResource)
  {
    this.resource = resource;
    this.oldResource = oldResource;
  }

  public String getPath()
  {
    return resource.getFullPath().toString();
  }

  public String getSubProject()
  {
    return null;
  }

  public String getSystem()
  {
    return null;
  }

  public IResource getOldResource()
  {
    return oldResource;
  }
  
  /**
   * A project's parent is the workspace root, which is an IContainer, so it is wrapped too. The
   * root itself has a null parent, which fails instanceof, so null is returned.
   */
  public IResourceWrapper getParent()
  {
    IContainer parent = resource.getParent();
    if (parent instanceof IResource)
    {
      return new LocalResourceWrapper(parent);
    }
    return null;
  } 
}
