/*
 * Connects the remote file subsystems of the Remote System Explorer (RSE) with an in-memory HFS
 * tree of roots, directories and files, and keeps the two in step. The static helpers find the RSE
 * subsystem for a system, build the absolute path of an HFS node by walking its parents, and
 * resolve that path to an IRemoteFile for listing, folder creation, copying and downloading. The
 * tree is grown by the create and convert helpers. The single instance also listens for remote
 * change events, applies creates, deletes and renames to the tree, and fires the events again
 * through the system registry with HFS nodes in place of remote files. Static state is shared
 * across calls: the singleton, one reused outgoing event, a cached shell and a debug flag.
 */
package com.ibm.ftt.resource.uss;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IZContentType;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;
import com.ibm.ftt.resources.uss.ussphysical.impl.USSPhysicalResourceUtility;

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
import org.eclipse.jface.viewers.StructuredSelection;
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
import org.eclipse.rse.files.ui.resources.SystemUniversalTempFileListener;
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

/**
 * Only systemRemoteResourceChanged works on an instance; every other member is static and shares
 * the static fields.
 */
public class PBResourceUssUtils implements ISystemRemoteChangeListener, ISystemRemoteChangeEvents
{
	public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2004, 2005 All rights reserved."
	+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; 
	
	/**
	 * Created on the first getUtils call and then handed back on each later call.
	 */
	protected static PBResourceUssUtils fUtils = null;

	public static PBResourceUssUtils getUtils()
	{
    	if (fUtils == null) {
    		fUtils = new PBResourceUssUtils();
    	}	
		return fUtils;
	}
	
	public PBResourceUssUtils()
	{
		super();
	}
	
	/**
	 * Returns null; no system is resolved from the given path.
	 */
	public static IUSSSystem getUssSystem(IPath path)
	{
		IUSSSystem system = null;
		if (path.isUNC()) {
			String name = path.segment(0);
		}
		return system;
	}
	
	/**
	 * Anchors the path at the root, so a relative path such as u/a/f.txt is looked up as
	 * /u/a/f.txt. A null system, a missing subsystem or a lookup that throws all give null; a
	 * throw also prints the path and message to the console.
	 */
	public static IRemoteFile findResource(IUSSSystem system, IPath path, IProgressMonitor monitor)
	{
		if (system == null) {
			return null;
		}

		RemoteFileSubSystem subsystem = (RemoteFileSubSystem) getFileSubSystem(system);
		if (subsystem == null) {
			return null;
		}
		String connectionName = subsystem.getHostAliasName();
		IPath root = Path.ROOT;
		IPath remotePath = root.append(path);
		IRemoteFile file = null;
		try {
			// The subsystem always gets a monitor; a null monitor is replaced by a
			// NullProgressMonitor.
			file = subsystem.getRemoteFileObject(remotePath.toString(), monitor == null ? new NullProgressMonitor() : monitor);
		} catch (Exception exc) {
			System.out.println("PBResourceUtils#getResource()-- fails resolveFilterString(" + remotePath + ") " + exc.getMessage());
		}
		return file;
	}
	
	/**
	 * Passes a null monitor, which the overload above turns into a NullProgressMonitor.
	 */
	public static IRemoteFile findResource(IUSSSystem system, IPath path)
	{
		return findResource(system, path, null);
	}

	/**
	 * Unlike findResource, the path is used exactly as given, with no root prefix. It asks the
	 * subsystem for the object with that absolute name and returns null when the system or
	 * subsystem is missing or the call throws; a throw is also logged.
	 */
	public static IRemoteFile getResource(IUSSSystem system, IPath path)
	{
		if (system == null) {
			return null;
		}
		RemoteFileSubSystem subsystem = (RemoteFileSubSystem) getFileSubSystem(system);
		if (subsystem == null) {
			return null;
		}
		
		IRemoteFile handleToCreate = null;
		try {
			handleToCreate = (IRemoteFile)subsystem.getObjectWithAbsoluteName(path.toString());
			
		} catch (Exception ex) {
			SystemBasePlugin.logError("could not create an IRemoteFile handle", ex);
		}
		
		return handleToCreate;
	}

	/**
	 * Searches the active profiles for the first host whose alias matches the system name,
	 * ignoring case, and returns that host's remote file subsystem, or null when no host matches.
	 */
	public static ISubSystem getFileSubSystem0(IUSSSystem system)
	{
		IRemoteFileSubSystem ss = null;
		String name = system.getName();
		ISystemProfile[] profiles = SystemStartHere.getActiveSystemProfiles();
		int i = 0;
		int j = 0;
		IHost[] connections = null;
		for (i = 0; i < profiles.length; i++) {
			connections = profiles[i].getHosts();
			for (j = 0; j < connections.length; j++) {
				if (connections[j].getAliasName().equalsIgnoreCase(name)) {
					break;
				}
			}
			// Breaking out of the inner loop leaves j below the host count, which is how a match
			// is seen here, and it stops the outer loop on the matching profile.
			if (j < connections.length) {
				break;
			}
		}
		// i stays below the profile count only after such a break, so connections[j] still holds
		// the matched host.
		if (i < profiles.length) {
			ss = RemoteFileUtility.getFileSubSystem(connections[j]);
		}	

		return ss;
	}
	
	/**
	 * The subsystem stored on the system is returned first. Otherwise every host whose alias
	 * matches the name, ignoring case, is searched for a subsystem whose class name contains the
	 * system's subsystem class name. The first hit is stored and returned; null when nothing
	 * matches.
	 */
	public static ISubSystem getFileSubSystem(IOSImage system)
	{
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
					ISubSystem []subSystems = RSECorePlugin.getTheSystemRegistry().getSubSystems(connections[j]);
					for (int k = 0; k < subSystems.length; k++) {
						ss = subSystems[k];
						if (ss != null) {
							String implClassName = ss.getClass().getName();
							// This is a substring test, so a short name such as FooSubSystem
							// matches the class a.b.FooSubSystem.
							if (implClassName.indexOf(className) > -1) {
								// Storing the hit lets the next call return at the first check
								// without scanning the profiles again.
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
	 * Returns the contents stored on the remote file under the children contents type for the
	 * given filter key.
	 */
	public static Object[] getContents(IRemoteFile resource, String filter)
	{
		Object[] array = null;
		if (resource.isDirectory()) {
			array = resource.getContents(RemoteChildrenContentsType.getInstance(), filter);
		} else {
			array = resource.getContents(RemoteChildrenContentsType.getInstance(), filter);
		}
		return array;
	}
	

	/**
	 * Collects the names of the enclosing directories from the nearest one outward, then appends
	 * them in reverse. For file c in directory b in directory a, the list is [b, a] and the result
	 * is /a/b/c. Containers that are not directories add no segment.
	 */
	public static IPath getPath(IHFSResource resource)
	{
		IContainer current = resource.getDirectory();
		Vector pathSegments = new Vector();
		while (current != null) {
			IHFSResource res = null;
			if (current instanceof IHFSDirectory) {
				res = (IHFSDirectory)current;
				pathSegments.add(res.getName());	
			}
			// The climb ends when getDirectory returns null, as it does for directories placed
			// straight under the root.
			current = ((IHFSResource)current).getDirectory();		
		}
		IPath path = Path.ROOT;
		// Runs backwards because the list starts at the nearest parent.
		for (int i = pathSegments.size(); i > 0; i--) {
			path = path.append((String)pathSegments.elementAt(i-1));
		}
		path = path.append(resource.getName());
		return path;
	}
	
	
	/**
	 * Stores the given objects on the directory under the children contents type and filter, and
	 * returns true. The directory object itself must also implement IRemoteContainer, or the cast
	 * fails.
	 */
	public static boolean createChildren(IUSSSystem system, IHFSDirectory directory, String filter, Object[] objects)
	{
		IPath path = getPath(directory);
		IRemoteFile folder = findResource(system, path);
		RemoteFileSubSystem fileSubSystem = (RemoteFileSubSystem)getFileSubSystem(system);
		IRemoteContainer container = (IRemoteContainer)directory;
		container.setContents(RemoteChildrenContentsType.getInstance(), filter, objects);
		return true;
	}
	
	/**
	 * Returns true when creation succeeds. Failures are only logged.
	 */
	public static boolean createFolders(IHFSDirectory directory)
	{
		boolean success = false;
		IUSSSystem system = (IUSSSystem)getRoot(directory).getSystem();
		RemoteFileSubSystem subsystem = (RemoteFileSubSystem)getFileSubSystem(system);
		// Takes a handle from the absolute path through getResource, where getMembers resolves its
		// folder through findResource.
		IRemoteFile folderToCreate = getResource(system, getPath(directory));
		try {
			subsystem.createFolders(folderToCreate, new NullProgressMonitor());
			success = true;
		} catch(SystemMessageException rfe)	{
			SystemBasePlugin.logError("could not create IRemoteFile directories", rfe);
		}
		return success;
	}


	/**
	 * Resolves the directory's path on its own system and lists it through the subsystem. The
	 * empty array is returned when the folder is not found or the listing throws; a throw also
	 * prints its stack trace.
	 */
	public static IRemoteFile[] getMembers(IHFSDirectory directory)
	{
		// debug starts out true, so this trace prints unless the flag is changed.
		if (debug) {
			System.out.println("PBResourceUssUtils#getMembers()1: " + directory.getFullPath());
		}

		IRemoteFile[] resources = new IRemoteFile[0];
		IUSSSystem system = (IUSSSystem)getRoot(directory).getSystem();
		RemoteFileSubSystem subsystem = (RemoteFileSubSystem)getFileSubSystem(system);
		IRemoteFile folder = findResource(system, getPath(directory));
		if (folder != null) {
			try {
				resources = subsystem.list(folder, 0, new NullProgressMonitor());
			} catch(SystemMessageException e) {
				e.printStackTrace();
			}
		}
		return resources;
	}
	
	
	/**
	 * Only copies within one system; objects from different systems return false. The source
	 * lookup takes 25 of 100 progress units and the copy takes 75. The name defaults to the
	 * source's own name.
	 */
	public static boolean copyFolder(IHFSResource source, IHFSDirectory dest, String name, boolean force, IProgressMonitor monitor)
	{
		boolean success = true;
		IUSSSystem sourceSystem = (IUSSSystem)getRoot(source).getSystem();
		IUSSSystem destSystem = (IUSSSystem)getRoot(dest).getSystem();
		RemoteFileSubSystem sourceSubSystem = (RemoteFileSubSystem)getFileSubSystem(sourceSystem);
		RemoteFileSubSystem fileSubSystem = (RemoteFileSubSystem)getFileSubSystem(destSystem);
		monitor.beginTask("", 100);
		// Systems are compared by reference, so two distinct system objects with the same name
		// count as different systems and the copy is refused.
		if (sourceSystem == destSystem) {
			IRemoteFile remoteSource = findResource(sourceSystem, getPath(source), new SubProgressMonitor(monitor, 25)); 
			if (remoteSource == null) {
				return false;
			}
			// dest is the target folder itself; the copy is placed inside it under name.
			IRemoteFile remoteDest = getResource(destSystem, getPath(dest));
			name = name == null ? remoteSource.getName() : name;
			
			try {
				sourceSubSystem.copy(remoteSource, remoteDest, name, new SubProgressMonitor(monitor, 75));
			} catch (SystemMessageException rioe) {
				success = false;			
			}
		} else {
			success = false;
		}
		return success;
	}
	
	
	/**
	 * Here dest names the target file, so the copy goes into dest's parent directory under name,
	 * which defaults to dest's own name. It returns false when the systems differ, when the source
	 * is not found, when dest has no parent directory or when the copy throws. Progress uses the
	 * same 25 and 75 split as copyFolder.
	 */
	public static boolean copyFile(IHFSFile source, IHFSFile dest, String name, boolean force, IProgressMonitor monitor)
	{
		boolean success = true;
		IUSSSystem sourceSystem = (IUSSSystem)getRoot(source).getSystem();
		IUSSSystem destSystem = (IUSSSystem)getRoot(dest).getSystem();
		RemoteFileSubSystem sourceSubSystem = (RemoteFileSubSystem)getFileSubSystem(sourceSystem);
		RemoteFileSubSystem fileSubSystem = (RemoteFileSubSystem)getFileSubSystem(destSystem);
		monitor.beginTask("", 100);
		if (sourceSystem == destSystem) {
			IRemoteFile remoteSource = findResource(sourceSystem, getPath(source), new SubProgressMonitor(monitor, 25)); 
			IContainer destParentContainer = (IContainer)dest.getDirectory();
			if (remoteSource == null) {
				return false;
			}

			// Files created straight under the root have a null directory. A null value fails
			// instanceof, so copying onto such a file returns false.
			if (!(destParentContainer instanceof IHFSDirectory)) {
				return false;
			}

			IRemoteFile remoteDest = getResource(destSystem, getPath((IHFSDirectory)destParentContainer));
			name = name == null ? dest.getName() : name;
			try {
				sourceSubSystem.copy(remoteSource, remoteDest, name, new SubProgressMonitor(monitor, 75));
			} catch (SystemMessageException rioe) {
				success = false;			
			}
		} else {
			success = false;
		}
		return success;
	}

	public static IZContentType getType(IHFSFile file)
	{
		int type = 0;
		return IZContentType.get(type);
	}
	
	public static long getTime()
	{
		long time = System.currentTimeMillis();
		return time;
	}
	
	
	/**
	 * Climbs to the topmost container. If that container is a directory, the answer is that
	 * directory's root, which createDirectory and createFile set only on top-level nodes.
	 * Otherwise the container itself is taken as the root. For f in /a/b the climb goes b, then a,
	 * and returns a.getRoot(). A node with no directory returns its own root.
	 */
	public static IHFSRoot getRoot(IHFSResource resource)
	{
		IHFSRoot root = null;
		IContainer container = resource.getDirectory();
		IContainer last = null;
		while (container != null) {
			last = container;
			container = ((IHFSResource)container).getDirectory();		
		}

		if (last != null) {
			if (last instanceof IHFSDirectory) {
				root = ((IHFSDirectory)last).getRoot();
			} else {
				root = (IHFSRoot)last;
			}
		} else {
			root = resource.getRoot();
		}
		return root;
	}
	

	/**
	 * Builds a named system and a new empty root, each pointing to the other.
	 */
	public static IUSSSystem createSystem(String name)
	{
		IUSSSystem system = USSPhysicalResourceUtility.createUSSSystem();
		system.setName(name);
		IHFSRoot root = USSPhysicalResourceUtility.createHFSRoot();
		root.setSystem(system);
		system.setRoot(root);
		return system;
	}
	
	/**
	 * Scans the systems that the physical registry returns for 4 and gives back the first whose
	 * stored implementation equals ss, or null. Within this class, that implementation is set only
	 * by getFileSubSystem.
	 */
	public static IUSSSystem findSystem(ISubSystem ss)
	{
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(4);
		for (int i = 0; i < systems.length; i++) {
			if (((IOSImage)systems[i]).getSystemImplementation() != null && ((IOSImage)systems[i]).getSystemImplementation().equals(ss)){
				return (IUSSSystem)systems[i];
			}
		}
		return null;
	}
	
	/**
	 * The match is exact and case-sensitive, unlike the case-insensitive alias match in the
	 * subsystem lookups.
	 */
	public static IUSSSystem findSystem(String systemName)
	{
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(4);
		for (int i = 0; i < systems.length; i++) {
			if (((IOSImage)systems[i]).getName().equals(systemName) && systems[i] instanceof IUSSSystem){
				return (IUSSSystem)systems[i];
			}
		}
		return null;
	}
	

	/**
	 * Replaces whatever root the system had with a new empty one, linked both ways.
	 */
	public static IHFSRoot createRoot(IUSSSystem system)
	{
		IHFSRoot root = USSPhysicalResourceUtility.createHFSRoot();
		root.setSystem(system);
		system.setRoot(root);
		return root;
	}

	/**
	 * A directory under the root gets that root and a null directory. A nested directory gets its
	 * parent and a null root. getRoot and getPath depend on this split. Any container that is not
	 * a root is cast to a directory. No check is made for an existing child with the same name.
	 */
	public static IHFSDirectory createDirectory(String name, IContainer container)
	{
		IHFSDirectory directory = USSPhysicalResourceUtility.createHFSDirectory();
		directory.setName(name);
		if (container instanceof IHFSRoot) {
			IHFSRoot root = (IHFSRoot)container;
			directory.setRoot(root);
			directory.setDirectory(null);
			root.getChildren().add(directory);
		} else {
			IHFSDirectory parent = (IHFSDirectory)container;
			directory.setRoot(null);
			directory.setDirectory(parent);
			parent.getChildren().add(directory);
		}

		return directory;
	}
	
	/**
	 * Links the file the same way createDirectory links a directory. It also adds a new child even
	 * when one with the same name is already there, unlike createResource.
	 */
	public static IHFSFile createFile(String name, IContainer container)
	{
		IHFSFile file = USSPhysicalResourceUtility.createHFSFile();
		file.setName(name);
		if (container instanceof IHFSRoot) {
			IHFSRoot root = (IHFSRoot)container;
			file.setRoot(root);
			file.setDirectory(null);
			root.getChildren().add(file);
		} else {
			IHFSDirectory parent = (IHFSDirectory)container;
			file.setRoot(null);
			file.setDirectory(parent);
			parent.getChildren().add(file);
		}
		
		return file;
	}
	
	/**
	 * Shared flag that switches console tracing in getMembers, the change listener and
	 * convertResource.
	 */
	protected static boolean debug = true;
	
	/**
	 * Finds the tree for the event's subsystem, falling back to the remote file's own subsystem
	 * when the event has none. It then locates the HFS node by the file's absolute path and fires
	 * the same event type with that node and its parent. Events whose subsystem maps to no system,
	 * and resources that are not remote files, are dropped.
	 */
	public void systemRemoteResourceChanged(ISystemRemoteChangeEvent event)
	{
		Object res = event.getResource();		
		
		ISubSystem ss = event.getSubSystem();
		
		if (debug) {
			System.out.println("PBResourceUssUtils#systemRemoteResourceChange(): " + event.getEventType() + " " + res + " " + ss);
		}

		if (ss == null) {
			if (!(res instanceof IRemoteFile))
				return;

			ss = ((IRemoteFile)res).getParentRemoteFileSubSystem();
		}

		// findSystem matches only a stored implementation, so events from a subsystem that
		// getFileSubSystem has never resolved end here.
		IUSSSystem system = findSystem(ss);
		if (system == null) {
			return;
		}
		IHFSRoot root = (IHFSRoot)system.getRoot();
		IRemoteFile fileOrFolder = null;
		if (res instanceof IRemoteFile) {
			fileOrFolder = (IRemoteFile)res;
			IHFSResource forward = null;
			switch (event.getEventType()) {
				// For a created resource the HFS node is created on demand when the tree does not hold it yet,
				// so the event is forwarded with a parent directory.
				case ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_CREATED :
					IRemoteFile remotFile = (IRemoteFile)res;
					IPath path = new Path(fileOrFolder.getAbsolutePath());
					forward = (IHFSResource)root.findMember(path);
					if (forward == null) {
						// createResource needs the file's parent directory to be present in the
						// tree already.
						forward = createResource(root, fileOrFolder);
					}
					send(event.getEventType(), forward.getDirectory(), forward);
					break;

				case ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_DELETED :
					IHFSResource hfs = (IHFSResource)root.findMember(new Path(fileOrFolder.getAbsolutePath()));
					if (hfs == null) {
						return;
					}
					// The event fires before the node is detached, so listeners still see it under
					// its parent. A node with no parent directory is removed from the root's
					// children.
					send(event.getEventType(), hfs.getDirectory(), hfs);
					if (hfs.getDirectory() != null) {
						hfs.getDirectory().getChildren().remove(hfs);
					} else {
						root.getChildren().remove(hfs);
					}
					forward = hfs;
					break;
					
				case ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_CHANGED :
					hfs = (IHFSResource)root.findMember(new Path(fileOrFolder.getAbsolutePath()));
					if (hfs == null) {
						return;
					}
					send(event.getEventType(), hfs.getDirectory(), hfs);
					break;
						
				// A rename renames the cached node in place to the remote file's current name.
				// Like a delete or a change, it returns quietly when the path is not in the tree.
				case ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_RENAMED :
					String[] oldNames = event.getOldNames();
					// The first old name is used when there is one, and the current path is used
					// otherwise. For example, with old name /u/a/x.txt and new file y.txt, node
					// x.txt is found and renamed to y.txt.
					hfs = (IHFSResource)root.findMember(new Path(oldNames != null && oldNames.length > 0 ? oldNames[0] : fileOrFolder.getAbsolutePath()));
					if (hfs == null) {
						return;
					}
					hfs.setName(fileOrFolder.getName());
					forward = hfs;
					send(event.getEventType(), hfs.getDirectory(), hfs);
					break;

				default :
					break;
			}
			// Any remote-file event ends here, including types no case handles.
			return;
		}
		// resources that are not remote files are ignored
	}
	
	/**
	 * One event object serves every send call. Each call overwrites its type, resource and parent
	 * before firing, so a listener that keeps the event will see later values.
	 */
	protected static SystemRemoteChangeEvent remoteEvent = null;
	
	/**
	 * Fires the shared event through the RSE system registry with the HFS node and its parent
	 * directory.
	 */
	protected static void send(int eventType, IHFSDirectory resourceParent, IHFSResource resource)
	{
		if (remoteEvent == null) {
			remoteEvent = new SystemRemoteChangeEvent();
		}
		remoteEvent.setEventType(eventType);
		remoteEvent.setResource(resource);					
		remoteEvent.setResourceParent(resourceParent);
		RSECorePlugin.getTheSystemRegistry().fireEvent(remoteEvent);
	}
	
	/**
	 * Finds the parent directory by the remote file's parent path, sets this root on it, and adds
	 * a file or directory child according to isFile. The parent must exist in the tree as a
	 * directory.
	 */
	public static IHFSResource createResource(IHFSRoot root, IRemoteFile file)
	{
		IHFSDirectory dir = (IHFSDirectory)root.findMember(new Path(file.getParentPath()));
		dir.setRoot(root);
		return createResource(dir, file.getName(), file.isFile());
	}
	
	/**
	 * Returns any existing child with the same name, even one of the other kind. A new child gets
	 * both the directory and the directory's root, which is null for nested directories.
	 */
	public static IHFSResource createResource(IHFSDirectory dir, String name, boolean file)
	{
		IHFSResource existing = findResource(dir, name);
		if (existing != null) {
			return existing;
		}
		IHFSResource res = (file) ? (IHFSResource)USSPhysicalResourceUtility.createHFSFile() : (IHFSResource)USSPhysicalResourceUtility.createHFSDirectory();
		res.setName(name);
		res.setRoot(dir.getRoot());
		res.setDirectory(dir);
		dir.getChildren().add(res);
		return res;
	}
	
	/**
	 * Linear search with an exact, case-sensitive name match; the first match wins.
	 */
	protected static IHFSResource findResource(IHFSDirectory dir, String name)
	{
		List children = dir.getChildren();
		Iterator it = children.iterator();
		IHFSResource res = null;
		while (it.hasNext()) {
			res = (IHFSResource)it.next();
			if (res.getName().equals(name)) {
				return res;
			}
		}
		return null;
	}


	/**
	 * Walks every segment except the last, reusing children with the same name and creating
	 * missing directories. It then always adds a new leaf. For /u/a/f.txt it reuses or creates u
	 * and then a, and adds file f.txt under a. A null root or null file gives null.
	 */
	public static IHFSResource convertResource(IHFSRoot root, IRemoteFile file)
	{
		if (root == null || file == null) {
			return null;
		}
		IPath path = new Path(file.getAbsolutePath());
		String[] segments = path.segments();
		IHFSDirectory parent = null;
		
		Object o = root;
		for (int i = 0; i < segments.length - 1; i++) {
			String name = segments[i];
			IHFSResource found = null;
			Iterator it = null;
			if (o instanceof IHFSRoot) {
				it = ((IHFSRoot)o).getChildren().iterator();
			} else {
				it = ((IHFSDirectory)o).getChildren().iterator();
			}
			while (it.hasNext()) {
				IHFSResource res = (IHFSResource)it.next();
				if (res.getName().equals(name)) {
					found = res;
					break;
				}
			}
			if (found == null) {
				found = USSPhysicalResourceUtility.createHFSDirectory();
				found.setName(name);
				// First-level directories get the root and a null parent; deeper ones get only the
				// parent, matching createDirectory.
				found.setDirectory(parent);
				if (parent == null) {
					root.getChildren().add(found);
					found.setRoot(root);
				} else {
					parent.getChildren().add(found);
				}
			}
			parent = (IHFSDirectory)found;
			o = parent;
		}

		// The leaf is created even when a child with that name already exists, so repeated calls
		// add duplicate entries.
		IHFSResource leaf = null;
		if (file.isDirectory()) {
			leaf = USSPhysicalResourceUtility.createHFSDirectory();
			leaf.setName(file.getName());
			if (parent == null) {
				root.getChildren().add(leaf);
				leaf.setRoot(root);
			} else {
				parent.getChildren().add(leaf);
				leaf.setDirectory(parent);
			}
			parent = (IHFSDirectory)leaf;
		} else {
			leaf = USSPhysicalResourceUtility.createHFSFile();
			leaf.setName(file.getName());
			if (parent == null) {
				root.getChildren().add(leaf);
				leaf.setRoot(root);
			} else {
				parent.getChildren().add(leaf);
				leaf.setDirectory(parent);
			}
		}
		
		return leaf;
	}
	

	/**
	 * dir serves only to reach its system's root. An existing node at the file's absolute path is
	 * returned; otherwise createResource adds one, and that needs the parent already in the tree.
	 */
	public static IHFSResource convertResource(IHFSDirectory dir, IRemoteFile file)
	{
		IHFSRoot root = (IHFSRoot)dir.getSystem().getRoot();
		IHFSResource res = (IHFSResource)root.findMember(new Path(file.getAbsolutePath()));
		if (res != null)
			return res;
			
		return createResource(root, file);
	}

	/**
	 * The file's subsystem must map to a system through findSystem, since its root is used
	 * directly. Returns null for a null file.
	 */
	public static IHFSResource convertResource(IRemoteFile file)
	{
		if (file != null) {	
			if (debug) {
				System.out.println("PBResourceUssUtils#convertResource()1: " + file.getName());
			}

			IRemoteFileSubSystem ss = file.getParentRemoteFileSubSystem();
			IUSSSystem system = findSystem(ss);
			IHFSRoot root = (IHFSRoot)system.getRoot();
			IHFSResource res = createResource(root, file);
			if (debug) {
				System.out.println("PBResourceUssUtils#convertResource()2: " + file.getName() + " " + res.getName());
			}
			return res;
		}
		return null;
	}

	/**
	 * Shell cached by getShell; it is fetched again once disposed.
	 */
	static protected Shell _shell = null;

	/**
	 * Returns the active workbench shell, cached until it is disposed.
	 */
	public static Shell getShell() {
		if ((_shell == null) || (_shell.isDisposed())) {
			_shell = SystemBasePlugin.getActiveWorkbenchShell();
		}
		return _shell;
	}
     /**
      * The system of the root found by getRoot.
      */
     public static IOSImage getSystem(IHFSResource resource)
     {
    	 return getRoot(resource).getSystem();
	}

	/**
	 * Downloads the remote file into the remote edit project at the uppercased system name
	 * followed by the file's full path. For system host1 and /u/a/f.txt the target is
	 * HOST1/u/a/f.txt. The JVM's file.encoding is passed as the encoding. Download and refresh
	 * failures are logged, and the local file handle is returned either way.
	 */
	public static IFile copyToLocal(IHFSFile source, IProgressMonitor monitor) {
		IPhysicalResource res = (IPhysicalResource) source;
		IUSSSystem system = (IUSSSystem) getRoot((IHFSResource) res).getSystem();
		IRemoteFile src = getResource(system, res.getFullPath());

		RemoteFileSubSystem ss = (RemoteFileSubSystem)getFileSubSystem(system);
		
		IPath path = (new Path(system.getName().toUpperCase()));
		
		SystemRemoteEditManager manager = SystemRemoteEditManager.getInstance();
		IProject localProject = manager.getRemoteEditProject();
		IFile dest = localProject.getFile(path.append(res.getFullPath()));
		SystemUniversalTempFileListener listener = SystemUniversalTempFileListener.getListener();

		// The temp-file listener ignores this file during the download and refresh, so it does not
		// react to the write.
		listener.addIgnoreFile(dest);
		try {

			ss.download(src, 
				dest.getLocation().makeAbsolute().toOSString(),
				System.getProperty("file.encoding"), monitor);

		} catch (SystemMessageException rioe) {
			SystemBasePlugin.logError("LHFSFileOnlineStateImpl#doGetContents() copy failure", rioe);

		}

		try {

			// Depth-zero refresh makes the workspace see only this file's new content.
			dest.refreshLocal(IResource.DEPTH_ZERO, monitor);
		} catch(CoreException ce) {
			SystemBasePlugin.logError("LHFSFileOnlineStateImpl#doGetContents() IResource#getContents() failure", ce);
		}
		listener.removeIgnoreFile(dest);

		return dest;
	}


	/**
	 * Only HFS files and directories go on; anything else returns at once. When the active part is
	 * the system view, that view is set as the originating viewer, the node is selected and
	 * revealed, and a created event for the node and its parent is fired. With any other active
	 * part, nothing happens.
	 */
	public static void selectAndReveal(IPhysicalResource resource) {
		IUSSSystem system = (IUSSSystem) getSystem((IHFSResource)resource);
		
		ISubSystem ss = getFileSubSystem(system);

		IHFSDirectory pdsParent = null;
		IHFSResource child = null;
		if (resource instanceof IHFSFile) {
			// The parent comes from getParent and is cast to a directory.
			pdsParent = (IHFSDirectory) ((IHFSFile) resource).getParent();
			child = (IHFSResource) resource;
		} else if (resource instanceof IHFSDirectory) {
			pdsParent = (IHFSDirectory) ((IHFSDirectory) resource).getParent();
			child = (IHFSDirectory) resource;
		} else {        	
			return;
		}
		ISystemRemoteChangeEvent event = new SystemRemoteChangeEvent(ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_CREATED, child, pdsParent, ss);

		ISystemRegistry sr = RSECorePlugin.getDefault().getSystemRegistry();

		IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();    
		IWorkbenchPage page = dw.getActivePage();
		IWorkbenchPart part = page.getActivePart();  
		if (part instanceof SystemViewPart) {
			SystemView systemView = (SystemView) ((SystemViewPart)part).getSystemView();
			((SystemRemoteChangeEvent)event).setOriginatingViewer(systemView);
			StructuredSelection selection = new StructuredSelection(child);
			((SystemViewPart)part).selectReveal(selection);
			sr.fireEvent(event);
		}

	}
}
