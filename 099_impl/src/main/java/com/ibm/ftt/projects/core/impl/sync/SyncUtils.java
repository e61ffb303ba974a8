/*
 * Static helpers that keep each local workspace resource linked to its remote counterpart for
 * synchronization. Each linked resource carries a StateMapEntry as a session property. Persistent
 * properties back that entry: the remote system name, the system type mask and the remote path.
 * With them, getStateMapEntry can rebuild a lost entry by walking the remote tree. A base copy of
 * each file is kept under the plugin's state location, mirroring its workspace path. Together with
 * the stored local and remote timestamps, that copy is the baseline that resetPersistedInformation
 * records and that getBaseVariant and getRemoteVariant read back.
 */
package com.ibm.ftt.projects.core.impl.sync;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOnlineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectState;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.sync.IStateMap;
import com.ibm.ftt.projects.core.sync.IStateMapEntry;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.Bundle;

public class SyncUtils {
    
    /** Copyright notice **/
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Records one logical resource in the map and returns the same map. An offline remote resource
	 * maps to the workspace resource behind its ZResource, an online one to its physical resource,
	 * and an online project to null. In every handled case the logical parent is recorded too,
	 * which children() relies on. Resources of other types are not added.
	 */
	public static IStateMap populateStateMap(IStateMap stateMap, ILogicalResource resource) {
		if (resource instanceof IRemoteResource) {
			IRemoteResource rResource = (IRemoteResource)resource;
			IRemoteResourceState state = rResource.getState();
			if (!state.isOnline()) {
				IPhysicalResource pResource = resource.getPhysicalResource();
				// A physical resource that is not a ZResource gets no offline entry, but its
				// parent is still recorded below.
				if (pResource instanceof ZResource) {
					IResource iResource = ((ZResource)pResource).getReferent();
					stateMap.putOfflineResource(resource, iResource);		
				}
			} else {
				stateMap.putOnlineResource(resource, state.getPhysicalResource());
			}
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
			    // An online project has no single physical resource, so null is passed as its
			    // online counterpart.
			    stateMap.putOnlineResource(resource, null);		
			}
	
			stateMap.putParent(resource, (ILogicalResource)resource.getLogicalParent());
		}
		
		return stateMap;
	}

	/**
	 * Scans every key of the map and keeps those whose recorded parent is this exact object
	 * (identity, not equals), so the cost is linear in the map size. A non-container always yields
	 * an empty list.
	 */
	public static List<ILogicalResource> children(IStateMap stateMap, ILogicalResource resource) {
		Vector<ILogicalResource> vector = new Vector<ILogicalResource>();

		if (resource instanceof ILogicalContainer ) {
			Set set = stateMap.keySet();
			for (Iterator iter = set.iterator(); iter.hasNext();) {
				ILogicalResource tempResource = 
					(ILogicalResource) iter.next();
				if (stateMap.getParent(tempResource) == resource) {
					vector.add(tempResource);
				}
			}
			return vector;
		}
		
		return vector;
	}
	
	/**
	 * Builds the full child list just to count it, so it costs the same scan as children().
	 */
	public static int childCount(IStateMap stateMap, ILogicalResource resource) {
	    List<ILogicalResource> children = children(stateMap, resource);
	    return children.size();
	}
	
	/**
	 * Reads the remote stamp stored by resetPersistedInformation. Any failure returns -1,
	 * including a missing property, because Long.parseLong(null) throws NumberFormatException.
	 */
	public static long getRemoteModificationStamp( IResource resource )
	{
		try
		{
			return Long.parseLong( resource.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE) );
		}
		catch( Exception e )
		{
			e.printStackTrace();		
			return -1;
		}
	}
	
	/**
	 * Same as the remote variant but for the local stamp. A resource never reset yields -1.
	 */
	public static long getLocalModificationStamp( IResource resource )
	{
		try
		{
			return Long.parseLong( resource.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_LOCAL) );
		}
		catch( Exception e )
		{
			e.printStackTrace();		
			return -1;
		}
	}

	/**
	 * Returns null when no remote counterpart can be resolved or the resolved one no longer exists
	 * remotely.
	 */
	public static LogicalProjectRemoteResourceVariant getRemoteVariant(IResource resource)
	{
		IPhysicalResource onlineResource = getOnlineResource(resource);
		
		if( (onlineResource != null) && onlineResource.exists() )
		{
			return new LogicalProjectRemoteResourceVariant( onlineResource );
		}
		else
		{		
			return null;
		}
	}
	
	/**
	 * For an existing resource, a missing or empty remote stamp means no baseline was ever
	 * recorded, so there is no base variant. A deleted resource skips that check and depends only
	 * on the base file on disk.
	 */
	public static LogicalProjectBaseResourceVariant getBaseVariant(IResource resource)
	{
		if( resource.exists() )
		{
			String tstamp;
			try
			{
				tstamp = resource.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE);
			}
			catch( CoreException e )
			{
				return null;
			}
			
			if( (tstamp == null) || tstamp.equals("") ) //$NON-NLS-1$
				return null;
		}
		
		// The base resource's full path is already the absolute file-system path under the plugin
		// state location, so it can be turned straight into a File.
		File baseFile = new File( getBaseResource(resource).getFullPath().toOSString() );
		if( !baseFile.exists() )
			return null;
			
		return new LogicalProjectBaseResourceVariant( resource );			
	}
	
	/**
	 * Removes the base copy, including everything below it for a container; failures to delete are
	 * ignored.
	 */
	public static void deleteBaseResource( IResource resource )
	{
		IResource baseResource = SyncUtils.getBaseResource(resource);
		if( baseResource == null ) return;
		
		File baseFile = new File( baseResource.getFullPath().toOSString() );
		recursiveDelete(baseFile);
	}
	
	/**
	 * Depth first: children go before their directory because File.delete fails on a non-empty
	 * directory. For a plain file, listFiles returns null and only the file itself is deleted.
	 */
	private static void recursiveDelete(File file)
	{
		File[] files = file.listFiles();
		if( files != null )
		{
			for( int i = 0; i < files.length; ++i )		
				recursiveDelete(files[i]);
		}
		file.delete();
	}

	/**
	 * Returns a resource handle, not a file. The path is the plugin state location plus the
	 * resource's workspace path, for example project P's file src/a becomes state/P/src/a. It
	 * falls back to the bundle lookup when the plugin instance is not available. A project becomes
	 * a folder handle, because a project handle needs a one-segment path.
	 */
	public static IResource getBaseResource( IResource resource )
	{
		Plugin plugin = CoreProjectsPlugin.getDefault();
		IPath path = null;
		if (null != plugin) {
			path = plugin.getStateLocation().append(resource.getFullPath());
		} else {
			Bundle coreProjectsPluginBundle = Platform.getBundle("com.ibm.ftt.projects.core");
			path = Platform.getStateLocation(coreProjectsPluginBundle).append(resource.getFullPath());
		}
		return ((Workspace)resource.getWorkspace()).newResource(path, (resource.getType() != IResource.PROJECT ? resource.getType() : IResource.FOLDER)  );
	}

	/**
	 * Writes the base copy at the same path getBaseResource computes. A container only gets its
	 * directories, and mkdirs returns false when they already exist. A file is overwritten with
	 * the whole stream and the stream is closed here. Parent directories are not created for a
	 * file, so they must already exist, or an IOException makes this return false.
	 */
	public static boolean createBaseResource( IResource resource, InputStream in )
	{
		Plugin plugin = CoreProjectsPlugin.getDefault();
		IPath path = null;
		if (null != plugin) {
			path = plugin.getStateLocation().append(resource.getFullPath());
		} else {
			Bundle coreProjectsPluginBundle = Platform.getBundle("com.ibm.ftt.projects.core");
			path = Platform.getStateLocation(coreProjectsPluginBundle).append(resource.getFullPath());
		}
		File baseFile = new File( path.toOSString() );
		try
		{
			if( resource instanceof IContainer )
			{
				return baseFile.mkdirs();
			}
			else
			{			
				if( !baseFile.exists() )
					baseFile.createNewFile();
				
				OutputStream out = new FileOutputStream(baseFile);
				byte buf[] = new byte[256];			
				// read returns -1 at end of stream, which ends the loop; each chunk is at most 256
				// bytes.
				for( int readCount = in.read(buf); readCount > 0; readCount = in.read(buf) )			
					out.write(buf, 0, readCount);
				in.close();
				out.close();			
				return true;
			}
		}
		catch( IOException e )
		{
			e.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 * The session property keeps the entry itself and is gone after a restart. The persistent
	 * system name, type mask and remote path survive, and getStateMapEntry uses them to rebuild
	 * the entry.
	 */
	public static void storeStateMapEntry(IResource resource, IStateMapEntry entry)
	{	
		// store the logical / offline relationship in the offline resource data
		IResource offlineResource = entry.getOfflineResource();
		try
		{
			offlineResource.setSessionProperty(CoreProjectsPlugin.STATEMAP_ENTRY, entry);	
			
			// if the online resource is set, store the relevant online resource information			
		 	if ( !entry.isStale() ) {
				IPhysicalResource onlineResource = entry.getOnlineResource();				
				if( onlineResource != null )
				{
					IOSImage system = onlineResource.getSystem();
					if( system != null )
					{
						offlineResource.setPersistentProperty(CoreProjectsPlugin.SYSTEM_NAME, system.getName());			
						offlineResource.setPersistentProperty(CoreProjectsPlugin.SYSTEM_TYPE, Integer.toString(system.getMask()) );
						offlineResource.setPersistentProperty(CoreProjectsPlugin.PATH_REMOTE, onlineResource.getFullPath().toString());				
					}
				}
		 	}
		}
		catch (CoreException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Projects and .project files have no remote counterpart and give null. Otherwise the cached
	 * entry's handle is returned when its name matches the resource case-insensitively. If not,
	 * the resource is searched relative to an ancestor's remote container, using the names walked
	 * past as a relative path.
	 */
	public static IPhysicalResource getOnlineResource(IResource resource) 
	{

		if ((resource == null) || ( resource instanceof IProject) || (resource.getName().equalsIgnoreCase(".project"))) return null;
		
		StateMapEntry entry = getStateMapEntry(resource);
		 IPhysicalResource onlineResource = entry.getOnlineResource();			
		
		// the stored online resource is only used when its name matches the resource
		if( (entry != null) && (onlineResource != null) && onlineResource.getName().equalsIgnoreCase(resource.getName())) 			  
    			return onlineResource;
		
	    // otherwise rebuild the path from the nearest existing parent
		// that has an online counterpart
		else {
			
			if( onlineResource != null) {
				Trace.trace(SyncUtils.class,"com.ibm.ftt.projects.core", Trace.FINE,"SyncUtils.getOnlineResource -- Null entry or online resource or entry name doesn't match the resource == "+resource.getName()+" ,entry="+entry+" ,onlineResource="+onlineResource.getName());
			} else {
				Trace.trace(SyncUtils.class,"com.ibm.ftt.projects.core", Trace.FINE,"SyncUtils.getOnlineResource -- Null online resource, resource == "+resource.getName()+" ,entry="+entry);
			}
			
			IResource parent = null;			
			IPhysicalResource pResource = null;
			
			parent = resource;	
			
			// The relative path starts empty and gains one name at the front per level climbed.
			IPath path = new Path("");
			
			do 
			{					
				// Example: for P/src/x with no matching entry, the first pass searches x under
				// src's remote container, and the next searches src/x under P's.
				path = new Path(parent.getName()).append(path);
						
				parent = parent.getParent();
				// Ancestors missing locally also add their names. For a/b/c with b deleted, c is
				// searched as b/c under a's remote container.
				while( (parent != null) && !parent.exists() )
				{					
					path = new Path(parent.getName()).append(path);				
					parent = parent.getParent();
				}
							
				// If the ancestor itself has no remote handle, its remote container is inferred
				// from the remote parent of the first child that has one.
				IPhysicalContainer onlineContainer = (IPhysicalContainer)getStateMapEntry(parent).getOnlineResource();
				if( onlineContainer == null ) {
					// try looking at children of the "from" object
					try
					{
						IResource children[] = ((IContainer)parent).members();
						for( int z = 0; z < children.length; ++z )
						{
							IResource child = children[z];
							IPhysicalResource pChild = getStateMapEntry(child).getOnlineResource();
							if( pChild != null )
							{
								onlineContainer = (IPhysicalContainer)pChild.getParent();							
							}
							if( onlineContainer != null )
								break;						
						}
					}
					catch( CoreException e )
					{
						e.printStackTrace();
					}
				}				
					
			if ( onlineContainer != null ) {	
				Date date = new Date();
				Trace.trace(SyncUtils.class,"com.ibm.ftt.projects.core", Trace.FINE,"SyncUtils.getOnlineResource -- Find Member, path="+path.toString()+" ,in parent="+onlineContainer.getName() + " startTime="+date.toString());				
				// findMember takes the whole multi-segment relative path, so nested members are
				// resolved in one call.
				pResource = (IPhysicalResource)onlineContainer.findMember(path);
				date = new Date();	
				if( pResource != null) {
					Trace.trace(SyncUtils.class,"com.ibm.ftt.projects.core", Trace.FINE,"SyncUtils.getOnlineResource -- Find Member complete, pResource="+pResource.getName() + " endTime="+date.toString());				
				}
			}
			} while( (pResource == null) && !(parent instanceof IWorkspaceRoot) );
			
			return pResource;
						
		}
	}
	
	/**
	 * Returns the remote path persisted by storeStateMapEntry, or null when it is absent or cannot
	 * be read.
	 */
	public static IPath getOnlineResourcePath( IResource resource )
	{			
		IPath path = null;
		try
		{		
			String sPath = resource.getPersistentProperty(CoreProjectsPlugin.PATH_REMOTE);
			if( sPath != null )
			{
				path = new Path(sPath);			
			}
		}
		catch( CoreException e ) { }		
		
		return path;
	}	
	
	/**
	 * Never returns null: projects, .project files and the workspace root get an empty entry, and
	 * so does any CoreException. A cached entry is reused unless its remote name differs from the
	 * local name. Otherwise the entry is rebuilt from the persisted system and path by walking the
	 * remote tree, and the result is cached.
	 */
	public static StateMapEntry getStateMapEntry( IResource resource )
	{
		
		try
		{
			if ((resource instanceof IProject) || (resource.getName().equalsIgnoreCase(".project")) || (resource instanceof IWorkspaceRoot)) return new StateMapEntry(null, null, resource);
			
			StateMapEntry entry = (StateMapEntry)resource.getSessionProperty(CoreProjectsPlugin.STATEMAP_ENTRY);
			Trace.trace(SyncUtils.class,"com.ibm.ftt.projects.core", Trace.FINE,"SyncUtils#getStateMapEntry() -- Entry == "+entry+" Resource == "+resource.getName());
			
			// A cached entry without a remote handle is not reused here; it falls through to the
			// rebuild from persisted properties.
			if( (entry != null) && (entry.getOnlineResource() != null)) {
				// A name mismatch is treated as a rename. The entry is replaced by an empty one
				// and the persisted remote path is removed, so the old remote link is not rebuilt
				// later.
				if ( !entry.getOnlineResource().getName().equalsIgnoreCase(resource.getName())) {
				
					// Rename Case
					Trace.trace(SyncUtils.class,"com.ibm.ftt.projects.core", Trace.FINE,"SyncUtils#getStateMapEntry() -- Rename Case Old Statemap Entry == "+entry+" ,Resource == "+resource.getName()+" ,Online Resource == "+entry.getOnlineResource().getName());
			    	entry = new StateMapEntry(null, null, resource);
			    	resource.setSessionProperty(CoreProjectsPlugin.STATEMAP_ENTRY, entry);
			    	resource.setPersistentProperty(CoreProjectsPlugin.PATH_REMOTE, null);
					Trace.trace(SyncUtils.class,"com.ibm.ftt.projects.core", Trace.FINE,"SyncUtils#getStateMapEntry() -- Rename Case New Statemap Entry Created == "+entry+" ,Resource == "+resource.getName());
			    }
		    	return entry;
		    }
		
			// entry is not available. Retrieve persisted information and return a new entry
			String sysName = resource.getPersistentProperty(CoreProjectsPlugin.SYSTEM_NAME);
			String sysType = resource.getPersistentProperty(CoreProjectsPlugin.SYSTEM_TYPE);
			String sPath = resource.getPersistentProperty(CoreProjectsPlugin.PATH_REMOTE);
			Path path = null;
			if( sPath != null )
			{
				path = new Path( resource.getPersistentProperty(CoreProjectsPlugin.PATH_REMOTE) );			
			}

			// Both the system name and the path must be persisted; the type mask is parsed only
			// then.
			if( (sysName != null) && (path != null) )
			{
				IOSImage system = PhysicalSystemRegistryFactory.getSingleton().find(sysName, Integer.parseInt(sysType));			
				if( !system.isConnected() ) {
					Trace.trace(SyncUtils.class,"com.ibm.ftt.projects.core", Trace.FINE,"SyncUtils#getStateMapEntry -- System is not connected, commented out system-connect call here. Resource --> "+resource.getName());				
					if (entry != null) {
						Trace.trace(SyncUtils.class,"com.ibm.ftt.projects.core", Trace.FINE,"SyncUtils#getStateMapEntry -- System is not connected, StateMapEntry is NOT null. Resource --> "+resource.getName());
						return entry;
					}
					else {
						Trace.trace(SyncUtils.class,"com.ibm.ftt.projects.core", Trace.FINE,"SyncUtils#getStateMapEntry -- System is not connected, StateMapEntry is null. Resource --> "+resource.getName());
						// This empty entry is not cached, so a later call retries the rebuild once
						// the system is connected.
						entry = new StateMapEntry(null,null, resource);
					}
				}
				if( system.isConnected() )
				{					
					IPhysicalResource pResource = null;
				
					Object root = system.getRoot();
					int i = 0;
					// The walk stops early when a segment is not found or the current node is not
					// a container. root then holds null or the last node reached. For example,
					// path a/b finds a under the system root, then b inside a.
					while( (i < path.segmentCount()) && (root != null) && (root instanceof IPhysicalContainer) )				
					{	

					    Date date = new Date();
						Trace.trace(SyncUtils.class, "com.ibm.ftt.projects.core", Trace.FINE,"SyncUtils#getStateMapEntry() Find Member, path="+path.segment(i).toString()+" ,in parent="+((IPhysicalContainer) root).getName() + " startTime="+date.toString());				
					    pResource = (IPhysicalResource)((IPhysicalContainer) root).findMember(path.segment(i));
					    date = new Date();
						if( pResource != null )
							Trace.trace(SyncUtils.class,"com.ibm.ftt.projects.core", Trace.FINE,"SyncUtils#getStateMapEntry() Find Member complete, pResource="+pResource.getName() + " endTime="+date.toString());				
					    root = pResource;
					    
					    ++i;
					}
					
					// Cached even when root is null, but such an entry fails the check above, so
					// the next call walks again.
					entry = new StateMapEntry(null, (IPhysicalResource)root,resource);
					resource.setSessionProperty(CoreProjectsPlugin.STATEMAP_ENTRY,entry);				
				}
				else {
					Trace.trace(SyncUtils.class,"com.ibm.ftt.projects.core", Trace.FINEST,"SyncUtils#getSateMapEntry system is not connected. "+resource.getName());
				}
				
			}
			else {
				entry = new StateMapEntry(null,null,resource);
			}		
			
			return entry;
	
		}
		catch (CoreException e)
		{
			return new StateMapEntry(null,null,resource);
		}
	}
	
	/**
	 * Records the current state as the new sync baseline. It updates and stores the entry, copies
	 * the local file as the base, and saves both modification stamps. When no physical resource is
	 * passed, one is resolved only for the remote stamp and is not set on the entry.
	 */
	public static void resetPersistedInformation(IResource resource, ILogicalResource parent, IPhysicalResource physicalResource)
	{

		System.out.println("SyncUtils.resetPersistedInformation - Before reset - Local = "+ new Long(resource.getModificationStamp()).toString());
		if( physicalResource != null ) {
			System.out.println("SyncUtils.resetPersistedInformation - Before reset - Remote = "+ new Long(physicalResource.getModificationStamp()).toString());
		}
		
		// Reuses the cached or rebuilt entry so the logical parent and remote handle it already
		// holds are kept unless replaced below.
		StateMapEntry entry = getStateMapEntry(resource);		
		entry.setOfflineResource(resource);
		if( physicalResource != null ) {
			entry.setOnlineResource(physicalResource);
		}
		else {
			physicalResource = getOnlineResource(resource);
		}
		if( parent != null ) {
			entry.setLogicalParent(parent);
		}		
		storeStateMapEntry( resource, entry );	
		
		// create the the base resource on disk		
		InputStream in = null;
		if( resource instanceof IFile )
		{
			try
			{
				in = new FileInputStream( resource.getLocation().toOSString() );
			}
			catch (FileNotFoundException e1)
			{
				e1.printStackTrace();
			}
		}
		// For a container, in is null and only the directory is created; for a file, the current
		// local contents are copied as the base used for comparison, unless they cannot be read.
		if( (in != null) || !(resource instanceof IFile) )
			SyncUtils.createBaseResource(resource, in);

		try
		{		 			
			// Stamps are stored as decimal strings; getLocalModificationStamp and
			// getRemoteModificationStamp parse them back. Without a physical resource, the
			// previous remote stamp stays.
			resource.setPersistentProperty(CoreProjectsPlugin.TIMESTAMP_LOCAL, new Long(resource.getModificationStamp()).toString());		
			if( physicalResource != null )
				resource.setPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE, new Long(physicalResource.getModificationStamp()).toString());
		}
		catch( CoreException e )
		{
			e.printStackTrace();
		}
		
		System.out.println("SyncUtils.resetPersistedInformation - After reset - Local = "+ new Long(resource.getModificationStamp()).toString());
		if( physicalResource != null )
			System.out.println("SyncUtils.resetPersistedInformation - After reset - Remote = "+ new Long(physicalResource.getModificationStamp()).toString());
				
	}

	
	/**
	 * Marks the entry stale so the next getOnlineResource on it looks the remote handle up again.
	 * Storing it reattaches the entry as the session property. Because it is stale, the persisted
	 * remote data is left unchanged.
	 */
	public static void clearPhysicalCache( IResource resource) {
		StateMapEntry entry = getStateMapEntry(resource);
		Trace.trace(SyncUtils.class,"com.ibm.ftt.projects.core", Trace.FINE,"SyncUtils#clearPhysicalCache() -- entry will be set stale now. Entry == "+entry);
		if ( entry != null ) {
			entry.setStale(true);
			storeStateMapEntry(resource, entry);	
		}
		
	}
}
