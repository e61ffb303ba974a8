package com.ibm.ftt.projects.core.emf.logicalfactory;

import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactoryRegistry;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Logical Resource Factory Registry</b></em>'.
 * <!-- end-user-doc -->
 *
 *
 * @see com.ibm.ftt.projects.core.emf.logicalfactory.LogicalfactoryPackage#getLogicalResourceFactoryRegistry()
 * @model
 * @generated
 */
public interface LogicalResourceFactoryRegistry extends ILogicalResourceFactoryRegistry {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  "
															+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	public static LogicalResourceFactoryRegistry eINSTANCE = LogicalfactoryFactory.eINSTANCE.createLogicalResourceFactoryRegistry();

} // LogicalResourceFactoryRegistry
