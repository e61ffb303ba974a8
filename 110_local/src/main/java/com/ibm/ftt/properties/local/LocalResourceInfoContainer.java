/*
 * Stores per-resource property information for local resources in the file from
 * PropertyFiles.getResourceInfoFile. It identifies resources by their full path string and creates
 * LocalPropertyGroupResource entries for them. On a rename it re-points the stored entry and
 * rewrites recorded paths from the old path to the new one.
 */
package com.ibm.ftt.properties.local;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.impl.AbstractResourceInfoContainer;
import com.ibm.ftt.properties.impl.IResourceWrapper;
import com.ibm.ftt.properties.impl.PropertyGroupResource;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class LocalResourceInfoContainer extends AbstractResourceInfoContainer
{
  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved." + //$NON-NLS-1$
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
    " Schedule Contract with IBM Corp."; //$NON-NLS-1$

  public LocalResourceInfoContainer(LocalPropertyGroupContainer container)
  {

    super(container);
  }

  /**
   * Both wrappers must be LocalResourceWrapper, or the cast throws. The first wrapper also matches
   * when its path equals the second wrapper's old path, so a stored entry for /p/a.txt is found by
   * a rename wrapper whose new path is /p/b.txt and old path is /p/a.txt.
   */
  protected boolean equals(IResourceWrapper r1, IResourceWrapper r2)
  {
    LocalResourceWrapper lr1 = (LocalResourceWrapper) r1;
    LocalResourceWrapper lr2 = (LocalResourceWrapper) r2;
    if (lr1 == lr2)
    {
      return true;
    }
    if (lr2.getOldResource() != null && lr1.getPath().equals(lr2.getOldResource().getFullPath().toString()))
    {
      return true;
    }
    return lr1.getPath().equals(lr2.getPath());
  }

  protected PropertyGroupResource instantiatePropertyGroupResource(IResourceWrapper wrapper, IPropertyGroup propertiesSet)
  {
    return new LocalPropertyGroupResource(wrapper, propertiesSet);
  }

  public File getFile()
  {
    return PropertyFiles.getResourceInfoFile();
  }

  /**
   * The lookup finds the stored entry by its old path, and the new wrapper is set on it only when
   * an old resource is known. changeResourceNames runs even when no entry matched.
   */
  public void rename(IResourceWrapper wrapper, String oldName)
  {
    LocalPropertyGroupResource resource = (LocalPropertyGroupResource) getPropertyGroupResourceFromResourceList(wrapper);
    if (resource != null)
    {
      LocalResourceWrapper local = (LocalResourceWrapper) wrapper;
      if (local.getOldResource() != null)
      {
        resource.setIResourceWrapper(wrapper);
      }
      isDirty = true;
    }
    changeResourceNames(wrapper.getPath(), getOldPath(wrapper, oldName));
  }

  /**
   * Replaces the last segment with oldName, so /p/src/b.txt with old name a.txt gives
   * /p/src/a.txt. A one-segment path such as /p gives "/" plus oldName, because removing the only
   * segment would leave just the root.
   */
  public String getOldPath(IResourceWrapper wrapper, String oldName)
  {
    Path path = new Path(wrapper.getPath());
    if (path.segmentCount() == 1)
    {
      return "/" + oldName; //$NON-NLS-1$
    }
    IPath newPath = path.removeLastSegments(1);
    newPath = newPath.append(oldName);
    return newPath.toString();
  }

}
