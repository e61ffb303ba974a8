package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.IHFSSymbolicLink;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;

public class HFSSymbolicLink extends AbstractPhysicalResource implements IHFSSymbolicLink {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule" +
		" Contract with IBM Corp."; //$NON-NLS-1$

	protected IResourceAttributes attributes = null;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getReferent() <em>Referent</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getReferent()
	 * @generated
	 * @ordered
	 */
	protected IHFSResource referent = null;
	protected boolean _stale = true;

	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	protected HFSSymbolicLink() {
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

	public IHFSDirectory getDirectory() {
		return (IHFSDirectory)getContainer();
	}

	public void setDirectory(IHFSDirectory newDirectory) {
		super.setContainer(newDirectory);
	}

	public IHFSRoot getRoot() {
		return (IHFSRoot)super.getRoot();
	}

	public void setRoot(IHFSRoot newRoot) {
		super.setRoot(newRoot);
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		// 2: name-change event
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.RENAME, this, oldName, newName));		
	}

	public IHFSResource getReferent() {
		return referent;
	}

	public void setReferent(IHFSResource newReferent) {
		// TODO: Handle the bi-directional relationship with IHFSLink
		referent = newReferent;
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
		return PBResourceUssUtils.getPath(this);
	}

	public long getModificationStamp() {
		throw new UnsupportedOperationException();
	}

	public long getModificationStamp(boolean ignoreCache) {
		throw new UnsupportedOperationException();
	}

	public IContainer getParent() {
		throw new UnsupportedOperationException();
	}

	public void move(IPhysicalResource destination, boolean overwrite, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	
	public void refresh(int rt, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	
	public boolean isRefreshing() {
		return false;
	}

	
	public void touch(IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}
	
	public void rename(String path) {
		IHFSRoot parent = PBResourceUssUtils.getRoot(this);
		IUSSSystem ussSystem = (IUSSSystem)parent.getSystem();
		IPath fullPath = PBResourceUssUtils.getPath(this);
		IRemoteFile tgt = PBResourceUssUtils.findResource(ussSystem, fullPath);
		if (tgt==null){
			return;
		}
		RemoteFileSubSystem fss = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(ussSystem);
		try{
			fss.rename(tgt, path, new NullProgressMonitor());
			
		}catch (SystemMessageException rfe) {
			SystemBasePlugin.logError("HFS Directory rename() error, name: "+path+" ",rfe); //$NON-NLS-1$
		}
		IPath oldPath = fullPath;
		this.setName(path);
//	     Need to remove persistent properties on old path and add them to new path
	    PhysicalPropertyManager pPropertyMgr = (PhysicalPropertyManager)PhysicalPropertyManager.getManager();
	    pPropertyMgr.renamePersistentProperties(this, oldPath);
		
	}

	
	public String toString() {
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: "); //$NON-NLS-1$
		result.append(name);
		result.append(')');
		return result.toString();
	}

	public IOSImage getSystem() {
		return PBResourceUssUtils.getSystem(this);
	}

	public void setSystem(IOSImage system) {
		throw new UnsupportedOperationException();
	}

	public boolean isStale() {
		return _stale;
	}

	public void setStale(boolean stale) {
		_stale = stale;
		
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
	         return "PHYSICAL_HFS_SYMLINK"; //$NON-NLS-1$
	 }


	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.uss.ussphysical.IHFSResource#getSystemResourceType()
	 */
	public String getSystemResourceType() {
		return "uss"; //$NON-NLS-1$
	}

}
