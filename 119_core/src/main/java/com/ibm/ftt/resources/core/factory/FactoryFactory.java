package com.ibm.ftt.resources.core.factory;

import com.ibm.ftt.resources.core.factory.impl.FactoryFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.core.factory.FactoryPackage
 * @generated
 */

public interface FactoryFactory extends EFactory {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	FactoryFactory eINSTANCE = new FactoryFactoryImpl();

	/**
	 * Returns a new object of class '<em>Physical Resource Finder Registry</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Physical Resource Finder Registry</em>'.
	 * @generated
	 */
	PhysicalResourceFinderRegistry createPhysicalResourceFinderRegistry();

	/**
	 * Returns a new object of class '<em>Physical Resource Factory Registry</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Physical Resource Factory Registry</em>'.
	 * @generated
	 */
	PhysicalResourceFactoryRegistry createPhysicalResourceFactoryRegistry();

	/**
	 * Returns a new object of class '<em>Physical Resource Finder</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Physical Resource Finder</em>'.
	 * @generated
	 */
	PhysicalResourceFinder createPhysicalResourceFinder();

	/**
	 * Returns a new object of class '<em>Physical Resource Factory</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Physical Resource Factory</em>'.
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

} //FactoryFactory
