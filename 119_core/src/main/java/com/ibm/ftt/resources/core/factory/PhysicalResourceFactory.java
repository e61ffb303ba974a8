package com.ibm.ftt.resources.core.factory;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Physical Resource Factory</b></em>'.
 * <!-- end-user-doc -->
 *
 *
 * @see com.ibm.ftt.resources.core.factory.FactoryPackage#getPhysicalResourceFactory()
 * @model
 * @generated NOT
 */
public interface PhysicalResourceFactory extends IPhysicalResourceFactory {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	PhysicalResourceFactory eINSTANCE = FactoryFactory.eINSTANCE.createPhysicalResourceFactory();

	IPhysicalResourceFactoryRegistry getRegistry(); 
	void setRegistry(IPhysicalResourceFactoryRegistry registry);
}
// PhysicalResourceFactory
