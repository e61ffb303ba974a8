package com.ibm.ftt.projects.core.emf.logicalfactory;

import com.ibm.ftt.projects.core.emf.logicalfactory.impl.LogicalfactoryFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc --> The <b>Factory</b> for the model. It provides a create method for each non-abstract class of the model. <!--
 * end-user-doc -->
 * 
 * @see com.ibm.ftt.projects.core.emf.logicalfactory.LogicalfactoryPackage
 * @generated
 */
public interface LogicalfactoryFactory extends EFactory {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  "
															+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	/**
	 * The singleton instance of the factory. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	LogicalfactoryFactory eINSTANCE = new LogicalfactoryFactoryImpl();

	/**
	 * Returns a new object of class '<em>Logical Resource Factory</em>'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Logical Resource Factory</em>'.
	 * @generated
	 */
	LogicalResourceFactory createLogicalResourceFactory();

	/**
	 * Returns a new object of class '<em>Logical Resource Factory Registry</em>'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Logical Resource Factory Registry</em>'.
	 * @generated
	 */
	LogicalResourceFactoryRegistry createLogicalResourceFactoryRegistry();

	/**
	 * Returns the package supported by this factory. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the package supported by this factory.
	 * @generated
	 */
	LogicalfactoryPackage getLogicalfactoryPackage();

} // LogicalfactoryFactory
