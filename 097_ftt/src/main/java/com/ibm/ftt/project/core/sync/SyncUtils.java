package com.ibm.ftt.project.core.sync;

import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOnlineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectState;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.resources.core.CoreResourcesPlugin;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.PhysicalSystemRegistry;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;

public class SyncUtils {
	
	public final static String COPY_RIGHT =
	    "  Licensed Materials - Property of Acme, 5724-L44, "+ //$NON-NLS-1$ 
		"(C) Copyright Acme Ltd. 2005 All rights reserved.  "+ //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure "+ //$NON-NLS-1$ 
	    "restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$ 

	public static StateMap populateStateMap(StateMap sMap, ILogicalResource rResource) {
		
		if (rResource instanceof IRemoteResource) {
			IRemoteResource rResource2 = (IRemoteResource)rResource;
			IRemoteResourceState state = rResource2.getState();
			
			// If resource is Offline then place in offline slot
			if (!state.isOnline()) {
				// if resource was already offline then no need to actually connect just pull the state
				IPhysicalResource pResource = rResource.getPhysicalResource(); 
				if (pResource instanceof Resource) {
					IResource resource = ((Resource)pResource).getReferent();
					sMap.putOfflineResource(rResource,resource);
				}
			}
			// else place in online slot
			else {
				sMap.putOnlineResource(rResource,state.getPhysicalResource());
			}
			sMap.putParent(rResource, rResource2.getLogicalParent());
		}
		
		else if (rResource instanceof IRemoteProject) {
			IRemoteProject rProject = (IRemoteProject)rResource;
			IRemoteProjectState state = rProject.getState();
			if (state instanceof IRemoteProjectOfflineState) {
				IPhysicalResource pResource = rResource.getPhysicalResource(); 
				if (pResource instanceof Resource) {
					IResource resource = ((Resource)pResource).getReferent();
					sMap.putOfflineResource(rResource,resource);
				}
			}
			else if (state instanceof IRemoteProjectOnlineState) {
				// An online project has no single physical resource, so null is stored for it.
				sMap.putOnlineResource(rResource,null);
			}
			sMap.putParent(rResource, rResource.getLogicalParent());			
		}
				
		return sMap;
	}
	
	
	public static List children(StateMap statemap, ILogicalResource resource) {
		Vector children = new Vector();
		if (resource instanceof ILogicalContainer) {
			Iterator itr = statemap.keySet().iterator();
			while(itr.hasNext()) {
				ILogicalResource temp = (ILogicalResource)itr.next();
				ILogicalResource parent = statemap.getParent(temp);
				// Parents are compared by identity, so a child shows up only if its recorded
				// parent is this same object.
				if (parent == resource) {
					children.add(temp);
				}
			}
			return children;
		}
		else {
			return children;
		}
	}
	
	public static int childCount(StateMap statemap, ILogicalResource resource) {
		return children(statemap,resource).size();
	}
	
	public static long getRemoteModificationStamp(IResource offlineResource) {
		try {
			// Returns -1 when the property is missing or not a number.
			return Long.parseLong(offlineResource.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE));
		}
		catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	public static long getLocalModificationStamp(IResource offlineResource) {
		try {
			return Long.parseLong(offlineResource.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_LOCAL));
		}
		catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	public static LogicalProjectRemoteResourceVariant getRemoteVariant(IResource resource) {
		IPhysicalResource p = getOnlineResource(resource);
		if ( p == null || !p.exists() ) {
			return null;
		}
		LogicalProjectRemoteResourceVariant variant = new LogicalProjectRemoteResourceVariant(p);
		return variant;
	}
	
	public static LogicalProjectBaseResourceVariant getBaseVariant(IResource iResource) {
		if (iResource.exists()) {
			String timeStamp;
			try {
				timeStamp = iResource.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE);
			} catch (CoreException e) {
				return null;
			}
			// A resource that exists locally but has no remote timestamp has never been
			// synchronized, so it has no base.
			if ((timeStamp == null) || (timeStamp.equals(""))) { //$NON-NLS-1$
				return null;
			}
		}
		// check to see if base is there
		// if not return null
		File base = new File(getBaseResource(iResource).getFullPath().toOSString());
		if (!base.exists()) {
			return null;
		}
		LogicalProjectBaseResourceVariant variant = new LogicalProjectBaseResourceVariant(iResource);
		return variant;
	}
	
	
	public static void deleteBaseResource(IResource iResource) {
		IResource base = getBaseResource(iResource);
		if (base == null) {
			return;
		}
		File baseFile = new File(base.getFullPath().toOSString());
		recursiveDelete(baseFile);
	}
	
	/**
	 * Children are removed first because a directory can only be deleted once empty; failures are
	 * ignored.
	 */
	private static void recursiveDelete(File toDelete) {
		File[] children = toDelete.listFiles();
		if (children != null) {
			for (int i=0; i<children.length; i++) {
				recursiveDelete(children[i]);
			}
		}
		toDelete.delete();
	}
	
	public static IResource getBaseResource(IResource iResource) {
		Plugin corePlugin = CoreProjectsPlugin.getDefault();
		IPath baseLocation = null;
		if (corePlugin != null)
		{
			baseLocation =corePlugin.getStateLocation()
				.append(iResource.getFullPath());
		}
		else
		{
			baseLocation = InternalPlatform.getDefault().getMetaArea().getStateLocation("com.ibm.ftt.projects.core")
			.append(iResource.getFullPath());
			
		}
		// Projects are mapped as folders because the base copy lives under the plugin state area,
		// not at the workspace root.
		return(((Workspace)iResource.getWorkspace()).newResource(baseLocation,iResource.getType()!=IResource.PROJECT?iResource.getType():IResource.FOLDER));
	}
	
	
	public static boolean createBaseResource(IResource iResource, InputStream contents) {
		Plugin corePlugin = CoreProjectsPlugin.getDefault();
		IPath baseLocation = null;
		if (corePlugin != null)
		{
			baseLocation =corePlugin.getStateLocation()
				.append(iResource.getFullPath());
		}
		else
		{
			baseLocation = InternalPlatform.getDefault().getMetaArea().getStateLocation("com.ibm.ftt.projects.core")
			.append(iResource.getFullPath());
			
		}
		File baseFile = new File(baseLocation.toOSString());
		int byteCount;
		try {
			if (iResource instanceof IContainer) {
				// Containers only need the directory; the result is false if it already existed.
				return baseFile.mkdirs();
			}
			if (!baseFile.exists()) baseFile.createNewFile();
			OutputStream baseStream = new FileOutputStream(baseFile);
			byte[] b = new byte[256];
			// Copies until read returns zero or -1, in 256-byte chunks.
			while  ((byteCount = contents.read(b)) > 0) {
				baseStream.write(b,0,byteCount);
			}
			contents.close();
			baseStream.close();
			return true;
		}
		catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	//persists the state map information to long term storage
	public static void storeStateMapEntry(IResource localResource, StateMap.StateMapEntry mapEntry) {
		// The entry's own offline resource receives the properties, not localResource.
		IResource local = mapEntry.getOfflineResource();
		try {
			// The session property always holds the entry, while the persistent system and path
			// properties are written only for a non-stale entry with an online resource on a known
			// system.
			local.setSessionProperty(CoreProjectsPlugin.STATEMAP_ENTRY,mapEntry);
			if (!mapEntry.isStale()) {
				IPhysicalResource pResource = mapEntry.getOnlineResource();
				if (pResource != null) {
	                IOSImage system = pResource.getSystem();
	                if (system != null) {
	                	local.setPersistentProperty(CoreProjectsPlugin.SYSTEM_NAME, system.getName());
	                	// The system mask is stored as a decimal string and parsed back with
	                	// Integer.parseInt when the entry is rebuilt.
	                	local.setPersistentProperty(CoreProjectsPlugin.SYSTEM_TYPE, Integer.toString(system.getMask()));
	                	local.setPersistentProperty(CoreProjectsPlugin.PATH_REMOTE, pResource.getFullPath().toString());
	                }
				}
	        }
		}
		catch (CoreException e) {
			e.printStackTrace();
		}
	}

	
	public static IPhysicalResource getOnlineResource(IResource localResource) {
		// Projects and .project files have no online counterpart, so they always give null here.
		if ((localResource == null) || localResource instanceof IProject || localResource.getName().equalsIgnoreCase(".project")) { //$NON-NLS-1$
			return null;
		}
		StateMap.StateMapEntry mapEntry = getStateMapEntry(localResource);//persisted state map entry

		/*
		 * Use the persisted entry only if its online resource matches the local resource by name
		 */
		IPhysicalResource existingEntry = mapEntry != null ? mapEntry.getOnlineResource() : null;

		// A persisted entry is trusted only if its online name matches the local name ignoring
		// case, so a stale association to a renamed member falls through to the parent search.
		if (mapEntry != null && existingEntry != null && existingEntry.getName().equalsIgnoreCase(localResource.getName())) {
			return existingEntry;

		}
		else {
			// more complicated
			// localResource is not in a shared state.  Can this be attached to an existing logical resource
			// via a parent?
			IResource local = localResource;
			IPhysicalResource online = null;
			// remOnly collects the names between localResource and the nearest existing ancestor,
			// innermost last; for a/b/c.txt with only a existing, it ends as b/c.txt and is looked
			// up under a's online container.
			IPath remOnly = new Path(""); //$NON-NLS-1$
			do {
				//while the two don't match
				remOnly = new Path(local.getName()).append(remOnly);

				//get the parent of localResource
				local = local.getParent();

				// if the local resource does not exist then go on to next parent
				while ((local != null) && (!local.exists())) {
					remOnly = new Path(local.getName()).append(remOnly);
					local = local.getParent();
				}

				// local is only null if the walk ran past the workspace root, so the loop relies
				// on the root being reached and ending the search before that happens.
				IPhysicalContainer remParent = (IPhysicalContainer)getStateMapEntry(local).getOnlineResource();
				/*
				 * If we don't find the parent, we may not know the association yet, so try to
				 * to find one of the siblings of the local resource, to find the online resource's parent
				 */
				if (remParent == null) {
					// Siblings share the remote parent, so any sibling with a known online
					// resource gives the container to search; the first one found wins.
					try {
						IResource[] siblings = ((IContainer)local).members();
						for (int z = 0; z < siblings.length; z++) {
							IPhysicalResource remoteSibling = getStateMapEntry(siblings[z]).getOnlineResource();
							if (remoteSibling != null) {
								remParent = (IPhysicalContainer)remoteSibling.getParent();
							}
							if (remParent != null) {
								break;
							}
						}
					}
					catch (CoreException e) {
						e.printStackTrace();
					}
				}
				if (remParent != null) {
					online = (IPhysicalResource)remParent.findMember(remOnly);
				}
			} while (online == null && !(local instanceof IWorkspaceRoot)); // while still need to go up levels and have not reached root
			return online;
		}
	}	
	
	
	public static IPath getOnlineResourcePath(IResource localResource) {
		IPath path = null;
		try {
			String sPath = localResource.getPersistentProperty(CoreProjectsPlugin.PATH_REMOTE);
			if (sPath != null) {
				path = new Path(sPath);
			}
		}
		catch (CoreException e) {
			
		}
		
		return path;
	}

	//retrieves the state map information from long term storage, reconnects if necessary
	public static StateMap.StateMapEntry getStateMapEntry(IResource localResource) {
		try {

			// The session entry is reused only when it already holds an online resource; otherwise
			// it is rebuilt from the persisted system name, type and remote path.
			StateMap.StateMapEntry entry = (StateMap.StateMapEntry)localResource.getSessionProperty(CoreProjectsPlugin.STATEMAP_ENTRY);
			if (entry != null) {
				if (entry.getOnlineResource() != null) {
					return entry;				
				}
			}
			String sysName = localResource.getPersistentProperty(CoreProjectsPlugin.SYSTEM_NAME);
			String sysType = localResource.getPersistentProperty(CoreProjectsPlugin.SYSTEM_TYPE);
			String sPath = localResource.getPersistentProperty(CoreProjectsPlugin.PATH_REMOTE);
			IPath path = null;
			if (sPath != null) {
				path = new Path(localResource.getPersistentProperty(CoreProjectsPlugin.PATH_REMOTE));
			}
			// Without a system name or remote path the resource has never been associated, so an
			// entry with no online or offline resource is returned rather than null.
			if ((sysName == null) || (path == null)) {
				return new StateMap.StateMapEntry(null, null, localResource);
			}
			//Pull System
			IOSImage ios = PhysicalSystemRegistry.systemRegistryInstance.find(sysName, Integer.parseInt(sysType));
			if (!ios.isConnected()) {
				try {
					ios.connect();
				} catch (Exception e) {
				}
			}
			if (ios.isConnected()) {
				Object remOnly = ios.getRoot();
	
				//pull off next ancestor
				int i = 0;
				// Walks the remote path one segment at a time from the system root; if a segment
				// is missing remOnly becomes null and the entry records no online resource.
				while (i < path.segmentCount() && remOnly != null && remOnly instanceof IPhysicalContainer) {
					remOnly = (IPhysicalResource)((IPhysicalContainer)remOnly).findMember(path.segment(i));
					i++;
				}
	
				entry = new StateMap.StateMapEntry(null, (IPhysicalResource)remOnly, localResource);
				localResource.setSessionProperty(CoreProjectsPlugin.STATEMAP_ENTRY, entry);
				return entry;
			}
			CoreResourcesPlugin.getDefault().writeMsg(Level.FINEST, "SyncUtils#getSateMapEntry system is not connected. " + localResource.getName()); //$NON-NLS-1$
			// When the system cannot be connected this returns whatever the session held, or an
			// empty entry if the session held nothing.
			return entry != null ? entry : new StateMap.StateMapEntry(null, null, localResource);
		
		}
		catch (CoreException e) {
			// Property access failures yield an empty entry so callers can still use the result
			// without a null check.
			return new StateMap.StateMapEntry(null, null, localResource);
		}
	}
	
	 /**
	 *
	 * Updates the persisted state map information which is retrieved by getStateMapEntry.
	 * If the local resource is a file, create a base file
	 *
	 * Retrieves/validates/creates persisted information for the resource if necessary
	 *
	 * @param localResource
	 * @param shared : The logical parent to record for this resource, if not null
	 */
	public static void resetPersistedInformation(IResource localResource, ILogicalResource shared, IPhysicalResource physical) {
		// Set local resource
		StateMap.StateMapEntry localMapEntry = getStateMapEntry(localResource);
		// The entry must name localResource as offline before storing, since storeStateMapEntry
		// writes properties to the entry's offline resource.
		localMapEntry.setOfflineResource(localResource);
		if (physical != null) {
			localMapEntry.setOnlineResource(physical);
		}
		else {
			// With no physical resource given, the online resource is looked up for the remote
			// timestamp below, but it is not placed in the entry.
			physical = getOnlineResource(localResource);
		}
		
		
		
		if (shared != null) {
			localMapEntry.setLogicalParent(shared);
		}
		storeStateMapEntry(localResource, localMapEntry);
		
		// copy the local file contents into the base resource
		InputStream in = null;
		if(localResource instanceof IFile){
			try {
				in = new FileInputStream(localResource.getLocation().toOSString());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// For containers in is null and only the directory is created; for files a missing local
		// file leaves in null and no base is created.
		if (in != null || !(localResource instanceof IFile)) createBaseResource(localResource, in);
        try {
            localResource.setPersistentProperty(CoreProjectsPlugin.TIMESTAMP_LOCAL, new Long(localResource.getModificationStamp()).toString());
            // Both timestamps are recorded together so the next comparison starts from this
            // synchronized state, the remote one only when an online resource is known; they read
            // back as -1 if missing or unparsable.
            if (physical != null) localResource.setPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE, new Long(physical.getModificationStamp()).toString());
        } catch (CoreException e) {
            e.printStackTrace();
        }
	}
	
	
	public static void clearPhysicalCache(IResource local) {
		StateMap.StateMapEntry mapEntry = getStateMapEntry(local);
		if (mapEntry != null) {
			// Marking the entry stale stops storeStateMapEntry from rewriting the persisted system
			// and path properties.
			mapEntry.setStale(true);
			storeStateMapEntry(local, mapEntry);
		}
	}
}
