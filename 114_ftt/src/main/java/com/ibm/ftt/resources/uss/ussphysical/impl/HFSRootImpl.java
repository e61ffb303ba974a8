/*
 * Represents the HFS root directory, named "/", as an EMF object with three features: contained
 * attributes (ID 0), a two-way system reference (ID 1) and a containment list of HFSResource
 * children (ID 2). The set methods and eInverseAdd/eInverseRemove keep both ends of each link in
 * step and batch their notifications into one chain. Path lookups pass the system, cast to
 * USSSystem, to PBResourceUssUtils, so setSystem must run first. Resource operations such as copy,
 * delete, move, refresh, rename and create throw UnsupportedOperationException, while staleness is
 * delegated to an optional remote-file referent.
 */
package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.HFSResource;
import com.ibm.ftt.resources.uss.ussphysical.HFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.USSSystem;
import com.ibm.ftt.resources.uss.ussphysical.UssphysicalPackage;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

/**
 * HFS Root implementation that contains the root HFS resource and its children resources
 * It extends the AbstractPhysicalResource
 * 
 * 
 */


public class HFSRootImpl extends AbstractPhysicalResource implements HFSRoot
{	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$	
	
	/**
	 * Remote file backing this root; read only by isStale and setStale, and it may stay null.
	 */
	protected IRemoteFile referent;

	/**
	 * The cached value of the '{@link #getAttributes() <em>Attributes</em>}' containment reference.
	 * the resource's attributes
	 */
	protected ResourceAttributes attributes = null;

	/**
	 * The cached value of the '{@link #getSystem() <em>System</em>}' reference.
	 * the system the resource exist on
	 * 
	 */
	protected IOSImage system = null;

	/**
	 * The cached value of the '{@link #getChildren() <em>Children</em>}' containment list.
	 * the HFS children resources
	 */
	protected EList children = null;

	/**
	 * The resource publisher
	 */
	private IResourcePublisher fResourcePublisher;

	/**
	 * Constructor
	 */
	protected HFSRootImpl() {
		super();
	}

	/**
	 * Delegates to the platform adapter manager, so the result depends on the adapter factories
	 * registered for this type and may be null.
	 */
	public Object getAdapter(@SuppressWarnings("rawtypes") Class adapter) {
		return Platform.getAdapterManager().getAdapter(this,adapter);
	}

	protected EClass eStaticClass() {
		return UssphysicalPackage.eINSTANCE.getHFSRoot();
	}


	public ResourceAttributes getAttributes() {
		return attributes;
	}

	/**
	 * Swaps the field without informing the old or new attributes object; the SET notification for
	 * feature 0 starts the chain when msgs is null and is otherwise appended, so the caller
	 * dispatches everything at once.
	 */
	public NotificationChain basicSetAttributes(ResourceAttributes newAttributes, NotificationChain msgs) {
		ResourceAttributes oldAttributes = attributes;
		attributes = newAttributes;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 0, oldAttributes, newAttributes);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setAttributes(ResourceAttributes newAttributes) {
		// Detach the old object, attach the new one, record the change, then dispatch the chain
		// once. Passing -1 takes the negative-ID branch of eInverseAdd and eInverseRemove, which
		// sets or clears the attributes object's container, making this root its owner. Setting
		// the same object again still sends a SET notification whose old and new values are equal.
		if (newAttributes != attributes) {
			NotificationChain msgs = null;
			if (attributes != null)
				msgs = ((InternalEObject)attributes).eInverseRemove(this, -1, null, msgs);
			if (newAttributes != null)
				msgs = ((InternalEObject)newAttributes).eInverseAdd(this, -1, null, msgs);
			msgs = basicSetAttributes(newAttributes, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, newAttributes, newAttributes));
	}

	public EList getChildren() {
		if (children == null) {
			// Created on first access. Feature 2 is this side of the link and 1 is the child's
			// parent feature, so adding or removing a child through this list also updates the
			// child's link back to this root.
			children = new EObjectContainmentWithInverseEList(HFSResource.class, this, 2, 1);
		}
		return children;
	}

	public IOSImage getSystem() {
		return system;
	}

	public IOSImage basicGetSystem() {
		return system;
	}

	public NotificationChain basicSetSystem(IOSImage newSystem, NotificationChain msgs) {
		IOSImage oldSystem = system;
		system = newSystem;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1, oldSystem, newSystem);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setSystem(IOSImage newSystem) {
		// Unlike attributes, the system is a plain two-way reference: this root is removed from
		// the old image's feature 1 and added to the new image's feature 1 before the field
		// changes, and all resulting notifications go out in one dispatch.
		if (newSystem != system) {
			NotificationChain msgs = null;
			if (system != null)
				msgs = ((InternalEObject)system).eInverseRemove(this, 1, IOSImage.class, msgs);
			if (newSystem != null)
				msgs = ((InternalEObject)newSystem).eInverseAdd(this, 1, IOSImage.class, msgs);
			msgs = basicSetSystem(newSystem, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, newSystem, newSystem));
	}

	//-----------
	public boolean exists(IPath path) {
		// The remote file is looked up directly, because findMember returns model objects built
		// by convertResource rather than remote files. A path that matches none counts as missing.
		IRemoteFile member = PBResourceUssUtils.findResource((USSSystem)getSystem(), path);
		if (member != null){
			return member.exists();
		} else {
			return false;
		}
	}

	public IAdaptable findMember(IPath path) {
		// A system that is not a USSSystem fails this cast with ClassCastException; a null system
		// passes the cast unchanged.
		USSSystem sys = (USSSystem)getSystem();

		// No remote match yields null; otherwise convertResource builds an HFSResource from the
		// remote file, with this root passed in.
		IRemoteFile hfs = PBResourceUssUtils.findResource(sys, path);
		if (hfs == null){
			return null;
		}
		HFSResource res = PBResourceUssUtils.convertResource(this, hfs);
		return res;
	}

	public IAdaptable findMember(String path) {
		// For example "/u/x/a.txt" becomes a path with segments u, x and a.txt before the IPath
		// overload runs.
		IPath p = new Path(path);
		return findMember(p);
	}

	public IAdaptable[] members() {
		// toArray gets an IAdaptable array of exactly the list size, so it fills and returns that
		// array and the cast below holds; the result is a snapshot, and an empty list gives a
		// zero-length array.
		Object list = getChildren().toArray(new IAdaptable[getChildren().size()]);
		return (IAdaptable[])list;
	}

	//------------------------------------------
	public void copy(IPhysicalResource destination, boolean overwrite, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public void copy(IPhysicalResource destination, String newName, boolean overwrite, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public void delete(boolean overwrite, IProgressMonitor monitor) {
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

	public long getModificationStamp(boolean recompute) {
		throw new UnsupportedOperationException();
	}

	public IContainer getParent() {
		throw new UnsupportedOperationException();
	}

	public void move(IPhysicalResource destination, boolean overwrite, IProgressMonitor monitor){
		throw new UnsupportedOperationException();
	}

	public void refresh(int input, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	public boolean isRefreshing(){
		return false;
	}

	public void touch(IProgressMonitor monitor){
		throw new UnsupportedOperationException();
	}

	// IContainer methods
	public List getMembers(){
		// Returns the live containment list itself, so changes made through it also update the
		// children's parent links.
		return getChildren();
	}

	public String getName() {
		return "/"; //$NON-NLS-1$
	}

	public void rename(String name){
		throw new UnsupportedOperationException();
	}

	public void create(boolean force, boolean local, IProgressMonitor monitor){
		throw new UnsupportedOperationException();
	}

	//------------------------------------------
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		// Non-negative IDs are the opposite ends of this root's own features. For the system, the
		// root first leaves any previous image so the old image no longer lists it; a new child is
		// added with basicAdd, which skips calling back into the child that started the change.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case 1:
				if (system != null)
					msgs = ((InternalEObject)system).eInverseRemove(this, 1, IOSImage.class, msgs);
				return basicSetSystem((IOSImage)otherEnd, msgs);
			case 2:
				return ((InternalEList)getChildren()).basicAdd(otherEnd, msgs);
			default:
				return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
			}
		}
		// A negative ID means this root itself is being contained; it leaves any current container
		// before being attached to the new one.
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		// Called when the other end drops the link: attributes and system are just cleared without
		// further callbacks, a child is removed with basicRemove, and a negative ID clears the
		// container.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case 0:
				return basicSetAttributes(null, msgs);
			case 1:
				return basicSetSystem(null, msgs);
			case 2:
				return ((InternalEList)getChildren()).basicRemove(otherEnd, msgs);
			default:
				return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return getAttributes();
		case 1:
			if (resolve) return getSystem();
			return basicGetSystem();
		case 2:
			return getChildren();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			setAttributes((ResourceAttributes)newValue);
			return;
		case 1:
			setSystem((IOSImage)newValue);
			return;
		case 2:
			// Replaces the whole child list: existing children are removed and detached before the
			// new collection is added in its order.
			getChildren().clear();
			getChildren().addAll((Collection)newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			setAttributes((ResourceAttributes)null);
			return;
		case 1:
			setSystem((IOSImage)null);
			return;
		case 2:
			getChildren().clear();
			return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return attributes != null;
		case 1:
			return system != null;
		case 2:
			// A list that was created but is empty counts as unset, as does one never created.
			return children != null && !children.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * @return Returns the referent.
	 */
	public IRemoteFile getReferent() {
		return referent;
	}

	/**
	 * @param referent The referent to set.
	 */
	public void setReferent(IRemoteFile referent) {
		this.referent = referent;
	}
	
	
	public boolean isStale() {
		IRemoteFile referent = getReferent();
		if (referent != null) {
			return referent.isStale();
		}
		// Without a referent the root always reports stale.
		return true;
	}

	public void setStale(boolean stale) {
		IRemoteFile referent = getReferent();
		if (referent != null) {
			// Without a referent the flag is dropped, so isStale still returns true.
			referent.markStale(stale);
		}
	}
	
	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			// Created on first request and reused for the life of this root.
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}

} //HFSRootImpl
