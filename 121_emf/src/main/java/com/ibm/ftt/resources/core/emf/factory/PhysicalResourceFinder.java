package com.ibm.ftt.resources.core.emf.factory;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;

import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Finder</b></em>'.
 * Provides API to locate the appropriate factory to handle a path/filter
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinder#getRegistry <em>Registry</em>}</li>
 * </ul>
 *
 * @see com.ibm.ftt.resources.core.emf.factory.FactoryPackage#getPhysicalResourceFinder()
 * @model
 */
public interface PhysicalResourceFinder extends IPhysicalResourceFinder {

	/**
	 * The copy right
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Ltd. " + //$NON-NLS-1$
			"2005 All rights reserved.  US Government Users Restricted Rights -" + //$NON-NLS-1$
			" Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd."; //$NON-NLS-1$

	/**
	 * Instance of EObject that implements this interface.
	 */
	PhysicalResourceFinder eINSTANCE = FactoryFactory.eINSTANCE.createPhysicalResourceFinder();

	/**
	 * Returns the value of the '<em><b>Registry</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Registry</em>' reference list.
	 * @see com.ibm.ftt.resources.core.emf.factory.FactoryPackage#getPhysicalResourceFinder_Registry()
	 * @generated
	 */
	EList getRegistry();
} // PhysicalResourceFinder
