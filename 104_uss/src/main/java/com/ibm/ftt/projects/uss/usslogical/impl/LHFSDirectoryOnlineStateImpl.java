package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.impl.logical.IRemoteContainerStateImpl;
import com.ibm.ftt.projects.core.impl.logical.ResourceListenerAdapter;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.uss.usslogical.LHFSDirectoryState;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalPackage;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.uss.ussphysical.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.HFSResource;
import com.ibm.ftt.resources.uss.ussphysical.HFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.USSSystem;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSDirectoryImpl;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

/**
 * An implementation of the model object '<em><b>HFS Directory Online State</b></em>'.
 */
public class LHFSDirectoryOnlineStateImpl extends IRemoteContainerStateImpl implements LHFSDirectoryState {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	protected LHFSDirectoryOnlineStateImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return UsslogicalPackage.eINSTANCE.getLHFSDirectoryOnlineState();
	}
	
	/**
	 * Refreshes only when a physical resource resolves and the logical resource is stale (level
	 * not 0). Otherwise it does nothing, so a fresh directory triggers no remote call.
	 */
	public void doRefresh(int depth, IProgressMonitor monitor){
		IPhysicalResource physicalResource = getPhysicalResource();
		ILogicalResource logicalResource = getLogicalResource();
		if (physicalResource != null && logicalResource.getStalenessLevel() != 0 ){
			physicalResource.refresh(depth, monitor);
			// Clearing the cached field makes the next lookup resolve the resource again by system
			// name and path, re-attaching the listener and referent after the refresh.
			_physicalResource = null;
			getPhysicalResource();
			// Staleness is reset only after the physical side is refreshed and re-resolved, so a
			// failed refresh leaves the resource marked stale.
			logicalResource.setStalenessLevel(0);
		}
	}
	
	/**
	 * Lazily resolves the physical directory on first use and caches it; later calls return the
	 * cached instance from the superclass.
	 */
	public IPhysicalResource getPhysicalResource()
	{	
		//Check if we already have the physical resource set
		IPhysicalResource physicalResource = super.getPhysicalResource();
		
		//If the physical file hasn't been retrieved, then retrieve it
		if (physicalResource == null) {
			//Retrieve the physical file using the stored system name and path
			physicalResource = getPhysicalResource(getPhysicalResourceSystemName(), getPhysicalResourcePathName());
			
			//If the physical resource was found, then set up an adapter to listen for changes in the physical resource
			//so that the logical resource can react to changes in the physical resource (such as being deleted).
			if (physicalResource != null) {
				ResourceListenerAdapter notifier = null;
				
				//Create a new resource adapter for the given logical resource.
				notifier = new ResourceListenerAdapter( getLogicalResource() );
				((AbstractPhysicalResource) physicalResource).eAdapters().add(notifier);
				
				// This must run before the referent lookup below, since it records the name, path
				// and system name taken from the resolved resource.
				setPhysicalResource(physicalResource); //Also sets the name, path and system name fields

				//The lhfsdirectory doesn't have a referent yet, so set it from the remote file found at its path.
				USSSystem system = (USSSystem) PBResourceUssUtils.getSystem((HFSResource)physicalResource);
				IRemoteFile remoteFile = PBResourceUssUtils.findResource(system, physicalResource.getFullPath());
				((HFSDirectoryImpl) physicalResource).setReferent(remoteFile);
			}
			else
			{
				System.out.println(new StringBuilder("LHFSDirectoryOnlineState::getPhysicalResource - Physical file not found for ").append(physicalResourceName).toString()); //$NON-NLS-1$
				return null;
			}
		}
		
		return physicalResource;
	}
	
	/**
	 * Resolves a resource from a stored system name and path string. The result is whatever
	 * resource type the converter yields for the remote file, not necessarily a directory.
	 */
	protected IPhysicalResource getPhysicalResource(String systemName, String srcKey){

		USSSystem system = PBResourceUssUtils.findSystem(systemName); 
		if (system == null) {
			return null;
		}
		IPath path = new Path(srcKey);
		IRemoteFile remoteFile = PBResourceUssUtils.findResource(system,path);
		HFSRoot root = ((HFSRoot)system.getRoot()); 
		HFSResource hfsResource = PBResourceUssUtils.convertResource(root, remoteFile);
		return hfsResource;

	}
	
	/**
	 * Name, path and system name are updated only for directories; other resource types leave the
	 * stored fields unchanged.
	 */
	public void setPhysicalResource(IPhysicalResource newPhysicalResource)
	{
		super.setPhysicalResource(newPhysicalResource);
		if (newPhysicalResource instanceof HFSDirectory) {
			setPhysicalResourceName(((HFSDirectory)newPhysicalResource).getName());
			setPhysicalResourcePathName(((HFSDirectory)newPhysicalResource).getFullPath().toString());
			setPhysicalResourceSystemName(((HFSDirectory)newPhysicalResource).getSystem().getName().toString());			
		}
	}
		
	/**
	 * This state supports no transitions; both goOffline and goOnline always throw
	 * UnsupportedOperationException.
	 */
	public void goOffline() {
		throw new UnsupportedOperationException();
	}
	
	public void goOnline() {
		throw new UnsupportedOperationException();
	}
	
}
