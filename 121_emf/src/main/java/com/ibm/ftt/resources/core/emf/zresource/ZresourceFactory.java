package com.ibm.ftt.resources.core.emf.zresource;

import com.ibm.ftt.resources.core.emf.zresource.impl.ZresourceFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc --> The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.core.emf.zresource.ZresourcePackage
 * @generated
 */
public interface ZresourceFactory extends EFactory {

	String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$


    /**
     * The singleton instance of the factory. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * @generated
     */
	ZresourceFactory eINSTANCE = new ZresourceFactoryImpl();

	/**
			 * Returns the package supported by this factory.
			 * <!-- begin-user-doc -->
			 * <!-- end-user-doc -->
			 * @return the package supported by this factory.
			 * @generated
			 */
	ZresourcePackage getZresourcePackage();

}
