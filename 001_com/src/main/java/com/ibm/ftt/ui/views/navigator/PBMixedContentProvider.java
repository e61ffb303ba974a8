package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.IElementChangedListener;
import com.ibm.ftt.ui.model.IPBNameProvider;
import com.ibm.ftt.ui.model.PBResourceBuildVisitor;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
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
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class PBMixedContentProvider implements
		ITreeContentProvider, IElementChangedListener,
		IResourceChangeListener, IBasicPropertyConstants {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	// The viewer that will display the resources.
	protected TreeViewer viewer = null;

	protected PBWorkspace fPBWorkspace;
	protected PBResourceBuildVisitor fVisitor;

	// OK, what mode are we in?
	static final int MODE_NORMAL = 2;
	static final int MODE_STAGED = 3;
	static final int MODE_ALL    = 4;
	
	int fMode;

	protected PBStagedProjectNature fStagedNature;
	
	// Create the mixed content provider, one for entire navigator.
	public PBMixedContentProvider(PBWorkspace ws) {
		fPBWorkspace = ws;
		viewer = null;
	}

	public void init(IResource start, int mode) {
		// Init the mode...
		init(mode);
		
		// Init the object...
		init(start);
	}
	
	public void init(int mode) {
		fMode = mode;
	}
			
	public void init(IResource start) {
		// OK, what staged type project are we looking at?
		if (start == null) {
			return;
		}
		
		// Only containers are handled.
		if (!(start instanceof IContainer)) {
			return;
		}

		IProject project = start.getProject();

		try {
			if (!project.isOpen()) {
				return;
			}
			
			if (project.isNatureEnabled("com.ibm.ftt.ui.views.navigator.stagednature")) {
				IProjectNature projectNature = project.getNature("com.ibm.ftt.ui.views.navigator.stagednature");
				if (projectNature == null) {
					return;
				}
				
				fStagedNature = (PBStagedProjectNature) projectNature;
			}
		}
		catch(CoreException ce) {
			return;
		}
		
		// Get the vector of PDS folders
		this.getPreferences();
		
		// Now, we need to lookup the types.
		if (fVisitor == null) {
			fVisitor = new PBResourceBuildVisitor(fPBWorkspace);
		}

		// Drill down without recursion.
		fPBWorkspace.drillDown(start, fVisitor, false);
	
		// Copy the results.
		fStagedNature.fTypes = fVisitor.getTypes();

		PBPlugin.writeMsg(7, "*** init() - start");

		// Each mapped folder is a PDS, so just create a table of
		// "<folder>#<data set name>" -> IFolder
		String s1;
		String s2;
		int row;
		// Builds fTable keys of the form "<folder>#<type name>". For example, with folder "bat"
		// and type "bat.bat", the key is "bat#bat.bat". The type name keeps its suffix in the key,
		// and only the part before the last dot is compared with the folder.
		for (int col = 0; col < fStagedNature.getSclmFolders().size(); col++) {
			s1 = (String) fStagedNature.getSclmFolders().elementAt(col);

			// fTypes is a flat list of pairs: a String name at even indexes and its IContainer at
			// the next odd index. That is why the loop steps by 2 and reads row + 1.
			for (row = 0; row < fStagedNature.fTypes.size(); row += 2) {
				s2 = (String) fStagedNature.fTypes.elementAt(row);

				// Need to strip off the type - "bat.bat" --> "bat"
				String s3 = s2;
				PBPlugin.writeMsg(7, "*** init(), s1: " + s1 + ", s2: " + s2);
				int i = s2.lastIndexOf(".");
				if (i > -1) {
					s3 = s2.substring(0, i);
				}

				if (s1.equals(s3)) {
					// Add this to the table
					IContainer realContainer = (IContainer) fStagedNature.fTypes.elementAt(row + 1);
					fStagedNature.fTable.put(s1 + "#" + s2, realContainer);
					PBPlugin.writeMsg(7, "*** init() - put fTable: " + s1 + "#" + s2 + ": " + ((IResource)realContainer).getFullPath().toString());
				}
			}
		}

		PBPlugin.writeMsg(7, "*** init() - done.");
	}

	/**
	 * Listener removal depends on the current input type. The second block repeats the
	 * resource-listener removal, which the workspace tolerates.
	 */
	public void dispose() {
		if (viewer != null) {
			Object obj = ((ContentViewer) viewer).getInput();

			if (obj instanceof IWorkspace) {
				IWorkspace workspace = (IWorkspace) obj;
				workspace.removeResourceChangeListener(this);
				fPBWorkspace.removeElementChangedListener(this);
			}
			else if (obj instanceof IContainer) {
				IWorkspace workspace = ((IContainer) obj).getWorkspace();
				workspace.removeResourceChangeListener(this);
				fPBWorkspace.removeElementChangedListener(this);
			}
			else if (obj instanceof IProject) {
				fPBWorkspace.removeElementChangedListener(this);
			}
		}
		
		// Whatever it is, remove it?!
		if (viewer != null) {
			Object obj = ((ContentViewer) viewer).getInput();
	
			if (obj instanceof IWorkspace) {
				IWorkspace workspace = (IWorkspace) obj;
				workspace.removeResourceChangeListener(this);
			}
			else if (obj instanceof IContainer) {
				IWorkspace workspace = ((IContainer) obj).getWorkspace();
				workspace.removeResourceChangeListener(this);
			}
		}
	}

	// IElementChangedListener...
	// Notification methods
	// Processes the mvs delta on the UI display thread.
	//
	
	public void elementChanged(final ElementChangedEvent event) {
		Control ctrl = viewer.getControl();
		
		// Return if no control for the viewer.
		if (ctrl == null || ctrl.isDisposed()) { 
			return;
		}
		
		// It is possible that the control has been disposed during the
		// updates of the viewer.
		// In that case, need to protect the viewer update.
		final ElementChangedEvent event2 = event;
		// syncExec runs the update on the UI thread and blocks the caller until it is done. Events
		// may arrive from other threads.
		ctrl.getDisplay().syncExec(new Runnable() {
			public void run() {
				processElementChanged(event2);
			}
		});
	}
	
	// In case of a generic element get the Workbench Adapter
	protected IWorkbenchAdapter getAdapter(Object o) {
		if (!(o instanceof IAdaptable)) {
			return null;
		}
		// The adapter class is loaded on first use and cached in a static field. Concurrent first
		// calls may each load it, which only causes a redundant lookup.
		return (IWorkbenchAdapter) ((IAdaptable) o)
				.getAdapter(workbenchAdapterClass == null ? (workbenchAdapterClass = loadClass("org.eclipse.ui.model.IWorkbenchAdapter"))
						: workbenchAdapterClass);
	}

	// ITreeContentProvider...
	// Gets the chilren of the passed element.
	
	public Object[] getChildren(Object element) {
		// Element can be a IWorkspaceRoot or a IResource.
		if (element instanceof IFile) {
			return new Object[0];
		}
		
		if (element instanceof IProject) {
			IProject project = (IProject) element;
			IResource[] children = null;
			// Remote system projects are hidden, matching the filter used for the workspace root
			// below.
			if (((Resource) project).isRemoteProject()) {
				if (!PBResourceUtils.getResourceUtils().isSystemProject(project)) {
					try {
						children = project.members();
					} catch (CoreException ce) {
					}
				}
			} 
			else {
				try {
					children = project.members();
				}
				catch(CoreException ce) {
				}
			}
			
			if (children == null) {
				return new Object[0];
			}
			
			// In staged and all modes, the call to the IContainer overload lists virtual type
			// folders instead of real members. The members read above only decide whether the
			// project has children at all.
			if (fMode == MODE_STAGED || fMode == MODE_ALL) {
				return getChildren(project);
			}

			// Go ahead and _load_ the nature info, this will tell us what to expect as
			// our next "level" in our nav tree.
			try {				
				PBStagedProjectNature stagedNature = (PBStagedProjectNature)project.getNature("com.ibm.ftt.ui.views.navigator.stagednature");
				if (stagedNature != null) {
					stagedNature.init(this, project, fMode);
				}
			}
			catch(CoreException ce) {
			}
			
			return children;
		}
		
		if (element instanceof IWorkspaceRoot) {
			Vector allProjects = new Vector(10);
			Workspace[] workspaces = PBPlugin.getDefault().getS390Workspaces();
			for (int ws=0; ws<workspaces.length; ws++) {
				if (workspaces[ws] == null) { 
					continue;
				}
				
				IProject[] projects = workspaces[ws].getRoot().getProjects();
				for (int i = 0; i<projects.length; i++) {
					if (((Resource) projects[i]).isRemoteProject()) {
						if (PBResourceUtils.getResourceUtils().isSystemProject(projects[i])) {
							continue;
						}
					}
					allProjects.addElement(projects[i]);
				}
			}
			
			Object[] objects = new Object[allProjects.size()];
			allProjects.copyInto(objects);
			return objects;
		}
		
		// What about the other objects?  Get the workbench adaptor and 
		// _hope_ it is [ok] for us to pass the request to them... 
		IWorkbenchAdapter adapter = getAdapter(element);
		
		if (fMode == MODE_NORMAL) {
			if (adapter != null) {
				Object[] objects = adapter.getChildren(element);
				if (objects.length == 0) {
					return new Object[0];
				}
	
				// This cast assumes the adapter returns an IResource[]. Any other array type
				// throws ClassCastException.
				IResource[] resources = (IResource[]) objects;
				return resources;
	        } 
	    }
	    else {
	    	if (element instanceof IContainer) {
	    		return getChildren((IContainer)element);
	    	}
	    }

		return new Object[0];
	}

	
	protected Object[] getChildren(IContainer container) {
		// If the container is accessible, list the type folders of the staged
		// project (or ask the workbench adapter when the project is not staged).
		// Otherwise collect the members of the matching real PDS folders.

		if (container.isAccessible()) {
			try {
				IProject p = container.getProject();
				fStagedNature = (PBStagedProjectNature) p.getNature("com.ibm.ftt.ui.views.navigator.stagednature");
				if (fStagedNature != null) {
					fStagedNature.init(this, p, fMode);

					Vector v = new Vector(10);

					PBPlugin.writeMsg(7, "\n*** getChildren() - mapped folder: " + container.getName());

					IPath path = container.getFullPath();
					IWorkspaceRoot wsr = WorkbenchPlugin.getPluginWorkspace().getRoot();

					// Get the folders out of the type
					for (int i = 0; i < fStagedNature.fTypes.size(); i += 2) {
						String name = (String) fStagedNature.fTypes.elementAt(i);
						int j = name.lastIndexOf(".");
						if (j > -1) {
							name = name.substring(j + 1);
						}
						// The folder handle may not exist on disk. It is listed as a virtual type
						// folder, and expanding it later reaches the inaccessible branch below.
						IContainer type = (IContainer) wsr.getFolder(path.append(name));
						if (v.indexOf(type) == -1) {
							PBPlugin.writeMsg(7, "*** getChildren() - add type: " + type.getName());
							v.addElement(type);
						}
					}

					// Send them out
					if (v.size() > 0) {
						Object[] results2 = new Object[v.size()];
						v.copyInto(results2);
						return results2;
					}
				}
				else {
					Object element = container;
		
					IWorkbenchAdapter adapter = getAdapter(element);
		
					if (adapter != null) {
						Object[] objects = adapter.getChildren(element);
						if (objects.length == 0) {
							return new Object[0];
						}
			
						IResource[] resources = (IResource[]) objects;
						return resources;
			        } 
				}				
				// Also reached when a staged project defines no types, giving an empty child list.
				return new Object[0];
			}
			catch(Exception e) {
				System.out.println("PBMixedContentProvider - Exception: " + e.getMessage());
			}
		}
		else {
			// It's a folder - and we don't know about? 
			// Create a list of children.

			try {
				if (fStagedNature == null) {
					return new Object[0];
				}

				// Members already added, by name.
				fStagedNature.fPdsMembers = new Hashtable();
				
				PBPlugin.writeMsg(7, "\nInAccessible Container: " + container.getName());
				
				String groupName;
				String typeName;
				String memberName;
				String newFileName;
									
				Vector v = new Vector(10);
				
				// Folders are walked from last to first, so a member name met in a later folder
				// wins. An earlier folder's copy with the same name is skipped unless the mode is
				// MODE_ALL.
				for (int col = fStagedNature.getSclmFolders().size() - 1; col > -1; col--) {
					groupName = (String) fStagedNature.getSclmFolders().elementAt(col);
					// The inaccessible container's name is the type part. It matches a fTypes
					// entry named "<group>.<type>", for example "bat" + "." + "bat" gives
					// "bat.bat".
					typeName = container.getName();
					
					PBPlugin.writeMsg(7, "*** right: " + groupName + "." + typeName);
				
					// Find it -
					int l;
					for (l=0; l<fStagedNature.fTypes.size(); l+=2) {
						String name = (String) fStagedNature.fTypes.elementAt(l);

						PBPlugin.writeMsg(7, "*** left:  " + name);

						if (name.equals(groupName + "." + typeName)) {
							break;
						}
					}
					
					// Any match?
					if (l < fStagedNature.fTypes.size()) {
						IContainer realContainer = (IContainer) fStagedNature.fTypes.elementAt(l+1);
						PBPlugin.writeMsg(7, "realContainer: "+realContainer.getName());
						
						// Directly drill down the REAL folder, and look for files there
						for (int j=0; j<realContainer.members().length; j++) {
							IResource r = realContainer.members()[j];
							memberName = r.getName();
							newFileName = groupName+"#"+memberName;
							
							PBPlugin.writeMsg(7, "Members, lookup name: " + newFileName);
							
							if (fMode == MODE_ALL) {
								v.addElement(r);
							}
							else {
								// Don't add a member that was already added from another folder.
								if (fStagedNature.fPdsMembers.containsKey(memberName) == false) {
									PBPlugin.writeMsg(7, "            ... not found, added!");
									
									fStagedNature.fPdsMembers.put(memberName, r.getParent());
									
									v.addElement(r);
								}
							}
						}
					}
				}
				
				// And send them out
				if (v.size() > 0) {
					Object[] results2 = new Object[v.size()];
					v.copyInto(results2);
					return results2;
				}
			}
			catch(CoreException e) {
				System.out.println("PBMixedContenProvider#getChildren() - CoreException: " + e.getMessage());
			}
		}
		
		return new Object[0];
	}
	
	
	// ITreeContentProvider...
	// Gets the root elements.
	
	public Object[] getElements(Object element) {
		return getChildren(element);
	}

	
	// ITreeContentProvider...
	// Gets the parent of the passed element.
	
	public Object getParent(Object element) {
		// First case is it is an IProject - then the project is connected or not...
		if (element instanceof IProject) {
			IProject project = (IProject) element;
			// A project marked 'm' is shown as a top-level element with no parent. Other projects
			// sit under the S390 workspace root.
			if (fPBWorkspace.testMark(project, 'm') == true) {
				return null;
			}
			else {
				return PBPlugin.getDefault().getS390Workspace().getRoot();
			}
		}
		
		// Other items are fairly easy, just kick back the parent for it.
		if (element instanceof IResource) {
			IResource resource = (IResource) element;
			IContainer parent = resource.getParent();
			return parent;
		}
		
		// This branch is never reached because IProject was already handled above.
		if (element instanceof IProject) {
			return PBPlugin.getDefault().getS390Workspace().getRoot();
		}

		if (element instanceof IWorkspaceRoot) {
			return null;
		}
		
		if (element instanceof IWorkspace) {
			return null;
		}
		
		// Unknown element - return NULL.
		return null;
	}

	
	// Loads the folder names from the preference store into the staged nature.
	
	public void getPreferences() {
		// First clear out the current values
		fStagedNature.getSclmFolders().removeAllElements();

		int i = 0;

		// Preference keys are "0", "1", "2" and so on. Reading stops at the first missing or empty
		// key, so any gap cuts off the later entries.
		while (true) {
			String token = fPBWorkspace.getPreferenceStore().getString(String.valueOf(i));
			if (token == null || token.length() == 0) {
				break;
			}
			fStagedNature.getSclmFolders().add(token);
			i++;
		}
		
		// If there aren't any, then use the workspace defaults.
		if (i == 0) {
			for (int j=0; j<fPBWorkspace.getSclmFolders().size(); j++) {
				fStagedNature.getSclmFolders().add(fPBWorkspace.getSclmFolders().elementAt(j));
			}
		}
	}

	
	// Returns the workspace to which this provider applies.
	
	protected IWorkspace getWorkspace(Object input) {
		IWorkspace workspace = null;
		
		if (input instanceof IWorkspace) {
			workspace = (IWorkspace) input;
		}
		else if (input instanceof IResource) {
			workspace = ((IResource) input).getWorkspace();
		}
	
		return workspace;
	}

	
	// Finds out whether this element has any children.
	
	public boolean hasChildren(Object element) {
		// Folders always report children without listing them. This avoids the cost of listing,
		// and may show an expander with nothing under it.
		if (element instanceof IFolder) {
			return true;
		}
		
		return getChildren(element).length > 0;
	}

	
	// Called when the viewer is initially created or when the
	// input is assigned through the set input method...
	
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		this.viewer = (TreeViewer) viewer;
		
		IWorkspace oldWorkspace = null;
		IWorkspace newWorkspace = null;
		
		if (oldInput instanceof IWorkspace) {
			oldWorkspace = (IWorkspace) oldInput;
		}
		else if (oldInput instanceof IContainer) {
			oldWorkspace = ((IContainer) oldInput).getWorkspace();
		}
		
		if (newInput instanceof IWorkspace) {
			newWorkspace = (IWorkspace) newInput;
		}
		else if (newInput instanceof IContainer) {
			newWorkspace = ((IContainer) newInput).getWorkspace();
		}
		
		// Listeners move only when the underlying workspace changes. This keeps one registration
		// across inputs from the same workspace.
		if (oldWorkspace != newWorkspace) {
			if (oldWorkspace != null) {
				oldWorkspace.removeResourceChangeListener(this);
			}
			
			if (newWorkspace != null) {
				newWorkspace.addResourceChangeListener(this);
			}
		}
		
		// The workspace root is also an IWorkspace-derived input. The listener was already added
		// above when the workspace changed, and adding it again relies on the workspace ignoring
		// duplicate listeners.
		if (newInput instanceof IWorkspaceRoot) {
			fPBWorkspace.addElementChangedListener(this);
			newWorkspace.addResourceChangeListener(this);
		}
	}

	
	// Finds out whether this element is deleted.
	
	public boolean isDeleted(Object element) {
		return element instanceof IResource && (!((IResource) element).exists());
	}

	
	// Processes the resource delta on the UI display thread.
	
	protected void processDelta(IResourceDelta delta) {
		Control ctrl = viewer.getControl();
		
		// Return if no control for the viewer.
		if (ctrl == null || ctrl.isDisposed()) { 
			return;
		}
		
		IResource resource = delta.getResource();
		int changeFlags = delta.getFlags();

		// If any of these flags are set, then update the label in the viewer...
		if ((changeFlags & (IResourceDelta.OPEN | IResourceDelta.TYPE | IResourceDelta.SYNC)) != 0) {
			((StructuredViewer)viewer).update(resource, null);
		}

	    // Only for projects.
		if ((changeFlags & IResourceDelta.CONTENT) != 0 && resource instanceof IProject) {
			((StructuredViewer) viewer).update(resource, null);
		}
		
	    // Deal with the sub deltas
		IResourceDelta[] affectedChildren = delta.getAffectedChildren(IResourceDelta.CHANGED);
		for (int i = 0; i < affectedChildren.length; i++) {
			processDelta(affectedChildren[i]);
		}

		// Add the new children under their parent.
		affectedChildren = delta.getAffectedChildren(IResourceDelta.ADDED);
		if (affectedChildren.length > 0) {
			Object[] added = new Object[affectedChildren.length];
		
			for (int i = 0; i < affectedChildren.length; i++) {
				added[i] = affectedChildren[i].getResource();
			}
	
			// The parent is taken from the first added child only. All children in one ADDED set
			// share the delta's resource as their parent.
			Object parent = this.getParent(added[0]);
			if (viewer instanceof AbstractTreeViewer) {
				// The added array is never null here, so the log line fires only when getParent
				// returns null, for example for a project marked 'm'.
				if (parent == null || added == null) {
					System.out.println("PBMixedCP#processDelta - nulls - p: "+parent+", a: "+ added+", r: "+resource+", d: "+delta);
				}
				if (parent != null) {
					((AbstractTreeViewer)viewer).add(parent, added);
				}
			}
			else {
				((StructuredViewer) viewer).refresh(parent);
			}
		}
		
		affectedChildren = delta.getAffectedChildren(IResourceDelta.REMOVED);
		if (affectedChildren.length > 0) {
			Object[] removed = new Object[affectedChildren.length];
			for (int i = 0; i < affectedChildren.length; i++) {
				removed[i] = affectedChildren[i].getResource();
			}

			this.getParent(removed[0]);
			if (viewer instanceof AbstractTreeViewer) {
				((AbstractTreeViewer) viewer).remove(removed);
			}
			else {
				((StructuredViewer) viewer).refresh(resource);
			}
		}
	}

	
	// Processes the mvs delta on the UI display thread.

	public void processElementChanged(ElementChangedEvent event) {

		int type = event.getChangeType();
		Object parent = event.getChangedModel();
		Object child = event.getChangedElement();

		switch (type) {
			// Change types: 1 adds and reveals the child, 2 removes it, 3 refreshes its label, and
			// any other value refreshes the child. In case 1, a project already known to the
			// workspace is not added again.
			case 1 : {
				if (child instanceof IProject) {
					IProject p = (IProject) child;
					if (fPBWorkspace.findSystemAndProject(p.getName()) != null) {
						break;
					}
				}
				((AbstractTreeViewer) viewer).add(parent, child);
				((AbstractTreeViewer) viewer).reveal(child);
				}
				break;
			case 2 : {
				((AbstractTreeViewer) viewer).remove(child);
				}
				break;
			case 3 : {
				String name = "";
				if (child instanceof IPBNameProvider) {					
					name = ((IPBNameProvider) child).getName();
				}
				else if (child instanceof IResource) {
					IResource resource = (IResource) child;					
					name = resource.getName();
					String mvsProject = fPBWorkspace.getProperty(resource, "project");
					// An empty "project" property means the resource is no longer assigned to an
					// MVS project, so it is removed from the tree.
					if (mvsProject.equals("")) {
						((AbstractTreeViewer) viewer).remove(child);
					}
					else{
						((AbstractTreeViewer) viewer).add(parent, child);
						((AbstractTreeViewer) viewer).reveal(child);
					}
				}				
				((StructuredViewer) viewer).update(child, new String[] {name});
				}
				break;
			default : {
				((StructuredViewer) viewer).refresh(child);
				}
		}
	}

	
	// Method declared on IResourceChangeListener.
	//
	
	public void resourceChanged(IResourceChangeEvent event) {
		// Only POST_CHANGE deltas are processed. Other event types return here before the viewer
		// is touched.
		if (event.getType() != IResourceChangeEvent.POST_CHANGE) {
			return;
		}

		final IResourceDelta delta = event.getDelta();
		
		Control ctrl = viewer.getControl();
		
		// Return if no control for the viewer.
		if (ctrl == null || ctrl.isDisposed()) { 
			return;
		}
		
		// It is possible that the control has been disposed during the
		// updates of the viewer.
		// In that case, need to protect the viewer update.
		ctrl.getDisplay().syncExec(new Runnable() {
			public void run() {
				processDelta(delta);
			}
		});
	}

	
	// Caching to hold the default workbench adapter that
	// is needed.
	
	static Class workbenchAdapterClass;

	
	// loadClass
	// Loads the class with the given name.
	//
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The checked lookup failure becomes an Error, so a missing adapter class stops the
			// caller instead of returning null.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
