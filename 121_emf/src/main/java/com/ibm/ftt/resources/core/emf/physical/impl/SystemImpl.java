/*
 * Models a system as an EMF object whose only stored state is a many-valued, two-way reference to
 * OS images, feature ID 0. The list is created on first access and is an inverse-resolving list.
 * Adding or removing an image here therefore also updates the opposite reference on that image,
 * while changes started from the image side arrive through eInverseAdd and eInverseRemove. The
 * reflective eGet, eSet, eUnset and eIsSet route feature 0 to that list and everything else to
 * dynamic features. Every resource operation of the interface, such as membership, naming,
 * properties and overrides, throws UnsupportedOperationException, and getAdapter returns null.
 */
package com.ibm.ftt.resources.core.emf.physical.impl;

import com.ibm.ftt.resources.core.emf.physical.PhysicalPackage;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectWithInverseResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class SystemImpl extends EObjectImpl implements com.ibm.ftt.resources.core.physical.System {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	protected SystemImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return PhysicalPackage.eINSTANCE
				.getSystem();
	}

	/**
	 * Stays null until getIOSImage first runs, which lets eIsSet answer without creating the list.
	 */
	protected EList iosImage = null;

	public EList getIOSImage() {
		if (iosImage == null) {
			// The arguments give the element type, this owner, this side's feature ID 0, and ID 0
			// of the opposite feature that the list updates on each image added or removed.
			iosImage = new EObjectWithInverseResolvingEList.ManyInverse(
					IOSImage.class, this, 0,
					0);
		}
		return iosImage;
	}

	public boolean exists(IPath path) {
		throw new UnsupportedOperationException();
	}

	public IAdaptable findMember(IPath path) {
		throw new UnsupportedOperationException();
	}

	public IAdaptable findMember(String name) {
		throw new UnsupportedOperationException();
	}

	public List getMembers() {
		throw new UnsupportedOperationException();
	}

	public IAdaptable[] members() {
		throw new UnsupportedOperationException();
	}

	public void connect() {
		throw new UnsupportedOperationException();
	}

	public String getName() {
		throw new UnsupportedOperationException();
	}

	public IAdaptable addResource(IPhysicalResource resource) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public IAdaptable removeResource(IPhysicalResource resource) {
		throw new UnsupportedOperationException();
	}

	public void setCurrentPropertyGroup(IPropertyGroup propertyGroup) {
		throw new UnsupportedOperationException();
	}

	public IPropertyGroup getCurrentPropertyGroup() {
		throw new UnsupportedOperationException();
	}

	public IResourcePublisher getResourcePublisher() {
		throw new UnsupportedOperationException();
	}

	public String getPersistentProperty(String key) {
		throw new UnsupportedOperationException();
	}

	public void setPersistentProperty(String key, String value) {
		throw new UnsupportedOperationException();
	}

	public Object getSessionProperty(QualifiedName key) {
		throw new UnsupportedOperationException();
	}

	public void setSessionProperty(QualifiedName key, Object value) {
		throw new UnsupportedOperationException();
	}

	public String getResourceType() {
		throw new UnsupportedOperationException();
	}

	public String getSystemResourceType() {
		throw new UnsupportedOperationException();
	}

	public boolean isLogical() {
		throw new UnsupportedOperationException();
	}

	public boolean isPhyiscal() {
		throw new UnsupportedOperationException();
	}

	public void setOverride(IProperty property, String value) {
		throw new UnsupportedOperationException();
	}

	public void deleteOverride(IProperty property) {
		throw new UnsupportedOperationException();
	}

	public List<IProperty> getOverriddenProperties() {
		throw new UnsupportedOperationException();
	}

	public void deleteOverriddenPropertiesInCategory(ICategory cat) {
		throw new UnsupportedOperationException();
	}

	public void setOverride(ICategoryInstance catInst) {
		throw new UnsupportedOperationException();
	}

	public void deleteOverride(ICategory cat) {
		throw new UnsupportedOperationException();
	}

	public List<ICategoryInstance> getOverriddenInstances() {
		throw new UnsupportedOperationException();
	}

	public NotificationChain eInverseAdd(InternalEObject otherEnd,
			int featureID, Class baseClass, NotificationChain msgs) {
		// A non-negative ID names a feature of this object. Otherwise the call places this object
		// in otherEnd as its container.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case 0:
				// basicAdd adds the image without calling back to it, since the image side already
				// holds the reference, so the two sides do not loop.
				return ((InternalEList) getIOSImage()).basicAdd(otherEnd, msgs);
			default:
				return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
			}
		}
		// An object has one container, so it is detached from the current one before being
		// attached to otherEnd.
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case 0:
				return ((InternalEList) getIOSImage()).basicRemove(otherEnd,
						msgs);
			default:
				return eDynamicInverseRemove(otherEnd, featureID, baseClass,
						msgs);
			}
		}
		// A negative ID here means the container is dropping this object, so the container
		// reference is cleared.
		return eBasicSetContainer(null, featureID, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return getIOSImage();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			// Replaces the whole list by clearing it and then adding each element. Both steps go
			// through the inverse list, so removed and added images are updated on their side too.
			// newValue must be a Collection.
			getIOSImage().clear();
			getIOSImage().addAll((Collection) newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			// Clearing also removes this system from the opposite reference of each image.
			getIOSImage().clear();
			return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			// A list that was never created and an empty list both count as unset, so this check
			// never forces the list into existence.
			return iosImage != null && !iosImage.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * Returns null for every adapter type, so this object never adapts to anything.
	 */
	public Object getAdapter(Class adapter) {
		return null;
	}

} // SystemImpl
