/*
 * Finds and caches the physical HFS file behind a logical resource while that resource is online.
 * getPhysicalResource first takes the value cached by the superclass. When nothing is cached, it
 * looks up the system and path recorded in this state and turns the remote file it finds into an
 * HFS resource. It then adds a listener that passes physical changes to the logical resource, and
 * caches the result through setPhysicalResource, which also records the file's name, path and
 * system name. doRefresh refreshes the physical side, drops the cache so the file is looked up
 * again, and marks the logical resource fresh.
 */
package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.impl.logical.IRemoteFileStateImpl;
import com.ibm.ftt.projects.core.impl.logical.ResourceListenerAdapter;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.uss.usslogical.LHFSFileState;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalPackage;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.uss.ussphysical.HFSFile;
import com.ibm.ftt.resources.uss.ussphysical.HFSResource;
import com.ibm.ftt.resources.uss.ussphysical.HFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.USSSystem;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

public class LHFSFileOnlineStateImpl extends IRemoteFileStateImpl implements
		LHFSFileState {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Vendor, 5724-T07, Copyright Acme Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.";

	public void goOffline() {
		throw new UnsupportedOperationException();
	}

	public void goOnline() {
		throw new UnsupportedOperationException();
	}

	protected LHFSFileOnlineStateImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return UsslogicalPackage.eINSTANCE.getLHFSFileOnlineState();
	}

	/**
	 * Returns at once when there is no physical resource or the logical resource's staleness level
	 * is already 0, so a fresh resource is never refreshed again; otherwise it refreshes the
	 * physical resource to the given depth and then resets staleness to 0.
	 */
	public void doRefresh(int depth, IProgressMonitor monitor) {
		IPhysicalResource physicalResource = getPhysicalResource();
		ILogicalResource logicalResource = getLogicalResource();

		if (physicalResource == null
				|| logicalResource.getStalenessLevel() == 0)
			return;
		physicalResource.refresh(depth, monitor);
		
		
		// The inherited field is cleared before getPhysicalResource is called again, so that when
		// the superclass getter finds nothing cached the lookup goes back through the stored
		// system and path names and attaches a new listener.
		_physicalResource = null;
		physicalResource = getPhysicalResource();
		
		logicalResource.setStalenessLevel(0);
		
	}
	
	/**
	 * Returns the superclass's cached resource when there is one; otherwise it resolves the
	 * resource by system and path name, and on success adds a listener, caches it and returns it;
	 * on failure it prints a message and returns null.
	 */
	@Override
	public IPhysicalResource getPhysicalResource() {
		IPhysicalResource physicalResource = super.getPhysicalResource();
		if (physicalResource == null){
			physicalResource = getPhysicalResource(getPhysicalResourceSystemName(),getPhysicalResourcePathName());

		if (physicalResource != null) {
			ResourceListenerAdapter notifier = null;

			// Use project listener adapter to listen for physical
			// changes
			notifier = new ResourceListenerAdapter(getLogicalResource());

			((AbstractPhysicalResource) physicalResource).eAdapters().add(notifier);

			// Caching through the override below also copies the file's name, full path and system
			// name into this state when the resource is an HFSFile.
			setPhysicalResource(physicalResource);

				return physicalResource;

			}else {
				System.out.println("LHFSFileOnlineState::getPhysicalResource - Physical file not found for "+ physicalResourceName);
			}
			
		}else{
			return physicalResource;
		}
		
		return null;
	}

	/**
	 * Finds the physical resource from the system name and path
	 * @param systemName
	 * @param sourceKey
	 * @return the converted HFS resource, or null if the remote file is not found
	 */
	protected IPhysicalResource getPhysicalResource(String systemName,String sourceKey)
	{
		
		// First finds the USS system by name, then the remote file at the given path on that
		// system.
		USSSystem system = PBResourceUssUtils.findSystem(systemName);
		
		IPath path = new Path(sourceKey);
		
		IRemoteFile rf = PBResourceUssUtils.findResource(system, path);
		
		if (rf == null) {
			System.out.println("");
		}
		else {
			// The system root must be an HFSRoot for this cast to succeed; the remote file is
			// converted to an HFS resource under that root.
			HFSRoot root = (HFSRoot)system.getRoot();
			HFSResource hfsResource =  PBResourceUssUtils.convertResource(root, rf);
						
			return hfsResource;
			
		}
		
		// Reached only when no remote file was found at the path.
		return null;
	}
	
	/**
	 * Any resource is stored by the superclass, but only an HFSFile also updates the name, path
	 * and system fields.
	 */
	@Override
	public void setPhysicalResource(IPhysicalResource newPhysicalResource) {
		super.setPhysicalResource(newPhysicalResource);
		
		if (newPhysicalResource instanceof HFSFile)
		{
			setPhysicalResourceName(((HFSFile)newPhysicalResource).getName());
			// This full path string is the key that getPhysicalResource later passes back to
			// findResource when the cache is empty.
			setPhysicalResourcePathName(((HFSFile)newPhysicalResource).getFullPath().toString());
			setPhysicalResourceSystemName(((HFSFile)newPhysicalResource).getSystem().getName().toString());
		}
	}
}
