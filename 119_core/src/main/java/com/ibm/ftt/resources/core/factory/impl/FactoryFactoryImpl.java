package com.ibm.ftt.resources.core.factory.impl;

import com.ibm.ftt.resources.core.factory.FactoryFactory;
import com.ibm.ftt.resources.core.factory.FactoryPackage;
import com.ibm.ftt.resources.core.factory.PathFilter;
import com.ibm.ftt.resources.core.factory.PhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.PhysicalResourceFactoryRegistry;
import com.ibm.ftt.resources.core.factory.PhysicalResourceFinder;
import com.ibm.ftt.resources.core.factory.PhysicalResourceFinderRegistry;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class FactoryFactoryImpl extends EFactoryImpl implements FactoryFactory {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Creates the default factory implementation.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public FactoryFactoryImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case FactoryPackage.PHYSICAL_RESOURCE_FINDER_REGISTRY: return createPhysicalResourceFinderRegistry();
			case FactoryPackage.PHYSICAL_RESOURCE_FACTORY_REGISTRY: return createPhysicalResourceFactoryRegistry();
			case FactoryPackage.PHYSICAL_RESOURCE_FINDER: return createPhysicalResourceFinder();
			case FactoryPackage.PHYSICAL_RESOURCE_FACTORY: return createPhysicalResourceFactory();
			case FactoryPackage.PATH_FILTER: return createPathFilter();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public PhysicalResourceFinderRegistry createPhysicalResourceFinderRegistry() {
		PhysicalResourceFinderRegistryImpl physicalResourceFinderRegistry = new PhysicalResourceFinderRegistryImpl();
		return physicalResourceFinderRegistry;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public PhysicalResourceFactoryRegistry createPhysicalResourceFactoryRegistry() {
		PhysicalResourceFactoryRegistryImpl physicalResourceFactoryRegistry = new PhysicalResourceFactoryRegistryImpl();
		return physicalResourceFactoryRegistry;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public PhysicalResourceFinder createPhysicalResourceFinder() {
		PhysicalResourceFinderImpl physicalResourceFinder = new PhysicalResourceFinderImpl();
		return physicalResourceFinder;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public PhysicalResourceFactory createPhysicalResourceFactory() {
		PhysicalResourceFactoryImpl physicalResourceFactory = new PhysicalResourceFactoryImpl();
		return physicalResourceFactory;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public PathFilter createPathFilter() {
		PathFilterImpl pathFilter = new PathFilterImpl();
		return pathFilter;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public FactoryPackage getFactoryPackage() {
		return (FactoryPackage)getEPackage();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static FactoryPackage getPackage() {
		return FactoryPackage.eINSTANCE;
	}

} //FactoryFactoryImpl
