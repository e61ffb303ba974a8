package com.ibm.ftt.resources.core.factory;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Finder Registry</b></em>'.
 * <!-- end-user-doc -->
 *
 *
 * @see com.ibm.ftt.resources.core.factory.FactoryPackage#getPhysicalResourceFinderRegistry()
 * @model
 * @generated
 */

public interface PhysicalResourceFinderRegistry extends IPhysicalResourceFinderRegistry {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	PhysicalResourceFinderRegistry eINSTANCE = FactoryFactory.eINSTANCE.createPhysicalResourceFinderRegistry();	
}
// PhysicalResourceFinderRegistry
