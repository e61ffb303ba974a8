/*
 * Gathers resources during a walk and, in stop, copies them either into a newly created project or
 * into a project on a connected host system, then sets up the project that receives them. The
 * walker calls start, then visit for each resource, then stop. Visit only records resources,
 * refreshing folders from the remote store first in one mode, and stop does all the copying. The
 * mode comes from comparing fLocFlag with the locationFlag1 resource string: equal means a new
 * project at fDestination, otherwise the host project fDirName on system fSysName. In both modes
 * the copy runs inside a progress dialog as a workspace-modify operation through the plugin's S390
 * workspace.
 */
package com.ibm.ftt.ui.model;

import com.ibm.ftt.core.internal.localstore.RemoteFileSystemResourceManager1;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.ftt.ui.views.navigator.PBSwitchOperationWizard;

import java.lang.reflect.InvocationTargetException;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class PBResourceCopyVisitor implements IPBResourceVisitor {
	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM"
			+ ", 5724-B67, (C) Copyright IBM Corp. 2001, 2002 "
			+ "All rights reserved.  US Government Users Restricted "
			+ "Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";

	PBWorkspace fPBWorkspace = null;

	int fCount;

	boolean fFirst;
	IPath fDestination;
	/**
	 * Monitor passed to copies and refreshes; stop replaces a null one with a NullProgressMonitor.
	 */
	IProgressMonitor fMonitor;
	String fProjectName;
	/**
	 * Compared with the locationFlag1 resource string in both visit and stop to choose the copy
	 * mode.
	 */
	String fLocFlag;
	String fSysName, fDirName;
	String fValue;
	String fKey;
	/**
	 * Resources recorded by visit, in visit order; stop copies them into one array for the copy.
	 */
	Vector fResources;
	PBSwitchOperationWizard fWizard;
	/**
	 * System found in stop and its properties, which are applied to the project that receives the
	 * copy.
	 */
	Properties fProps = null;
	PBSystem sys = null;

	/*
	 * This constructor creates a visitor which copies resources
	 */
	public PBResourceCopyVisitor(
		PBWorkspace nav,
		String searchKey,
		String searchValue,
		boolean first,
		IPath destination,
		String newProjectName,
		String locFlag,
		String systemName,
		String dirName,
		IProgressMonitor monitor,
		PBSwitchOperationWizard wizard) {

		fPBWorkspace = nav;
		fValue = searchValue;
		fKey = searchKey;
		fFirst = first;
		fDestination = destination;
		fMonitor = monitor;
		fProjectName = newProjectName;
		fLocFlag = locFlag;
		fSysName = systemName;
		fDirName = dirName;
		fWizard = wizard;
	}

	/*
	 * This method sets up properties of the new resources
	 */
	public void addProperties(
		IResource resources[],
		IPath destination,
		IProject p) {

		// Sets the persistent project property on each copied counterpart, found by name directly
		// under the destination. The property is cleared to empty when the destination project
		// lacks mark m; otherwise it is set to p's name when p is given. Element zero supplies the
		// workspace, so the array must not be empty.
		IWorkspace ws = resources[0].getWorkspace();
		// Get destination container
		IResource resource =
			((IContainer) ws.getRoot()).findMember(destination);
		if (!(resource instanceof IContainer)) {
			return;
		}
		IContainer destFolder = (IContainer) resource;

		// check if we should be adding projects
		IProject project = destFolder.getProject();
		if (!fPBWorkspace.testMark(project, 'm')) {
			resources[0].getProject();

			for (int i = 0; i < resources.length; i++) {
				if (resources[i].getType() == IResource.FILE) {
					IFile file = (IFile) destFolder.findMember(resources[i].getName());
					fPBWorkspace.setProperty(file, "project", "");
				} else {
					IContainer folder = (IContainer) destFolder.findMember(resources[i].getName());
					fPBWorkspace.setProperty(folder, "project", "");
				}
			}
			return;
		}
		if (p != null) {

			for (int i = 0; i < resources.length; i++) {

				if (resources[i].getType() == IResource.FILE) {
					IFile file =
						(IFile) destFolder.findMember(resources[i].getName());
					fPBWorkspace.setProperty(file, "project", p.getName());
				} else {
					IContainer folder =
						(IContainer) destFolder.findMember(
							resources[i].getName());
					fPBWorkspace.setProperty(
						folder,
						"project",
						p.getName());
				}
				// Refreshes the source resource, not the copy, at depth zero; failures are
				// ignored.
				try {
					resources[i].refreshLocal(0, null);
				} catch (CoreException ce) {
					// ignore
				}
			}
		}
	}

	public void exception(Exception e) {
	}

	public Vector getResources() {
		return fResources;
	}

	public void newMethod() {

	}

	public void start() {
		// Each walk starts with an empty list.
		fResources = new Vector(fFirst ? 1 : 10);
		int count = 0;
		int maxDepth = 0;
	}

	public void stop(int count, int maxDepth) {
		fCount = count;
		int fMaxDepth = maxDepth;

		// Guarantees a monitor for the SubProgressMonitor wrappers and the cancel check below.
		if (fMonitor == null) {
			fMonitor = new NullProgressMonitor();
		}

		Vector v = getResources();

		// Mode A: create project fProjectName and copy all recorded resources into it.
		if (fLocFlag
			.equals(
				PBPlugin.getResource("%PBSwitchWizardPage.locationFlag1"))) {
			IProject fProject =
				ResourcesPlugin.getWorkspace().getRoot().getProject(
					fProjectName);

			IPath defaultPath = Platform.getLocation();
			// A null location makes the project use the workspace default rather than an explicit
			// path that equals it.
			if (defaultPath.equals(fDestination)) {
				fDestination = null;
			}
			try {
				IWorkspace workspace = ResourcesPlugin.getWorkspace();
				IProjectDescription description =
					workspace.newProjectDescription(fProject.getName());

				description.setLocation(fDestination);
				// Create and open each take 1000 ticks of the caller's monitor.
				fProject.create(description, new SubProgressMonitor(fMonitor, 1000));
				// The copy targets the project's workspace path, wherever its location is.
				final Path actualPath = new Path(fProject.getFullPath().toString());

				// OperationCanceledException is unchecked, so the CoreException handler below
				// doesn't catch it and it leaves stop.
				if (fMonitor.isCanceled()) {
					throw new OperationCanceledException();
				}

				fProject.open(new SubProgressMonitor(fMonitor, 1000));
				// Features and the system's properties, keyed by fDirName, are applied before the
				// copy.
				fPBWorkspace.addFeatures(fProject);
				sys = fPBWorkspace.findSystem(fSysName);
				fProps = sys.getProperties();
				if (fProps != null) {
					fPBWorkspace.setProjectProperties(
						fProject,
						fProps,
						fDirName);
				}

				final IResource[] resources = new IResource[v.size()];
				v.copyInto(resources);


				try {
					// Runs forked and cancelable. A cancelled dialog raises InterruptedException,
					// and a failure inside execute arrives wrapped in InvocationTargetException;
					// both are swallowed, so stop goes on after a failed copy.
					new ProgressMonitorDialog(fPBWorkspace.getShell()).run(
						true,
						true,
						new WorkspaceModifyOperation() {
							protected void execute(IProgressMonitor monitor) 
							throws CoreException {
								monitor.worked(5000);
							PBPlugin.getDefault().getS390Workspace().copy(resources, actualPath, false, fMonitor);
							}
						});
				} catch (InterruptedException ie) {
					// Cancelled dialog
				} catch (InvocationTargetException ie) {
					// exception during processing
				}
			} catch (CoreException ce) {
			}
		} else {
			// (B) copy to specified host project
			PBPlugin.getDefault().getS390Workspace();

			// Mode B: copy into the host project fDirName, then add it to the workspace as
			// fProjectName.
			try {
				// system = connected remote system provided by the user
				sys = fPBWorkspace.findSystem(fSysName);
				// an unknown system name returns quietly
				if (sys == null) {
					return;
				}
				IProject project = sys.findProject(fDirName);
				// get the system's properties
				fProps = sys.getProperties();
				IProject p = project;

				// if system = null or not connected, just return
				if (sys == null) {
					return;
				}
				// A disconnected system returns before anything is copied.
				if (!sys.getConnected()) {
					return;
				}

				// copy using individual resources
				final IResource[] resources = new IResource[v.size()];
				v.copyInto(resources);

				try {
					// Same dialog handling as mode A, but the target here is fDestination.
					new ProgressMonitorDialog(fPBWorkspace.getShell()).run(
						true,
						true,
						new WorkspaceModifyOperation() {
							protected void execute(IProgressMonitor monitor) throws CoreException {
								monitor.worked(5000);
								PBPlugin.getDefault().getS390Workspace().copy(resources, fDestination, false, fMonitor);
							}
						});
				} catch (InterruptedException ie) {
					// Cancelled dialog
				} catch (InvocationTargetException ie) {
					// exception during processing
				}

				
				// Adds a workspace project named fProjectName for the host project, then gives it
				// features and the system properties.
				IProject mvsProj = fPBWorkspace.addProjectToWorkspace(project, fProjectName, false);
																					 																					 
				// check if we should be adding projects
				fPBWorkspace.addFeatures(mvsProj);

				// Set the new project's properties
				if (fProps != null) {
					fPBWorkspace.setProjectProperties(
						mvsProj,
						fProps,
						fDirName);
				}
				// refresh old project
				RemoteFileSystemResourceManager1 rfsrm =
					(RemoteFileSystemResourceManager1) ((Resource) project).getLocalManager();
				try {
					// Refreshes the host project from the remote store to the maxDepth passed to
					// stop, so the copied resources can be found in it.
					rfsrm.refresh(project, fMaxDepth, fMonitor);
				} catch (CoreException ce) {
					// do nothing
				}

				// add to the mvs project 

				Vector specialVector = new Vector();
				IResource res;
				// Maps each copied resource, in order, to its counterpart in the host project, and
				// passes those to the workspace project.
				for (int ctr = 0; ctr < resources.length; ctr++) {
					res = fPBWorkspace.findResourceByNameInIdProject(project, resources[ctr]);
					specialVector.addElement(res);
				}
				IResource[] specialResources = new IResource[specialVector.size()];
				specialVector.copyInto(specialResources);
				// copy to mvs project
				fPBWorkspace.addResourceToProject(specialResources, mvsProj.getName());
																					 																					 
			} catch (CoreException ce) {
				// ignore
			}
		}


	}

	/**
	 * Only records resources and returns false on every path. In mode A, resources at depth 0 and
	 * 1 are kept, and folders are first refreshed from the remote store to their own depth. In
	 * mode B only depth 0 is kept, except a resource named .project.
	 */
	public boolean visit(IResource resource, int count, int depth) {

		if (fLocFlag
			.equals(
				PBPlugin.getResource("%PBSwitchWizardPage.locationFlag1"))) {
			if (depth > 1) { 	// There should never be any resources at depth greater than 1
				return false;
			}
			if (resource.getType() == IResource.FOLDER) {
				// If the resource is a folder, refresh that folder
				RemoteFileSystemResourceManager1 rfsrm =
					(
						RemoteFileSystemResourceManager1) ((Resource) resource)
							.getLocalManager();
				try {
					rfsrm.refresh(resource, depth, fMonitor);
				} catch (CoreException ce) {
					// do nothing
				}

			}
			fResources.addElement(resource);
		} else {
			if (depth >= 1) {
				return false;
			} else if (!resource.getName().equalsIgnoreCase(".project")) {
				fResources.addElement(resource);
			}
		}
		return false;
	}

	/**
	 * getDefaultPreference
	 * <p>
	 *  
	 */
	public String getDefaultPreference(String name, IResource resource) {
		// get the default value for a preference
		PBPlugin bop = PBPlugin.getDefault();

		// Returns the default value of the named preference, not the current one, or an empty
		// string when the store gives null.
		IPreferenceStore store = ((AbstractUIPlugin) bop).getPreferenceStore();
		String value = "";
		value = store.getDefaultString(name);

		// if we have no value, return empty string.
		if (value == null) {
			value = "";
		}

		return value;
	}

	/**
	 * setProperty
	 * <p>
	 *  
	 */
	public void setProperty(IResource resource, String name, String value) {
		// get the qualified name

		QualifiedName qname = new QualifiedName(PBPlugin.PB_ID, name);

		// set the persistent property on the resource
		try {
			// Stored under the plugin id qualifier; a CoreException, for example on a resource
			// that doesn't exist, is ignored.
			resource.setPersistentProperty(qname, value);
		} catch (CoreException e) {
			// ignore
		}
	}
}
