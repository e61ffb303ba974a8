package com.ibm.ftt.projects.uss.usslogicalfactory;

import com.ibm.ftt.projects.uss.usslogicalfactory.impl.UsslogicalfactoryFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc --> The <b>Factory</b> for the model. It provides a
 * create method for each non-abstract class of the model. <!-- end-user-doc -->
 * 
 * @see com.ibm.ftt.projects.uss.usslogicalfactory.UsslogicalfactoryPackage
 * 
 */
public interface UsslogicalfactoryFactory
		extends
			EFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The singleton instance of the factory. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * 
	 */
	UsslogicalfactoryFactory eINSTANCE = new UsslogicalfactoryFactoryImpl();

	/**
	 * Returns a new object of class '<em>HFS Logical Resource Factory</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>HFS Logical Resource Factory</em>'.
	 * 
	 */
	USSLogicalResourceFactory createHFSLogicalResourceFactory();

    /**
     * Returns the package supported by this factory.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the package supported by this factory.
     * 
     */
	UsslogicalfactoryPackage getUsslogicalfactoryPackage();

} //UsslogicalfactoryFactory
