package com.ibm.ftt.resources.core.emf.factory;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Factory Registry</b></em>'.
 * <!-- end-user-doc -->
 *
 * @see com.ibm.ftt.resources.core.emf.factory.FactoryPackage#getPhysicalResourceFactoryRegistry()
 * @model
 */
public interface PhysicalResourceFactoryRegistry extends IPhysicalResourceFactoryRegistry {

	/**
	 * The copy right
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Ltd. " + //$NON-NLS-1$
			"2005 All rights reserved.  US Government Users Restricted Rights -" + //$NON-NLS-1$
			" Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd."; //$NON-NLS-1$

	/**
	 * Instance of EObject that implements this interface.
	 */
	PhysicalResourceFactoryRegistry eINSTANCE = FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry();

} // PhysicalResourceFactoryRegistry
