package com.ibm.ftt.projects.core.emf.logicalfactory.impl;

import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactoryRegistry;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalfactoryPackage;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactoryRegistry;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.resources.IResource;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * This is the central interface for the resource factory. This factory is 
 * capable of creating a logical resource with a given logical parent and 
 * a given physical resource child.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.projects.core.emf.logicalfactory.impl.LogicalResourceFactoryImpl#getRegistry <em>Registry</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class LogicalResourceFactoryImpl extends EObjectImpl implements LogicalResourceFactory {
	
	public static final java.lang.String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$
	
	/**
	 * The cached value of the '{@link #getRegistry() <em>Registry</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRegistry()
	 * @generated
	 * @ordered
	 */
	protected ILogicalResourceFactoryRegistry registry = null;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected LogicalResourceFactoryImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return LogicalfactoryPackage.eINSTANCE.getLogicalResourceFactory();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ILogicalResourceFactoryRegistry getRegistry() {
		System.out.println("(LogicalResourceFactoryImpl) Didn't check eIsProxy"); //$NON-NLS-1$
		if (registry != null) {
			ILogicalResourceFactoryRegistry oldRegistry = registry;
			registry = (ILogicalResourceFactoryRegistry)eResolveProxy((InternalEObject)registry);
			if (registry != oldRegistry) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, LogicalfactoryPackage.LOGICAL_RESOURCE_FACTORY__REGISTRY, oldRegistry, registry));
			}
		}
		return registry;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ILogicalResourceFactoryRegistry basicGetRegistry() {
		return registry;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setRegistry(ILogicalResourceFactoryRegistry newRegistry) {
		ILogicalResourceFactoryRegistry oldRegistry = registry;
		registry = newRegistry;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LogicalfactoryPackage.LOGICAL_RESOURCE_FACTORY__REGISTRY, oldRegistry, registry));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ILogicalResource createLogicalResource(ILogicalContainer parentLogical, Class type, String name) {
		// TODO: implement this method
		// Ensure that you remove @generated or mark it @generated NOT
		throw new UnsupportedOperationException();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ILogicalResource getLogicalResource(ILogicalContainer parentLogical, IPhysicalResource childPhysical) throws OperationFailedException {
		ILogicalResourceFactoryRegistry registry = LogicalResourceFactoryRegistry.eINSTANCE;
		ILogicalResourceFactory factory = registry.getFactory(parentLogical.getClass(), childPhysical.getClass());
		if (factory == null) {
			return null;
		}
		ILogicalResource resource = factory.getLogicalResource(parentLogical, childPhysical);
		return resource;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case LogicalfactoryPackage.LOGICAL_RESOURCE_FACTORY__REGISTRY:
				if (resolve) return getRegistry();
				return basicGetRegistry();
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
			case LogicalfactoryPackage.LOGICAL_RESOURCE_FACTORY__REGISTRY:
				setRegistry((ILogicalResourceFactoryRegistry)newValue);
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
			case LogicalfactoryPackage.LOGICAL_RESOURCE_FACTORY__REGISTRY:
				setRegistry((ILogicalResourceFactoryRegistry)null);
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
			case LogicalfactoryPackage.LOGICAL_RESOURCE_FACTORY__REGISTRY:
				return registry != null;
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * A child of a logical container is made by the factory registered for the pair of classes.
	 */
	public IAbstractResource getResource(IContainer parent, IPhysicalResource resource) throws OperationFailedException {
		if (parent instanceof ILogicalContainer) {
			return getLogicalResource((ILogicalContainer) parent, resource);
		}
		return null;
	}

	public IAbstractResource getResource(IContainer container, Class resourceClass, String resourceName) {
		if (container instanceof ILogicalContainer) {
			return createLogicalResource((ILogicalContainer) container, resourceClass, resourceName);
		}
		return null;
	}

	/**
	 * Workspace resources are mapped by the factory of each kind of logical resource; this one,
	 * which dispatches by the classes of a logical parent and a physical child, maps none.
	 */
	public IAbstractResource getResource(IResource resource) {
		return null;
	}

	public IResource getLocalResource(IResource resource) {
		return null;
	}

} //LogicalResourceFactoryImpl
