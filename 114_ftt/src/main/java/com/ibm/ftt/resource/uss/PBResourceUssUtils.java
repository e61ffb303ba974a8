/*
 * Connects an in-memory HFS model tree (a USSSystem owning an HFSRoot, with HFSDirectory and
 * HFSFile children) to the RSE remote file subsystem of the host connection whose alias matches
 * the system name. Model paths are rebuilt by walking parent directories, then turned into remote
 * handles through that subsystem for listing, copying, folder creation and download. The singleton
 * instance also listens for remote change events: each event's file is located in the model tree
 * by absolute path, the tree is updated, and a single shared static event object is re-fired
 * through the system registry with the model object as its resource. The shared static state is
 * the singleton, a cached shell, that reused event and a debug switch.
 */
package com.ibm.ftt.resource.uss;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IZContentType;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.uss.ussphysical.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.HFSFile;
import com.ibm.ftt.resources.uss.ussphysical.HFSResource;
import com.ibm.ftt.resources.uss.ussphysical.HFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.USSSystem;
import com.ibm.ftt.resources.uss.ussphysical.UssphysicalFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvent;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvents;
import org.eclipse.rse.core.events.ISystemRemoteChangeListener;
import org.eclipse.rse.core.events.SystemRemoteChangeEvent;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.rse.core.subsystems.IRemoteContainer;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.RemoteChildrenContentsType;
import org.eclipse.rse.internal.files.ui.resources.SystemRemoteEditManager;
import org.eclipse.rse.internal.ui.view.SystemView;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class PBResourceUssUtils extends EObjectImpl implements ISystemRemoteChangeListener, ISystemRemoteChangeEvents {
	public final static String	COPY_RIGHT	= "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2004, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected static PBResourceUssUtils	fUtils	= null;
	/**
	 * Cached workbench shell; getShell replaces it when it is null or disposed.
	 */
	protected static Shell						_shell	= null;

	/**
	 * One event object reused by send for every forwarded event; each call overwrites its type,
	 * resource and parent before firing.
	 */
	protected static SystemRemoteChangeEvent remoteEvent = null;

	/**
	 * Turns on the System.out traces in getMembers, systemRemoteResourceChanged and
	 * convertResource(IRemoteFile).
	 */
	protected static boolean debug = true;

	/**
	 * Returns the shared instance, creating it on the first call.
	 */
	public static PBResourceUssUtils getUtils() {
		if (fUtils == null) {
			fUtils = new PBResourceUssUtils();
		}
		return fUtils;
	}

	public static USSSystem getUssSystem(IPath path) {
		USSSystem system = null;
		if (path.isUNC()) {
			String hostName = path.segment(0);
		}
		return system;
	}

	/**
	 * Resolves a model path to a remote file through the system's file subsystem. It returns null
	 * when the system is null, when no subsystem matches, or when the lookup throws (the error is
	 * printed). A null monitor is replaced by a NullProgressMonitor.
	 */
	public static IRemoteFile findResource(USSSystem system, IPath path, IProgressMonitor monitor) {
		if (system == null) {
			return null;
		}
		RemoteFileSubSystem subsystem = (RemoteFileSubSystem)getFileSubSystem(system);
		if (subsystem == null) {
			return null;
		}
		String connectionName = subsystem.getHostAliasName();
		// Appending to Path.ROOT forces a leading slash, so a relative path u/a/b.txt is looked up
		// as /u/a/b.txt.
		IPath root = Path.ROOT;
		IPath remotePath = root.append(path);
		IRemoteFile file = null;
		try {
			file = subsystem.getRemoteFileObject(remotePath.toString(),
				(monitor == null ? new NullProgressMonitor() : monitor));
		} catch (Exception e) {
			System.out.println("PBResourceUtils#getResource()" + "-- fails resolveFilterString(" + remotePath + ") " + e.getMessage());
		}
		return file;
	}

	public static IRemoteFile findResource(USSSystem system, IPath path) {
		return findResource(system, path, null);
	}

	/**
	 * Builds a handle with getObjectWithAbsoluteName using path.toString() as given, so the caller
	 * must pass an absolute path; unlike findResource, no root prefix is added. Failures are
	 * logged and null is returned.
	 */
	public static IRemoteFile getResource(USSSystem system, IPath path) {
		if (system == null) {
			return null;
		}
		RemoteFileSubSystem subsystem = (RemoteFileSubSystem)getFileSubSystem(system);
		if (subsystem == null) {
			return null;
		}
		IRemoteFile handleToCreate = null;
		try {
			handleToCreate = (IRemoteFile)subsystem.getObjectWithAbsoluteName(path.toString());
		} catch (Exception e) {
			SystemBasePlugin.logError("could not create an IRemoteFile handle", e);
		}
		return handleToCreate;
	}

	/**
	 * Finds the first host, across all active profiles, whose alias equals the system name
	 * ignoring case, and returns its file subsystem. Unlike getFileSubSystem it neither checks the
	 * subsystem class nor caches the result.
	 */
	public static ISubSystem getFileSubSystem0(USSSystem system) {
		IRemoteFileSubSystem ss = null;
		String name = system.getName();
		ISystemProfile[] profiles = SystemStartHere.getActiveSystemProfiles();
		int i = 0;
		int j = 0;
		IHost[] connections = null;
		for (i = 0; i < profiles.length; i++) {
			connections = profiles[i].getHosts();
			// The body is empty on purpose: the condition stops j at the first matching alias, or
			// at connections.length when there is none.
			for (j = 0; j < connections.length && !connections[j].getAliasName().equalsIgnoreCase(name); j++) {
			}
			if (j < connections.length) {
				break;
			}
		}
		// i stays below profiles.length only if the break fired, so connections[j] is the matching
		// host here.
		if (i < profiles.length) {
			ss = (IRemoteFileSubSystem)RemoteFileUtility.getFileSubSystem(connections[j]);
		}
		return ss;
	}

	/**
	 * Returns the implementation cached on the system when there is one. Otherwise it scans every
	 * host in the active profiles whose alias matches the system name ignoring case. It takes the
	 * first subsystem whose runtime class name contains getSubSystemClassName as a substring,
	 * caches it on the system and returns it. It returns null when nothing matches.
	 */
	public static ISubSystem getFileSubSystem(IOSImage system) {
		ISubSystem ss = (ISubSystem)system.getSystemImplementation();
		if (ss != null) {
			return ss;
		}

		String className = system.getSubSystemClassName();
		String name = system.getName();
		ISystemProfile[] profiles = SystemStartHere.getActiveSystemProfiles();
		int i = 0;
		int j = 0;
		IHost[] connections = null;
		for (i = 0; i < profiles.length; i++) {
			connections = profiles[i].getHosts();
			for (j = 0; j < connections.length; j++) {
				if (connections[j].getAliasName().equalsIgnoreCase(name)) {
					ISubSystem[] subSystems = RSECorePlugin.getTheSystemRegistry().getSubSystems(connections[j]);
					for (int k = 0; k < subSystems.length; k++) {
						ss = subSystems[k];
						if (ss != null) {
							String actualClassName = ss.getClass().getName();
							// Substring test: a className of FileSubSystem would match any class
							// whose fully qualified name contains that text. The first hit in
							// registry order wins.
							if (actualClassName.indexOf(className) > -1) {
								// With the result cached, later calls return at the first check,
								// and findSystem(ISubSystem) can map this subsystem back to its
								// system.
								system.setSystemImplementation(ss);
								return ss;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Reads the children already stored on the remote file under RemoteChildrenContentsType for
	 * the given filter string.
	 */
	public static Object[] getContents(IRemoteFile resource, String filter) {
		Object[] array = null;
		if (resource.isDirectory()) {
			array = resource.getContents(RemoteChildrenContentsType.getInstance(), filter);
		} else {
			array = resource.getContents(RemoteChildrenContentsType.getInstance(), filter);
		}
		return array;
	}

	/**
	 * Rebuilds the absolute path by climbing getDirectory links and collecting each HFSDirectory
	 * name from the nearest parent outward. Containers that are not HFSDirectory add no segment.
	 * Example: b.txt in a, which is in u, gives segments [a, u] and then /u/a/b.txt. Each
	 * container reached must cast to HFSResource.
	 */
	public static IPath getPath(HFSResource resource) {
		IContainer current = resource.getDirectory();
		Vector segments = new Vector();
		while (current != null) {
			if (current instanceof HFSDirectory) {
				HFSDirectory res = (HFSDirectory)current;
				segments.add(res.getName());
			}
			IContainer c = current;
			current = ((HFSResource)current).getDirectory();
		}
		IPath path = Path.ROOT;
		// Walks backwards because the segments were collected from the nearest parent outward.
		for (int i = segments.size(); i > 0; i--) {
			String segment = (String)segments.elementAt(i - 1);
			path = path.append(segment);
		}
		path = path.append(resource.getName());
		return path;
	}

	/**
	 * Stores objects as the directory's cached children for filter through
	 * IRemoteContainer.setContents, so the directory object must also implement IRemoteContainer
	 * or the cast throws. The result is true on every path that returns.
	 */
	public static boolean createChildren(USSSystem system, HFSDirectory directory, String filter, Object[] objects) {
		IPath path = getPath(directory);
		findResource(system, path);
		RemoteFileSubSystem fileSubSystem = (RemoteFileSubSystem)getFileSubSystem(system);
		IRemoteContainer container = (IRemoteContainer)directory;
		container.setContents(RemoteChildrenContentsType.getInstance(), filter, objects);
		return true;
	}
	/**
	 * Creates the remote folders for this directory; always returns false
	 */
	public static boolean createFolders(HFSDirectory directory) {
		boolean success = false;
		USSSystem system = (USSSystem)getRoot(directory).getSystem();
		RemoteFileSubSystem subsystem = (RemoteFileSubSystem)getFileSubSystem(system);
		IRemoteFile folderToCreate = getResource(system, getPath(directory));
		try {
			// The folder handle comes from the model path through getResource; a
			// SystemMessageException is logged and not rethrown.
			subsystem.createFolders(folderToCreate, new NullProgressMonitor());
		} catch (SystemMessageException rfe) {
			SystemBasePlugin.logError("could not create IRemoteFile directories", rfe);
		}
		return success;
	}
	/**
	 * Lists the remote folder that matches the directory's model path. The initial empty array is
	 * returned unchanged when the folder cannot be found or when list throws (its stack trace is
	 * printed).
	 */
	public static IRemoteFile[] getMembers(HFSDirectory directory) {
		if (debug) System.out.println("PBResourceUssUtils#getMembers()1: " + directory.getFullPath());
		IRemoteFile[] resources = new IRemoteFile[0];
		USSSystem system = (USSSystem)getRoot(directory).getSystem();
		RemoteFileSubSystem subsystem = (RemoteFileSubSystem)getFileSubSystem(system);
		IRemoteFile folder = findResource(system, getPath(directory));
		if (folder != null) {
			try {
				resources = subsystem.list(folder, 0, new NullProgressMonitor());
			} catch (SystemMessageException e) {
				e.printStackTrace();
			}
		}
		return resources;
	}

	/**
	 * Copies a resource into a directory; only supported within the same system
	 */
	public static boolean copyFolder(HFSResource source, HFSDirectory dest, String name, boolean force, IProgressMonitor monitor) {
		boolean success = true;
		USSSystem sourceSystem = (USSSystem)getRoot(source).getSystem();
		USSSystem destSystem = (USSSystem)getRoot(dest).getSystem();
		RemoteFileSubSystem sourceSubSystem = (RemoteFileSubSystem)getFileSubSystem(sourceSystem);
		RemoteFileSubSystem fileSubSystem = (RemoteFileSubSystem)getFileSubSystem(destSystem);
		// The monitor must be non-null here, unlike in findResource. The 100 units are split as 25
		// for the source lookup and 75 for the copy.
		monitor.beginTask("", 100);

		// If these systems are equivalent then simply copy remote side
		if (sourceSystem == destSystem) {
			IRemoteFile remoteSource = findResource(sourceSystem, getPath(source), new SubProgressMonitor(monitor, 25));
			if (remoteSource == null) {
				return false;
			}
			// The destination is the directory itself; the copy is placed inside it under name.
			IRemoteFile remoteDest = getResource(destSystem, getPath(dest));
			// With no name given, the copy takes the source's own name.
			name = name == null ? remoteSource.getName() : name;
			try {
				// The source subsystem runs the copy, which is the same subsystem as the
				// destination's since the systems are identical. A failure is reported only
				// through the false return.
				sourceSubSystem.copy(remoteSource, remoteDest, name, new SubProgressMonitor(monitor, 75));
			} catch (SystemMessageException e) {
				success = false;
			}
		} else {
			// source and destination are on different systems
			success = false;
		}
		return success;
	}

	/**
	 * Copies a file into the destination file's directory; only supported within the same system
	 */
	public static boolean copyFile( HFSFile source, HFSFile dest, String name, boolean force, IProgressMonitor monitor) {
		boolean success = true;
		USSSystem sourceSystem = (USSSystem)getRoot(source).getSystem();
		USSSystem destSystem = (USSSystem)getRoot(dest).getSystem();
		RemoteFileSubSystem sourceSubSystem = (RemoteFileSubSystem)getFileSubSystem(sourceSystem);
		RemoteFileSubSystem fileSubSystem = (RemoteFileSubSystem)getFileSubSystem(destSystem);
		monitor.beginTask("", 100);

		// If these systems are equivalent then simply copy remote side
		if (sourceSystem == destSystem) {
			IRemoteFile remoteSource = findResource(sourceSystem, getPath(source), new SubProgressMonitor(monitor, 25));
			if (remoteSource == null) {
				return false;
			}
			// dest names a file, so the copy target is its parent directory. A top-level file,
			// whose directory is null as createFile leaves it, fails this test and returns false.
			IContainer destParentContainer = dest.getDirectory();
			if (!(destParentContainer instanceof HFSDirectory)){
				return false;
			}
			IRemoteFile remoteDest = getResource(destSystem, getPath((HFSDirectory)destParentContainer));
			// Unlike copyFolder, a null name defaults to the destination file's name: copying
			// a.txt onto model file b.txt with a null name writes b.txt.
			name = name == null ? dest.getName() : name;
			try {
				sourceSubSystem.copy(remoteSource, remoteDest, name, new SubProgressMonitor(monitor, 75));
			} catch (SystemMessageException e) {
				success = false;
			}
		} else {
			// source and destination are on different systems
			success = false;
		}
		return success;
	}

	public static IZContentType getType(HFSFile file) {
		int type = 0;
		return IZContentType.get(type);
	}

	public static long getTime() {
		long time = System.currentTimeMillis();
		return time;
	}

	/**
	 * Climbs getDirectory links to the topmost container. If that container is a directory its
	 * root is returned, otherwise the container itself is taken as the HFSRoot. A resource with no
	 * parent uses its own root. The climb is needed because createDirectory and createFile set
	 * root only on top-level children and leave it null on nested ones.
	 */
	public static HFSRoot getRoot(HFSResource resource) {
		HFSRoot root = null;
		IContainer container = resource.getDirectory();
		IContainer last = null;
		while (container != null) {
			last = container;
			container = ((HFSResource)container).getDirectory();
		}
		if (last != null) {
			if (last instanceof HFSDirectory) {
				root = ((HFSDirectory)last).getRoot();
			} else {
				root = (HFSRoot)last;
			}
		} else {
			root = resource.getRoot();
		}
		return root;
	}

	/**
	 * Creates a system and its root and links them both ways, as createRoot does for an existing
	 * system. Neither method adds the system to the registry that findSystem scans.
	 */
	public static USSSystem createSystem(String name) {
		USSSystem system = UssphysicalFactory.eINSTANCE.createUSSSystem();

		system.setName(name);

		HFSRoot root = UssphysicalFactory.eINSTANCE.createHFSRoot();
		root.setSystem(system);

		system.setRoot(root);

		return system;
	}

	/**
	 * Matches with equals against the implementation that getFileSubSystem cached, so a system
	 * whose subsystem was never resolved is not found here.
	 */
	public static USSSystem findSystem(ISubSystem ss) {
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(4);
		for (int i = 0; i < systems.length; i++) {
			Object impl = ((IOSImage)systems[i]).getSystemImplementation();
			if (impl != null && impl.equals(ss)) {
				return (USSSystem)systems[i];
			}
		}
		return null;
	}

	public static USSSystem findSystem(String systemName) {
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(4);
		for (int i = 0; i < systems.length; i++) {
			// The name match is case-sensitive, unlike the alias match in getFileSubSystem.
			// Same-named systems that are not USSSystem are skipped.
			if (((IOSImage)systems[i]).getName().equals(systemName) && systems[i] instanceof USSSystem) {
				return (USSSystem)systems[i];
			}
		}
		return null;
	}

	public static HFSRoot createRoot(USSSystem system) {
		HFSRoot root = UssphysicalFactory.eINSTANCE.createHFSRoot();
		root.setSystem(system);
		system.setRoot(root);
		return root;
	}

	/**
	 * Under the root the new directory gets the root and no parent directory; under a directory it
	 * gets the parent and a null root. Any container other than HFSRoot is cast to HFSDirectory.
	 * Unlike createResource, there is no check for an existing child with the same name.
	 */
	public static HFSDirectory createDirectory(String name, IContainer container) {
		HFSDirectory directory = UssphysicalFactory.eINSTANCE.createHFSDirectory();
		directory.setName(name);
		if (container instanceof HFSRoot) {
			HFSRoot root = (HFSRoot)container;
			directory.setRoot(root);
			directory.setDirectory(null);

			root.getChildren().add(directory);
		} else {
			HFSDirectory parent = (HFSDirectory)container;
			directory.setRoot(null);
			directory.setDirectory(parent);

			parent.getChildren().add(directory);
		}

		return directory;
	}

	/**
	 * Same linking rules as createDirectory, applied to a new file.
	 */
	public static HFSFile createFile(String name, IContainer container) {
		HFSFile file = UssphysicalFactory.eINSTANCE.createHFSFile();
		file.setName(name);

		if (container instanceof HFSRoot) {
			HFSRoot root = (HFSRoot)container;
			file.setRoot(root);
			file.setDirectory(null);

			root.getChildren().add(file);
		} else {
			HFSDirectory parent = (HFSDirectory)container;
			file.setRoot(null);
			file.setDirectory(parent);

			parent.getChildren().add(file);
		}

		return file;
	}

	/*
	 * @see ISystemRemoteChangeListener#systemRemoteResourceChanged(ISystemRemoteChangeEvent)
	 */
	public void systemRemoteResourceChanged(ISystemRemoteChangeEvent event) {
		Object res = event.getResource();
		ISubSystem ss = event.getSubSystem();


			if (debug) System.out.println("PBResourceUssUtils#systemRemoteResourceChange(): "+
			 event.getEventType() + " " + res + " " + ss);

		if (ss == null) {
			if (res instanceof IRemoteFile) {
				ss = ((IRemoteFile)res).getParentRemoteFileSubSystem();
			} else {
				return;
			}
		}
		USSSystem system = findSystem(ss);
		if (system == null) {
			return;
		}
		HFSRoot root = (HFSRoot)system.getRoot();



		IRemoteFile fileOrFolder = null;
		if (res instanceof IRemoteFile) {
			fileOrFolder = (IRemoteFile)res;
			HFSResource forward = null;
			switch (event.getEventType()) {
				case ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_CREATED :
					IPath path = new Path(fileOrFolder.getAbsolutePath());
					// The tree is searched by absolute remote path such as /u/a/b.txt. When the
					// path is missing, createResource attaches a new object under the directory
					// found at the file's parent path.
					forward = (HFSResource)root.findMember(path);
					if (forward == null) {
						forward = PBResourceUssUtils.createResource(root, fileOrFolder);
					}
					// The parent passed on is null for a top-level model item.
					send(event.getEventType(), (HFSDirectory)forward.getDirectory(), forward);
					break;
				case ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_DELETED :
					HFSResource removed = (HFSResource)root.findMember(new Path(fileOrFolder.getAbsolutePath()));
					if (removed == null) {
						break;
					}
					// The event goes out while the resource is still attached to its parent; it is
					// detached afterwards.
					send(event.getEventType(), (HFSDirectory)removed.getDirectory(), removed);
					// Top-level items have no directory and live in the root's children list.
					if (removed.getDirectory() == null) {
						root.getChildren().remove(removed);
					} else {
						removed.getDirectory().getChildren().remove(removed);
					}
					forward = removed;
					break;
				case ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_CHANGED :
					HFSResource existing = (HFSResource)root.findMember(new Path(fileOrFolder.getAbsolutePath()));
					if (existing == null) {
						break;
					}
					send(event.getEventType(), (HFSDirectory)existing.getDirectory(), existing);
					break;
				case ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_RENAMED :
					HFSResource renamed = (HFSResource)root.findMember(new Path(fileOrFolder.getAbsolutePath()));
					if (renamed == null) {
						return;
					}
					// The object is looked up by the event file's absolute path and only its name
					// is updated; its parent links stay the same.
					renamed.setName(fileOrFolder.getName());
					forward = renamed;
					send(event.getEventType(), (HFSDirectory)renamed.getDirectory(), renamed);
					break;
			}

		}
	}

	/**
	 * Reuses the shared static event, so the fields set by one call remain until the next call
	 * overwrites them. Listeners receive the model objects rather than IRemoteFile handles.
	 */
	protected static void send(int eventType, HFSDirectory resourceParent, HFSResource resource) {
		if (remoteEvent == null) {
			remoteEvent = new SystemRemoteChangeEvent();
		}

		remoteEvent.setEventType(eventType);
		remoteEvent.setResource(resource);
		remoteEvent.setResourceParent(resourceParent);

		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		registry.fireEvent(remoteEvent);
	}

	/**
	 * Finds the parent model directory at the file's parent path (for /u/a/b.txt, /u/a) and
	 * delegates to createResource. That parent must already be in the tree as an HFSDirectory.
	 */
	public static HFSResource createResource(HFSRoot root, IRemoteFile file) {
		HFSDirectory dir = (HFSDirectory)root.findMember(new Path(file.getParentPath()));
		return PBResourceUssUtils.createResource(dir, file.getName(), file.isFile());
	}

	/**
	 * A child with the same name, matched case-sensitively, is returned instead of being created
	 * again, so repeated events do not add duplicates. A new item inherits dir's root, which is
	 * null for directories nested by createDirectory, and is appended to dir's children.
	 */
	public static HFSResource createResource(HFSDirectory dir, String name, boolean file) {
		// does it already exist?
		HFSResource existing = findResource(dir, name);
		if (existing != null) {
			return existing;
		}

		HFSResource res = null;
		if (file) {
			res = UssphysicalFactory.eINSTANCE.createHFSFile();
		} else {
			res = UssphysicalFactory.eINSTANCE.createHFSDirectory();
		}
		res.setName(name);

		res.setRoot(dir.getRoot());
		res.setDirectory(dir);
		dir.getChildren().add(res);

		return res;
	}
	/**
	 * Linear scan of dir's children; it returns the first exact name match, or null.
	 */
	protected static HFSResource findResource(HFSDirectory dir, String name) {
		List children = dir.getChildren();
		Iterator it = children.iterator();
		HFSResource res;
		while (it.hasNext()) {
			res = (HFSResource)it.next();
			if (res.getName().equals(name)) {
				return res;
			}
		}
		return null;
	}

	/**
	 * Create the necessary HFS model objects for this location
	 */
	public static HFSResource convertResource(HFSRoot root, IRemoteFile file) {
		if (root == null || file == null) {
			return null;
		}

		IPath path = new Path(file.getAbsolutePath());
		String[] segments = path.segments();

		HFSDirectory parent = null;
		IContainer container = root;

		// The bound leaves out the last segment; a one-segment path such as /x adds x directly to
		// the root.
		for (int i = 0; i < (segments.length - 1); i++) {
			// find the segment
			String name = segments[i];

			// determine if its in this container
			HFSResource found = null;
			Iterator it = null;
			if (container instanceof HFSRoot) {
				it = ((HFSRoot)container).getChildren().iterator();
			} else {
				it = ((HFSDirectory)container).getChildren().iterator();
			}

			while (it.hasNext()) {
				HFSResource child = (HFSResource)it.next();
				if (child.getName().equals(name)) {
					found = child;
					break;
				}
			}

			if (found == null) {
				// create
				found = UssphysicalFactory.eINSTANCE.createHFSDirectory();
				found.setName(name);
				found.setDirectory(parent);
				if (parent == null) {
					root.getChildren().add(found);
				} else {
					parent.getChildren().add(found);
				}
			} else {
				if (parent == null) {
					root.getChildren().add(found);
				} else {
					parent.getChildren().add(found);
				}
			}

			parent = (HFSDirectory)found;
			container = parent;
		}

		HFSResource leaf = null;
		if (file.isDirectory()) {
			leaf = UssphysicalFactory.eINSTANCE.createHFSDirectory();
			leaf.setName(file.getName());

			if (parent == null) {
				root.getChildren().add(leaf);
			} else {
				parent.getChildren().add(leaf);
			}
			parent = (HFSDirectory)leaf;
		} else {
			leaf = UssphysicalFactory.eINSTANCE.createHFSFile();
			leaf.setName(file.getName());

			if (parent == null) {
				root.getChildren().add(leaf);
			} else {
				parent.getChildren().add(leaf);
			}

		}

		return leaf;
	}

	/**
	 * Find or create the HFS model object for this location
	 */
	public static HFSResource convertResource(HFSDirectory dir, IRemoteFile file) {
		HFSRoot root = (HFSRoot)dir.getSystem().getRoot();
		HFSResource res = (HFSResource)root.findMember(new Path(file.getAbsolutePath()));
		if (res != null) {
			return res;
		}
		return createResource(root, file);
	}

	/**
	 * Create the necessary HFS model objects for this location
	 */
	public static HFSResource convertResource(IRemoteFile file) {
		if (file != null) {
			if (debug) System.out.println("PBResourceUssUtils#convertResource()1: "+ file.getName());
			IRemoteFileSubSystem ss = file.getParentRemoteFileSubSystem();
			USSSystem system = findSystem(ss);
			HFSRoot root = (HFSRoot)system.getRoot();
			HFSResource res = createResource(root, file);
			if (debug) System.out.println("PBResourceUssUtils#convertResource()2: "+ file.getName() + " " + res.getName());
			return res;
		}
		return null;
	}

	public static Shell getShell() {
		if (_shell == null || _shell.isDisposed()) {
			_shell = SystemBasePlugin.getActiveWorkbenchShell();
		}
		return _shell;
	}

	public static IOSImage getSystem(HFSResource resource) {
		return getRoot(resource).getSystem();
	}

	/**
	 * Downloads the remote file into the remote edit project at the upper-cased system name
	 * followed by the model's full path. For example, system dev1 with /u/a/b.txt gives
	 * DEV1/u/a/b.txt. The JVM's file.encoding property is passed to download. Errors are logged
	 * and the IFile is returned even when the download failed.
	 */
	public static IFile copyToLocal(HFSFile source, IProgressMonitor monitor) {
		IPhysicalResource res = (IPhysicalResource)source;
		USSSystem system = (USSSystem)getRoot((HFSResource)res).getSystem();
		IRemoteFile src = getResource(system, res.getFullPath());

		RemoteFileSubSystem ss = (RemoteFileSubSystem)getFileSubSystem(system);
		IPath path = new Path(system.getName().toUpperCase());

		SystemRemoteEditManager manager = SystemRemoteEditManager.getInstance();
		IProject localProject = manager.getRemoteEditProject();
		IFile dest = localProject.getFile( path.append(res.getFullPath()));

		// copy the contents locally
		try {
			ss.download(src, dest.getLocation().makeAbsolute().toOSString(), System.getProperty("file.encoding"), monitor);
		} catch (SystemMessageException rioe) {
			SystemBasePlugin.logError("LHFSFileOnlineStateImpl#doGetContents() copy failure", rioe);
		}

		// refresh the IFile
		try {
			// The download writes straight to disk, so the workspace resource is refreshed to pick
			// up the new contents.
			dest.refreshLocal(IResource.DEPTH_ZERO, monitor);
		} catch (CoreException ce) {
			SystemBasePlugin.logError("LHFSFileOnlineStateImpl#doGetContents() IResource#getContents() failure", ce);
		}
		return dest;
	}

	/**
	 * Builds a created event for the resource with its parent and file subsystem. Only when the
	 * active part is an RSE SystemViewPart does it select the resource in that view, mark the view
	 * as the event's origin and fire the event. Resources that are neither HFSFile nor
	 * HFSDirectory are ignored.
	 */
	public static void selectAndReveal(IPhysicalResource resource) {
		USSSystem system = (USSSystem)getSystem((HFSResource)resource);
		ISubSystem ss = getFileSubSystem(system);

		HFSDirectory pdsParent = null;
		HFSResource child = null;
		if (resource instanceof HFSFile) {
			pdsParent = (HFSDirectory)((HFSFile)resource).getParent();
			child = (HFSResource)resource;
		} else if (resource instanceof HFSDirectory) {
			pdsParent = ((HFSDirectory)resource).getDirectory();
			child = (HFSDirectory)resource;
		} else {
			return;
		}

		ISystemRemoteChangeEvent event = new SystemRemoteChangeEvent(SYSTEM_REMOTE_RESOURCE_CREATED, child, pdsParent, ss);
		ISystemRegistry registry = RSECorePlugin.getDefault().getSystemRegistry();
		IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = workbenchWindow.getActivePage();
		IWorkbenchPart part = page.getActivePart();
		Viewer v = null;
		if (part instanceof SystemViewPart) {
			SystemView systemView = (SystemView)((SystemViewPart)part).getSystemView();
			((SystemRemoteChangeEvent)event).setOriginatingViewer(systemView);
			StructuredSelection selection = new StructuredSelection((Object)child);
			((SystemViewPart)part).selectReveal(selection);
			// kickoff it
			registry.fireEvent(event);
		}
	}
}
