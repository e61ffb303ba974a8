package com.ibm.ftt.resources.copy;

import com.ibm.ftt.resources.copy.impl.CopyResourcesPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.copy.CopyResourcesFactory
 * @model kind="package"
 * @generated
 */
public interface CopyResourcesPackage extends EPackage {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved."+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The package name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNAME = "ussphysical"; //$NON-NLS-1$

	/**
	 * The package namespace URI.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_URI = "http:///com/ibm/ftt/resources/copy.ecore"; //$NON-NLS-1$

	/**
	 * The package namespace name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_PREFIX = "com.ibm.ftt.resources.copy"; //$NON-NLS-1$

	/**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	CopyResourcesPackage eINSTANCE = CopyResourcesPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.copy.impl.ZOS2HFSCopyManagerImpl <em>ZOS2HFS Copy Manager</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.copy.impl.ZOS2HFSCopyManagerImpl
	 * @see com.ibm.ftt.resources.copy.impl.CopyResourcesPackageImpl#getZOS2HFSCopyManager()
	 * @generated
	 */
	int ZOS2HFS_COPY_MANAGER = 0;

	/**
	 * The number of structural features of the the '<em>ZOS2HFS Copy Manager</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ZOS2HFS_COPY_MANAGER_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.copy.impl.HFS2ZOSCopyManagerImpl <em>HFS2ZOS Copy Manager</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.copy.impl.HFS2ZOSCopyManagerImpl
	 * @see com.ibm.ftt.resources.copy.impl.CopyResourcesPackageImpl#getHFS2ZOSCopyManager()
	 * @generated
	 */
	int HFS2ZOS_COPY_MANAGER = 1;

	/**
	 * The number of structural features of the the '<em>HFS2ZOS Copy Manager</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int HFS2ZOS_COPY_MANAGER_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.copy.impl.ZOS2ZOSCopyManagerImpl <em>ZOS2ZOS Copy Manager</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.copy.impl.ZOS2ZOSCopyManagerImpl
	 * @see com.ibm.ftt.resources.copy.impl.CopyResourcesPackageImpl#getZOS2ZOSCopyManager()
	 * @generated
	 */
	int ZOS2ZOS_COPY_MANAGER = 2;

	/**
	 * The number of structural features of the the '<em>ZOS2ZOS Copy Manager</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ZOS2ZOS_COPY_MANAGER_FEATURE_COUNT = 0;


	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.copy.ZOS2HFSCopyManager <em>ZOS2HFS Copy Manager</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>ZOS2HFS Copy Manager</em>'.
	 * @see com.ibm.ftt.resources.copy.ZOS2HFSCopyManager
	 * @generated
	 */
    EClass getZOS2HFSCopyManager();

    /**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.copy.HFS2ZOSCopyManager <em>HFS2ZOS Copy Manager</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>HFS2ZOS Copy Manager</em>'.
	 * @see com.ibm.ftt.resources.copy.HFS2ZOSCopyManager
	 * @generated
	 */
    EClass getHFS2ZOSCopyManager();

    /**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.copy.ZOS2ZOSCopyManager <em>ZOS2ZOS Copy Manager</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>ZOS2ZOS Copy Manager</em>'.
	 * @see com.ibm.ftt.resources.copy.ZOS2ZOSCopyManager
	 * @generated
	 */
    EClass getZOS2ZOSCopyManager();

    /**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	CopyResourcesFactory getCopyResourcesFactory();

} //CopyResourcesPackage
