package com.ibm.ftt.projects.core.impl.filesystem.sync;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSURI;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResource;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOnlineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectState;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.core.sync.IStateMap;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.Bundle;

/**
 * Helper methods for dealing with base files, state maps, etc. for the logical
 * file system synchronizers.
 * 
 */
public class LogicalFSSyncUtils {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Populate the state map with the effective states of the passed
	 * logical resource.
	 * 
	 * @param stateMap the state map to update
	 * @param resource the logical resource to update
	 * @return a state map with updated information
	 */
	public static IStateMap populateStateMap(IStateMap stateMap, ILogicalResource resource) {
		
		// Only remote resources and remote projects are recorded. Any other logical resource
		// leaves the map unchanged.
		if (resource instanceof IRemoteResource) {
			
			IRemoteResource rResource = (IRemoteResource)resource;
			IRemoteResourceState state = rResource.getState();
			
			// Offline entries map to the workspace resource behind a ZResource physical resource.
			// Any other physical type records no offline entry, although the parent is still
			// recorded.
			if (!state.isOnline()) {
				IPhysicalResource pResource = resource.getPhysicalResource();
				if (pResource instanceof ZResource) {
					IResource iResource = ((ZResource)pResource).getReferent();
					stateMap.putOfflineResource(resource, iResource);
				}
			} else { // there is an online state
				stateMap.putOnlineResource(resource, state.getPhysicalResource());
			}
			
			// The parent is always recorded, so children() can later rebuild the tree from this
			// map.
			stateMap.putParent(resource, (ILogicalResource)resource.getLogicalParent());
		} else if (resource instanceof IRemoteProject) {
			
			IRemoteProject rProject = (IRemoteProject)resource;
			IRemoteProjectState state = rProject.getState();
			
			if (state instanceof IRemoteProjectOfflineState) {
				IPhysicalResource pResource = resource.getPhysicalResource();
				if (pResource instanceof ZResource) {
					IResource iResource = ((ZResource)pResource).getReferent();
					stateMap.putOfflineResource(resource, iResource);
				}
			} else if (state instanceof IRemoteProjectOnlineState) {
				stateMap.putOnlineResource(resource, null); // TODO don't think this null is kosher
			}
			
			stateMap.putParent(resource, (ILogicalResource)resource.getLogicalParent());			
		}
		
		return stateMap;
	}

	/**
	 * Return child resources of the specified resource using the state map
	 * for parent to children mapping.
	 * 
	 * @param stateMap the state map to use for mapping
	 * @param resource the resource to get the children of
	 * @return the list of children or an empty list
	 */
	public static List<ILogicalResource> children(IStateMap stateMap, ILogicalResource resource) {
		// Non-containers always get an empty list. Children come back in the map's key order.
		Vector<ILogicalResource> vector = new Vector<ILogicalResource>();
		
		if (resource instanceof ILogicalContainer) {
			Iterator<?> keys = stateMap.keySet().iterator();
			while (keys.hasNext()) {
				ILogicalResource tempResource = (ILogicalResource)keys.next();
				// Parents are compared by identity, not equals(), so a child is listed only when
				// the state map holds this exact parent object. Every key is scanned, so the cost
				// grows with the size of the whole map, not with the number of children.
				if (stateMap.getParent(tempResource) == resource)
					vector.add(tempResource);
			}
		}
		
		return vector;
	}

	/**
	 * Get the modification stamp for the remote resource represented by the passed 
	 * local file. If there is nothing remote, this returns -1.
	 * 
	 * @param efsResource the logical file system representation
	 * 
	 * @return the modification stamp or -1
	 */
	public static long getRemoteModificationStamp(IResource efsResource) throws CoreException {
		// A missing property means no remote stamp was ever recorded.
		String stamp = efsResource.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE);
		
		if (stamp == null)
			return -1;
		
		return Long.parseLong(stamp);
	}

	/**
	 * Set the modification stamp for the remote resource represented by the passed 
	 * local file. If there is nothing remote, the stamp is set to 0.
	 * 
	 * @param efsResource the logical file system representation
	 */
	public static void setRemoteModificationStamp(IResource efsResource) throws CoreException {
		if(efsResource.getType() == IResource.FOLDER) //nothing to do
			return;
		
		// The EFS resource is refreshed first, so the persistent property is written against
		// up-to-date workspace state. A failed refresh is only logged and the stamp is still
		// written.
		if (!efsResource.isSynchronized(IResource.DEPTH_ZERO)) {
			try {
				efsResource.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
			} catch (CoreException e) {
				LogUtil.log(IStatus.ERROR,
						"LogicalFSSyncUtils#setRemoteModificationStamp - Caught exception refreshing EFS resource "
							+ efsResource.getName(),
						"com.ibm.ftt.projects.core.impl", e);
			}
		}
		
		// "0" is stored when there is no online or last-known physical resource.
		// getRemoteModificationStamp then returns 0, which tells "recorded, nothing remote" apart
		// from -1, "never recorded".
		String remoteTime = "0";
		IPhysicalResource physicalResource = getOnlineResource(efsResource);
		if(physicalResource!=null){
			remoteTime = new Long(physicalResource.getModificationStamp()).toString();
		}
		efsResource.setPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE, remoteTime);
	}
	
	/**
	 * Get the modification stamp of the local file backing the passed EFS resource.
	 * Returns -1 for folders or if the resource is not a remote resource.
	 * @param efsResource the logical file system representation
	 * 
	 * @return the modification stamp or -1
	 */
	public static long getModificationStamp(IResource efsResource) {
		
		// Folders carry no modification stamps, so every stamp helper treats them as "none" (-1)
		// or does nothing.
		if (efsResource.getType() == IResource.FOLDER)
			return -1;
		
		ILogicalResource logicalResource = LogicalFSUtils.getLogicalResource(efsResource);
		if (logicalResource instanceof IRemoteResource) {
			IResource localResource = ((AbstractRemoteResource) logicalResource).getLocalFile();
			if (!localResource.isSynchronized(IResource.DEPTH_ZERO)) {
				try {
					localResource.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
				} catch (CoreException e) {
					LogUtil.log(IStatus.ERROR,
							"LogicalFSSyncUtils#getModificationStamp - Caught exception refreshing local resource "
								+ localResource.getName(),
							"com.ibm.ftt.projects.core.impl", e);
				}
			}
			return localResource.getModificationStamp();
		}
		// Non-remote logical resources, and a null lookup result, both end up here.
		return -1; // the logical resource is not of type IRemoteResource
	}
	
	/**
	 * Get the local modification stamp for the remote resource represented by the passed 
	 * local file. If there is nothing local, this returns -1.
	 * 
	 * @param efsResource the logical file system representation
	 * 
	 * @return the modification stamp or -1
	 */
	public static long getLocalModificationStamp(IResource efsResource) throws CoreException {
		
		if (efsResource.getType() == IResource.FOLDER)
			return -1;
		
		String stamp = efsResource.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_LOCAL);
		// With no local stamp on the EFS resource, the stamps are copied from the local file once,
		// then read again. The result stays -1 if the local file carries no stamp either.
		if (stamp == null) {
			setModificationStampsFromMigratedResource(efsResource);
			stamp = efsResource.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_LOCAL);
		} 
				
		if (stamp == null) {
			return -1;
		}
		return Long.parseLong(stamp);		
	}
	
	/**
	 * Set the local modification stamp to the remote resource represented by the passed 
	 * remote file.
	 * 
	 * @param efsResource the logical file system representation
	 */
	public static void setLocalModificationStamp(IResource efsResource) throws CoreException {
		
		if (efsResource.getType() == IResource.FOLDER)
			return;
		
		// Both the EFS resource and the backing local file are refreshed before reading. Otherwise
		// getModificationStamp could return a value from before an external change on disk.
		if (!efsResource.isSynchronized(IResource.DEPTH_ZERO)) {
			try {
				efsResource.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
			} catch (CoreException e) {
				LogUtil.log(IStatus.ERROR,
						"LogicalFSSyncUtils#setLocalModificationStamp - Caught exception refreshing EFS resource "
							+ efsResource.getName(),
						"com.ibm.ftt.projects.core.impl", e );
			}
		}
		
		ILogicalResource logicalResource = LogicalFSUtils.getLogicalResource(
				efsResource);
		
		if (logicalResource instanceof IRemoteResource){
				IResource localResource = ((AbstractRemoteResource)logicalResource).getLocalFile();
				if (!localResource.isSynchronized(IResource.DEPTH_ZERO)) {
					try {
						localResource.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
					} catch (CoreException e) {
						LogUtil.log(IStatus.ERROR,
								"LogicalFSSyncUtils#setLocalModificationStamp - Caught exception refreshing local resource "
									+ efsResource.getName(),
								"com.ibm.ftt.projects.core.impl", e);
					}
				} 
				// The stored value is the backing local file's stamp, not the EFS resource's own,
				// so later comparisons with getModificationStamp line up.
				efsResource.setPersistentProperty(CoreProjectsPlugin.TIMESTAMP_LOCAL, 
						(new Long(localResource.getModificationStamp()).toString()));
		}
	}

	/**
	 * Copy the local and remote modification stamps stored on the local file
	 * to the passed EFS resource.
	 * 
	 * @param efsResource the resource whose modification stamps should be set
	 */
	public static void setModificationStampsFromMigratedResource(IResource efsResource) throws CoreException {
		if(efsResource.getType() == IResource.FOLDER) //nothing to do
			return;
		
		if (!efsResource.isSynchronized(IResource.DEPTH_ZERO)) {
			try {
				efsResource.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
			} catch (CoreException e) {
				LogUtil.log(IStatus.ERROR,
						"LogicalFSSyncUtils#setModificationStampsFromMigratedResource - Caught exception refreshing EFS resource "
							+ efsResource.getName(),
						"com.ibm.ftt.projects.core.impl", e);
			}
		}
		
		ILogicalResource logicalResource = LogicalFSUtils.getLogicalResource(
				efsResource);
		
		if (logicalResource instanceof IRemoteResource){
				IResource localResource = ((AbstractRemoteResource)logicalResource).getLocalFile();
				if (!localResource.isSynchronized(IResource.DEPTH_ZERO)) {
					try {
						localResource.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
					} catch (CoreException e) {
						LogUtil.log(IStatus.ERROR,
								"LogicalFSSyncUtils#setModificationStampsFromMigratedResource - Caught exception refreshing local resource "
									+ efsResource.getName(),
								"com.ibm.ftt.projects.core.impl", e);
					}
				} 
				// A missing property on the local file is copied across as null as well.
				efsResource.setPersistentProperty(CoreProjectsPlugin.TIMESTAMP_LOCAL,
				localResource.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_LOCAL));
				efsResource.setPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE,
				localResource.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE));
		}
	}
	
	public static LogicalFSRemoteResourceVariant getRemoteVariant(IResource resource) {
		File baseFile = getBaseResource(resource);
		Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINEST, "LogicalFSSyncUtils#getRemoteVariant() - " +
				"File for base resource: " + baseFile.getAbsolutePath());
		if (baseFile.exists()) {
			Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINEST, "LogicalFSSyncUtils#getRemoteVariant() - " +
			"Base resource file exists");
			return new LogicalFSRemoteResourceVariant(resource);
		}
		
		Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINEST, "LogicalFSSyncUtils#getRemoteVariant() - " +
		"Base resource file does not exist");
		return null;
	}
	
	public static LogicalFSBaseResourceVariant getBaseVariant(IResource resource) {
		File baseFile = getBaseResource(resource);
		Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINEST, "LogicalFSSyncUtils#getBaseVariant() - " +
				"File for base resource: " + baseFile.getAbsolutePath());
		if (baseFile.exists()) {
			Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINEST, "LogicalFSSyncUtils#getBaseVariant() - " +
			"Base resource file exists");
			return new LogicalFSBaseResourceVariant(resource);
		}
		
		Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINEST, "LogicalFSSyncUtils#getBaseVariant() - " +
		"Base resource file does not exist");
		return null;
	}
	
	public static void deleteBaseResource(IResource resource) {
		File file = getBaseResource(resource);
		if (file == null)
			return;
		
		recursiveDelete(file);
	}
	
	private static void recursiveDelete(File file) {
		// listFiles() returns null for plain files, so the recursion stops at leaves. Children are
		// removed first because File.delete() does not remove a directory that still has entries.
		File list[] = file.listFiles();
		if (list != null)
			for (int i = 0; i < list.length; i++)
				recursiveDelete(list[i]);
		
		file.delete();
	}
	
	public static File getBaseResource(IResource resource) {
		IPath path = null;
		Plugin plugin = CoreProjectsPlugin.getDefault();
		// When the plugin instance is not active, the bundle's state location is looked up through
		// the platform instead. Both branches must produce the same path as createBaseResource, or
		// base files would be written and read in different places.
		if (plugin != null) {
			path = plugin.getStateLocation().append(LogicalFSUtils.convertEFSToBasePath(resource));
			Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINEST, "LogicalFSSyncUtils#getBaseResource() - " +
					"Path using state location to base resource: " + path);
		} else {
			Bundle coreProjectsPluginBundle = Platform.getBundle("com.ibm.ftt.projects.core");
			path = Platform.getStateLocation(coreProjectsPluginBundle).append(LogicalFSUtils.convertEFSToBasePath(resource));
			Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINEST, "LogicalFSSyncUtils#getBaseResource() - " +
					"Path using bundle to base resource: " + path);
		}
		
		IFileStore fileStore = EFS.getLocalFileSystem().getStore(path);
		File baseResource = null;
		
		try {
			// On a conversion failure this returns null after logging. getRemoteVariant and
			// getBaseVariant call methods on the result without checking.
			baseResource = fileStore.toLocalFile(EFS.NONE, new NullProgressMonitor());
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR,
					"LogicalFSSyncUtils#getBaseResource - Caught exception converting file store to local file for file store "
						+ fileStore.getName(),
					"com.ibm.ftt.projects.core.impl", e);
		}
		Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINEST, "LogicalFSSyncUtils#getBaseResource() - " +
				"Base resource: " + baseResource);
		return baseResource;
	}
	
	/**
	 * Create the base resource file in physical storage.
	 * Note: The base file is a local cache of the remote file and is only
	 * created if the input stream is available.
	 *
	 * @param efsResource the logical file system representation
	 * @param in the stream to write to the base resource (Note: ILogicalFile.getContents() should be used
	 * by the caller to obtain the InputStream as required) 
	 *	 
	 * @return true if the base resource file is successfully created, false otherwise 
	 * @see ILogicalFile
	*/	
	public static boolean createBaseResource(IResource efsResource, InputStream in /* this is input stream for the source resource*/) {
		if (in == null) {
			return false;
		}		
		IPath path = null;
		Plugin plugin = CoreProjectsPlugin.getDefault();
		if (plugin != null) {
			path = plugin.getStateLocation().append(LogicalFSUtils.convertEFSToBasePath(efsResource));
		} else {
			Bundle coreProjectsPluginBundle = Platform.getBundle("com.ibm.ftt.projects.core");
			path = Platform.getStateLocation(coreProjectsPluginBundle).append(LogicalFSUtils.convertEFSToBasePath(efsResource));
		}
		
		// The path is built the same way as in getBaseResource, so the file created here is the
		// one the variant lookups later find.
		File baseFile = new File(path.toOSString());
		
		try {
			// For containers, only directories are made and no content is read. mkdirs() returns
			// false if the directory already exists.
			if (efsResource instanceof IContainer) {
				return baseFile.mkdirs();
			}
			
			if (!baseFile.exists()) {
				createFile(baseFile);
			}
			
			OutputStream out = new FileOutputStream(baseFile); 
			
			// Data is copied in 256-byte chunks until read() reports end of stream (-1). Both
			// streams are closed here on success, so the caller must not reuse the input stream.
			byte[] buffer = new byte[256];
			int readCount = in.read(buffer);
			while (readCount > 0)  {
				out.write(buffer, 0, readCount);
				readCount = in.read(buffer);
			}
			
			//close the streams
			in.close();
			out.close();
			
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR,
					"LogicalFSSyncUtils#createBaseResource - Caught exception creating base resource for "
						+ efsResource.getName(),
					"com.ibm.ftt.projects.core.impl", e );
			return false;
		}
		
		
		return true;
	}
	
	
	/*
	 * Creates the given file including any parent folders
	 */
	private static void createFile(File baseFile) throws IOException {
		// Parent folders are created first, because createNewFile() fails when the parent
		// directory is missing.
		File baseParent = baseFile.getParentFile();
		if (!baseParent.exists()) {
			baseParent.mkdirs();
		}
		baseFile.createNewFile();
	}
	
	/* Return the physical resource of the remote resource represented by the passed EFS resource,
	 * taken from the online state, or from the last known state if the resource is offline.
	 * Returns null for projects and project description files.
	 */
	public static IPhysicalResource getOnlineResource(IResource resource){
		
		// Projects and ".project" files have no remote counterpart. The name check ignores case.
		if((resource==null)||(resource instanceof IProject)||(resource.getName().equalsIgnoreCase(".project"))) {
			return null;
		}
		IPhysicalResource presource = null;
		ILogicalResource lresource = LogicalFSUtils.getLogicalResource(resource);
		if(lresource!=null){
			if(lresource instanceof IRemoteResource){
				IRemoteResourceState state = ((IRemoteResource)lresource).getState();
				// When offline, the logical resource's last known state stands in, so callers
				// still get a physical resource for it.
				if(state.isOnline()){
					presource = state.getPhysicalResource();
				}
				else {
					presource = ((AbstractRemoteResource)lresource).getLastState().getPhysicalResource();
				}
			}
		}
		return presource;
	}
	
	/* Return the physical resource for the passed EFS resource, falling back to the member of the
	 * parent's last known physical resource, or to the deleted members of the subproject.
	 */
	public static IPhysicalResource getMissingOnlineResource(IResource resource){
		IPhysicalResource onlineResource = getOnlineResource(resource);
		if(onlineResource!=null){
			return onlineResource;
		}
		IPhysicalResource pResource=null;
		ILogicalResource logicalParent = LogicalFSUtils.getLogicalResource(resource.getParent());
		if(logicalParent!=null){
			// The parent's last known state is used rather than its current one, so a member can
			// still be found after the parent has gone offline.
			IPhysicalResource physicalParent = ((AbstractRemoteResource)logicalParent).getLastState().getPhysicalResource();
			if(physicalParent!=null){
				IPhysicalResource physicalResource = (IPhysicalResource)((IPhysicalContainer)physicalParent).findMember(resource.getName());
				return physicalResource;
			}
		}
		else { // check if logical parent and its members have been deleted && the current logical resource is a member of logical parent
			LogicalFSURI uri = LogicalFSURI.fromURI(resource.getLocationURI());
			ILogicalSubProject subProj = LogicalFSUtils.getSubproject(uri.getProjectName(), uri.getSubprojectName());
			if(subProj!=null){
				List<ILogicalResource> deletedMembers = ((AbstractLogicalSubProject)subProj).getDeletedMembers();
				ILogicalResource lresource = null;
				for(int i=0;i<deletedMembers.size();i++){
					if(deletedMembers.get(i).getName().equals(resource.getName())){
						lresource =  deletedMembers.get(i);
						break;
					}
				}
				// The first deleted member whose name matches wins; only names are compared, not
				// paths, so two deleted members with the same name in different folders resolve to
				// whichever comes first in the list.
				if(lresource!=null){
					pResource = ((AbstractRemoteResource)lresource).getLastState().getPhysicalResource();
					return pResource;
				}
				
			}
		}
		return null;
	}
	
	
	
	/* 
	 * This method is used to get the path of a resource that exists online. If the resource is not online,
	 * the last known path from the logical resource's last state is used.
	 */
	public static IPath getOnlineResourcePath(IResource resource){
		if((resource==null)||(resource instanceof IProject)||(resource.getName().equalsIgnoreCase(".project"))) {
			return null;
		}
		IPath path = null;
		ILogicalResource lresource = LogicalFSUtils.getLogicalResource(resource);
		if(lresource!=null){
			if(lresource instanceof IRemoteResource){
				IRemoteResourceState state = ((IRemoteResource)lresource).getState();
				// The path mirrors getOnlineResource: the current online path, else the last known
				// one.
				if(state.isOnline()){
					path = new Path(state.getPhysicalResourcePathName());
				}
				else { // use the last known physical resource state available in the logical resource to determine the path
					path = new Path(((AbstractRemoteResource)lresource).getLastState().getPhysicalResourcePathName());
				}
			}
		}
		return path;
	}


	
	/*
	 * Recreates the base resource and resets the local and remote modification stamps
	 * of the passed EFS resource if its logical resource is a download.
	 */
	public static void resetPersistedInformation(IResource efsResource, ILogicalResource parent, IPhysicalResource physicalResource){
		LogicalFSURI uri = LogicalFSURI.fromURI(efsResource.getLocationURI());
		ILogicalResource lResource = uri.getResource();
		try {
			// The logical resource is cast to IRemoteWorker without a check. Only downloads get
			// their base file and stamps rebuilt.
			if(((IRemoteWorker)lResource).isDownload()){
				// The base file is written before the stamps are set. If the contents cannot be
				// obtained, no base file is written, but the stamps are still reset.
				createBaseResource(efsResource, getInputStream(efsResource));
				setLocalModificationStamp(efsResource);
				setRemoteModificationStamp(efsResource);
			}
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR,
					"LogicalFSSyncUtils#resetPersistedInformation - Caught exception setting modification stamp for "
						+ efsResource.getName(),
					"com.ibm.ftt.projects.core.impl", e);
		}
	}
		
	
	/*
	 * This method returns an input stream for the corresponding remote resource
	 */

	public static FileInputStream getInputStream(IResource efsResource) {
		LogicalFSURI uri = LogicalFSURI.fromURI(efsResource.getLocationURI());
		ILogicalResource lResource = uri.getResource();
		InputStream in = null;
		if(lResource instanceof ILogicalFile){
			try {
				in = ((ILogicalFile)lResource).getContents();
				return (FileInputStream)in;
			} catch (OperationFailedException oe) {
				LogUtil.log(IStatus.ERROR,
						"LogicalFSSyncUtils#getInputStream - Caught exception getting the contents of "
							+ efsResource.getName(),
						"com.ibm.ftt.projects.core.impl", oe);
				return null;
			}
		}
		else 
			return null;
	}
	
	/*
	 * This method checks if the incoming resource is a LFS resource
	 */

	public static boolean isLogicalFSResource(IResource resource){
		URI uri = resource.getLocationURI();
		if(uri!=null){
			// A location URI with the logical scheme (compared ignoring case) marks the resource
			// directly. Otherwise a parent path containing the EFS folder name also counts.
			if("ftt.projects".equalsIgnoreCase(uri.getScheme())){
				return true;
			}
			else {// resources whose parent lies under the EFS folder
				IPath path = resource.getParent().getFullPath();
				if(path.toString().contains(LogicalFSUtils.EFS_FOLDER_NAME)){
					return true;
				}
			}
		}
		return false;
	}
}
