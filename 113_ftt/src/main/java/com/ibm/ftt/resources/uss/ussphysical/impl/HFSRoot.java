package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

public class HFSRoot extends AbstractPhysicalResource implements IHFSRoot {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule" +
		" Contract with IBM Corp."; //$NON-NLS-1$

	protected IResourceAttributes attributes = null;

	/**
	 * The cached value of the '{@link #getSystem() <em>System</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSystem()
	 * @generated
	 * @ordered
	 */
	protected IOSImage system = null;
	protected IRemoteFile referent = null;

	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	protected HFSRoot() {
		super();
	}

	public IResourceAttributes getAttributes() {
		return attributes;
	}

	public void setAttributes(IResourceAttributes newAttributes) {
		// TODO: Handle the bi-directional relationship with IResourceAttributes
		if (newAttributes != attributes) {
			attributes = newAttributes;
		}
	}

	public IOSImage getSystem() {
		return system;
	}

	public IOSImage basicGetSystem() {
		return system;
	}

	public void setSystem(IOSImage newSystem) {
		if (newSystem != system) {
			system = newSystem;
		}
	}

	public boolean exists(IPath path) {
		boolean result = false;
		// The remote file is looked up directly, because findMember returns a converted HFS
		// resource rather than a remote file.
		IRemoteFile resource = PBResourceUssUtils.findResource((IUSSSystem)this.getSystem(), path);
		if (resource != null) {
			result = resource.exists();
		}
		return result;
	}

	public IAdaptable findMember(IPath path) {
		IAdaptable result = null;
		IUSSSystem ussSystem = (IUSSSystem)this.getSystem();
		IRemoteFile rse = PBResourceUssUtils.findResource(ussSystem, path);
		if (rse == null)
			return null;
		result = PBResourceUssUtils.convertResource(this,rse);
		return result;
	}

	public IAdaptable findMember(String path) {
		IAdaptable result = null;
		IPath tmpPath = new Path(path);
		result = this.findMember(tmpPath);
		return result;
	}

	// TODO: is IAdaptable[] the best?  All of the children must be IHFSResources.
	public IAdaptable[] members() {
		Object[] tmp = this.getChildren().toArray(new IAdaptable[0]);
		IAdaptable[] result = (IAdaptable[])tmp;
		return result;
	}

	

	public void copy(IPhysicalResource destination, boolean overwrite,
			IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public void copy(IPhysicalResource destination, String name, boolean overwrite,
			IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public void delete(boolean force, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	public boolean exists() {
		throw new UnsupportedOperationException();
	}

	public IPath getFullPath() {
		throw new UnsupportedOperationException();
	}

	public long getModificationStamp() {
		throw new UnsupportedOperationException();
	}

	public long getModificationStamp(boolean useCache) {
		throw new UnsupportedOperationException();
	}

	public IContainer getParent() {
		throw new UnsupportedOperationException();
	}

	public void move(IPhysicalResource destination, boolean force, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	
	public void refresh(int depth, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	public boolean isRefreshing() {
		return false;
	}


	public void touch(IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	// TODO: what is to be done here?
	public List getMembers() {
		return this.getChildren();
	}

	public String getName() {
		return "/"; //$NON-NLS-1$
	}

	public void rename(String string) {
		throw new UnsupportedOperationException();
		
	}

	public void create(boolean force, boolean local, IProgressMonitor monitor) {
		// Can't be created
		throw new UnsupportedOperationException();
		
	}
	
	public IRemoteFile getReferent() {
		return referent;
	}
	public void setReferent (IRemoteFile f) {
		referent = f;
	}
	
	public boolean isStale() {
		boolean result = true;
		IRemoteFile f = this.getReferent();
		if (f != null){
			result = f.isStale();
		}
		return result;
	}
	public void setStale(boolean stale) {
		IRemoteFile f = this.getReferent();
		if (f != null){
			f.markStale(stale);
		}
	}
	
	
    private IResourcePublisher fResourcePublisher = null;
    public IResourcePublisher getResourcePublisher() {
            if (fResourcePublisher == null){
                    fResourcePublisher = new ResourcePublisher();
            }
            return fResourcePublisher;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.resources.core.IResource#getResourceType()
     */
    public String getResourceType() {
            return "PHYSICAL_HFS_ROOT"; //$NON-NLS-1$
    }

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.uss.ussphysical.IHFSResource#getSystemResourceType()
	 */
	public String getSystemResourceType() {
		return "uss"; //$NON-NLS-1$
	}


	/**
	 * Adds an HFS resource to the children of this root.
	 * @throws OperationFailedException when the resource is a child already
	 */
	public IAdaptable addResource(IPhysicalResource resource) throws OperationFailedException {
		if (getChildren().contains(resource))
			throw new OperationFailedException(resource.getName() + " exists already", "com.ibm.ftt.resources.uss", 0); //$NON-NLS-1$ //$NON-NLS-2$
		((IHFSResource)resource).setRoot(this);
		getChildren().add(resource);
		return resource;
	}

	/**
	 * Removes the resource from the children of this root.
	 */
	public IAdaptable removeResource(IPhysicalResource resource) {
		getChildren().remove(resource);
		return resource;
	}
}
