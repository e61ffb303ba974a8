package com.ibm.ftt.resources.core.factory;

import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Physical Resource Finder</b></em>'.
 * <!-- end-user-doc -->
 *
 *
 * @see com.ibm.ftt.resources.core.factory.FactoryPackage#getPhysicalResourceFinder()
 * @model
 * @generated NOT
 */
public interface PhysicalResourceFinder extends IPhysicalResourceFinder {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	PhysicalResourceFinder eINSTANCE = FactoryFactory.eINSTANCE.createPhysicalResourceFinder();
	
	/**
	 * Returns the value of the '<em><b>Registry</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Registry</em>' reference list.
	 * @see com.ibm.ftt.resources.core.factory.FactoryPackage#getPhysicalResourceFinder_Registry()
	 * @model
	 * @generated
	 */
	EList getRegistry();
	
} // PhysicalResourceFinder
