package com.ibm.ftt.resources.core.emf.factory;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Factory</b></em>'.
 * Provides API to construct new physical resources
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory#getRegistry <em>Registry</em>}</li>
 * </ul>
 *
 * @see com.ibm.ftt.resources.core.emf.factory.FactoryPackage#getPhysicalResourceFactory()
 * @model
 */
public interface PhysicalResourceFactory extends IPhysicalResourceFactory {

	/**
	 * The copy right
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Ltd. " + //$NON-NLS-1$
			"2005 All rights reserved.  US Government Users Restricted Rights -" + //$NON-NLS-1$
			" Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd."; //$NON-NLS-1$

	/**
	 * Instance of EObject that implements this interface.
	 */
	PhysicalResourceFactory eINSTANCE = FactoryFactory.eINSTANCE.createPhysicalResourceFactory();

	/**
	 * Returns the value of the '<em><b>Registry</b></em>' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Registry</em>' container reference.
	 * @see #setRegistry(IPhysicalResourceFactoryRegistry)
	 * @see com.ibm.ftt.resources.core.emf.factory.FactoryPackage#getPhysicalResourceFactory_Registry()
	 * @generated
	 */
	IPhysicalResourceFactoryRegistry getRegistry();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory#getRegistry <em>Registry</em>}' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Registry</em>' container reference.
	 * @see #getRegistry()
	 * @generated
	 */
	void setRegistry(IPhysicalResourceFactoryRegistry value);
} // PhysicalResourceFactory
