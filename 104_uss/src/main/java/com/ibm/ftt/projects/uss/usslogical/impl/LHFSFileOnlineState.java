/*
 * Online state of a logical HFS file that finds its physical file on a remote USS system by
 * lookup. setPhysicalResource records the file's name, full path and system name whenever it is
 * given an IHFSFile. getPhysicalResource uses those recorded names to look the file up again after
 * the cached object is cleared, and attaches a listener adapter for the logical resource to each
 * object it finds. doRefresh refreshes a stale file, drops the cached object, resolves it again
 * and marks the logical resource NOT_STALE. Switching to or from offline is not supported here.
 */
package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteFileState;
import com.ibm.ftt.projects.core.impl.logical.ResourceListenerAdapter;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteFileState;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

public class LHFSFileOnlineState extends AbstractRemoteFileState implements IRemoteFileState {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public void goOffline() {
		throw new UnsupportedOperationException();  
	}

	public void goOnline() {
		throw new UnsupportedOperationException();  
	}
	
	/**
	 * Constructor
	 */
	protected LHFSFileOnlineState() {
		super();
	
	}
	
	/**
	 * Runs only when a physical resource is present and the logical file is not at NOT_STALE. The
	 * logical resource must be set whenever the physical one is, because its level is read first.
	 */
	public void doRefresh(int depth, IProgressMonitor monitor) {
		IPhysicalResource physicalResource = getPhysicalResource();
		ILogicalResource logicalResource   = getLogicalResource();
		if ((physicalResource != null) && (logicalResource.getStalenessLevel() != IProjectCoreConstants.NOT_STALE)){
			physicalResource.refresh(depth, monitor);		
			// Clearing the cache makes the next getPhysicalResource call look the file up by name
			// again, so the refreshed object replaces the old one and is cached.
			_physicalResource = null;
			getPhysicalResource();
			logicalResource.setStalenessLevel(IProjectCoreConstants.NOT_STALE);
		}    
	}

	/**
	 * A failed lookup returns null and caches nothing, so every later call tries the lookup again.
	 */
	public IPhysicalResource getPhysicalResource() {
		// Look up the physical resource by its system name and path name
		// when it is not cached yet
		IPhysicalResource physicalResource = super.getPhysicalResource();
		if (physicalResource == null) {
			physicalResource = getPhysicalResource(getPhysicalResourceSystemName(), getPhysicalResourcePathName());
			if (physicalResource != null) {
				// Each newly found physical object gets its own listener adapter that points at
				// the logical file; the setPhysicalResource call on the next line also records the
				// object's names.
				physicalResource.addAdapter(new ResourceListenerAdapter(getLogicalResource()));
				setPhysicalResource(physicalResource);
            	return physicalResource;
			}
			System.out.println("LHFSFileOnlineState::getPhysicalResource - Physical file not found for "+physicalResourceName);
			return null;
		} else {
            return physicalResource;
		}
		
	}
		
	/**
	 * An unknown system name gives null.
	 */
	protected IPhysicalResource getPhysicalResource(String systemName, String srcKey) {
		// An unknown system name or a path that the system cannot find both give null. A found
		// remote file is converted against the system root, which must be an IHFSRoot.
		IUSSSystem system = PBResourceUssUtils.findSystem(systemName);
		if (system == null) {
			return null;
		}
		IPath path = new Path(srcKey);
		IRemoteFile remoteFile = PBResourceUssUtils.findResource(system, path);
		if (remoteFile == null) {
			System.out.println("");
			return null;
		}
		// Convert the remote file against the system's root
		IHFSRoot root = (IHFSRoot) system.getRoot();
		IHFSResource hfsResource = PBResourceUssUtils.convertResource(root, remoteFile);
		return hfsResource;
	}
	
	public void setPhysicalResource(IPhysicalResource newPhysicalResource) {
		// The recorded names are updated only for an IHFSFile. A null or non-file resource leaves
		// the previous name, path and system name in place for later lookups.
		super.setPhysicalResource(newPhysicalResource);
		if (newPhysicalResource instanceof IHFSFile) {
			setPhysicalResourceName(((IHFSFile) newPhysicalResource).getName());
			setPhysicalResourcePathName(((IHFSFile) newPhysicalResource).getFullPath().toString());
			setPhysicalResourceSystemName(((IHFSFile) newPhysicalResource).getSystem().getName().toString());
		}
	}

}
