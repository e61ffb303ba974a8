package com.ibm.ftt.resources.core.emf.factory.impl;

import com.ibm.ftt.resources.core.emf.factory.FactoryFactory;
import com.ibm.ftt.resources.core.emf.factory.FactoryPackage;
import com.ibm.ftt.resources.core.emf.factory.PathFilter;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactoryRegistry;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinder;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinderRegistry;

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

	/**
	 * The copy right
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Ltd. " + //$NON-NLS-1$
			"2005 All rights reserved.  US Government Users Restricted Rights -" + //$NON-NLS-1$
			" Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd."; //$NON-NLS-1$

	/**
	 * Creates an instance of the given class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case FactoryPackage.PHYSICAL_RESOURCE_FINDER_REGISTRY: return createPhysicalResourceFinderRegistry();
			case FactoryPackage.PHYSICAL_RESOURCE_FACTORY_REGISTRY: return createPhysicalResourceFactoryRegistry();
			case FactoryPackage.PHYSICAL_RESOURCE_FINDER: return (EObject) createPhysicalResourceFinder();
			case FactoryPackage.PHYSICAL_RESOURCE_FACTORY: return (EObject) createPhysicalResourceFactory();
			case FactoryPackage.PATH_FILTER: return (EObject) createPathFilter();
			default:
				throw new IllegalArgumentException(new StringBuilder("The class '").append(eClass.getName()).append("' is not a valid classifier").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public PhysicalResourceFinderRegistry createPhysicalResourceFinderRegistry() {
		PhysicalResourceFinderRegistryImpl physicalResourceFinderRegistry = new PhysicalResourceFinderRegistryImpl();
		return physicalResourceFinderRegistry;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public PhysicalResourceFactoryRegistry createPhysicalResourceFactoryRegistry() {
		PhysicalResourceFactoryRegistryImpl physicalResourceFactoryRegistry = new PhysicalResourceFactoryRegistryImpl();
		return physicalResourceFactoryRegistry;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public PhysicalResourceFinder createPhysicalResourceFinder() {
		PhysicalResourceFinderImpl physicalResourceFinder = new PhysicalResourceFinderImpl();
		return physicalResourceFinder;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public PhysicalResourceFactory createPhysicalResourceFactory() {
		PhysicalResourceFactoryImpl physicalResourceFactory = new PhysicalResourceFactoryImpl();
		return physicalResourceFactory;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public PathFilter createPathFilter() {
		PathFilterImpl pathFilter = new PathFilterImpl();
		return pathFilter;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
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

} // FactoryFactoryImpl
