package com.ibm.ftt.resources.core.emf.factory;

import com.ibm.ftt.resources.core.emf.factory.impl.FactoryFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.core.emf.factory.FactoryPackage
 */
public interface FactoryFactory extends EFactory {

	/**
	 * The copy right
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Ltd. " + //$NON-NLS-1$
			"2005 All rights reserved.  US Government Users Restricted Rights -" + //$NON-NLS-1$
			" Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd."; //$NON-NLS-1$

	/**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	FactoryFactory eINSTANCE = new FactoryFactoryImpl();

	/**
	 * Returns a new object of class '<em>Registry</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Registry</em>'.
	 * @generated
	 */
	PhysicalResourceFinderRegistry createPhysicalResourceFinderRegistry();

	/**
	 * Returns a new object of class '<em>Factory Registry</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Factory Registry</em>'.
	 * @generated
	 */
	PhysicalResourceFactoryRegistry createPhysicalResourceFactoryRegistry();

	/**
	 * Returns a new object of class '<em>Finder</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Finder</em>'.
	 * @generated
	 */
	PhysicalResourceFinder createPhysicalResourceFinder();

	/**
	 * Returns a new object of class '<em>Factory</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Factory</em>'.
	 * @generated
	 */
	PhysicalResourceFactory createPhysicalResourceFactory();

	/**
	 * Returns a new object of class '<em>Path Filter</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Path Filter</em>'.
	 * @generated
	 */
	PathFilter createPathFilter();

	/**
	 * Returns the package supported by this factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the package supported by this factory.
	 * @generated
	 */
	FactoryPackage getFactoryPackage();

}
