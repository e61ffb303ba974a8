/*
 * Keeps the files of remote workspace projects in two places: a local copy in the store and a copy
 * on a remote file server, reached through a UNC path built from the project name. Reading a file
 * that is flagged remote but not local first copies it down with makeLocal. Writing a file in a
 * remote project goes to the local store, and is then pushed up with makeRemote unless the file is
 * already flagged remote. Refreshing a remote project lists a host directory through
 * GoldenS390FileSystem and rebuilds the project's folders and files from the listing. Most methods
 * log their call and the resource's flag word to standard output.
 */
package com.ibm.ftt.core.internal.localstore;

import com.ibm.ftt.s390.GoldenS390FileSystem;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.pb.mcm.SystemElement;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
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
import org.eclipse.core.internal.utils.Policy;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class RemoteFileSystemResourceManager2 extends FileSystemResourceManager{

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) " +
															 "Copyright Example Corp 2001, 2002 All rights " +
															 "reserved.  US Government Users Restricted " +
															 "Rights - Use, duplication or disclosure " +
															 "restricted by GSA ADP Schedule Contract " +
															 "with Example Corp.";

	//Instance Variables:
	protected PBWorkspace	fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	/**
	 * Filled by getDir with the host's folder entries and then passed to createFolders; replaced
	 * by a new Vector on each project refresh, so it holds only the latest listing.
	 */
	protected Vector	folders = new Vector();
	/**
	 * Holds the file entries of the latest listing, filled and reset exactly as folders is.
	 */
	protected Vector	files = new Vector();

	//Methods: (Internal)

   //Project name is "<system>.<directory>"; otherwise both are taken from the project properties
   protected boolean refreshProject(IProject project, int depth, IProgressMonitor monitor) throws CoreException {
		monitor = Policy.monitorFor(monitor);
		String sysName = project.getName();
		String dirName = null;
		// Only the first dot splits the name, so project "SYSA.USER.SRC" gives system "SYSA" and
		// directory "USER.SRC"; project properties are read only when the name has no dot.
		int indx = sysName.indexOf(".");
		if (indx > -1) {
			dirName = sysName.substring(indx+1);
			sysName = sysName.substring(0,indx);
		} else {
			dirName = fPBWorkspace.getProperty(project, "id");
			sysName = fPBWorkspace.getProperty(project, "host");
		}
		PBSystem system = fPBWorkspace.findSystem(sysName);
		SystemElement systemElement = system.getSystemElement();
		GoldenS390FileSystem s390FileSystem = new GoldenS390FileSystem();
		String s390HostName = systemElement.getHostname();
		folders = new Vector();
		files = new Vector();
		// For directory "USER.SRC" the pattern is "USER.SRC.*"; getDir fills both vectors and
		// returns a message whose first three characters are a status code.
		String msg2 = s390FileSystem.getDir(s390HostName, systemElement.getName(), dirName+".*", "NO", folders, files);
		String rc2 = msg2.substring(0,3);
		// Only code "200" counts as success; any other code is logged and thrown as a
		// CoreException that carries the whole reply message.
		if (!rc2.equals("200")) {
			IStatus status = new Status(IStatus.ERROR,PBPlugin.PB_ID, 0,PBPlugin.getResource("%PBWorkspace.getDirProblems") + " " + msg2,null);
			PBPlugin.writeMsg(IStatus.ERROR,"RemoteFileSystemResourceManager2: Problems encountered while doing getDir: " + rc2 + ", msg: " + msg2);
			throw new CoreException(status);
		}
		PBPlugin.getDefault().getS390Workspace();
		// Folders are created before files, using the same pattern that was listed.
		fPBWorkspace.createFolders(project, folders, dirName+".*");
		fPBWorkspace.createFiles(project, files, dirName+".*");
		
      // Reports a change even when the listing matched what was already there.
      return true;
	}

   //Remote projects are refreshed from the host, all others by the superclass
   protected boolean refreshRoot(IWorkspaceRoot target, int depth, IProgressMonitor monitor) throws CoreException {
		monitor = Policy.monitorFor(monitor);
		IProject[] projects = target.getProjects();
		// One unit of work per project, handed to each project through a sub-monitor.
		int totalWork = projects.length;
		String title = Policy.bind("localstore.refreshing", target.getFullPath().toString());
		try {
			monitor.beginTask (title, totalWork);
			// A depth-zero refresh of the root visits no project and reports no change.
			if (depth == IResource.DEPTH_ZERO)
				return false;
			boolean changed = false;
			// DEPTH_ONE on the root covers just the projects themselves, so each project is
			// refreshed at depth zero.
			if (depth == IResource.DEPTH_ONE)
				depth = IResource.DEPTH_ZERO;
			// Remote projects are rebuilt from the host; all other projects go through the
			// superclass refresh.
			for (int i = 0; i < projects.length; i++)
				if (((Resource)projects[i]).isRemoteProject())
					changed = refreshProject(projects[i], depth, Policy.subMonitorFor(monitor, 1));
				else
					changed |= super.refresh(projects[i], depth, Policy.subMonitorFor(monitor, 1));
			return changed;
		} finally {
			// Runs on every exit, including the depth-zero early return.
			monitor.done();
		}
	}

	//Methods: (API)

	public RemoteFileSystemResourceManager2(Workspace workspace, FileSystemStore remoteStore) {
		super(workspace);
		// Every later localStore call in this class (read, write, transferStreams) goes through
		// the store passed in here.
		super.localStore = remoteStore;
		System.out.println("RFSRM2.constructor(): " + workspace + " " + remoteStore);
	}

	/**
	 * Wraps the UNC path from remoteLocationFor in a java.io.File; no file is opened or checked.
	 */
	public File remoteFileFor(IFile target) {
		System.out.println("RFSRM2.remoteFileFor(): " + target.getName() + ": " + flags(target));
	   IPath remoteFilePath = remoteLocationFor(target);
		File remoteFile = new File(remoteFilePath.toString());
		return remoteFile;
	}

	/**
	 * The path comes from getLocation, so it is always the standard local mapping, even while the
	 * file exists only remotely.
	 */
	public File localFileFor(IFile target) {
		System.out.println("RFSRM2.localFileFor(): " + target.getName() + ": " + flags(target));
		String localPathName = getLocation(target).toString();
      File localFile = new File(localPathName);
		return localFile;
	}

	/**
	 * Returns null when the resource's project does not exist; otherwise calls the superclass
	 * locationFor directly, which skips this class's remote-path override.
	 */
	public IPath getLocation(IResource target) {
		System.out.println("RFSRM2.getLocation(tgt): " + target.getName() + ": " + flags(target));
		IProject project = target.getProject();
		if (project != null && !project.exists())
			return null;
		return super.locationFor(target);
	}

	/**
	 * Opens a stream that overwrites the local copy; a FileNotFoundException becomes
	 * ResourceException 271, with a message chosen by whether the resource is missing, the path is
	 * a directory, or neither.
	 */
	public FileOutputStream streamFor(IFile target) throws ResourceException {
		System.out.println("RFSRM2.streamFor(): " + target.getName() + ": " + flags(target));
		File file = localFileFor(target);
		try {
			return new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			//translate into a useful resource exception
			String message;
			if (!target.exists())
				message = Policy.bind("localstore.fileNotFound", file.getAbsolutePath());
			else if (file.isDirectory())
				message = Policy.bind("localstore.notAFile", file.getAbsolutePath());
			else
				message = Policy.bind("localstore.couldNotRead", file.getAbsolutePath());
			throw new ResourceException(271, new Path(file.getAbsolutePath()), message, e);
		}
	}

	/**
	 * Does the same as streamFor, but targets the file on the remote server, with the same
	 * translation of failures into code 271.
	 */
	public FileOutputStream remoteStreamFor(IFile target) throws ResourceException {
		System.out.println("RFSRM2.remoteStreamFor(): " + target.getName() + ": " + flags(target));
		File file = remoteFileFor(target);
		try {
			return new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			//translate into a useful resource exception
			String message;
			if (!target.exists())
				message = Policy.bind("localstore.fileNotFound", file.getAbsolutePath());
			else if (file.isDirectory())
				message = Policy.bind("localstore.notAFile", file.getAbsolutePath());
			else
				message = Policy.bind("localstore.couldNotRead", file.getAbsolutePath());
			throw new ResourceException(271, new Path(file.getAbsolutePath()), message, e);
		}
	}

	/**
	 * Reads the resource info with both arguments false and returns the flag word in hex, used
	 * only in log lines.
	 */
	public String flags(IResource target) {
		Resource r = (Resource)target;
		ResourceInfo info = r.getResourceInfo(false, false);
      return Integer.toHexString(r.getFlags(info));
	}

	/**
	 * force appears only in the log lines; the remote copy always replaces the local one.
	 */
	public void makeLocal(IFile target, boolean force) throws CoreException {
		System.out.println("RFSRM2.makeLocal(): " + target.getName() + " " + force + ": " + flags(target));
		IProgressMonitor monitor = null;
		InputStream input = null;
		File inFile = remoteFileFor(target);
		File file = localFileFor(target);
		//copy the remote file into the local store
      super.localStore.write(file,super.localStore.read(inFile), false, null);
		// The depth-zero refresh brings the workspace's view of the new local file up to date
		// before the resource is flagged local.
		refreshLocal(target, IResource.DEPTH_ZERO, Policy.subMonitorFor(monitor, Policy.opWork));

		//mark the local copy as present
		((Resource)target).setRemoteLocal(true, IResource.DEPTH_ZERO, monitor);

		System.out.println("RFSRM2.makeLocal()-done: " + target.getName() + " " + force + ": " + flags(target));
	}

	/**
	 * Copies the local file onto the remote server and then flags the resource remote; force is
	 * not used in the copy.
	 */
	public void makeRemote(IFile target, boolean force) throws CoreException {
		System.out.println("RFSRM2.makeRemote(): " + target.getName() + " " + force + ": " + flags(target));
		IProgressMonitor monitor = null;
		InputStream input = null;
		File localFile = localFileFor(target);
		FileOutputStream out = remoteStreamFor(target);
		String remotePathName = target.getLocation().toString();
      // transferStreams gets the resource location as the path it reports against, while the bytes
      // go to the UNC stream.
      super.localStore.transferStreams(localStore.read(localFile), out, remotePathName, monitor);
		((Resource)target).setRemoteRemote(true, IResource.DEPTH_ZERO, monitor);
	}

	/**
	 * A ".project" file, compared without regard to case, is always read straight from the local
	 * store without fetching anything.
	 */
	public InputStream read(IFile target, boolean force, IProgressMonitor monitor) throws CoreException {
		System.out.println("RFSRM2.read(): " + target.getName() + " " + force + ": " + flags(target));
		if (target.getName().equalsIgnoreCase(".project"))
			return super.read(target, force, monitor);
		// A file that exists only remotely is fetched first; if the fetch fails, the error is
		// discarded and the local read still runs.
		if (((Resource)target).isRemoteRemote(IResource.DEPTH_ZERO) && !((Resource)target).isRemoteLocal(IResource.DEPTH_ZERO) && target instanceof IFile)
			try {
				makeLocal(target, true);
			} catch (CoreException ce) {
			}
		// Forcing the read makes the superclass skip its in-sync check, because the local copy may
		// have just been replaced.
		force = true;
		return super.read(target, force, monitor);
	}

	/**
	 * A ".project" file is written by writeLocal, bypassing the superclass write.
	 */
	public void write(IFile target, IPath location, InputStream content, boolean force, boolean keepHistory , boolean append, IProgressMonitor monitor) throws CoreException {
		System.out.println("RFSRM2.write(): " + target.getName() + " " + force + ": " + flags(target));
		if (target.getName().equalsIgnoreCase(".project"))
			writeLocal(target, location, content, force, keepHistory, append, monitor);
		else
			if (((Resource)target).isRemoteProject()) {
			// For remote projects the write is always forced and keeps no local history.
			force = true;
			keepHistory = false;
			super.write(target, location, content, force, keepHistory, append, monitor);
			((Resource)target).setRemoteLocal(true, IResource.DEPTH_ZERO, monitor);
			// The upload runs only for a file not yet flagged remote, so later writes to a file
			// that already has a remote copy stay local.
			if (!((Resource)target).isRemoteRemote(IResource.DEPTH_ZERO))
				makeRemote(target, force);
			} else
				super.write(target, location, content, force, keepHistory, append, monitor);
	}

	/**
	 * The caller's monitor is replaced by Policy.monitorFor(null), so this write reports no
	 * progress to the caller.
	 */
	public void writeLocal(IFile target, IPath location, InputStream content, boolean force, boolean keepHistory , boolean append, IProgressMonitor monitor) throws CoreException {
		monitor = Policy.monitorFor(null);
		try {
			File localFile = location.toFile();
			long stat = CoreFileSystemLibrary.getStat(localFile.getAbsolutePath());
			// A read-only file on disk fails with code 272 even when force is set.
			if (CoreFileSystemLibrary.isReadOnly(stat)) {
				String message = Policy.bind("localstore.couldNotWriteReadOnly", target.getFullPath().toString());
				throw new ResourceException(272, target.getFullPath(), message, null);
			}
			long lastModified = CoreFileSystemLibrary.getLastModified(stat);
			// Without force, a file the workspace holds as local must still have its recorded
			// timestamp (code 274 if not), and a file the workspace does not hold must not already
			// exist on disk (code 268 if it does).
			if (!force) {
				if (((Resource)target).isLocal(IResource.DEPTH_ZERO)) {
					ResourceInfo info = ((Resource)target).getResourceInfo(true, false);
					if (lastModified != info.getLocalSyncInfo()) {
						String message = Policy.bind("localstore.resourceIsOutOfSync", target.getFullPath().toString());
						throw new ResourceException(274, target.getFullPath(), message, null);
					}
				}
				else {
					if (localFile.exists()) {
						String message = Policy.bind("localstore.resourceExists", target.getFullPath().toString());
						throw new ResourceException(268, target.getFullPath(), message, null);
					}
				}
			}
	
			getStore().write(localFile, content, append, monitor);
			// The timestamp is read again after the write, so the recorded sync value matches the
			// new file.
			lastModified = CoreFileSystemLibrary.getLastModified(localFile.getAbsolutePath());
			ResourceInfo info = ((Resource)target).getResourceInfo(false, true);
				updateLocalSync(info, lastModified, true);
		} finally {
			try {
				// The content stream is closed on every path, including each thrown
				// ResourceException.
				content.close();
			} catch (IOException e) {
				// ignore this. We can't do much if the stream cannot be closed
			}
		}
	}

	public void copy(IResource target, IResource destination, boolean force, IProgressMonitor monitor) throws CoreException {
		System.out.println("RFSRM2.copy(): " + target.getName() + " " + force + ": " + flags(target));
		monitor = Policy.monitorFor(monitor);
		try {
			// Total work is the number of resources under the source at full depth.
			int totalWork = ((Resource)target).countResources(IResource.DEPTH_INFINITE, false);
			String title = Policy.bind("localstore.copying", target.getFullPath().toString());
			monitor.beginTask(title, totalWork);
			//The destination must not exist
			if (locationFor(destination).toFile().exists()) {
				String message = Policy.bind("localstore.resourceExists", destination.getFullPath().toString());
				throw new ResourceException(272, destination.getFullPath(), message, null);
			}
			RemoteCopyVisitor visitor = new RemoteCopyVisitor(target, destination, force, monitor);
			UnifiedTree tree = new UnifiedTree(target);
			tree.accept(visitor, IResource.DEPTH_INFINITE);
			// Per-resource failures are gathered in the visitor's status and thrown together once
			// the walk is finished.
			IStatus status = ((CopyVisitor)visitor).getStatus();
			if (!status.isOK())
				throw new ResourceException(status);
		} finally {
			monitor.done();
		}
	}

	public void updateLocalSync(ResourceInfo info, long localSyncInfo, boolean isFile) {
		// For example, a timestamp of 1000 for a file sets both bit 2 and bit 4, while -1 for a
		// folder clears both.
		System.out.println("RFSRM2.updateLocaSync(): " + info.getNodeId() + ": " + localSyncInfo + " " + isFile);
		info.setLocalSyncInfo(localSyncInfo);
		//flag 2: local exists, flag 4: local is a file
		if (localSyncInfo == -1L)
			info.clear(2);
		else
			info.set(2);
		if (isFile)
			info.set(4);
		else
			info.clear(4);
	}

	//Maps "/<host>.<name>/<path>" to a UNC path on the remote file server
	public IPath remoteLocationFor(IResource target) {
		System.out.println("RFSRM2.remoteLocationFor(): " + target.getName() + ": " + flags(target));
		File localFile = null;
		IPath fullPath = target.getFullPath();
		String relativePath = fullPath.toString();
		// For "/SYSA.PROJ/src/a.txt", the rest after the first slash is "SYSA.PROJ/src/a.txt". The
		// first segment "SYSA.PROJ" then gives host "SYSA" and name "PROJ", and the file part is
		// "src/a.txt". The result is the server's share path followed by SYSA, PROJ and the file
		// part, with every slash turned into a backslash. The resource must lie below a project,
		// and the project name must contain a dot.
		int indx = relativePath.indexOf("/");
		relativePath = relativePath.substring(indx+1);
		indx = relativePath.indexOf("/");
		String firstSegment = relativePath.substring(0, indx);
		int dotIndex = firstSegment.indexOf(".");
		String hostPart = firstSegment.substring(0,dotIndex);
		String namePart = firstSegment.substring(dotIndex+1);
		String filePart = relativePath.substring(indx+1);
		String remoteFileName = "\\\\fileserver.example\\" + hostPart + "\\" + namePart + "\\" +filePart;
		remoteFileName = remoteFileName.replace('/','\\');
		IPath remoteFilePath = new Path(remoteFileName);
		return remoteFilePath;
	}

	/**
	 * Projects use their described location or the default project location, and the root uses the
	 * platform location.
	 */
	public IPath locationFor(IResource target) {
		System.out.println("RFSRM2.locationFor(): " + target.getName() + ": " + flags(target));
		switch (target.getType()) {
			case IResource.PROJECT : {
				Project project = (Project) target.getProject();
				IProjectDescription description = project.internalGetDescription();
				if (description == null || description.getLocation() == null)
					return getProjectDefaultLocation(project);
				return description.getLocation();
			}
			case IResource.ROOT : {
				return Platform.getLocation();
			}
			default : {
				File localFile = null;
				// A file that exists only remotely maps to its UNC path; once it is local, it maps
				// to the project location plus its relative path.
				if (((Resource)target).isRemoteRemote(IResource.DEPTH_ZERO) && !((Resource)target).isRemoteLocal(IResource.DEPTH_ZERO))
					return remoteLocationFor(target);
				IProjectDescription description = ((Project)target.getProject()).internalGetDescription();
				// A project with no explicit location places its resources under the platform
				// location, using their full path.
				if (description == null || description.getLocation() == null)
					return Platform.getLocation().append(target.getFullPath());
				return description.getLocation().append(target.getProjectRelativePath());
			}
		}
	}

	//Folders are expanded from the host; other resources are left as they are
	protected boolean refreshResource(IResource target, int depth, IProgressMonitor monitor) throws CoreException {
		// Only folders do any work here: the workspace model expands them from the host. Every
		// call returns true.
		monitor = Policy.monitorFor(monitor);
		IFolder folder = null;
		if (target.getType() == IResource.FOLDER) {
			folder = (IFolder)target;
			PBPlugin.getDefault().getS390Workspace();
			fPBWorkspace.expandFolder(folder, true);
		}

		return true;
	}

	public void refreshLocal(IResource target, int depth, IProgressMonitor monitor) throws CoreException {
		System.out.println("RFSRM2.refreshLocal(tgt): " + target.getName() + ": " + flags(target));
		monitor = Policy.monitorFor(monitor);
		try {
			String message = Policy.bind("resources.refreshing", target.getFullPath().toString());
			monitor.beginTask(message, Policy.totalWork);
			boolean build = false;
			try {
				// The superclass refresh runs inside a workspace operation, and only for the root
				// or for a resource in an accessible project.
				super.workspace.prepareOperation();
				if (target.getType() == IResource.ROOT || ((Resource)target.getProject()).isAccessible()) {
					super.workspace.beginOperation(true);
					build = super.refresh(target, depth, Policy.subMonitorFor(monitor, Policy.opWork));
				}
			} catch (OperationCanceledException e) {
				// A cancel is reported to the work manager before it is rethrown, so the operation
				// is marked as cancelled.
				super.workspace.getWorkManager().operationCanceled();
				throw e;
			} finally {
				// endOperation always runs, and it is told to build only when the refresh reported
				// a change.
				super.workspace.endOperation(build, Policy.subMonitorFor(monitor, Policy.buildWork));
			}
		} finally {
			monitor.done();
		}
	}
}
