/*
 * Serves as the online state of a logical HFS directory, finding its physical directory on demand
 * from the system name and path it has stored. On a cache miss the directory is found on its USS
 * system, given a listener for the logical resource and a remote-file referent, and cached.
 * setPhysicalResource records the directory's name, path and system name, and the next lookup
 * depends on them. doRefresh refreshes the physical side, rebuilds the cache and clears the
 * logical resource's staleness.
 */
package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteContainerState;
import com.ibm.ftt.projects.core.impl.logical.ResourceListenerAdapter;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteContainerState;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSDirectory;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

public class LHFSDirectoryOnlineState extends AbstractRemoteContainerState implements IRemoteContainerState{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected LHFSDirectoryOnlineState() {
	}
	
    /**
     * Acts only when a physical resource exists and the logical resource is stale. The cache is
     * cleared so the physical directory is found again by name, with a new listener and referent.
     * Setting NOT_STALE, through LHFSDirectory.setStalenessLevel, calls back doSetStale(false)
     * here.
     */
    public void doRefresh(int depth, IProgressMonitor monitor) {
    	
		IPhysicalResource physicalResource = getPhysicalResource();
		ILogicalResource logicalResource = getLogicalResource();
		
		if(physicalResource != null)
		{
			if(logicalResource.getStalenessLevel()!=IProjectCoreConstants.NOT_STALE) // Are we stale?
			{
				// Refresh the physical directory
				physicalResource.refresh(depth, monitor);
				
				// Reset the caches
				_physicalResource = null;
				// Fills the cache again from the stored system name and path.
				getPhysicalResource();
				
				// Reset the levels
				logicalResource.setStalenessLevel(IProjectCoreConstants.NOT_STALE);
			}
			else
			{
				// We are NOT STALE
			}
		}
		else
		{
			// We have no physical resource
		}
    }  
	
	/**
	 * On a cache miss, the directory is looked up from the stored names. A new
	 * ResourceListenerAdapter for the logical resource is added to it on each such lookup. The
	 * remote-file referent is then set on the resource, which must be an HFSDirectory or the cast
	 * fails.
	 */
	public IPhysicalResource getPhysicalResource(){ 
		IPhysicalResource physicalResource = super.getPhysicalResource();
		if(physicalResource==null){ 
			String systemName = getPhysicalResourceSystemName();
			String pathName = getPhysicalResourcePathName();			
			physicalResource = getPhysicalResource(systemName, pathName);
			if(physicalResource!=null)
			{ 
				ILogicalResource logicalResource = getLogicalResource();
				physicalResource.addAdapter(new ResourceListenerAdapter(logicalResource));
				
				setPhysicalResource(physicalResource);
				IUSSSystem system = (IUSSSystem)PBResourceUssUtils.getSystem((IHFSResource)physicalResource);
				IRemoteFile referent = PBResourceUssUtils.findResource(system, physicalResource.getFullPath());
				((HFSDirectory)physicalResource).setReferent(referent);

				return physicalResource;
			}
			else
			{
				System.out.println("LHFSDirectoryOnlineState::getPhysicalResource - Physical file not found for " + physicalResourceName + "");
				return null;
			}
		}else{
			return physicalResource;
		}
	}

	/**
	 * An unknown system name gives null.
	 */
	protected IPhysicalResource getPhysicalResource(String systemName, String srcKey) {
		
		// An unknown system name gives null before any path lookup.
		IUSSSystem system = PBResourceUssUtils.findSystem(systemName);
		if (system == null) {
			return null;
		}
		IPath path = new Path(srcKey);
		IRemoteFile referent = PBResourceUssUtils.findResource(system, path);
		IHFSRoot root = (IHFSRoot) system.getRoot();
		// The remote file found at the stored path is turned into an HFS resource under the
		// system's root.
		IHFSResource resource = PBResourceUssUtils.convertResource(root, referent);
		return (IPhysicalResource)resource;
	}
	
	/**
	 * Names are recorded only for an IHFSDirectory; null or another type keeps the earlier names,
	 * so after releasePhysicalConnections the directory can still be found again.
	 */
	public void setPhysicalResource(IPhysicalResource newPhysicalResource) {
		super.setPhysicalResource(newPhysicalResource);
		if(newPhysicalResource instanceof IHFSDirectory)
		{
			setPhysicalResourceName(((IHFSDirectory)newPhysicalResource).getName());
			setPhysicalResourcePathName(((IHFSDirectory)newPhysicalResource).getFullPath().toString());
			setPhysicalResourceSystemName(((IHFSDirectory)newPhysicalResource).getSystem().getName().toString());
		}
	}


	public void goOffline() {
		throw new UnsupportedOperationException();
	}
	
	public void goOnline() {
		throw new UnsupportedOperationException();
	}

}
