package com.ibm.ftt.resources.zos.zosfactory;

import com.ibm.ftt.resources.zos.zosfactory.impl.ZosfactoryFactoryImpl;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.zos.zosfactory.ZosfactoryPackage
 */

public interface ZosfactoryFactory {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07," + //$NON-NLS-1$
	" Copyright Examplesoft 2005 All rights reserved." + //$NON-NLS-1$
	"  US Government Users Restricted Rights -" + //$NON-NLS-1$
	" Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
	" Schedule Contract with Examplesoft."; //$NON-NLS-1$ 

	/**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	ZosfactoryFactory eINSTANCE = new ZosfactoryFactoryImpl();

	/**
	 * Returns a new object of class '<em>ZOS Physical Resource Finder</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>ZOS Physical Resource Finder</em>'.
	 * @generated
	 */
	ZOSPhysicalResourceFinder createZOSPhysicalResourceFinder();

	/**
	 * Returns a new object of class '<em>ZOS Physical Resource Factory</em>'.
	 * @return a new object of class '<em>ZOS Physical Resource Factory</em>'.
	 */
	ZOSPhysicalResourceFactory createZOSPhysicalResourceFactory();

	/**
	 * Returns a new object of class '<em>ZOS Resource Identifier Filter</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>ZOS Resource Identifier Filter</em>'.
	 * @generated
	 */
	ZOSResourceIdentifierFilter createZOSResourceIdentifierFilter();

	/**
	 * Returns a new object of class '<em>ZOS Resource Identifier</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>ZOS Resource Identifier</em>'.
	 * @generated
	 */
	ZOSResourceIdentifier createZOSResourceIdentifier();

	/**
	 * Returns the package supported by this factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the package supported by this factory.
	 * @generated
	 */
	ZosfactoryPackage getZosfactoryPackage();

} //ZosfactoryFactory
