package com.ibm.ftt.projects.uss.usslogicalfactory.impl;

import com.ibm.ftt.projects.uss.usslogicalfactory.USSLogicalResourceFactory;
import com.ibm.ftt.projects.uss.usslogicalfactory.UsslogicalfactoryFactory;
import com.ibm.ftt.projects.uss.usslogicalfactory.UsslogicalfactoryPackage;

import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model <b>Factory</b>. <!--
 * end-user-doc -->
 * 
 * @generated
 */
public class UsslogicalfactoryFactoryImpl extends EFactoryImpl implements UsslogicalfactoryFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated NOT
	 */
	public USSLogicalResourceFactory createHFSLogicalResourceFactory() {
		USSLogicalResourceFactoryImpl ussLogicalResourceFactory =  new USSLogicalResourceFactoryImpl();
		return ussLogicalResourceFactory;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public UsslogicalfactoryPackage getUsslogicalfactoryPackage() {
		return (UsslogicalfactoryPackage) getEPackage();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public static UsslogicalfactoryPackage getPackage() {
		return UsslogicalfactoryPackage.eINSTANCE;
	}

} //UsslogicalfactoryFactoryImpl
