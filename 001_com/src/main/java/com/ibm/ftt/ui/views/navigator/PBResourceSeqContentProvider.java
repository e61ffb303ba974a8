/*
 * Supplies the children of a resource tree view and keeps the view current as the workspace
 * changes. getChildren decides what each node shows: files have none and a workspace shows its
 * projects. Containers follow rules keyed to the project's location and to the localized
 * sequential and VSAM node names, and a synthetic sequential node gathers file members.
 * inputChanged registers the provider as a resource change listener on the input's workspace, and
 * dispose removes it. resourceChanged replays each post-change delta on the display thread through
 * processDelta, which updates, adds or removes tree items.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;

import java.util.Vector;

import org.eclipse.core.internal.utils.ArrayEnumeration;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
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
import org.eclipse.jface.viewers.IBasicPropertyConstants;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * Content provider for the resource tree. Under a project with a location it
 * appends a sequential folder node, which lists the file members of its parent.
 */

public class PBResourceSeqContentProvider implements ITreeContentProvider, IResourceChangeListener, IBasicPropertyConstants {

	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor Ltd. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";
	/**
	 * Set by inputChanged, which is also the only place the listener is registered, so it is set
	 * before any resource event arrives.
	 */
	private Viewer viewer;
	protected PBWorkspace fPBWorkspace;

/**
 * Removes this provider as resource change listener from the viewer's workspace.
 */
public void dispose() {
	// The workspace is found from the viewer input the same way as in inputChanged, so the
	// listener added there is the one removed here; any other input leaves nothing to remove.
	if (viewer != null) {
		Object obj = viewer.getInput();
		IWorkspace workspace;
		if (obj instanceof IWorkspace) {
			workspace = (IWorkspace) obj;
			workspace.removeResourceChangeListener(this);
		} else if (obj instanceof IContainer) {
			workspace=((IContainer) obj).getWorkspace();
			workspace.removeResourceChangeListener(this);
		}
	}
}

	/**
	 * Returns null for objects that are not IAdaptable instead of querying them.
	 */
	protected IWorkbenchAdapter getAdapter(Object o) {
		if (!(o instanceof IAdaptable)) {
			return null;
		}
		return ((IAdaptable) o).getAdapter(IWorkbenchAdapter.class);
	}

/**
 * Returns the children of the givne object.
 * Returns an empty enumeration if the
 * given elementis not an instance of either <code>IWorkspace</code>
 * or <code>IContainer</code>.
 */
public Object[] getChildren(Object element) {
	// Files are leaves, a workspace yields its projects, and any other element has no children.
	if (element instanceof IFile)
		return new Object[0];
	if (element instanceof IContainer)
		return getChildren((IContainer) element);
	if (element instanceof IWorkspace) {
		return ((IWorkspace) element).getRoot().getProjects();
	}
	return new Object[0];
}
/**
 * Returns the children of the given container.
 */
protected Object[] getChildren(IContainer container) {

	if (((IResource)container).isAccessible()) {
		try {
			IProject project = ((IResource)container).getProject();
			Vector items = new Vector(10);
			IProjectDescription pd = project.getDescription();
			// The location test comes first, so in a project whose description has a location
			// every accessible container takes this branch, even one named like the sequential
			// node.
			IPath location = pd.getLocation();
			if (location != null) { 
				// The project has a location: list the non-file members and add the Sequential folder
				ArrayEnumeration e = new ArrayEnumeration(container.members());
				while (e.hasMoreElements()) {
					IResource member = (IResource) e.nextElement();
					if (member.getType() == IResource.FILE)
						continue;
					items.addElement(member);
				}
				IPath path = ((IResource)container).getFullPath();
				IWorkspaceRoot workspaceRoot = PBPlugin.getDefault().getS390Workspace().getRoot();
				// getFolder only builds a handle, so this node is appended whether or not such a
				// folder exists. Example: members A (folder), b and c (files) give [A, seq], and
				// expanding a seq handle that does not exist, and so is not accessible, gives [b,
				// c] from the else branch below.
				IFolder seq = ((IContainer)workspaceRoot).getFolder(path.append(PBPlugin.getResource("%PB-SEQ")));//$NON-NLS-1$

				items.addElement(seq);

				Object[] children = new Object[items.size()];
				items.copyInto(children);
				return children;
			} else if (((IResource)container).getName().equals(PBPlugin.getResource("%PB-SEQ"))) {//$NON-NLS-1$
				IContainer parent = ((IResource)container).getParent();
				ArrayEnumeration e = new ArrayEnumeration(parent.members());
				while (e.hasMoreElements()) {
					IResource member = (IResource) e.nextElement();
					if (member.getType()==IResource.FILE) {
						items.addElement(member);
					}
				}
				Object[] children = new Object[items.size()];
				items.copyInto(children);
				return children;
			} else if (((IResource)container).getName().equals(PBPlugin.getResource("%PB-VSAM"))) {//$NON-NLS-1$
				ArrayEnumeration e = new ArrayEnumeration(((IContainer)project).members());
				while (e.hasMoreElements()) {
					IResource member = (IResource) e.nextElement();
					if (member.getType()==IResource.FILE) {
						items.addElement(member);
					}
				}
				Object[] children = new Object[items.size()];
				items.copyInto(children);
				return children;
			} else {
				// Any other container in a project without a location shows all its members
				// unchanged.
				return container.members();
			}
		} catch (CoreException e) {
			return new Object[0];
		}
	} else {
		// An inaccessible container yields files only when it carries the sequential or VSAM name,
		// in both cases from its parent; otherwise it is empty.
		try {
			Vector items = new Vector(10);
			if (((IResource)container).getName().equals(PBPlugin.getResource("%PB-SEQ"))) {//$NON-NLS-1$
				IContainer parent = ((IResource)container).getParent();
				ArrayEnumeration e = new ArrayEnumeration(parent.members());
				while (e.hasMoreElements()) {
					IResource member = (IResource) e.nextElement();
					if (member.getType()==IResource.FILE) {
						items.addElement(member);
					}
				}
				Object[] children = new Object[items.size()];
				items.copyInto(children);
				return children;
			} else if (((IResource)container).getName().equals(PBPlugin.getResource("%PB-VSAM"))) {//$NON-NLS-1$
				IContainer parent = ((IResource)container).getParent();
				ArrayEnumeration e = new ArrayEnumeration(parent.members());
				while (e.hasMoreElements()) {
					IResource member = (IResource) e.nextElement();
					if (member.getType()==IResource.FILE) {
						items.addElement(member);
					}
				}
				Object[] children = new Object[items.size()];
				items.copyInto(children);
				return children;
			}
		} catch (CoreException e1) {
			return new Object[0];
		}
		return new Object[0];	
	}
}
/**
 * Returns the children of the workspace or the contents of a ProjectFolder.
 */
public Object[] getElements(Object element) {
	// Because this delegates to getChildren, the roots follow the same rules, so a workspace input
	// shows its projects.
	return getChildren(element);
}
/** (Non-Javadoc)
 * Method declared on ITreeContentProvider.
 * Returns the parent of the given element.
 */
public Object getParent(Object element) {
	// Parents come from the resource path, so the sequential handle reports the container it was
	// appended under.
	if (element instanceof IResource) {
		return ((IResource) element).getParent();
	}

	return null;
}
/**
 * Returns null for inputs that are neither a workspace nor a resource.
 */
protected IWorkspace getWorkspace(Object input) {
	IWorkspace workspace = null;
	if (input instanceof IWorkspace) {
		workspace = (IWorkspace) input;
	} else if (input instanceof IResource) {
		workspace = ((IResource) input).getWorkspace();
	}
	return workspace;
}
/** (Non-Javadoc)
 * Method declared on ITreeContentProvider.
 * Returns whether the given element has children.
 */
public boolean hasChildren(Object element) {
	// Builds the full child list each time; because the location branch always appends the
	// sequential node, accessible containers in such projects always report children.
	return  getChildren(element).length > 0;
}
/** (Non-Javadoc)
 * Method declared on ITreeContentProvider.
 */
public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	this.viewer = viewer;
	IWorkspace oldWorkspace = null;
	IWorkspace newWorkspace = null;
	if (oldInput instanceof IWorkspace) {
		oldWorkspace = (IWorkspace) oldInput;
	} else if (oldInput instanceof IContainer) {
		oldWorkspace = ((IContainer) oldInput).getWorkspace();
	}
	if (newInput instanceof IWorkspace) {
		newWorkspace = (IWorkspace) newInput;
	} else if (newInput instanceof IContainer) {
		newWorkspace = ((IContainer) newInput).getWorkspace();
	}
	// The listener moves only when the workspace changes, so switching between containers of the
	// same workspace keeps the single registration.
	if (oldWorkspace != newWorkspace) {
		if (oldWorkspace != null) {
			oldWorkspace.removeResourceChangeListener(this);
		}
		if (newWorkspace != null) {
			newWorkspace.addResourceChangeListener(this);
		}
	}
}
/** (Non-Javadoc)
 * Handles a resource changed event.
 */
protected void processDelta(IResourceDelta delta) {
	// Stops when the viewer's control is gone, because SWT widgets cannot be updated after
	// disposal.
	Control ctrl = viewer.getControl();
	if (ctrl == null || ctrl.isDisposed()) {
		return;
	}

	IResource resource = delta.getResource();
	int changeFlags = delta.getFlags();
	// Open, sync and type changes only refresh the resource's label; content changes do so only
	// for projects.
	if ((changeFlags & (
		IResourceDelta.OPEN |
		IResourceDelta.SYNC |
		IResourceDelta.TYPE)) != 0) {
		((StructuredViewer) viewer).update(resource, null);
	}
	if ((changeFlags & IResourceDelta.CONTENT) != 0 && resource instanceof IProject) {
		((StructuredViewer) viewer).update(resource, null);
	}

	// Changed children are walked recursively before the added and removed children at this level
	// are applied.
	IResourceDelta[] affectedChildren =
		delta.getAffectedChildren(IResourceDelta.CHANGED);
	for (int i = 0; i < affectedChildren.length; i++) {
		processDelta(affectedChildren[i]);
	}

	affectedChildren = delta.getAffectedChildren(IResourceDelta.ADDED);
	if (affectedChildren.length > 0) {
		Object[] affected = new Object[affectedChildren.length];
		for (int i = 0; i < affectedChildren.length; i++) {
			affected[i] = affectedChildren[i].getResource();
		}
		// A tree viewer inserts just the new children under this resource; any other structured
		// viewer refreshes the whole resource instead.
		if (viewer instanceof AbstractTreeViewer) {
			((AbstractTreeViewer) viewer).add(resource, affected);
		} else {
			((StructuredViewer) viewer).refresh(resource);
		}
	}

	affectedChildren = delta.getAffectedChildren(IResourceDelta.REMOVED);
	if (affectedChildren.length > 0) {
		Object[] affected = new Object[affectedChildren.length];
		for (int i = 0; i < affectedChildren.length; i++) {
			affected[i] = affectedChildren[i].getResource();
		}
		if (viewer instanceof AbstractTreeViewer) {
			((AbstractTreeViewer) viewer).remove(affected);
		} else {
			((StructuredViewer) viewer).refresh(resource);
		}
	}
}
/** (Non-Javadoc)
 * Method declared on IResourceChangeListener.
 */
public void resourceChanged(IResourceChangeEvent event) {
	// Only POST_CHANGE events are handled; all other event types are ignored.
	if (event.getType() != IResourceChangeEvent.POST_CHANGE) {
		return;
	}
	final IResourceDelta delta = event.getDelta();
	Control ctrl = viewer.getControl();
	if (ctrl == null || ctrl.isDisposed()) {
		return;
	}
	// Workspace events may arrive off the UI thread, so the delta is applied on the display thread
	// while the notifying thread waits for it to finish.
	ctrl.getDisplay().syncExec(new Runnable() {
		public void run() {
			processDelta(delta);
		}
	});
}
}
