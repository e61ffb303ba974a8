/*
 * Routes the reads, writes, copies, location lookups and refreshes of workspace resources to a
 * remote file store when the resource belongs to a remote project, and falls back to the inherited
 * local behaviour for ".project" files and for other projects. remoteLocationFor is the shared
 * mapping: it turns a workspace path whose first segment has the form host.id into a
 * backslash-separated remote name, and read, write and locationFor all depend on it.
 * refreshProject fills the shared folders and files vectors from a directory listing of the host
 * system. It then creates matching workspace resources and expands the folders that are
 * remote-local.
 */
package com.ibm.ftt.core.internal.localstore;

import com.ibm.ftt.s390.GoldenS390FileSystem;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.pb.mcm.SystemElement;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.eclipse.core.internal.localstore.CopyVisitor;
import org.eclipse.core.internal.localstore.CoreFileSystemLibrary;
import org.eclipse.core.internal.localstore.FileSystemResourceManager;
import org.eclipse.core.internal.localstore.FileSystemStore;
import org.eclipse.core.internal.localstore.UnifiedTree;
import org.eclipse.core.internal.resources.Project;
import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.internal.resources.ResourceInfo;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.internal.runtime.Policy;
import org.eclipse.core.internal.utils.UniversalUniqueIdentifier;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceStatus;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Relies on the Resource subclass queries isRemoteProject and isRemoteRemote to choose between the
 * remote mapping and the inherited local handling.
 */
public class RemoteFileSystemResourceManager1 extends FileSystemResourceManager {
	private static final String COPY_RIGHT= "  Licensed Materials - Property of Acme Software, 5724-B67, (C) Copyright Acme Software 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$

	/**
	 * Supplies the project properties "host" and "id", the system lookup, and the creation and
	 * expansion of folders and files.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	/**
	 * Holds String paths relative to the project; getDir fills it in refreshProject, and the
	 * expansion loop appends each entry to the project path.
	 */
	protected Vector folders = new Vector();
	protected Vector files = new Vector();

/**
 * The store is assigned after the super call, so the given store is the one that read uses through
 * super.localStore.
 */
public RemoteFileSystemResourceManager1(Workspace workspace, FileSystemStore remoteStore) {
	super(workspace);
	super.localStore = remoteStore;
}

/**
 * Returns the resource's flag word in hex; for example, flags of 20 give "14".
 */
public String flags(IResource target) {
	Resource r = (Resource) target;
	ResourceInfo info = ((Resource) target).getResourceInfo(false, false);
	return (Integer.toHexString(r.getFlags(info)));
}

/**
 * Worked example: "/HOST.USER/DS.CNTL" gives remainder "HOST.USER/DS.CNTL", slash 9, host "HOST",
 * id "USER", dataset "DS.CNTL", and the name \\<location>\HOST\USER\DS.CNTL. The first segment
 * must contain a dot and be followed by another segment; otherwise substring throws
 * StringIndexOutOfBoundsException.
 */
public IPath remoteLocationFor(IResource target) throws CoreException {
	if (((Resource) target.getProject()).isRemoteRemote(IResource.DEPTH_INFINITE)) {
		/* REMOTE remote flag set so we need to get the local file */
		String host = fPBWorkspace.getProperty(target.getProject(), "host"); //$NON-NLS-1$
		String id = fPBWorkspace.getProperty(target.getProject(), "id"); //$NON-NLS-1$
		IProject project = null;
		// When host equals id, ignoring case, no lookup is made, project stays null and the
		// mapping error below is thrown.
		if (!host.equalsIgnoreCase(id))
			project = fPBWorkspace.findSystemAndProject(host + "." + id); //$NON-NLS-1$

		if (project == null) {
			Policy.bind("%RemoteFileSystemResourcManager.mappingError", target.getFullPath().toString()); //$NON-NLS-1$
			// The status code 566 is raised for every remote-remote resource whose host.id project
			// cannot be found.
			throw new ResourceException(566, target.getFullPath(), "%RemoteFileSystemResourcManager.mappingError", null); //$NON-NLS-1$
		}

		// Dropping the first segment gives the path relative to the found project, and the target
		// is always looked up there as a file.
		IPath path = target.getFullPath().removeFirstSegments(1); // get the projectRelativePath of the local target resource
		target = ((IContainer) project).getFile(path);
	}
	File localFile = null;
	IPath fullPath = target.getFullPath();

	// the first segment after the project has the form host.id
	String remainder = fullPath.toString();
	int slash = remainder.indexOf("/"); //$NON-NLS-1$
	remainder = remainder.substring(slash+1);
	slash = remainder.indexOf("/");  //  system //$NON-NLS-1$

	String systemPart = remainder.substring(0,slash);
	int dot = systemPart.indexOf("."); //$NON-NLS-1$
	String hostName = systemPart.substring(0,dot);
	String idName   = systemPart.substring(dot+1);

	String datasetPath = remainder.substring(slash+1);

	String remoteFileName =
			    "\\\\"+PBPlugin.getResource("%RemoteMVSLocation.ffs")+ //$NON-NLS-1$ //$NON-NLS-2$
			    "\\" + hostName + "\\" + idName + "\\" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		datasetPath;

	remoteFileName.replace('/', '\\');

	IPath remoteFilePath = new Path(remoteFileName);
	return remoteFilePath;
}

/**
 * ".project" is always read through the superclass so the project metadata comes from local disk,
 * whatever kind of project it belongs to.
 */
public InputStream read(IFile target, boolean force, IProgressMonitor monitor) throws CoreException {

	InputStream input = null;
	
	if (target.getName().equalsIgnoreCase(".project")) //$NON-NLS-1$
		return super.read(target, force, monitor);

	if (((Resource) target).isRemoteProject()==true) {
		// May throw the mapping ResourceException from remoteLocationFor for a remote-remote
		// project with no host.id counterpart.
		String remoteFileName = remoteLocationFor(target).toString();
		remoteFileName.replace('/', '\\');
		File f1 = new File(remoteFileName);
		input = super.localStore.read(f1);
	}
	else {
		System.out.println("In read else");	//$NON-NLS-1$
		input = super.read(target, force, monitor);
	}

	// Returns the content of the remote file, or of the local file outside a remote project.
	return input;
}

/**
 * ".project" goes through writeLocal, which applies the force and sync checks; on the other path
 * force and keepHistory are not consulted.
 */
public void write(IFile target, IPath location, InputStream content, boolean force, boolean keepHistory, boolean append, IProgressMonitor monitor) throws CoreException {
	if (target.getName().equalsIgnoreCase(".project")) { //$NON-NLS-1$
		
		this.writeLocal(target, location, content, force, keepHistory, append, monitor);
	}
	else {
		// The caller's monitor is replaced, so progress from this write is not reported to it.
		monitor = Policy.monitorFor(null);

		File localFile = null;
		if (((Resource) target).isRemoteProject()==true) {
			IPath remoteFilePath = remoteLocationFor(target);
			localFile = new File(remoteFilePath.toString());
		}
		else {
			System.out.println("In write else");	//$NON-NLS-1$
			localFile = location.toFile();
		}
		try {
			//prevent writting on read only files
			long stat = CoreFileSystemLibrary.getStat(localFile.getAbsolutePath());
			if (CoreFileSystemLibrary.isReadOnly(stat)) {
				String message = Policy.bind("localstore.couldNotWriteReadOnly", target.getFullPath().toString());  //$NON-NLS-1$
				throw new ResourceException(IResourceStatus.FAILED_WRITE_LOCAL, target.getFullPath(), message, null);
			}
			long lastModified = CoreFileSystemLibrary.getLastModified(stat);
			UniversalUniqueIdentifier uuid = null;
			//write the file
			getStore().write(localFile, content, append, monitor);
			//update the sync info for the resource
			lastModified = CoreFileSystemLibrary.getLastModified(localFile.getAbsolutePath());
			ResourceInfo info = ((Resource) target).getResourceInfo(false, true);
			updateLocalSync(info, lastModified, true);
			//copy attributes from the previous version
			if (uuid != null) 
				CoreFileSystemLibrary.copyAttributes(super.historyStore.getFileFor(uuid).getAbsolutePath(), localFile.getAbsolutePath(), false);
		} finally {
			// The stream is closed on success and on failure alike, and an IOException from close
			// is swallowed so it cannot hide the original exception.
			try {
				content.close();
			} catch (IOException e) {
			}
		}
	}
}

/**
 * Copies a whole tree: the work total is the resource count at infinite depth, an existing
 * destination location fails the copy at once, and otherwise RemoteCopyVisitor walks the tree.
 */
public void copy(IResource target, IResource destination, boolean force, IProgressMonitor monitor) throws CoreException {
	monitor = Policy.monitorFor(monitor);
	try {
		int totalWork = ((Resource) target).countResources(IResource.DEPTH_INFINITE, false);
		String msg = Policy.bind("localstore.copying", target.getFullPath().toString());  //$NON-NLS-1$
		monitor.beginTask(msg, totalWork);
		//fail if the destination already exists
		if (locationFor(destination).toFile().exists()) {
			String message = Policy.bind("localstore.resourceExists", destination.getFullPath().toString());  //$NON-NLS-1$
			throw new ResourceException(IResourceStatus.FAILED_WRITE_LOCAL, destination.getFullPath(), message, null);
		}
		
		CopyVisitor visitor = new RemoteCopyVisitor(target, destination, force, monitor);
		UnifiedTree tree = new UnifiedTree(target);
		tree.accept(visitor, IResource.DEPTH_INFINITE);
		// Errors are collected in the visitor's status during the walk and thrown together as one
		// ResourceException after it finishes.
		IStatus status = ((CopyVisitor)visitor).getStatus();
		if (!status.isOK())
			throw new ResourceException(status);
		((Resource) destination).setRemoteRemote(true, 0, null);
	} finally {
		// Ends the task in finally, so the monitor is closed even when the destination exists or
		// the copy fails.
		monitor.done();
	}
}

/**
 * Sets the local sync information of a resource and sets or
 * clears its file flag.
 */
public void updateLocalSync(ResourceInfo info, long localSyncInfo, boolean isFile) {
	info.setLocalSyncInfo(localSyncInfo);
	// write and writeLocal both call this with isFile true after each successful write.
	if (isFile)
		info.set(4);
	else
		info.clear(4);
}

/**
 * Non-remote example: a file /P/a.txt in a project without a description location resolves to the
 * platform location plus /P/a.txt.
 */
public IPath locationFor(IResource target) {
	Project project;
	IProjectDescription description;
	switch (target.getType()) {
		case IResource.ROOT:
			return Platform.getLocation();
		case IResource.PROJECT:
			project = (Project) target.getProject();
			description = project.internalGetDescription();
			if (description != null && description.getLocation() != null)
				return description.getLocation();
			else
				return getProjectDefaultLocation(project);

	}
	
	// we know we are dealing with a file or folder
	if (target.getName().equalsIgnoreCase(".project")) { //$NON-NLS-1$
		return super.locationFor(target);
	}
	File localFile = null;
	if (((Resource) target).isRemoteProject()==true) {
		IPath path = null;
		try {
			path = remoteLocationFor(target);
		} catch (CoreException ce) {
			// no remote location
		}
		// A failed remote mapping yields null instead of an exception, so callers must handle a
		// null location.
		return path;
	} else {
		description = ((Project) target.getProject()).internalGetDescription();
		if (description != null && description.getLocation() != null)
			return description.getLocation().append(target.getProjectRelativePath());
		else
			return Platform.getLocation().append(target.getFullPath());
	}
}

public boolean isDescriptionSynchronized(IProject target) {
	// Because this always returns true, project descriptions are never reported as out of sync
	// with disk.
	return true;
}

public boolean refresh(IResource target, int depth, IProgressMonitor monitor) throws CoreException {
	switch (target.getType()) {
		case IResource.FILE:
		case IResource.FOLDER:
			return refreshResource(target, depth, monitor);
		case IResource.PROJECT:
			return refreshProject((IProject) target, depth, monitor);
		case IResource.ROOT:
			return refreshRoot((IWorkspaceRoot) target, depth, monitor);
	}
	// Any other resource type is not refreshed and reports no change.
	return false;
}

/**
 * Refresh the contents of the given project from the directory
 * listing of its host system.
 */
protected boolean refreshProject(IProject project, int depth, IProgressMonitor monitor) throws CoreException {

	monitor = Policy.monitorFor(monitor);
	// get the file structure for the project
	String sysName = project.getName();
	String dirName;
	// A project named "HOST.USER" gives system name "HOST"; a name with no dot takes the host from
	// the project's "host" property instead.
	int indx = sysName.indexOf("."); //$NON-NLS-1$
	if (indx > -1) {
		dirName = sysName.substring(indx+1);
		sysName = sysName.substring(0,indx);
	} else {
		dirName = fPBWorkspace.getProperty(project, "id");		 //$NON-NLS-1$
		sysName = fPBWorkspace.getProperty(project, "host");	 //$NON-NLS-1$
	}
	PBSystem system = fPBWorkspace.findSystem(sysName);
	// dsNameLevel is null when the system is unknown, and that null is still passed to
	// createFolders and createFiles.
	String dsNameLevel = system != null ? system.getProperties().getProperty("DSNAME.LEVEL.SELECTED") : null; //$NON-NLS-1$
	IStatus s;

	// The folder and file lists are replaced on each refresh so entries from an earlier
	// listing are not reused; when the system is unknown the lists stay empty.
	folders = new Vector();
	files = new Vector();

	if (system != null) {
		SystemElement se = system.getSystemElement();
		GoldenS390FileSystem s390FileSystem = new GoldenS390FileSystem();
		String s390HostName = se.getHostname();

		String msg2 = s390FileSystem.getDir(s390HostName, se.getName(), dsNameLevel, "NO", folders, files);  //$NON-NLS-1$
		// The first three characters of getDir's reply are taken as a status code; anything other
		// than "200" is logged and thrown as an ERROR status, and a reply shorter than three
		// characters makes substring throw.
		String rc2 = msg2.substring(0,3);
		if (!rc2.equals("200")) { //$NON-NLS-1$

			s = new Status(IStatus.ERROR, PBPlugin.PB_ID, 0,  PBPlugin.getResource("%PBWorkspace.getDirProblems") + " "+msg2, null);  //$NON-NLS-2$ //$NON-NLS-1$

			PBPlugin.writeMsg(4,
			    "RemoteFileSystemResourceManager1: Problems encountered while doing getDir: "+ //$NON-NLS-1$
			    rc2 + ", msg: "+ msg2); //$NON-NLS-1$
			throw new CoreException(s);
		}

	}
	// create folders

	fPBWorkspace.createFolders(project, folders, dsNameLevel);

	// create files

	fPBWorkspace.createFiles(project, files, dsNameLevel);

	// expand the local folders so they show in the navigator
		Workspace s390Workspace = PBPlugin.getDefault().getS390Workspace();
        IWorkspaceRoot wsr = s390Workspace.getRoot();
        // Each listed folder is looked up in the S390 workspace root and expanded only if it is
        // remote-local at depth zero.
        for (int i=0; i<folders.size(); i++){

        	IPath folderPath = project.getFullPath().append(new Path((String) folders.elementAt(i)));
        	IFolder folder = wsr.getFolder(folderPath);		
        	boolean local = ((Resource)folder).isRemoteLocal(IResource.DEPTH_ZERO);

        	if (local)
        	fPBWorkspace.expandFolder(folder, true);
        }
 

	// A completed refresh always reports a change, which refreshRoot then passes on.
	return true;

}

/**
 * Refresh the underlying folder resource by expanding it; files
 * are left alone.  Ignore depth.
 */
protected boolean refreshResource(IResource target, int depth, IProgressMonitor monitor) throws CoreException {
	
	monitor = Policy.monitorFor(monitor);
	IFolder folder = null;
	// Only folders are expanded, files are left untouched, and the depth argument is not used.
	if (target.getType()==IResource.FOLDER) {
		folder = (IFolder)target;

		Workspace s390Workspace = PBPlugin.getDefault().getS390Workspace();
   	 	fPBWorkspace.expandFolder(folder, true);
	}
	return true;
}

/**
 * Refresh every project of the workspace, remote projects from
 * their host system and the others locally.
 */
protected boolean refreshRoot(IWorkspaceRoot target, int depth, IProgressMonitor monitor) throws CoreException {
	monitor = Policy.monitorFor(monitor);
	IProject[] projects = target.getProjects();
	int totalWork = projects.length;
	String message = Policy.bind("localstore.refreshing", target.getFullPath().toString());  //$NON-NLS-1$
	try {
		monitor.beginTask(message, totalWork);
		// beginTask runs first, so even the depth-zero early return reaches monitor.done in
		// finally.
		if (depth == IResource.DEPTH_ZERO)
			return false;
		boolean changed = false;
		// There is nothing to decrement here in zero mode because projects don't have member files
		depth = depth == IResource.DEPTH_ONE ? IResource.DEPTH_ZERO : depth;
		// Each project receives one unit of work; remote projects are reloaded from their host
		// system and the others are refreshed by the superclass.
		for (int i = 0; i < projects.length; i++)
			if (((Resource) projects[i]).isRemoteProject()==true)
				changed = refreshProject(projects[i], depth, Policy.subMonitorFor(monitor, 1));
			else
				changed |= super.refresh(projects[i], depth, Policy.subMonitorFor(monitor, 1));
		return changed;
	} finally {
		monitor.done();
	}
}

public void writeLocal(IFile target, IPath location, InputStream content, boolean force, boolean keepHistory, boolean append, IProgressMonitor monitor) throws CoreException {
	monitor = Policy.monitorFor(null);
	try {
		File localFile = location.toFile();
		//prevent writing on read only files
		long stat = CoreFileSystemLibrary.getStat(localFile.getAbsolutePath());
		if (CoreFileSystemLibrary.isReadOnly(stat)) {
			String message = Policy.bind("localstore.couldNotWriteReadOnly", target.getFullPath().toString()); //$NON-NLS-1$
			throw new ResourceException(IResourceStatus.FAILED_WRITE_LOCAL, target.getFullPath(), message, null);
		}
		//get the state of the file
		long lastModified = CoreFileSystemLibrary.getLastModified(stat);
		//check if it needs to be in synch
		if (!force) {
			if (((IResource) target).isLocal(IResource.DEPTH_ZERO)) {
				ResourceInfo info = ((Resource) target).getResourceInfo(true, false);
				if (lastModified != info.getLocalSyncInfo()) {
					String message = Policy.bind("localstore.resourceIsOutOfSync", target.getFullPath().toString());  //$NON-NLS-1$
					throw new ResourceException(IResourceStatus.OUT_OF_SYNC_LOCAL, target.getFullPath(), message, null);
				}
			} else if (localFile.exists()) {
				String message = Policy.bind("localstore.resourceExists", target.getFullPath().toString()); //$NON-NLS-1$
				throw new ResourceException(268, target.getFullPath(), message, null);
			}
		}
		//write the file
		getStore().write(localFile, content, append, monitor);
		//update the sync info for the resource
		lastModified = CoreFileSystemLibrary.getLastModified(localFile.getAbsolutePath());
		ResourceInfo info = ((Resource) target).getResourceInfo(false, true);
		updateLocalSync(info, lastModified, true);
	} finally {
		try {
			// Closed in finally so the caller's stream is released even when a check throws before
			// anything is written.
			content.close();
		} catch (IOException e) {
			//ignore secondary failure
		}
	}
}
	
}
