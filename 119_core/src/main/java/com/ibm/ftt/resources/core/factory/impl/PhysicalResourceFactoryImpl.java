/*
 * Acts as a delegating physical resource factory: each request picks the real factory from a
 * factory registry keyed by the parent's runtime class and the requested type, then forwards the
 * arguments to it. The registry is the model's single registry reference, resolved from a proxy
 * when read; when it is unset, the shared PhysicalResourceFactoryRegistry.eINSTANCE is used
 * instead. The reflective eGet, eSet, eUnset and eIsSet methods map feature id 0 onto that
 * reference.
 */
package com.ibm.ftt.resources.core.factory.impl;

import com.ibm.ftt.resources.core.factory.FactoryPackage;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry;
import com.ibm.ftt.resources.core.factory.PhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.PhysicalResourceFactoryRegistry;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class PhysicalResourceFactoryImpl extends EObjectImpl implements PhysicalResourceFactory {
    public static final String COPY_RIGHT="  Licensed Materials - Property of Example Corp, 5724-L44, (C) Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$


	protected IPhysicalResourceFactoryRegistry registry = null;

	protected PhysicalResourceFactoryImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return FactoryPackage.eINSTANCE.getPhysicalResourceFactory();
	}

	/**
	 * If the stored registry is a proxy, eResolveProxy resolves it and the field is replaced; a
	 * RESOLVE notification goes out only when resolution yields a different object.
	 */
	public IPhysicalResourceFactoryRegistry getRegistry() {
		if (registry != null && registry.eIsProxy()) {
			IPhysicalResourceFactoryRegistry oldRegistry = registry;
			registry = (IPhysicalResourceFactoryRegistry)eResolveProxy((InternalEObject)registry);
			if (registry != oldRegistry) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 0, oldRegistry, registry));
			}
		}
		return registry;
	}

	/**
	 * Returns the field as stored, without proxy resolution; eGet uses it when resolve is false.
	 */
	public IPhysicalResourceFactoryRegistry basicGetRegistry() {
		return registry;
	}

	/**
	 * Stores the registry without resolving or checking it; null makes both factory methods fall
	 * back to the shared registry.
	 */
	public void setRegistry(IPhysicalResourceFactoryRegistry newRegistry) {
		IPhysicalResourceFactoryRegistry oldRegistry = registry;
		registry = newRegistry;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldRegistry, registry));
	}

	/**
	 * Looks up the factory in the registry set on this factory, or in the shared registry when none
	 * is set. The lookup uses parent.getClass(), so parent must be non-null, and a failed lookup
	 * leaves factory null and makes the call below throw.
	 */
	public IPhysicalResource getPhysicalResource(IContainer parent, Class type, String name) {
		IPhysicalResourceFactoryRegistry registry = getRegistry() != null ? getRegistry() : PhysicalResourceFactoryRegistry.eINSTANCE;

		IPhysicalResourceFactory factory = registry.getFactory(parent.getClass(), type);
		
		IPhysicalResource resource = factory.getPhysicalResource(parent,type,name);
		
		return resource;
	}

	/**
	 * Same lookup as getPhysicalResource, ending in the found factory's createPhysicalResource
	 * with the arguments unchanged.
	 */
	public IPhysicalResource createPhysicalResource(IContainer parent, Class type, String name) {
		IPhysicalResourceFactoryRegistry registry = getRegistry() != null ? getRegistry() : PhysicalResourceFactoryRegistry.eINSTANCE;

		IPhysicalResourceFactory factory = registry.getFactory(parent.getClass(), type);
		
		IPhysicalResource resource = factory.createPhysicalResource(parent,type,name);
		
		return resource;
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				if (resolve) return getRegistry();
				return basicGetRegistry();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setRegistry((IPhysicalResourceFactoryRegistry)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// Unsetting stores null, which eIsSet then reports as not set and the factory
				// methods treat as a request for the shared registry.
				setRegistry((IPhysicalResourceFactoryRegistry)null);
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return registry != null;
		}
		return eDynamicIsSet(eFeature);
	}

}
