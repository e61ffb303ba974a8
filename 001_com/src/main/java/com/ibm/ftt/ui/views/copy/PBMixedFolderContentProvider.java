package com.ibm.ftt.ui.views.copy;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.IElementChangedListener;
import com.ibm.ftt.ui.model.IPBNameProvider;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Vector;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.IBasicPropertyConstants;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * The standard content provider for an IContainer that shares the same
 * workspace as the container. Viewers using this may add or remove this
 * content provider as a resource change listener on the workspace. Note: The
 * result returned from getElements does not reflect the set of projects that
 * are accessible but closed. An empty project is considered to have no
 * children.
 */
public class PBMixedFolderContentProvider implements ITreeContentProvider,
		IElementChangedListener, IResourceChangeListener,IBasicPropertyConstants {
	
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	protected TreeViewer viewer;	
	protected PBWorkspace fPBWorkspace;	
	protected boolean fResourceProjFlag = false; //if true, display physical projects
	protected boolean fMvsProjFlag = false; //if true, display MVS projects
	protected boolean fIdProjFlag = false; //if true, display Identifier projects
	protected boolean fFolderFlag = false;
	
	protected String fSystemName; // name of system scope
	
	/**
	 * Create an instance of this class that only displays projects 
	 * in the given workspace on the specified system.
	 */
	public PBMixedFolderContentProvider(PBWorkspace ws, boolean resourceProjFlag, boolean mvsProjFlag, boolean idProjFlag, boolean folderFlag, String sysName){
		// Delegates first so every flag is set before the system scope is recorded; a null name
		// means projects from all S390 workspaces are listed.
		this(ws, resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag);
		fSystemName = sysName;		
	}	
	
	/**
	 * Create an instance of this class.
	 */
	public PBMixedFolderContentProvider(PBWorkspace ws, boolean resourceProjFlag, boolean mvsProjFlag, boolean idProjFlag, boolean folderFlag) {
		super();
		viewer = null;		
		fPBWorkspace = ws;
		fResourceProjFlag = resourceProjFlag;
		fMvsProjFlag = mvsProjFlag;
		fIdProjFlag = idProjFlag;
		fFolderFlag = folderFlag;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see IContentProvider#dispose
	 */
	public void dispose() {
		// Nothing was registered before inputChanged set the viewer, so there is nothing to
		// remove.
		if (viewer == null)	return;
		Object obj = viewer.getInput();
		// Listener removal mirrors inputChanged: a workspace input drops both listeners, a
		// container input drops only the resource listener.
		if (obj instanceof IWorkspace) {
			IWorkspace workspace = (IWorkspace) obj;
			workspace.removeResourceChangeListener(this);
			fPBWorkspace.removeElementChangedListener(this);			
		} else if (obj instanceof IContainer) {
			IWorkspace workspace = ((IContainer) obj).getWorkspace();
			workspace.removeResourceChangeListener(this);
		} else if (obj instanceof IProject) {
			fPBWorkspace.removeElementChangedListener(this);			
		}				
	}
	public void elementChanged(final ElementChangedEvent event) {
		// Model events can arrive off the UI thread, so the viewer is touched only through
		// syncExec, and only while its control is alive.
		Control ctrl = viewer.getControl();
		if (ctrl != null && !ctrl.isDisposed()) {
			final ElementChangedEvent event2 = event;
			ctrl.getDisplay().syncExec(new Runnable() {
				public void run() {
					processElementChanged(event2);
				}
			});
		}
	}
	/**
	 * Return an IWorkbenchAdapter for the given object.
	 * Return null if the adapter is not defined or the
	 * object is not adaptable.
	 */
	protected IWorkbenchAdapter getAdapter(Object o) {
		if (!(o instanceof IAdaptable)) {
			return null;
		}
		IAdaptable a = (IAdaptable) o;
		// The adapter class is looked up once and cached in a static field; a missing class
		// surfaces as NoClassDefFoundError from loadClass.
		return (IWorkbenchAdapter) a.getAdapter(iWorkbenchAdapterClass == null
				? (iWorkbenchAdapterClass = loadClass("org.eclipse.ui.model.IWorkbenchAdapter"))
				: iWorkbenchAdapterClass);
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see ITreeContentProvider#getChildren(Object element)
	 */
	public Object[] getChildren(Object element) {
		
		if (element instanceof IFile) {			
			return new Object[0];
		}
		if (element instanceof IFolder) {
			IFolder folder = (IFolder) element;
			IProject project = folder.getProject();
			// can't have folders on MVS projects
			boolean mvsProject = fPBWorkspace.testMark(project, 'm') ||
							fPBWorkspace.testMark(project, 'd');
			
			if (mvsProject && !fFolderFlag) {
				return new Object[0];
			}
			
            IResource[] children = null;
			try {
				// If members() throws, the folder is shown with no children.
				children = folder.members();
			} catch (CoreException ce) {
				return new Object[0];
			}			
			Vector v = new Vector();
			// Only subfolders are returned for a folder; files are never listed beneath a folder.
			for (int i = 0; i < children.length; i++) {
				if (children[i].getType() == IResource.FOLDER) {
					v.addElement(children[i]);
				}
			}
			IResource[] results = new IResource[v.size()];
			v.copyInto(results);
			return results;
		}

		if (element instanceof IProject) {
			IProject project = (IProject) element;					
			IResource[] children = null;
			try {				
				// As with folders, a failed members() call shows the project with no children.
				children = project.members();				
			} catch (CoreException ce) {
				return new Object[0];
			}
			
			boolean mvsProject = fPBWorkspace.testMark(project, 'm') ||
							fPBWorkspace.testMark(project, 'd');
			
			Vector v = new Vector();
			// For MVS projects the folder flag selects folders or files but never both; other
			// projects show both, and .project is always hidden.
			for (int i = 0; i < children.length; i++) {
				if (children[i].getType() == IResource.FOLDER) {
					// MVS projects show folders only when the folder flag is set
					if (!mvsProject || fFolderFlag) {
						v.addElement(children[i]);
					}
				} else {
					// MVS projects show files only when the folder flag is not set
					if (children[i].getType() == IResource.FILE &&// don't add .project
										!children[i].getName().equalsIgnoreCase(".project")) {// $NON-NLS-1$
						if (!mvsProject || !fFolderFlag) {
							v.addElement(children[i]);
						}
					}
				}
			}
			
			IResource[] results = new IResource[v.size()];
			v.copyInto(results);
			return results;
		}

		if (element instanceof IWorkspaceRoot) {
			// With no system scope, projects are gathered from every S390 workspace; null
			// workspace slots are skipped.
			if (fSystemName == null){
				// return all system projects
				Vector allProjects = new Vector(10);
				
				Workspace[] workspaces = 
					PBPlugin.getDefault().getS390Workspaces();									
								
				for (int ws = 0; ws < workspaces.length; ++ws){
					if (workspaces[ws] != null){
						IProject projects[] = workspaces[ws].getRoot().getProjects();												
						PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
						
							for (int i = 0; i < projects.length; i++) {													
								// Closed projects are never shown. Remote projects split into
								// system projects, shown with the Id flag, and others, shown with
								// the MVS flag; local projects need the resource flag.
								if (projects[i].isOpen()){									
									if (((Resource)projects[i]).isRemoteProject()){														
										if (!resourceUtils.isSystemProject(projects[i])) {
											if (fMvsProjFlag){
												allProjects.addElement(projects[i]);
											}
										} else if (fIdProjFlag) {
											allProjects.addElement(projects[i]);
										}
									} else {
										// physical projects are shown only when the resource flag is set
										if (fResourceProjFlag){										
											allProjects.addElement(projects[i]);
										}									
									}
								}							
							}
					}
				}
				// fill in results
				Object[] objects = new Object[allProjects.size()];
				allProjects.copyInto(objects);
				return objects;	
			} else {				
				// If the named system is not found, this branch returns nothing and control falls
				// through to the adapter lookup below.
				PBSystem system = fPBWorkspace.findSystem(fSystemName);
										
				// return only system projects for one system
				Vector allProjects = new Vector();
									
				PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
					
				if (system != null) {		
					// put the MVS projects in first									
					Vector mvsProjects= system.getMVSProjects();
					// MVS projects are added before the system's other projects so they appear
					// first; the same flag rules apply to both lists.
					for (int i = 0; i < mvsProjects.size(); i++) {		
							if (((IProject)mvsProjects.elementAt(i)).isOpen()){
								if (((Resource)mvsProjects.elementAt(i)).isRemoteProject()){														
									if (!resourceUtils.isSystemProject((IProject)mvsProjects.elementAt(i))) {
										if (fMvsProjFlag) {
											allProjects.addElement(mvsProjects.elementAt(i));
										}
									} else if (fIdProjFlag) {
										allProjects.addElement(mvsProjects.elementAt(i));
									}	
								} else {									
									if (fResourceProjFlag){	
										allProjects.addElement(mvsProjects.elementAt(i));										
									}									
								}													
					        }													
					}					
					
					 // include the IDz projects										
					IProject[] idProjects= system.getProjects();													
					for (int j = 0; j < idProjects.length; j++) {													
							if (idProjects[j].isOpen()){	
								if (((Resource)idProjects[j]).isRemoteProject()){														
									if (!resourceUtils.isSystemProject(idProjects[j])) {
										if (fMvsProjFlag) {
											allProjects.addElement(idProjects[j]);
										}
									} else if (fIdProjFlag) {
										allProjects.addElement(idProjects[j]);
									}
								} else {									
									if (fResourceProjFlag){	
										allProjects.addElement(idProjects[j]);									
									}									
								}													
					        }													
					}
					
					// fill in results
					Object[] objects = new Object[allProjects.size()];
					allProjects.copyInto(objects);
					return objects;
				}
			}
		}		
		IWorkbenchAdapter adapter = getAdapter(element);
		if (adapter != null) {
			Object[] objects = adapter.getChildren(element);
			// The adapter's result is cast to IResource[], so a non-empty array of another runtime
			// type throws ClassCastException.
			if (objects.length == 0) {
				return new Object[0];
			}
			IResource[] result = (IResource[]) objects;
			return result;
		}
		return new Object[0];
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see IStructuredContentProvider#getElements
	 */
	public Object[] getElements(Object element) {				
		// Top-level elements use the same filtering as children, so a workspace root input yields
		// the filtered project list.
		return getChildren(element);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ITreeContentProvider#getParent(Object element)
	 */
	public Object getParent(Object element) {
		if (element instanceof IProject) {
			// partitioned data objects shouldn't have projects as parents 
			IProject project = (IProject)element;
			// Projects marked 'm' report no parent so they are not placed under the workspace
			// root.
			if (fPBWorkspace.testMark(project, 'm')) {
				return null;
			}
			// for regular resources folders
			return PBPlugin.getDefault().getS390Workspace().getRoot();  
		}
		
		if (element instanceof IResource) {
			IResource resource = (IResource) element;
			IContainer parent = resource.getParent();
			
			if (parent instanceof IProject) {
				IProject project = (IProject) parent;										
				// Members of an 'm' project are reparented to the virtual MVS project named by
				// their "project" property, falling back to the physical parent if it is not
				// found.
				if (fPBWorkspace.testMark(project, 'm')) {				
					// this is a partitioned data member, get the virtual project
					String mvsProjectName = fPBWorkspace.getProperty(resource, "project");
					IProject pdVirtual = fPBWorkspace.findPBMVSProject(mvsProjectName);
					if (pdVirtual != null) {						
						return pdVirtual; 
					}
					// shouldn't get here, but if we did, we would just return
					// the project below						
				} 
			}			
			return parent;			
		}	
		
		// Never reached for IProject, which the first check already returned for.
		if (element instanceof IProject) {			
			return PBPlugin.getDefault().getS390Workspace().getRoot();			
		}
		
		if (element instanceof IWorkspaceRoot) {
			return null;			
		}
		
		if (element instanceof IWorkspace) {
			return null;			
		}
		return null;
	}
	/**
	 * Returns the workspace for the given object.
	 */
	protected IWorkspace getWorkspace(Object input) {
		IWorkspace workspace = null;
		if (input instanceof IWorkspace) {
			workspace = (IWorkspace) input;
		} else  if (input instanceof IResource) {
			workspace = ((IResource) input).getWorkspace();
		}
		return workspace;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ITreeContentProvider#hasChildren(Object element)
	 */
	public boolean hasChildren(Object element) {		
		// Computes the full child list just to test emptiness, so the filtering cost applies on
		// every expansion check.
		return getChildren(element).length > 0;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see IContentProvider#inputChanged
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// The cast makes this provider usable only with a TreeViewer; any other viewer throws
		// ClassCastException.
		this.viewer = (TreeViewer) viewer;

		IWorkspace oldWorkspace = null;
		IWorkspace newWorkspace = null;

		// get the old workspace
		if (oldInput instanceof IWorkspace)
			oldWorkspace = (IWorkspace) oldInput;
		else if (oldInput instanceof IContainer)
			oldWorkspace = ((IContainer) oldInput).getWorkspace();

		// get the new workspace
		if (newInput instanceof IWorkspace)
			newWorkspace = (IWorkspace) newInput;
		else if (newInput instanceof IContainer)
			newWorkspace = ((IContainer) newInput).getWorkspace();

		// add or remove as an IResourceChangeListener
		if (oldWorkspace != newWorkspace) {
			if (oldWorkspace != null) {
				oldWorkspace.removeResourceChangeListener(this);
			}
			if (newWorkspace != null) {
				newWorkspace.addResourceChangeListener(this);
			}
		}		

		// If the input is the workspace root, add 
		// this class as an element changed listener
		// for the PBWorkspace.
		if (newInput instanceof IWorkspaceRoot) {
			// add element changed listener
			fPBWorkspace.addElementChangedListener(this);
			// adds this class as a listener for workspace changes
			newWorkspace.addResourceChangeListener(this);
		}
	}

	/**
	 * Returns true if the element is a resource that no longer exists.
	 */
	public boolean isDeleted(Object element) {
		return ((element instanceof IResource) && !((IResource) element).exists());
	}

	/**
	 * This method is called when a POST_CHANGE IResourceDelta arrives. Updates,
	 * adds and removes the affected resources in the viewer.
	 * 
	 * @see #resourceChanged(IResourceChangeEvent)
	 */
	protected void processDelta(IResourceDelta delta) {
		// Get the affected resource
		Control ctrl = viewer.getControl();
		if (ctrl != null && !ctrl.isDisposed()) {
			IResource resource = delta.getResource();
			// Test flags
			int changeFlags = delta.getFlags();

			// Open, sync and type changes alter only labels, so an update is enough and no
			// structural refresh is done.
			if ((changeFlags & (IResourceDelta.OPEN | IResourceDelta.SYNC | IResourceDelta.TYPE)) != 0) {
				((StructuredViewer) viewer).update(resource, null);
			}

			if ((changeFlags & IResourceDelta.CONTENT) != 0 && resource instanceof IProject) {
				((StructuredViewer) viewer).update(resource, null);
			}

			// Changed children are handled depth first before this level's additions and removals.
			IResourceDelta[] affectedChildren = delta.getAffectedChildren(IResourceDelta.CHANGED);
			for (int i = 0; i < affectedChildren.length; i++) {
				processDelta(affectedChildren[i]);
			}
			
			affectedChildren = delta.getAffectedChildren(IResourceDelta.ADDED);

			if (affectedChildren.length > 0) {

				// reveal the added elements if the viewer will support it			
				Object[] affected = new Object[affectedChildren.length];
				for (int i = 0; i < affectedChildren.length; i++) {
					affected[i] = affectedChildren[i].getResource();
				}
				// All added siblings share the first one's parent, so one add call covers the
				// batch; this assumes that parent mapping holds for every sibling.
				Object parent = getParent(affected[0]);
				if (viewer instanceof AbstractTreeViewer) {
					((AbstractTreeViewer) viewer).add(parent, affected);				
				} else {
					((StructuredViewer) viewer).refresh(parent);
				}
			}

			affectedChildren = delta.getAffectedChildren(IResourceDelta.REMOVED);
			if (affectedChildren.length > 0) {

				// remove the deleted elements if the viewer will support it
				Object[] affected = new Object[affectedChildren.length];
				for (int i = 0; i < affectedChildren.length; i++) {
					affected[i] = affectedChildren[i].getResource();
				}

				// The result is unused; removal works by element, not by parent.
				getParent(affected[0]);

				if (viewer instanceof AbstractTreeViewer) {
					((AbstractTreeViewer) viewer).remove(affected);
				} else {
					((StructuredViewer) viewer).refresh(resource);
				}
			}
		}
	}
	/**
	 * Applies an element change of the PBWorkspace model to the viewer.
	 * @param event
	 */
	public void processElementChanged(ElementChangedEvent event) {		
		int type = event.getChangeType();
		Object parent = event.getChangedModel();
		Object child = event.getChangedElement();

		switch (type) {
			// Change codes are 1 added, 2 removed, 3 renamed; any other value refreshes the child.
			// Casts assume a tree viewer.
			case 1 : // added
				
				((AbstractTreeViewer)viewer).add(parent, child);				
				((AbstractTreeViewer)viewer).reveal(child);
							
				break;
			case 2 : // removed
				((AbstractTreeViewer)viewer).remove(child);
				break;
			case 3 : // renamed
				// An element that is neither name provider nor resource is updated with an empty
				// property name.
				String name = "";//$NON-NLS-1$
				if (child instanceof IPBNameProvider) {
					name = ((IPBNameProvider)child).getName();
				} else if (child instanceof IResource) {
					name = ((IResource)child).getName();
				}
				((StructuredViewer)viewer).update(child, new String[] {name});
				
				break;
			default :				
				((StructuredViewer)viewer).refresh(child);
				break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 *            A resource change event has occurred. Validate changes by
	 *            walking the resource delta accumulated on the event to see if
	 *            they effect the current input. Do not try referring to any
	 *            resources in the resources or markers in the markers, since
	 *            the resources and markers may be out of sync with the event.
	 */
	public void resourceChanged(IResourceChangeEvent event) {
		// Only POST_CHANGE deltas are processed; pre-close, pre-delete and build events are
		// ignored.
		if (event.getType() != IResourceChangeEvent.POST_CHANGE) {
			return;
		}
		final IResourceDelta delta = event.getDelta();
		Control ctrl = viewer.getControl();
		if (ctrl != null && !ctrl.isDisposed()) {
			// Do the update on the UI thread
			ctrl.getDisplay().syncExec(new Runnable() {
				public void run() {
					processDelta(delta);
				}
			});
		}
	}	

	
	
	/**
	 * Changes the flag value for folder
	 * @param value. true will show folders
	 */
	public void setFolderFlag(boolean value) {
		// Unlike setResourceProjectFlag, this does not refresh; call refresh() to apply the
		// change.
		fFolderFlag = value;		
	}


	/**
	 * Changes the flag value for Identifier based Project
	 * @param value. true will show the projects
	 */
	public void setIdProjectFlag(boolean value) {
		fIdProjFlag = value;		
	}

	/**
	 * Changes the flag value for physical project and refreshes the viewer
	 * @param value. true will show the projects
	 */
	public void setResourceProjectFlag(boolean value) {
		fResourceProjFlag = value;
		((StructuredViewer)viewer).refresh();		
	}

	/**
	 * Changes the flag value for MVS project
	 * @param value. true will show the projects
	 */
	public void setMvsProjectFlag(boolean value) {
		fMvsProjFlag = value;		
	}	
	
	/**
	 * Refreshes the VIEWER
	 * 
	 */
	
	public void refresh()
	{
		((StructuredViewer)viewer).refresh();
	}

	static private Class iWorkbenchAdapterClass;
	/**
	 * A ClassNotFoundException is rethrown as an Error, so callers do not need to handle a checked
	 * exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	   
}
