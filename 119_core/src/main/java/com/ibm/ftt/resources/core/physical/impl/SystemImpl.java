/*
 * EMF model object for a system that holds a two-way reference list of OS images, kept in step
 * with each image's opposite reference through EMF inverse handling. The reflective methods route
 * feature 0 to that list and pass other features to the dynamic handlers. eInverseAdd and
 * eInverseRemove update the list when the other end changes. Resource navigation and connect throw
 * UnsupportedOperationException.
 */
package com.ibm.ftt.resources.core.physical.impl;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.PhysicalPackage;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectWithInverseResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>System</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link SystemImpl#getIOSImage
 * <em>IOS Image</em>}</li>
 * </ul>
 * </p>
 */
public class SystemImpl extends EObjectImpl implements com.ibm.ftt.resources.core.physical.System {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The cached value of the '{@link #getIOSImage() <em>IOS Image</em>}' reference list.
	 * @see #getIOSImage()
	 */
	protected EList iosImage = null;

	protected SystemImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return PhysicalPackage.eINSTANCE.getSystem();
	}

	/**
	 * Created on first access; the list's feature ID is 0 and the opposite feature ID on IOSImage
	 * is 0, so adding or removing an image here also updates that image's reference back to this
	 * system.
	 */
	public EList getIOSImage() {
		if (iosImage == null) {
			iosImage = new EObjectWithInverseResolvingEList.ManyInverse(IOSImage.class, this, 0, 0);
		}
		return iosImage;
	}

	/**
	 * Always returns null, so no adapter is offered for any type.
	 */
	public Object getAdapter(Class adapter) {
		return null;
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

	/**
	 * Called when the other end is set; basicAdd adds without notifying the other end again, which
	 * stops the two sides from updating each other endlessly.
	 */
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0:
					return ((InternalEList)getIOSImage()).basicAdd(otherEnd, msgs);
				default:
					return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
			}
		}
		// A negative feature ID marks a container link, so the object leaves any current container
		// before joining the new one.
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0:
					// basicRemove drops the image without calling back into it.
					return ((InternalEList)getIOSImage()).basicRemove(otherEnd, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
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
				// Replaces the whole list: clear detaches every current image, then addAll
				// attaches each new one, updating the inverse ends both times.
				getIOSImage().clear();
				getIOSImage().addAll((Collection)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				getIOSImage().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// Reads the field rather than the getter so the check does not create an empty
				// list; the feature counts as set only when the list exists and is non-empty.
				return iosImage != null && !iosImage.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

} //SystemImpl
