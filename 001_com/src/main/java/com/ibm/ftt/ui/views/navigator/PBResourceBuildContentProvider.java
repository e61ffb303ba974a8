/*
 * Supplies a JFace tree viewer with workspace children and keeps it in step with resource deltas
 * and model events. init walks a start container with a build visitor to collect a type list of
 * alternating name and container entries, which getChildren later reads. In projects marked 'm'
 * that list yields one folder handle per distinct type suffix, and an inaccessible container lists
 * the merged members of the matching real type folders across the configured group folders.
 * inputChanged stores the viewer and registers the resource listener, and both kinds of event are
 * replayed on the display thread.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.IPBNameProvider;
import com.ibm.ftt.ui.model.PBResourceBuildVisitor;
import com.ibm.ftt.ui.model.PBWorkspace;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.IBasicPropertyConstants;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.model.IWorkbenchAdapter;

///////////////////////////////////////////////////////
public class PBResourceBuildContentProvider implements ITreeContentProvider,
                                                       IResourceChangeListener,
                                                       IBasicPropertyConstants {

  private static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind, 5724-B67, (C) Copyright Northwind 2001, 2002 All rights reserved. "
                                           + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind.";

  /**
   * Set only by inputChanged; every event handler dereferences it, so inputChanged must have run
   * before any event arrives.
   */
  private TreeViewer viewer= null;
  private PBWorkspace fPBWorkspace;

  /**
   * Maps group#type keys to the real container for that type, filled by init; group DEV with type
   * entry DEV.COBOL gives the key DEV#DEV.COBOL.
   */
  private Hashtable fTable;
  /**
   * Even indexes hold dotted type names such as DEV.COBOL, and the odd index after each holds the
   * matching IContainer. It is null until init runs, and getChildren reads it for mapped and
   * inaccessible containers, so init must come first.
   */
  private Vector fTypes;
  private PBResourceBuildVisitor fVisitor;

  Hashtable fPdsMemberHits;

  Hashtable fPdsTable;
  /**
   * When true, getChildren lists every member of each matching type folder; when false, only the
   * first member seen for each name. Each init call sets it.
   */
  boolean fAllFlag;
  /**
   * Member name mapped to the parent of the member already listed. A new table replaces it on each
   * getChildren call for an inaccessible container, including calls made through hasChildren.
   */
  Hashtable fPdsMembers;

  // Cached class object for the IWorkbenchAdapter lookup
  static Class workbenchAdapterClass;
  
//////////////////////////////////////////////////////////////
public PBResourceBuildContentProvider(PBWorkspace navigator) {

  fPBWorkspace = navigator;

  fTypes = null;
  fTable = new Hashtable();
  fPdsTable = new Hashtable();
  fPdsMemberHits = new Hashtable();
}
//////////////////////////////////////////////////////////////
/*
 * @see IContentProvider.dispose
 */
public void dispose() {
  // Only a viewer that has received input can have registered the listener; the workspace is found
  // the same way inputChanged finds it.
  if (viewer != null) {
    Object obj = ((ContentViewer)viewer).getInput();
    if (obj instanceof IWorkspace) {
      IWorkspace workspace = (IWorkspace) obj;
      workspace.removeResourceChangeListener(this);
    } else {
      if (obj instanceof IContainer) {
        IWorkspace workspace = ((IContainer) obj).getWorkspace();
        workspace.removeResourceChangeListener(this);
      }
    }
  }
}
//////////////////////////////////////////////////////////////
public void elementChanged(final ElementChangedEvent event) {

  // syncExec blocks the caller until the display thread has applied the change, and nothing
  // happens once the control is disposed.
  Control ctrl = viewer.getControl();
  if (ctrl != null && !ctrl.isDisposed()) {
    final ElementChangedEvent changedEvent = event;
    ctrl.getDisplay().syncExec(new Runnable() {
                                 public void run() {
                                   processElementChanged(changedEvent);
                                 }
    }
    );
  }
}
//////////////////////////////////////////////////////////////
/*
 * Returns the implementation of IWorkbenchAdapter for the given
 * object.  Returns null if the adapter is not defined or the
 * object is not adaptable.
 */

protected IWorkbenchAdapter getAdapter(Object o) {
  // Non-adaptable objects have no adapter; the IWorkbenchAdapter class object is loaded by name
  // once and kept in the static field.
  if (!(o instanceof IAdaptable)) {
    return null;
  }
  return (IWorkbenchAdapter) ((IAdaptable) o).getAdapter(workbenchAdapterClass == null
  ? (workbenchAdapterClass = loadClass(
                                         "org.eclipse.ui.model.IWorkbenchAdapter")) //$NON-NLS-1$
  : workbenchAdapterClass);
}
//////////////////////////////////////////////////////////////
/*
 * See org.eclipse.jface.viewers.ITreeContentProvider
 */
public Object[] getChildren(Object element) {

  // IFile
  if (element instanceof IFile) {
    return new Object[0];
  }
  // IFolder or IProject
  if (element instanceof IContainer) {
    // Folders and projects go through the container branch, which depends on the type list built
    // by init.
    return getChildren((IContainer) element);
  }
  // IWorkspace
  if (element instanceof IWorkspace) {
    // A workspace element shows all its projects, open or closed, as top-level children.
    return ((IWorkspace) element).getRoot().getProjects();
  }
  // Otherwise
  return new Object[0];
}
//////////////////////////////////////////////////////////////
protected Object[] getChildren(IContainer container) {

  // Is this container open?
  if (container.isAccessible()) {

    try {
      IProject p = container.getProject();

      Vector v = new Vector(10);

      // Projects carrying the 'm' mark show synthesized type folders instead of their real
      // contents.
      if (fPBWorkspace.testMark(p, 'm')) {

        PBPlugin.writeMsg(7,
                          "\n*** getChildren() - mapped folder: " + container.getName());

        IPath path = container.getFullPath();
        IWorkspaceRoot wsr = PBPlugin.getDefault().getS390Workspace().getRoot();

        // The step of two visits names only; the container at each following odd index is skipped.
        for (int i = 0; i < fTypes.size(); i = i + 2) {

          String name = (String) fTypes.elementAt(i);
          // Right of the final dot (.)
          int j = name.lastIndexOf(".");
          // Keeps the text after the last dot, so DEV.COBOL and TEST.COBOL both give COBOL; a name
          // without a dot is used whole.
          if (j > -1) {
            name = name.substring(j + 1);
          }

          // getFolder only builds a handle under this container's path in the S390 workspace root.
          // A folder that does not exist is not accessible, so expanding it takes the
          // member-merging branch below.
          IContainer type = wsr.getFolder(path.append(name));
          // Handles compare by path, so DEV.COBOL and TEST.COBOL add a single COBOL entry.
          if (v.indexOf(type) == -1) {
            PBPlugin.writeMsg(7, "*** getChildren() - add type: " + type.getName());
            v.addElement(type);
          }
        }

        int size = v.size();
        // An empty vector falls through to the empty array at the end.
        if (size > 0) {
          Object[] results = new Object[size];
          v.copyInto(results);
          return results;
        }

      } else // not a mapped project
          {

        // In unmarked projects only the project lists its members; its folders fall through and
        // show no children.
        if (container.getType() == IResource.PROJECT) {
          return container.members();
        }
      }

    } catch (CoreException ce) {
    }
  } else // folder is not open so it is just a list of members
  {

    try {
      // A fresh table per call, so name filtering applies only within one container's listing.
      fPdsMembers = new Hashtable();

      PBPlugin.writeMsg(7,
                        "\nInAccessible Container: " + container.getName());

      Vector v = new Vector(10);

      // Groups are walked from last to first, so with filtering on, a member name present in
      // several groups comes from the group listed latest. Example: groups DEV, TEST, each with
      // member A under type COBOL, give TEST's A.
      for (int col = fPBWorkspace.getSclmFolders().size() - 1; col > -1; col--) {
        String groupName = (String) fPBWorkspace.getSclmFolders().elementAt(col);
        // The container name is the type suffix produced by the mapped branch; it is joined back
        // to each group to find the full type name.
        String typeName = container.getName();

        PBPlugin.writeMsg(7, "*** right: " + groupName + "." + typeName);

        int l;
        // Linear search for the exact name group.type; with no match, l ends equal to the list
        // size and this group is skipped.
        for (l = 0; l < fTypes.size(); l = l + 2) {
          String name = (String) fTypes.elementAt(l);

          PBPlugin.writeMsg(7, "*** left:  " + name);
          if (name.equals(groupName + "." + typeName)) {
            break;
          }
        }

        if (l < fTypes.size()) {
          // The real container sits at the odd index right after the matched name.
          IContainer realContainer = (IContainer) fTypes.elementAt(l + 1);
          PBPlugin.writeMsg(7,
                            "realContainer: " + realContainer.getName());
          for (int j = 0; j < realContainer.members().length; j++) {
            IResource r = realContainer.members()[j];
            String memberName = r.getName();
            // Used only in the log message below.
            String newFileName = groupName + "#" + memberName;

            PBPlugin.writeMsg(7,
                              "Members, lookup name: " + newFileName);

            if (fAllFlag) {
              v.addElement(r);

            } else {

              // FINDING the new member, add and record
              if (!fPdsMembers.containsKey(memberName)) {
                PBPlugin.writeMsg(7, "            ... not found, added!");
                // The first group to supply a name claims it; later groups with the same member
                // name are skipped.
                fPdsMembers.put(memberName, r.getParent());
                v.addElement(r);
              }

            } // end-if
          }
        }
      }

      int size = v.size();
      if (size > 0) {
        Object[] results = new Object[size];
        v.copyInto(results);
        return results;
      }

    } catch (CoreException ce) {
    }

  } // end-if

  // Reached for empty results, for folders in unmarked projects and after any CoreException caught
  // above.
  return new Object[0];
}
//////////////////////////////////////////////////////////////
/*
 * See IStructuredContentProvider.getElements
 */
public Object[] getElements(Object element) {
  // Roots use the same logic as children, so a workspace input lists its projects.
  return getChildren(element);
}
//////////////////////////////////////////////////////////////
/*
 * See  org.eclipse.jface.viewers.ITreeContentProvider
 */
public Object getParent(Object element) {
  // Only resources report a parent; anything else yields null.
  if (element instanceof IResource) {
    return ((IResource) element).getParent();
  }
  return null;
}
//////////////////////////////////////////////////////////////
public void getPreferences() {

  // The list is rebuilt from scratch, so repeated calls do not duplicate groups.
  fPBWorkspace.getSclmFolders().removeAllElements();

  int i = 0;
  while (true) {

    // Keys are consecutive indexes starting at 0, and reading stops at the first empty value. With
    // 0=DEV, 1=TEST and no key 2 the list is DEV, TEST; any key after a gap is never read.
    String token = fPBWorkspace.getPreferenceStore().getString(String.valueOf(i));
    if (token == null || token.length() == 0) {
      break;
    }

    fPBWorkspace.getSclmFolders().add(token);
    i++;
  }
}
//////////////////////////////////////////////////////////////
protected IWorkspace getWorkspace(Object input) {

  // Null for input that is neither a workspace nor a resource.
  IWorkspace workspace = null;
  if (input instanceof IWorkspace) {
    workspace = (IWorkspace) input;
  } else {
    if (input instanceof IResource) {
      workspace = ((IResource) input).getWorkspace();
    }
  }
  return workspace;
}
//////////////////////////////////////////////////////////////
/*
 * @see ITreeContentProvider.hasChildren
 */
public boolean hasChildren(Object element) {

  // If it has children return true.
  return getChildren(element).length > 0;
}
//////////////////////////////////////////////////////////////
public void init(IResource start, boolean all) {

  // Stored before the container check, so a non-container start still changes the filter mode
  // while leaving the type list unchanged.
  fAllFlag = all;

  if (!(start instanceof IContainer))
    return;

  // One visitor is created lazily and reused by later init calls.
  if (fVisitor == null) {
    fVisitor = new PBResourceBuildVisitor(fPBWorkspace);
  }

  // Group folders must be loaded before the matching loop below reads them.
  getPreferences();
  fPBWorkspace.drillDown(start, fVisitor, false);
  fTypes = fVisitor.getTypes();

  PBPlugin.writeMsg(7, "*** init() - start");
  for (int col = 0; col < fPBWorkspace.getSclmFolders().size(); col++) {
    String s1 = (String) fPBWorkspace.getSclmFolders().elementAt(col);

    for (int i = 0; i < fTypes.size(); i = i + 2) {
      String s2 = (String) fTypes.elementAt(i);
      String s3 = s2;

      PBPlugin.writeMsg(7,
                        "*** init(), s1: " + s1 + ", s2: " + s2);

      // s3 is the group prefix before the last dot; a name without a dot is compared whole.
      int i_last_dot = s2.lastIndexOf(".");
      if (i_last_dot > -1) {
        s3 = s2.substring(0, i_last_dot);
      }

      // Example: group DEV and entry DEV.COBOL give s3 DEV, a match stored under DEV#DEV.COBOL;
      // TEST.COBOL does not match DEV.
      if (s1.equals(s3)) {
        IContainer realContainer = (IContainer) fTypes.elementAt(i + 1);
        // A repeated key replaces the earlier container with the later entry's.
        fTable.put(s1 + "#" + s2, realContainer);

        PBPlugin.writeMsg(7,
                          "*** init() - put fTable: "
                          + s1 + "#" + s2 + ": "
                          + realContainer.getFullPath().toString());

      }
    }
  }
  PBPlugin.writeMsg(7, "*** init() - done.");

}
//////////////////////////////////////////////////////////////
/*
 * @see IContentProvider.inputChanged
 */
public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
  // The cast limits this provider to a TreeViewer; any other viewer throws ClassCastException
  // here.
  this.viewer = (TreeViewer) viewer;

  IWorkspace oldWorkspace= null;
  IWorkspace newWorkspace= null;

  if (oldInput instanceof IWorkspace) {
    oldWorkspace= (IWorkspace) oldInput;
  } else {
    if (oldInput instanceof IContainer) {
      oldWorkspace= ((IContainer) oldInput).getWorkspace();
    }
  }

  if (newInput instanceof IWorkspace) {
    newWorkspace= (IWorkspace) newInput;
  } else
    if (newInput instanceof IContainer) {
      newWorkspace= ((IContainer) newInput).getWorkspace();
    }

  // Workspaces compare by identity; when input moves within the same workspace, the listener stays
  // registered once and is not removed and added again.
  if (oldWorkspace != newWorkspace) {
    if (oldWorkspace != null) {
      oldWorkspace.removeResourceChangeListener(this);
    }
    if (newWorkspace != null) {
      newWorkspace.addResourceChangeListener(this);
    }
  }
}
//////////////////////////////////////////////////////////////
public boolean isDeleted(Object element) {
  // True only for a resource whose handle no longer exists; non-resources are never reported
  // deleted.
  return (element instanceof IResource) && !((IResource) element).exists();
}
//////////////////////////////////////////////////////////////
protected void processDelta(IResourceDelta delta) {

  // Delta processing stops once the viewer's control is disposed.
  Control ctrl= viewer.getControl();
  if (ctrl == null || ctrl.isDisposed()) {
    return;
  }

  // Get the affected resource
  final IResource resource= delta.getResource();

  // add to, or remove from viewer
  int changeFlags= delta.getFlags();
  // Open, type and sync changes affect only how the element looks, so its label is updated instead
  // of rebuilding its subtree.
  if ((changeFlags & (IResourceDelta.OPEN | IResourceDelta.TYPE | IResourceDelta.SYNC)) != 0) {
    ((StructuredViewer) viewer).update(resource, null);
  }

  // content change of a project
  if ((changeFlags & IResourceDelta.CONTENT) != 0) {
    // Only project content changes update a label here; content changes of files and folders are
    // not shown.
    if (resource instanceof IProject) {
      ((StructuredViewer) viewer).update(resource, null);
    }
  }

  // process children next, since their changes may
  // affect the parent of this delta
  IResourceDelta[] affectedChildren= delta.getAffectedChildren(IResourceDelta.CHANGED);
  for (int i= 0; i < affectedChildren.length; i++) {
    processDelta(affectedChildren[i]);
  }

  // added resources
  affectedChildren= delta.getAffectedChildren(IResourceDelta.ADDED);
  // An AbstractTreeViewer can insert the new children under this resource; other structured
  // viewers refresh the whole parent instead.
  if (affectedChildren.length > 0) {
    Object[] affected= new Object[affectedChildren.length];
    for (int i= 0; i < affectedChildren.length; i++) {
      affected[i]= affectedChildren[i].getResource();
    }
    if (viewer instanceof AbstractTreeViewer) {
      ((AbstractTreeViewer) viewer).add(resource, affected);
    } else {
      ((StructuredViewer) viewer).refresh(resource);
    }
  }

  // removed resources
  affectedChildren= delta.getAffectedChildren(IResourceDelta.REMOVED);
  // Removal by element needs no parent; the fallback again refreshes the parent.
  if (affectedChildren.length > 0) {
    Object[] affected= new Object[affectedChildren.length];
    for (int i= 0; i < affectedChildren.length; i++) {
      affected[i]= affectedChildren[i].getResource();
    }
    if (viewer instanceof AbstractTreeViewer) {
      ((AbstractTreeViewer) viewer).remove(affected);
    } else {
      ((StructuredViewer) viewer).refresh(resource);
    }
  }
}
//////////////////////////////////////////////////////////////
public void processElementChanged(ElementChangedEvent event) {

  // Change codes other than 1, 2, 3 and 7 fall to the default branch, which refreshes the changed
  // element.
  int type= event.getChangeType();
  Object parent= event.getChangedModel();
  Object child= event.getChangedElement();

  switch (type) {

    case 1: // added

      ((AbstractTreeViewer) viewer).add(parent, child);
      ((AbstractTreeViewer) viewer).reveal(child);
      break;

    case 2: // removed

      ((AbstractTreeViewer) viewer).remove(child);
      break;

    case 3: // updated

      String name = ""; //$NON-NLS-1$

      if (child instanceof IPBNameProvider) {
        name = ((IPBNameProvider) child).getName();

      } else
          if (child instanceof IResource) {

          IResource resource= (IResource)child;

          /////////////////////////////////////////////////////////////////////////
          // Remove previous mapping
          /////////////////////////////////////////////////////////////////////////

          name = resource.getName();
          // A resource whose "project" property is the empty string counts as unmapped and is
          // removed from the view; any other value re-adds it under the parent and reveals it.
          String mvsProject = fPBWorkspace.getProperty(resource,
                                                       "project");

          if (mvsProject.equals("")) {
            // No project property, so remove it from the view
            ((AbstractTreeViewer) viewer).remove(child);
          } else {
            // Still mapped, so add it and show it
            ((AbstractTreeViewer) viewer).add(parent, child);
            ((AbstractTreeViewer) viewer).reveal(child);
          }
        } // end-if

      ((StructuredViewer) viewer).update(child, new String[]{name});
      break;

    case 7: // rebuild mapping

      // Group folders are reloaded before the full refresh so that the new preferences drive
      // getChildren.
      getPreferences();
      ((StructuredViewer) viewer).refresh();
      break;

    default:

      ((StructuredViewer) viewer).refresh(child);
      break;
  }
}
//////////////////////////////////////////////////////////////
// Method declared on IResourceChangeListener
public void resourceChanged(final IResourceChangeEvent event) {
  // Other event types are ignored; only a post-change event delivers the completed delta handled
  // here.
  if (event.getType() != IResourceChangeEvent.POST_CHANGE) {
    return;
  }

  final IResourceDelta delta = event.getDelta();
  // Same guard and syncExec pattern as elementChanged, so the viewer is touched only on the
  // display thread.
  Control ctrl = viewer.getControl();
  if (ctrl != null && !ctrl.isDisposed()) {

    // Execute the delta processing in a sync block
    ctrl.getDisplay().syncExec(new Runnable() {
                                 public void run() {
                                   processDelta(delta);
                                 }
    }
    );
  }
}
//////////////////////////////////////////////////////////////
static Class loadClass(String className) {
  try {
    // A missing class is rethrown as the unchecked NoClassDefFoundError, so callers need no catch.
    return Class.forName(className);
  } catch (ClassNotFoundException e) {
    //Can't happen
    throw new NoClassDefFoundError(e.getMessage());
  }
}
}
