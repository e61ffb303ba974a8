package com.ibm.ftt.projects.core.emf.logicalfactory;

import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactoryRegistry;

/**
 * <!-- begin-user-doc --> A representation of the model object '<em><b>Logical Resource Factory</b></em>'. <!-- end-user-doc -->
 * 
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory#getRegistry <em>Registry</em>}</li>
 * </ul>
 * </p>
 *
 * @see com.ibm.ftt.projects.core.emf.logicalfactory.LogicalfactoryPackage#getLogicalResourceFactory()
 * @model
 * @generated
 */
public interface LogicalResourceFactory extends ILogicalResourceFactory {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  "
															+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	public static LogicalResourceFactory eINSTANCE = LogicalfactoryFactory.eINSTANCE.createLogicalResourceFactory();

	/**
	 * Returns the value of the '<em><b>Registry</b></em>' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Registry</em>' container reference.
	 * @see #setRegistry(ILogicalResourceFactoryRegistry)
	 * @see com.ibm.ftt.projects.core.emf.logicalfactory.LogicalfactoryPackage#getLogicalResourceFactory_Registry()
	 * @generated
	 */
	ILogicalResourceFactoryRegistry getRegistry();
	
	/**
	 * Sets the value of the '{@link com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory#getRegistry <em>Registry</em>}' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Registry</em>' container reference.
	 * @see #getRegistry()
	 * @generated
	 */
	void setRegistry(ILogicalResourceFactoryRegistry value);
	
	
} // LogicalResourceFactory
