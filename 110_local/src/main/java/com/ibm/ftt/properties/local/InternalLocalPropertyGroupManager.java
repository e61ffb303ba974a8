/*
 * Turns workspace resource-change events into delete and rename calls on the stored per-resource
 * property information. resourceChanged passes the event's delta tree to createLists, which fills
 * one list with removed deltas and another with rename pairs. The removals are then applied first,
 * followed by the renames. Both kinds of change are applied through getContainer, which needs
 * getPropertyGroupContainers to return at least one element, with a LocalPropertyGroupContainer
 * first.
 */
package com.ibm.ftt.properties.local;

import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IPropertyGroupManager;
import com.ibm.ftt.properties.impl.InternalAbstractPropertyGroupManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;

/**
 * A place to hang internal methods.
 */

public abstract class InternalLocalPropertyGroupManager extends InternalAbstractPropertyGroupManager implements IPropertyGroupManager, IResourceChangeListener
{  
  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved." + //$NON-NLS-1$
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
    " Schedule Contract with IBM Corp."; //$NON-NLS-1$

  /**
   * Casts the first container in the list, so an empty list or a container of another type makes
   * this call throw instead of returning null.
   */
  protected LocalPropertyGroupContainer getContainer()
  {
    List<IPropertyGroupContainer> list = getPropertyGroupContainers();
    return (LocalPropertyGroupContainer) list.get(0);
  }


  public void resourceChanged(IResourceChangeEvent event)
  {   
    // Events that carry no delta leave the stored information unchanged.
    if (event.getDelta() != null)
    {
      IResourceDelta delta = event.getDelta();
      List<IResourceDelta> removes = new ArrayList<IResourceDelta>();
      List<IResourceDelta> renames = new ArrayList<IResourceDelta>();
      // The whole tree is walked into the two lists before anything is changed.
      createLists(removes, renames, delta);      
      for (IResourceDelta d : removes )
      {
        // A removed folder and each removed resource below it get their own delete call, because
        // createLists keeps descending into the children of a REMOVED delta.
        delete(new LocalResourceWrapper(d.getResource()));
      }
      // renames holds pairs: the new (added) delta followed by the old (removed) one
      for (int i = 0; i < renames.size(); i+=2)
      {
        IResource newResource = renames.get(i).getResource();
        IResource oldResource = renames.get(i+1).getResource();
        // The wrapper carries both the new and the old resource, and the old simple name lets the
        // container build the old full path.
        rename(new LocalResourceWrapper(newResource, oldResource), oldResource.getName());
      }      
      return;      
    }
  }

  
  /**
   * Recursively sorts a delta tree. When a delta has exactly two children, one ADDED and one
   * REMOVED under the same parent, they are recorded as a rename pair, with the new one first. For
   * example, renaming /p/a.txt to /p/b.txt gives project /p the children a.txt REMOVED and b.txt
   * ADDED, so renames becomes [b.txt, a.txt]. If a third child in /p also changed, there is no
   * pair, and a.txt goes to removes instead.
   */
  private void createLists(List<IResourceDelta> removes, List<IResourceDelta> renames, IResourceDelta delta)
  {
    IResourceDelta[] children = delta.getAffectedChildren();
    if (childrenAreRenameAddFirst(children))
    {
      renames.add(children[0]);
      renames.add(children[1]);
      // Stops at the pair, so neither the children of the pair nor this delta's own REMOVED kind
      // is examined.
      return;
    }
    if (childrenAreRenameRemoveFirst(children))
    {
      renames.add(children[1]);
      renames.add(children[0]);
      return;
    }

    if (delta.getKind() == IResourceDelta.REMOVED)
    {
      removes.add(delta);
    }
    
    for ( IResourceDelta child : children)
    {    
      createLists(removes, renames, child);    
    }
  }
  
  /**
   * Requires exactly two deltas, ADDED then REMOVED. The parents must be the same object or have
   * equal full paths. If only one parent is null the result is false, but if both are null the
   * identity test already returns true.
   */
  private boolean childrenAreRenameAddFirst(IResourceDelta[] deltas)
  {
    if (deltas.length!=2)
    {
      return false;
    }
    if (deltas[0].getKind() == IResourceDelta.ADDED && deltas[1].getKind() == IResourceDelta.REMOVED)
    {
      IResource r1 = deltas[0].getResource();
      IResource r2 = deltas[1].getResource();
      if (r1.getParent() == r2.getParent())
      {
        return true;
      }
      if (r1.getParent() == null || r2.getParent() == null)
      {
        return false;
      }
      // Parents that are different handle objects for the same folder still count as the same
      // parent here, because their full paths are compared as strings.
      String r1p = r1.getParent().getFullPath().toString();
      String r2p = r2.getParent().getFullPath().toString();
      return r1p.equals(r2p);
    }
    return false;
  }
  
  /**
   * Mirrors childrenAreRenameAddFirst for the REMOVED-then-ADDED order. The caller swaps the two
   * so the new resource still comes first in renames.
   */
  private boolean childrenAreRenameRemoveFirst(IResourceDelta[] deltas)
  {
    if (deltas.length!=2)
    {
      return false;
    }
    if (deltas[0].getKind() == IResourceDelta.REMOVED && deltas[1].getKind() == IResourceDelta.ADDED)
    {
      IResource r1 = deltas[0].getResource();
      IResource r2 = deltas[1].getResource();
      
      if (r1.getParent() == r2.getParent())
      {
        return true;
      }
      if (r1.getParent() == null  || r2.getParent() == null)
      {
        return false;
      }
      String r1p = r1.getParent().getFullPath().toString();
      String r2p = r2.getParent().getFullPath().toString();
      return r1p.equals(r2p);
    }
    return false;
  }
  
  public void rename(LocalResourceWrapper wrapper, String oldName)
  {
    getContainer().getResourceInfoContainer().rename(wrapper, oldName);
  }
  
  public void delete(LocalResourceWrapper wrapper)
  {
    getContainer().getResourceInfoContainer().delete(wrapper);
  }
  
}
