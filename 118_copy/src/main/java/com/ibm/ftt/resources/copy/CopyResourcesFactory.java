package com.ibm.ftt.resources.copy;

import com.ibm.ftt.resources.copy.impl.CopyResourcesFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.copy.CopyResourcesPackage
 * @generated
 */
public interface CopyResourcesFactory extends EFactory {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved."+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	CopyResourcesFactory eINSTANCE = new CopyResourcesFactoryImpl();

	/**
	 * Returns a new object of class '<em>ZOS2HFS Copy Manager</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>ZOS2HFS Copy Manager</em>'.
	 * @generated
	 */
    ZOS2HFSCopyManager createZOS2HFSCopyManager();

    /**
	 * Returns a new object of class '<em>ZOS2ZOS Copy Manager</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>ZOS2ZOS Copy Manager</em>'.
	 * @generated
	 */
    ZOS2ZOSCopyManager createZOS2ZOSCopyManager();

    /**
	 * Returns a new object of class '<em>HFS2ZOS Copy Manager</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>HFS2ZOS Copy Manager</em>'.
	 * @generated
	 */
    HFS2ZOSCopyManager createHFS2ZOSCopyManager();

} //CopyResourcesFactory
