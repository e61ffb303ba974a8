/*
 * Models a symbolic link in a USS hierarchical file system as an EMF object with five features,
 * numbered 0 to 4 in the reflective switches: attributes, containing directory, containing root,
 * name and referent. A link sits in either a directory (feature 1) or a root (feature 2), never
 * both. The setters, eInverseAdd and eBasicRemoveFromContainer work together so that a move
 * detaches the link from its old container and adds it to the new one's list, and then dispatches
 * one batch of notifications. Most resource operations throw UnsupportedOperationException. Path
 * and system lookups go through PBResourceUssUtils, and rename sends the new name to the remote
 * file subsystem before it updates the model, the persistent properties and the subscribers.
 */
package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.HFSResource;
import com.ibm.ftt.resources.uss.ussphysical.HFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.HFSSymbolicLink;
import com.ibm.ftt.resources.uss.ussphysical.USSSystem;
import com.ibm.ftt.resources.uss.ussphysical.UssphysicalPackage;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;

public class HFSSymbolicLinkImpl extends AbstractPhysicalResource implements HFSSymbolicLink {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Feature 0; setAttributes keeps both ends linked through inverse add and remove calls with
	 * feature id -1.
	 */
	protected ResourceAttributes attributes = null;

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;
	/**
	 * Feature 4, a non-containment reference; it can hold an unresolved proxy until getReferent
	 * resolves it.
	 */
	protected HFSResource referent = null;
	/**
	 * Starts true, and within this class only setStale changes it.
	 */
	protected boolean _stale = true;

	protected HFSSymbolicLinkImpl() { super(); }

	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	protected EClass eStaticClass() {
		return UssphysicalPackage.eINSTANCE.getHFSSymbolicLink();
	}

	public ResourceAttributes getAttributes() {
		return attributes;
	}

	/**
	 * Swaps the field without touching the other end, which is the caller's job; it appends a SET
	 * notification only when listeners exist, and starts a new chain if msgs was null.
	 */
	public NotificationChain basicSetAttributes(ResourceAttributes newAttributes, NotificationChain msgs) {
		ResourceAttributes oldAttributes = attributes;
		attributes = newAttributes;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 0, oldAttributes, newAttributes);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	/**
	 * On a change, the old attributes drop this object before the new ones add it, and all
	 * resulting notifications are dispatched together; passing the same instance still emits a SET
	 * whose old and new values are equal.
	 */
	public void setAttributes(ResourceAttributes newAttributes) {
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

	public HFSDirectory getDirectory() {
		// eContainer is shared by directory and root, and the container feature id says which one
		// holds it, so a link held by a root returns null here.
		if (eContainerFeatureID != 1) return null;
		return (HFSDirectory)eContainer;
	}

	public void setDirectory(HFSDirectory newDirectory) {
		// Proceeds when the container object differs, or when it is the same object held under
		// another feature; isAncestor stops the link from being placed inside its own subtree.
		if (newDirectory != eContainer || (eContainerFeatureID != 1 && newDirectory != null)) {
			if (EcoreUtil.isAncestor(this, (AbstractPhysicalResource)newDirectory))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eContainer != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newDirectory != null)
				msgs = ((InternalEObject)newDirectory).eInverseAdd(this, 4, HFSDirectory.class, msgs);
			msgs = eBasicSetContainer((InternalEObject)newDirectory, 1, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, newDirectory, newDirectory));
	}

	public HFSRoot getRoot() {
		if (eContainerFeatureID != 2) return null;
		return (HFSRoot)eContainer;
	}

	public void setRoot(HFSRoot newRoot) {
		if (newRoot != eContainer || (eContainerFeatureID != 2 && newRoot != null)) {
			if (EcoreUtil.isAncestor(this, (AbstractPhysicalResource)newRoot))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eContainer != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newRoot != null)
				msgs = ((InternalEObject)newRoot).eInverseAdd(this, 2, HFSRoot.class, msgs);
			msgs = eBasicSetContainer((InternalEObject)newRoot, 2, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, newRoot, newRoot));
	}

	public String getName() {
		return name;
	}

	private IResourcePublisher fResourcePublisher;
	/**
	 * Every call, eUnset included, fires the EMF notification and then publishes a
	 * ResourceSubscriptionEvent with the old and new names through this link's own publisher.
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 3, oldName, name));
		getResourcePublisher().publish(new ResourceSubscriptionEvent(2,this,oldName,newName));
	}

	public HFSResource getReferent() {
		// Resolves a proxy on first read and stores the result, so later calls skip resolution; a
		// RESOLVE notification fires only if resolution produced a different object.
		if (referent != null && ((AbstractPhysicalResource)referent).eIsProxy()) {
			HFSResource oldReferent = referent;
			referent = (HFSResource)eResolveProxy((InternalEObject)referent);
			if (referent != oldReferent) {
				if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.RESOLVE, 4, oldReferent, referent));
			}
		}
		return referent;
	}

	/**
	 * Returns the raw field, which may be a proxy; eGet uses it when resolve is false.
	 */
	public HFSResource basicGetReferent() {
		return referent;
	}

	public void setReferent(HFSResource newReferent) {
		HFSResource oldReferent = referent;
		referent = newReferent;
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 4, oldReferent, referent));
	}

	// com.ibm.ftt.resources.core Resource methods

	public void copy(IPhysicalResource destination, boolean force,
			IProgressMonitor monitor) throws OperationFailedException {
		// Copy, delete, move, refresh, touch, existence checks, timestamps and parent lookup are
		// not supported for links, and any call to them throws.
		throw new UnsupportedOperationException();

	}

	public void copy(IPhysicalResource destination, String name,
			boolean force, IProgressMonitor monitor)
			throws OperationFailedException {
		throw new UnsupportedOperationException();

	}

	public void delete(boolean force, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();

	}

	public boolean exists() {
		throw new UnsupportedOperationException();
	}

	public IPath getFullPath() {
		// Computed from the link's current place in the model and its name, not stored.
		return PBResourceUssUtils.getPath(this);
	}

	public long getModificationStamp() {
		throw new UnsupportedOperationException();
	}

	public long getModificationStamp(boolean synchronous) {
		throw new UnsupportedOperationException();
	}

	public IContainer getParent() {
		throw new UnsupportedOperationException();
	}

	public void move(IPhysicalResource destination, boolean force,
			IProgressMonitor monitor) {
		throw new UnsupportedOperationException();

	}

	public void refresh(int mode, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();

	}

	public boolean isRefreshing() {
		// Always false, because refresh is not supported.
		return false;
	}

	public void touch(IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	public void rename(String name) {

		// Finds the remote file by the link's current path and returns silently if it is not
		// there; if the subsystem rename throws SystemMessageException, the error is logged and
		// the local update below still runs.
		USSSystem system  = (USSSystem)(PBResourceUssUtils.getRoot(this)).getSystem();
		IPath path = PBResourceUssUtils.getPath(this);
		IRemoteFile rfe = PBResourceUssUtils.findResource(system, path);
		if (rfe == null ) { return; }
		RemoteFileSubSystem fss = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
		try
		{
			fss.rename(rfe, name, new NullProgressMonitor());
		} 
		catch (SystemMessageException e)
		{
			SystemBasePlugin.logError("HFS Directory rename() error, name: " + name + " ", e);
		}

		// The path was computed before setName changed the name, so the property manager can move
		// properties from the old path to the new one.
		IPath oldPath = path;

		setName(name);

		//update any persistent properties
		PhysicalPropertyManager pPropertyMgr = (PhysicalPropertyManager)PhysicalPropertyManager.getManager();
		pPropertyMgr.renamePersistentProperties(this, oldPath);

		// Sends a notification with a custom event type whose new value is the new name, after the
		// model and the properties have been updated.
		if (eNotificationRequired()) eNotify(new ENotificationImpl(this, 12, 0, this, name));

	}

	// end com.ibm.ftt.resources.core Resource methods

	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		// A non-negative id is a feature of this class; cases 1 and 2 detach the link from any
		// current container first, so it is never held twice. A negative id means the other end
		// holds the link through a feature without an opposite, and it is recorded as is.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 1:
					if (eContainer != null)
						msgs = eBasicRemoveFromContainer(msgs);
					return eBasicSetContainer(otherEnd, 1, msgs);
				case 2:
					if (eContainer != null)
						msgs = eBasicRemoveFromContainer(msgs);
					return eBasicSetContainer(otherEnd, 2, msgs);
				default:
					return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
			}
		}
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0:
					// When the attributes end removes itself, only the field is cleared, with no
					// call back into the attributes object.
					return basicSetAttributes(null, msgs);
				case 1:
					return eBasicSetContainer(null, 1, msgs);
				case 2:
					return eBasicSetContainer(null, 2, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs) {
		// Calls back into the container with its matching opposite feature, 4 on a directory or 2
		// on a root; a negative id encodes the container's feature as -1 - id, so -5 sends removal
		// for feature 4.
		if (eContainerFeatureID >= 0) {
			switch (eContainerFeatureID) {
				case 1:
					return eContainer.eInverseRemove(this, 4, HFSDirectory.class, msgs);
				case 2:
					return eContainer.eInverseRemove(this, 2, HFSRoot.class, msgs);
				default:
					return eDynamicBasicRemoveFromContainer(msgs);
			}
		}
		return eContainer.eInverseRemove(this, -1 - eContainerFeatureID, null, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		// Feature ids follow the order of the fields: 0 attributes, 1 directory, 2 root, 3 name, 4
		// referent. Other ids fall through to dynamic lookup.
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getAttributes();
			case 1:
				return getDirectory();
			case 2:
				return getRoot();
			case 3:
				return getName();
			case 4:
				if (resolve) return getReferent();
				return basicGetReferent();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setAttributes((ResourceAttributes)newValue);
				return;
			case 1:
				setDirectory((HFSDirectory)newValue);
				return;
			case 2:
				setRoot((HFSRoot)newValue);
				return;
			case 3:
				setName((String)newValue);
				return;
			case 4:
				setReferent((HFSResource)newValue);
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
				setDirectory((HFSDirectory)null);
				return;
			case 2:
				setRoot((HFSRoot)null);
				return;
			case 3:
				setName(NAME_EDEFAULT);
				return;
			case 4:
				setReferent((HFSResource)null);
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return attributes != null;
			case 1:
				return getDirectory() != null;
			case 2:
				return getRoot() != null;
			case 3:
				// Since NAME_EDEFAULT is null, the name counts as set exactly when it is non-null.
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 4:
				return referent != null;
		}
		return eDynamicIsSet(eFeature);
	}

	public int eBaseStructuralFeatureID(int derivedFeatureID, Class baseClass) {
		// HFSResource's features 0 to 2 (directory, root, name) sit at 1 to 3 here because
		// attributes takes 0; for example, derived 3 maps to base 2, and derived 0 or 4 maps to
		// -1.
		if (baseClass == HFSResource.class) {
			switch (derivedFeatureID) {
				case 1: return 0;
				case 2: return 1;
				case 3: return 2;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		// Reverse of the mapping above, so base 2 (name) maps to derived 3.
		if (baseClass == HFSResource.class) {
			switch (baseFeatureID) {
				case 0: return 1;
				case 1: return 2;
				case 2: return 3;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	public String toString() {
		// A proxy has no loaded name, so only the inherited form is printed.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

	public IOSImage getSystem() {
		// Derived from the model position through PBResourceUssUtils, and setSystem cannot change
		// it.
		return PBResourceUssUtils.getSystem(this);
	}

	public void setSystem(IOSImage system) {
		throw new UnsupportedOperationException();
	}

	public boolean isStale()
	{
		return _stale;
	}

	public void setStale(boolean stale)
	{
		_stale = stale;
	}
	public IResourcePublisher getResourcePublisher() {
		// Created on first use and then reused, so every setName call publishes through the same
		// instance.
		if (fResourcePublisher == null) {			
			fResourcePublisher = new ResourcePublisher();			
		}		
		return fResourcePublisher;
	}
}
