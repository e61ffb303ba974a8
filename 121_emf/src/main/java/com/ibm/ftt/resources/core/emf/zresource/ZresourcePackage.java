package com.ibm.ftt.resources.core.emf.zresource;

import com.ibm.ftt.resources.core.emf.zresource.impl.ZresourcePackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc --> The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.core.emf.zresource.ZresourceFactory
 * @model kind="package"
 * @generated
 */
public interface ZresourcePackage extends EPackage {
    String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

    /**
     * The package name. <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
	String eNAME = "zresource"; //$NON-NLS-1$

    /**
     * The package namespace URI. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * @generated
     */
	String eNS_URI = "http:///zresource.ecore"; //$NON-NLS-1$

    /**
     * The package namespace name. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * @generated
     */
	String eNS_PREFIX = "zresource"; //$NON-NLS-1$

    /**
     * The singleton instance of the package. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	ZresourcePackage eINSTANCE = ZresourcePackageImpl.init();

    /**
     * The classifier id for the '<em><b>IAdaptable Datatype</b></em>'
     * class. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	int IADAPTABLE_DATATYPE = 0;

    /**
     * The number of structural features of the '<em><b>IAdaptable Datatype</b></em>'
     * class. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
	int IADAPTABLE_DATATYPE_FEATURE_COUNT = 0;

    /**
     * The classifier id for the '<em><b>IAdaptable Array</b></em>' data
     * type. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	int IADAPTABLE_ARRAY = 1;

    /**
     * The classifier id for the '<em><b>IPath Datatype</b></em>' data
     * type. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	int IPATH_DATATYPE = 2;

    /**
     * The classifier id for the '<em><b>IProgress Monitor Datatype</b></em>' data type.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	int IPROGRESS_MONITOR_DATATYPE = 3;

    /**
     * The classifier id for the '<em><b>Qualified Name Datatype</b></em>' data type.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	int QUALIFIED_NAME_DATATYPE = 4;

    /**
     * The classifier id for the '<em><b>IResource Datatype</b></em>' data
     * type. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	int IRESOURCE_DATATYPE = 5;

    /**
     * The classifier id for the '<em><b>Class Datatype</b></em>' data
     * type. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	int CLASS_DATATYPE = 6;

    /**
     * The classifier id for the '<em><b>Date Datatype</b></em>' data
     * type. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	int DATE_DATATYPE = 7;

    /**
     * The classifier id for the '<em><b>Input Stream Datatype</b></em>' data type.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	int INPUT_STREAM_DATATYPE = 8;

    /**
     * The classifier id for the '<em><b>List Datatype</b></em>' data
     * type. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	int LIST_DATATYPE = 9;

    /**
     * The classifier id for the '<em><b>IContainer Datatype</b></em>' data type.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	int ICONTAINER_DATATYPE = 10;

    /**
     * The classifier id for the '<em><b>IFolder Datatype</b></em>' data
     * type. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	int IFOLDER_DATATYPE = 11;

    /**
     * The classifier id for the '<em><b>IProject Datatype</b></em>' data
     * type. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	int IPROJECT_DATATYPE = 12;

    /**
     * The classifier id for the '<em><b>IFile Datatype</b></em>' data
     * type. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	int IFILE_DATATYPE = 13;

    /**
     * The classifier id for the '<em><b>IWorkspace Root</b></em>' data
     * type. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	int IWORKSPACE_ROOT = 14;

    /**
     * The classifier id for the '<em><b>Hash Map Datatype</b></em>' data type.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	int HASH_MAP_DATATYPE = 15;

    /**
     * The classifier id for the '<em><b>Object Datatype</b></em>' data
     * type. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	int OBJECT_DATATYPE = 16;

    /**
     * The classifier id for the '<em><b>IStatus Datatype</b></em>' data
     * type. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	int ISTATUS_DATATYPE = 17;

    /**
     * Returns the meta object for class '{@link org.eclipse.core.runtime.IAdaptable <em>IAdaptable Datatype</em>}'.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for class '<em>IAdaptable Datatype</em>'.
     * @see org.eclipse.core.runtime.IAdaptable
     * @generated
     */
	EClass getIAdaptableDatatype();

    /**
     * Returns the meta object for data type '<em>IAdaptable Array</em>'. <!-- begin-user-doc
     * --> <!-- end-user-doc -->
     * 
     * @return the meta object for data type '<em>IAdaptable Array</em>'.
     * @generated
     */
	EDataType getIAdaptableArray();

    /**
     * Returns the meta object for data type '<em>IPath Datatype</em>'. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for data type '<em>IPath Datatype</em>'.
     * @generated
     */
	EDataType getIPathDatatype();

    /**
     * Returns the meta object for data type '<em>IProgress Monitor Datatype</em>'.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for data type '<em>IProgress Monitor Datatype</em>'.
     * @generated
     */
	EDataType getIProgressMonitorDatatype();

    /**
     * Returns the meta object for data type '<em>Qualified Name
     * Datatype</em>'. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for data type '<em>Qualified Name Datatype</em>'.
     * @generated
     */
	EDataType getQualifiedNameDatatype();

    /**
     * Returns the meta object for data type '<em>IResource Datatype</em>'.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for data type '<em>IResource Datatype</em>'.
     * @generated
     */
	EDataType getIResourceDatatype();

    /**
     * Returns the meta object for data type '<em>Class Datatype</em>'. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @return the meta object for data type '<em>Class Datatype</em>'.
     * @generated
     */
	EDataType getClassDatatype();

    /**
     * Returns the meta object for data type '<em>Date Datatype</em>'. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @return the meta object for data type '<em>Date Datatype</em>'.
     * @generated
     */
	EDataType getDateDatatype();

    /**
     * Returns the meta object for data type '<em>Input Stream Datatype</em>'. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for data type '<em>Input Stream Datatype</em>'.
     * @generated
     */
	EDataType getInputStreamDatatype();

    /**
     * Returns the meta object for data type '<em>List Datatype</em>'. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @return the meta object for data type '<em>List Datatype</em>'.
     * @generated
     */
	EDataType getListDatatype();

    /**
     * Returns the meta object for data type '<em>IContainer Datatype</em>'.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for data type '<em>IContainer Datatype</em>'.
     * @generated
     */
	EDataType getIContainerDatatype();

    /**
     * Returns the meta object for data type '<em>IFolder Datatype</em>'.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for data type '<em>IFolder Datatype</em>'.
     * @generated
     */
	EDataType getIFolderDatatype();

    /**
     * Returns the meta object for data type '<em>IProject Datatype</em>'.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for data type '<em>IProject Datatype</em>'.
     * @generated
     */
	EDataType getIProjectDatatype();

    /**
     * Returns the meta object for data type '<em>IFile Datatype</em>'. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for data type '<em>IFile Datatype</em>'.
     * @generated
     */
	EDataType getIFileDatatype();

    /**
     * Returns the meta object for data type '<em>IWorkspace Root</em>'.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for data type '<em>IWorkspace Root</em>'.
     * @generated
     */
	EDataType getIWorkspaceRoot();

    /**
     * Returns the meta object for data type '<em>Hash Map Datatype</em>'. <!-- begin-user-doc
     * --> <!-- end-user-doc -->
     * 
     * @return the meta object for data type '<em>Hash Map Datatype</em>'.
     * @generated
     */
	EDataType getHashMapDatatype();

    /**
     * Returns the meta object for data type '<em>Object Datatype</em>'. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @return the meta object for data type '<em>Object Datatype</em>'.
     * @generated
     */
	EDataType getObjectDatatype();

    /**
     * Returns the meta object for data type '<em>IStatus Datatype</em>'.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for data type '<em>IStatus Datatype</em>'.
     * @generated
     */
	EDataType getIStatusDatatype();

    /**
     * Returns the factory that creates the instances of the model. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * @return the factory that creates the instances of the model.
     * @generated
     */
	ZresourceFactory getZresourceFactory();

}
