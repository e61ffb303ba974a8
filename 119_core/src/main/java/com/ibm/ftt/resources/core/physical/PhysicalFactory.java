package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.resources.core.physical.impl.PhysicalFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage
 * @generated
 */
public interface PhysicalFactory extends EFactory {

	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor 2005 All rights reserved."//$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	PhysicalFactory eINSTANCE = new PhysicalFactoryImpl();

	/**
	 * Returns a new object of class '<em>Copy Manager</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Copy Manager</em>'.
	 * @generated
	 */
	CopyManager createCopyManager();

	/**
	 * Returns a new object of class '<em>Copy Manager Registry</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Copy Manager Registry</em>'.
	 * @generated
	 */
	CopyManagerRegistry createCopyManagerRegistry();

	/**
	 * Returns a new object of class '<em>Resource Root Registry</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Resource Root Registry</em>'.
	 * @generated
	 */
	ResourceRootRegistry createResourceRootRegistry();

	/**
	 * Returns a new object of class '<em>System</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>System</em>'.
	 * @generated
	 */
	System createSystem();

	/**
	 * Returns a new object of class '<em>Resource Attributes</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Resource Attributes</em>'.
	 * @generated
	 */
	ResourceAttributes createResourceAttributes();

	/**
	 * Returns the package supported by this factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the package supported by this factory.
	 * @generated
	 */
	PhysicalPackage getPhysicalPackage();

} //PhysicalFactory
