package com.ibm.ftt.projects.uss.usslogicalfactory;

import com.ibm.ftt.projects.uss.usslogicalfactory.impl.UsslogicalfactoryPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc --> The <b>Package</b> for the model. It contains
 * accessors for the meta objects to represent
 * <ul>
 * <li>each class,</li>
 * <li>each feature of each class,</li>
 * <li>each enum,</li>
 * <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * 
 * @see com.ibm.ftt.projects.uss.usslogicalfactory.UsslogicalfactoryFactory
 * 
 */
public interface UsslogicalfactoryPackage
		extends
			EPackage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The package name. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 */
	String eNAME = "zoslogicalfactory"; //$NON-NLS-1$

	/**
	 * The package namespace URI. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 */
	String eNS_URI = "http:///com/ibm/ftt/projects/zos/zoslogicalfactory.ecore"; //$NON-NLS-1$

	/**
	 * The package namespace name. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 */
	String eNS_PREFIX = "com.ibm.ftt.projects.uss.usslogicalfactory"; //$NON-NLS-1$

	/**
	 * The singleton instance of the package. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * 
	 */
	UsslogicalfactoryPackage eINSTANCE = UsslogicalfactoryPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.ibm.ftt.projects.uss.usslogicalfactory.USSLogicalResourceFactory <em>HFS Logical Resource Factory</em>}' class. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see com.ibm.ftt.projects.uss.usslogicalfactory.USSLogicalResourceFactory
	 * @see com.ibm.ftt.projects.uss.usslogicalfactory.impl.UsslogicalfactoryPackageImpl#getUSSLogicalResourceFactory()
	 * 
	 */
	int ZOS_LOGICAL_RESOURCE_FACTORY = 0;

	/**
	 * The number of structural features of the '<em>HFS Logical Resource Factory</em>' class. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 */
	int ZOS_LOGICAL_RESOURCE_FACTORY_FEATURE_COUNT = 0;

    /**
     * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogicalfactory.USSLogicalResourceFactory <em>HFS Logical Resource Factory</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>HFS Logical Resource Factory</em>'.
     * @see com.ibm.ftt.projects.uss.usslogicalfactory.USSLogicalResourceFactory
     * 
     */
	EClass getUSSLogicalResourceFactory();

    /**
     * Returns the factory that creates the instances of the model.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the factory that creates the instances of the model.
     * 
     */
	UsslogicalfactoryFactory getUsslogicalfactoryFactory();

} //UsslogicalfactoryPackage
