package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.resources.eclipse.eclipsephysical.Resource;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.Path2EclipseResourceMap;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.PBResourceUtils;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalPackage;
import com.ibm.ftt.resources.eclipse.eclipsephysical.File;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Folder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Project;
import com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.internal.resources.ProjectDescription;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class ProjectImpl extends AbstractPhysicalResource implements Project, ZProject {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	protected ResourceAttributes attributes = null;
	protected static final IProject REFERENT_EDEFAULT = null;
	protected IProject referent = REFERENT_EDEFAULT;
	protected boolean _stale = true;
	protected boolean _refreshing = false;
	private IResourcePublisher fResourcePublisher = null;

	protected ProjectImpl() {
		super();
	}

	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	/**
	 * <!-- begin-user-doc -->
	 * Much like the BackedObjectImpl.eStaticClass, eStaticClass must return the
	 * correct EClass from the package, so we must override it.
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return EclipsephysicalPackage.eINSTANCE.getProject();
	}

	/**
	 * <!-- begin-user-doc -->
	 * We need to generate this in order to override attributes to subclasses. 
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ResourceAttributes getAttributes() {
		return attributes;
	}

	/**
	 * <!-- begin-user-doc -->
	 * We need to override the attributes in this model 
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetAttributes(
		ResourceAttributes newAttributes,
		NotificationChain msgs) {
		ResourceAttributes oldAttributes = attributes;
		attributes = newAttributes;
		if (eNotificationRequired()) {
			ENotificationImpl notification =
				new ENotificationImpl(
					this,
					Notification.SET,
					0,
					oldAttributes,
					newAttributes);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * We need to override the attributes in this model 
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setAttributes(ResourceAttributes newAttributes) {
		if (newAttributes != attributes) {
			NotificationChain msgs = null;
			if (attributes != null)
				msgs =
					((InternalEObject) attributes).eInverseRemove(
						this,
						-1,
						null,
						msgs);
			if (newAttributes != null)
				msgs =
					((InternalEObject) newAttributes).eInverseAdd(
						this,
						-1,
						null,
						msgs);
			msgs = basicSetAttributes(newAttributes, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(
				new ENotificationImpl(
					this,
					Notification.SET,
					0,
					newAttributes,
					newAttributes));
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.BackedObject#getReferent()
	 */
	@Override
	public IResource getReferent() {
		return referent;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.BackedObject#setReferent(org.eclipse.core.resources.IResource)
	 */
	@Override
	public void setReferent(IResource newReferent) {
		IProject oldReferent = referent;
		referent = (IProject) newReferent;
		if (eNotificationRequired())
			eNotify(
				new ENotificationImpl(
					this,
					Notification.SET,
					1,
					oldReferent,
					referent));
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IPhysicalResource#exists(org.eclipse.core.runtime.IPath)
	 */
	public boolean exists(IPath path) {
		IAdaptable adaptable = findMember(path);
		if (adaptable == null) {
			return false;
		}

		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IContainer#findMember(org.eclipse.core.runtime.IPath)
	 */
	public IAdaptable findMember(IPath path) {
		EclipsePhysicalResourceFinder finder =
			EclipsefactoryFactory
				.eINSTANCE
				.createEclipsePhysicalResourceFinder();
		IResource res = ((IProject) getReferent()).findMember(path);
		if (res == null) {
			return null;
		}
		IPhysicalResource pRes = finder.findPhysicalResource(res);
		return pRes;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IContainer#findMember(java.lang.String)
	 */
	public IAdaptable findMember(String name) {
		EclipsePhysicalResourceFinder finder =
			EclipsefactoryFactory
				.eINSTANCE
				.createEclipsePhysicalResourceFinder();
		IResource res = ((IProject) getReferent()).findMember(name);
		if (res == null) {
			return null;
		}
		IPhysicalResource pRes = finder.findPhysicalResource(res);
		return pRes;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IContainer#members()
	 */
	public IAdaptable[] members() {
		// Make sure to load the children of the project if they haven't been loaded yet
		if (this.isStale()) {
			internalGetChildren();
		}
		
		IProject project = (IProject) this.getReferent();
		try {
			IResource[] referredMembers = project.members();
			List<IAdaptable> members = new ArrayList<IAdaptable>();
			for (int i = 0; i < referredMembers.length; i++) {
				IAdaptable member =
					EclipsePhysicalResourceFinder.eINSTANCE.findPhysicalResource(
						referredMembers[i]);
				
				// A member without a physical counterpart is skipped
				if (member != null) {
					members.add(member);
				}
			}
			return members.toArray(new IAdaptable[members.size()]);
		} catch (CoreException e) {

		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IPhysicalResource#copy(com.ibm.ftt.resources.core.IContainer, boolean, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void copy(
		IPhysicalResource destination,
		boolean force,
		IProgressMonitor monitor)
		throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	/*
		 * (non-Javadoc)
		 * @see com.ibm.ftt.resources.core.IPhysicalResource#copy(com.ibm.ftt.resources.core.IContainer, java.lang.String, boolean, org.eclipse.core.runtime.IProgressMonitor)
		 */
	public void copy(
		IPhysicalResource destination,
		String name,
		boolean force,
		IProgressMonitor monitor)
		throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IPhysicalResource#delete(boolean, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void delete(boolean force, IProgressMonitor monitor) {
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.PRE_DELETE, this, null, null));
		
		boolean deleteContent = false;
		
		try {
			((IProject) getReferent()).delete(deleteContent, force, monitor);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "ProjectImpl#delete() ", "com.ibm.ftt.resources.eclipse", ce);
			return;
		}

		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.DELETE, this, null, null));
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IPhysicalResource#exists()
	 */
	@Override
	public boolean exists() {
		return getReferent().exists();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IPhysicalResource#getFullPath()
	 */
	@Override
	public IPath getFullPath() {
		return getReferent().getFullPath();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IPhysicalResource#getModificationStamp()
	 */
	public long getModificationStamp() {
		return getReferent().getModificationStamp();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IPhysicalResource#getModificationStamp(boolean)
	 */
	public long getModificationStamp(boolean force) {
		throw new UnsupportedOperationException();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IPhysicalResource#getParent()
	 */
	public IContainer getParent() {
		org.eclipse.core.resources.IContainer parentResource =
			getReferent().getParent();
		if (parentResource instanceof IWorkspaceRoot)
			return WorkspaceRoot.eInstance;

		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IPhysicalResource#move(com.ibm.ftt.resources.core.IContainer, boolean, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void move(
		IPhysicalResource destination,
		boolean force,
		IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IPhysicalResource#refresh(int, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void refresh(int depth, IProgressMonitor monitor) {
		// Guard against re-entrant refreshes
		if (!_refreshing) {
			_refreshing = true;
			try {
				getReferent().refreshLocal(depth, monitor);
			} catch (CoreException ce) {
			} finally {
				_refreshing = false;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IPhysicalResource#isRefreshing()
	 */
	@Override
	public boolean isRefreshing() {
		return _refreshing;
	}

	public void touch(IProgressMonitor monitor) {
		int depth = IResource.DEPTH_INFINITE;
		try {
			getReferent().refreshLocal(depth, monitor);
		} catch (CoreException e) {

		}
	}

	public List getMembers() {
		throw new UnsupportedOperationException();
	}

	public String getName() {
		return getReferent().getName();
	}

	public void rename(String name) {
		
		IPath path = getReferent().getFullPath();
		String oldName = path.lastSegment();
		path = path.removeLastSegments(1);
		path = path.append(name);
		boolean force = false;
		IProgressMonitor monitor = null;
		try {
			getReferent().move(path, force, monitor);
		} catch (CoreException e) {
			return;
		}
		
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.RENAME, this, oldName, name));
		
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IContainer#create(boolean, boolean, org.eclipse.core.runtime.IProgressMonitor)
	 * Create the project as a local project
	 */
	public void create(
		boolean force,
		boolean local,
		IProgressMonitor monitor) {

		IProjectDescription desc = new ProjectDescription();

		try {
			((IProject) getReferent()).create(desc, monitor);
		} catch (CoreException e) {

		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.emf.ecore.impl.EObjectImpl#eInverseRemove(org.eclipse.emf.ecore.InternalEObject, int, java.lang.Class, org.eclipse.emf.common.notify.NotificationChain)
	 */
	@Override
	public NotificationChain eInverseRemove(
		InternalEObject otherEnd,
		int featureID,
		Class baseClass,
		NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0 :
					return basicSetAttributes(null, msgs);
				default :
					return eDynamicInverseRemove(
						otherEnd,
						featureID,
						baseClass,
						msgs);
			}

		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				return getAttributes();
			case 1 :
				return getReferent();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				setAttributes((ResourceAttributes) newValue);
				return;
			case 1 :
				setReferent((IProject) newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				setAttributes((ResourceAttributes) null);
				return;
			case 1 :
				setReferent(REFERENT_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				return attributes != null;
			case 1 :
				return REFERENT_EDEFAULT == null
					? referent != null
					: !REFERENT_EDEFAULT.equals(referent);
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (referent: ");
		result.append(referent);
		result.append(')');
		return result.toString();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IPhysicalResource#getSystem()
	 */
	@Override
	public IOSImage getSystem() {
		return PBResourceUtils.getSystem(this);
	}

	public void setSystem(IOSImage system) {
		throw new UnsupportedOperationException();
	}

	/*
		 * (non-Javadoc)
		 * @see com.ibm.ftt.resources.core.IContainer#isStale()
		 */
	public boolean isStale() {
		return _stale;
	}

	/*
		 * (non-Javadoc)
		 * @see com.ibm.ftt.resources.core.IContainer#setStale(boolean)
		 */
	@Override
	public void setStale(boolean stale) {
		_stale = stale;
	}

	/**
	 * Called internally. 
	 * @return the project's children, or null if the project is not stale
	 */
	protected synchronized Object[] internalGetChildren() {
		IProgressMonitor monitor = null;

		IAdaptable[] children = null;
		if (isStale()) {
			// Refresh one level, then clear the stale flag before walking the children
			this.refresh(IResource.DEPTH_ONE, monitor);
			setStale(false);
			children = this.members();
			if (children == null) {
				children = new IAdaptable[0];
			}

			// Walks through all children and marks all folders as stale
			// If it is a file, then we will refresh its local content
			IPhysicalResource pResChild = null;
			for (int i = 0; i < children.length; i++) {
				pResChild = (IPhysicalResource) children[i];
				if (pResChild instanceof Folder) {
					((FolderImpl) pResChild).setStale(true);
				} else if (pResChild instanceof File) {
					try {
						((File) children[i]).getReferent().refreshLocal(IResource.DEPTH_ZERO, monitor);
					} catch (CoreException e) {
						e.printStackTrace();
					}
					((FileImpl) pResChild).setStale(false);
				}
			}
			
			return children;
		}
		
		return children;
	}

	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}

	/**
	 * The members of this container are those of its referent in the workspace; adding a
	 * resource maps its referent's path to it, so lookups of that path give this resource.
	 */
	public IAdaptable addResource(IPhysicalResource resource) throws OperationFailedException {
		if (resource instanceof Resource) {
			Path2EclipseResourceMap.getInstance().putResource(((Resource) resource).getReferent(), resource);
		}
		return resource;
	}

	/**
	 * Drops the mapping of the resource's referent path; the workspace resource itself stays.
	 */
	public IAdaptable removeResource(IPhysicalResource resource) {
		if (resource instanceof Resource) {
			Path2EclipseResourceMap.getInstance().removeResource(((Resource) resource).getReferent());
		}
		return resource;
	}

}
