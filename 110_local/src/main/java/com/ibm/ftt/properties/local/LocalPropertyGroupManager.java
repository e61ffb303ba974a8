/*
 * Manages property groups for resources in projects with the local nature, through one shared
 * instance. That instance creates a single LocalPropertyGroupContainer and loads it on the first
 * call to getPropertyGroupContainers. Each public resource method first checks isLegalResource and
 * throws IllegalResourceException when the check fails, then delegates through getContainer to the
 * container. save does nothing until the container list exists.
 */
package com.ibm.ftt.properties.local;

import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IPropertyGroupManager;
import com.ibm.ftt.properties.IllegalPropertyException;
import com.ibm.ftt.properties.NoOverrideException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;

/**
 * Sets and gets local Property Group information.
 */

public class LocalPropertyGroupManager extends InternalLocalPropertyGroupManager implements IPropertyGroupManager, IResourceChangeListener
{  
  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved." + //$NON-NLS-1$
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
    " Schedule Contract with IBM Corp."; //$NON-NLS-1$
 
  /**
   * isLegalResource checks each resource's project for this nature id.
   */
  public final static String LOCAL_NATURE_ID = "com.ibm.ftt.ui.views.project.navigator.local"; //$NON-NLS-1$

  public final static String OFFLINE_NATURE_ID = "com.ibm.ftt.projects.core.offlinesubproject"; //$NON-NLS-1$
  
  private static LocalPropertyGroupManager manager;

  protected List<IPropertyGroupContainer> containers;
  
  private LocalPropertyGroupManager()
  {  
    
  }
  
  /**
   * The instance is created on the first call, and the same object is returned from then on.
   */
  public static LocalPropertyGroupManager getLocalPropertyGroupManager()
  {
    if (manager == null)
    {
      manager = new LocalPropertyGroupManager();
     
    }
    return manager;
  }
  
  public List<IPropertyGroupContainer> getPropertyGroupContainers()
  {
    if (containers == null)
    {
      containers = new ArrayList<IPropertyGroupContainer>();
      containers.add(new LocalPropertyGroupContainer(this));
      // Loading right after adding the container means callers, including getContainer at index 0,
      // see the stored groups and resource information on their first access.
      containers.get(0).load();
    }
    return containers;
  }

  public void save() throws IOException
  {
    if (containers == null)
    {
      return;
    }
    // Only index 0 is saved; getPropertyGroupContainers adds exactly one container.
    containers.get(0).save();
  }

  /*
   *  A resource is legal if its project has the local nature.
   */
  
  public static boolean isLegalResource(IResource resource)
  {
    // A null resource is rejected before any project lookup.
    if (resource == null)
    {
      return false;
    }
    IProject project = null;
    if (resource instanceof IProject)
    {
      project = (IProject)resource;
    }
    else if (! (resource instanceof IWorkspaceRoot))
    {
      project = resource.getProject();
    }
    try
    {
      // hasNature throws CoreException for a project that does not exist or is closed, and that
      // case is also treated as not legal.
      if (project == null || ! project.hasNature(LOCAL_NATURE_ID))
      {
        return false;
      }
      return true;
    }
    catch (CoreException e)
    {
      return false;
    }
  }

  public void setCurrentPropertyGroup(IResource resource, IPropertyGroup group) throws IllegalResourceException
  {
    if (! isLegalResource(resource))
    {
      throw new IllegalResourceException(resource);
    }
    getContainer().setCurrentPropertyGroup(resource, group);
  }

  public IPropertyGroup getCurrentPropertyGroup(IResource resource) throws IllegalResourceException
  {
    if (! isLegalResource(resource))
    {
      throw new IllegalResourceException(resource);
    }
    return getContainer().getCurrentPropertyGroup(resource);
  }

  public void setOverride(IResource resource, IProperty property, String newValue) throws IllegalPropertyException, IllegalResourceException
  {
    if (! isLegalResource(resource))
    {
      throw new IllegalResourceException(resource);
    }
    checkForIllegalProperty(resource, property);
    getContainer().setOverride(resource, property, newValue);
  }
  
  private void checkForIllegalProperty(IResource resource, IProperty property) throws IllegalPropertyException
  {
    // no property is rejected for local resources
  }

  public void deleteOverride(IResource resource, IProperty property) throws NoOverrideException, IllegalResourceException
  {
    if (! isLegalResource(resource))
    {
      throw new IllegalResourceException(resource);
    }
    getContainer().deleteOverride(resource, property);
  }

  public List<IProperty> getOverriddenProperties(IResource resource) throws IllegalResourceException
  {
    if (! isLegalResource(resource))
    {
      throw new IllegalResourceException(resource);
    }
    return getContainer().getOverriddenProperties(resource);
  }

  public void deleteOverriddenPropertiesInCategory(IResource resource, ICategory category)
    throws NoOverrideException, IllegalResourceException
  {  
    if (! isLegalResource(resource))
    {
      throw new IllegalResourceException(resource);
    }  
    getContainer().deleteOverriddenPropertiesInCategory(resource, category);
  }
  
  /**
   * Walks from the resource upward until a group is found. For example, if /p/src/a.cbl and /p/src
   * have no group but /p has group G, the result is G. The loop stops before the workspace root,
   * which would fail the legality check and throw. Each step re-runs that check, so a resource
   * that is not legal throws on the first lookup.
   */
  public IPropertyGroup getCurrentPropertyGroup(IResource resource, boolean searchParents) throws IllegalResourceException
  {
    if (! searchParents)
    {
      return getCurrentPropertyGroup(resource);
    }
    IPropertyGroup set = getCurrentPropertyGroup(resource);
    IResource parent = resource.getParent();
    while (set == null && parent != null && !(parent instanceof IWorkspaceRoot))
    {
      set = getCurrentPropertyGroup(parent);
      parent = parent.getParent();
    }
    return set;
  }

}
