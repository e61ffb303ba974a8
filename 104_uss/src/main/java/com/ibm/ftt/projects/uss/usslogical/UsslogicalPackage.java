package com.ibm.ftt.projects.uss.usslogical;

import com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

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
 * @see com.ibm.ftt.projects.uss.usslogical.UsslogicalFactory
 * @model kind="package"
 * @generated
 */
public interface UsslogicalPackage extends EPackage {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
	"restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * The package name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNAME = "usslogical"; //$NON-NLS-1$

	/**
	 * The package namespace URI.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_URI = "http:///com/ibm/ftt/projects/uss/usslogical.ecore"; //$NON-NLS-1$

	/**
	 * The package namespace name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_PREFIX = "com.ibm.ftt.projects.uss.usslogical"; //$NON-NLS-1$

	/**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	UsslogicalPackage eINSTANCE = UsslogicalPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSSoftLinkImpl <em>LHFS Soft Link</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.LHFSSoftLinkImpl
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl#getLHFSSoftLink()
	 * @generated
	 */
	int LHFS_SOFT_LINK = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSFileImpl <em>LHFS File</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.LHFSFileImpl
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl#getLHFSFile()
	 * @generated
	 */
	int LHFS_FILE = 1;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSDirectoryImpl <em>LHFS Directory</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.LHFSDirectoryImpl
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl#getLHFSDirectory()
	 * @generated
	 */
	int LHFS_DIRECTORY = 2;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSResourceImpl <em>LHFS Resource</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.LHFSResourceImpl
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl#getLHFSResource()
	 * @generated
	 */
	int LHFS_RESOURCE = 3;

	/**
	 * The feature id for the '<em><b>State</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_RESOURCE__STATE = 0;

	/**
	 * The feature id for the '<em><b>Name</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_RESOURCE__NAME = 1;

	/**
	 * The feature id for the '<em><b>Full Path</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_RESOURCE__FULL_PATH = 2;

	/**
	 * The feature id for the '<em><b>Project</b></em>' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_RESOURCE__PROJECT = 3;

	/**
	 * The feature id for the '<em><b>Parent</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_RESOURCE__PARENT = 4;

	/**
	 * The number of structural features of the '<em>LHFS Resource</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_RESOURCE_FEATURE_COUNT = 5;

	/**
	 * The feature id for the '<em><b>State</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_SOFT_LINK__STATE = LHFS_RESOURCE__STATE;

	/**
	 * The feature id for the '<em><b>Name</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_SOFT_LINK__NAME = LHFS_RESOURCE__NAME;

	/**
	 * The feature id for the '<em><b>Full Path</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_SOFT_LINK__FULL_PATH = LHFS_RESOURCE__FULL_PATH;

	/**
	 * The feature id for the '<em><b>Project</b></em>' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_SOFT_LINK__PROJECT = LHFS_RESOURCE__PROJECT;

	/**
	 * The feature id for the '<em><b>Parent</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_SOFT_LINK__PARENT = LHFS_RESOURCE__PARENT;

	/**
	 * The number of structural features of the '<em>LHFS Soft Link</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_SOFT_LINK_FEATURE_COUNT = LHFS_RESOURCE_FEATURE_COUNT + 0;

	/**
	 * The feature id for the '<em><b>Name</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_FILE__NAME = 0;

	/**
	 * The feature id for the '<em><b>Full Path</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_FILE__FULL_PATH = 1;

	/**
	 * The feature id for the '<em><b>Name Without Extension</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_FILE__NAME_WITHOUT_EXTENSION = 2;

	/**
	 * The feature id for the '<em><b>File Extension</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_FILE__FILE_EXTENSION = 3;

	/**
	 * The feature id for the '<em><b>State</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_FILE__STATE = 4;

	/**
	 * The feature id for the '<em><b>Project</b></em>' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_FILE__PROJECT = 5;

	/**
	 * The feature id for the '<em><b>Parent</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_FILE__PARENT = 6;

	/**
	 * The number of structural features of the '<em>LHFS File</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_FILE_FEATURE_COUNT = 7;

	/**
	 * The feature id for the '<em><b>State</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_DIRECTORY__STATE = LHFS_RESOURCE__STATE;

	/**
	 * The feature id for the '<em><b>Name</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_DIRECTORY__NAME = LHFS_RESOURCE__NAME;

	/**
	 * The feature id for the '<em><b>Full Path</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_DIRECTORY__FULL_PATH = LHFS_RESOURCE__FULL_PATH;

	/**
	 * The feature id for the '<em><b>Project</b></em>' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_DIRECTORY__PROJECT = LHFS_RESOURCE__PROJECT;

	/**
	 * The feature id for the '<em><b>Parent</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_DIRECTORY__PARENT = LHFS_RESOURCE__PARENT;

	/**
	 * The feature id for the '<em><b>Children</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_DIRECTORY__CHILDREN = LHFS_RESOURCE_FEATURE_COUNT + 0;

	/**
	 * The number of structural features of the '<em>LHFS Directory</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_DIRECTORY_FEATURE_COUNT = LHFS_RESOURCE_FEATURE_COUNT + 1;

	/**
	 * The meta object id for the '<em>LHFS Project</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int LHFS_PROJECT = 4;

	/**
	 * The feature id for the '<em><b>Name</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_PROJECT__NAME = 0;

	/**
	 * The feature id for the '<em><b>Full Path</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_PROJECT__FULL_PATH = 1;

	/**
	 * The feature id for the '<em><b>Build Spec</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_PROJECT__BUILD_SPEC = 2;

	/**
	 * The feature id for the '<em><b>Children</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_PROJECT__CHILDREN = 3;

	/**
	 * The feature id for the '<em><b>State</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_PROJECT__STATE = 4;

	/**
	 * The feature id for the '<em><b>System</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_PROJECT__SYSTEM = 5;

	/**
	 * The number of structural features of the '<em>LHFS Project</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_PROJECT_FEATURE_COUNT = 6;

	/**
	 * The meta object id for the '<em>LHFS File State Operations</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl#getLHFSFileStateOperations()
	 * @generated
	 */
	int LHFS_FILE_STATE_OPERATIONS = 5;

	/**
	 * The number of structural features of the '<em>LHFS File State Operations</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_FILE_STATE_OPERATIONS_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '<em>LHFS Soft Link State Operations</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl#getLHFSSoftLinkStateOperations()
	 * @generated
	 */
	int LHFS_SOFT_LINK_STATE_OPERATIONS = 6;

	/**
	 * The number of structural features of the '<em>LHFS Soft Link State Operations</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_SOFT_LINK_STATE_OPERATIONS_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '<em>LHFS Directory State Operations</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl#getLHFSDirectoryStateOperations()
	 * @generated
	 */
	int LHFS_DIRECTORY_STATE_OPERATIONS = 7;

	/**
	 * The number of structural features of the '<em>LHFS Directory State Operations</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_DIRECTORY_STATE_OPERATIONS_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSFileOnlineStateImpl <em>LHFS File Online State</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.LHFSFileOnlineStateImpl
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl#getLHFSFileOnlineState()
	 * @generated
	 */
	int LHFS_FILE_ONLINE_STATE = 8;

	/**
	 * The feature id for the '<em><b>Online</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_FILE_ONLINE_STATE__ONLINE = 0;

	/**
	 * The feature id for the '<em><b>Physical Resource</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_FILE_ONLINE_STATE__PHYSICAL_RESOURCE = 1;

	/**
	 * The number of structural features of the '<em>LHFS File Online State</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_FILE_ONLINE_STATE_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSFileOfflineStateImpl <em>LHFS File Offline State</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.LHFSFileOfflineStateImpl
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl#getLHFSFileOfflineState()
	 * @generated
	 */
	int LHFS_FILE_OFFLINE_STATE = 9;

	/**
	 * The feature id for the '<em><b>Online</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_FILE_OFFLINE_STATE__ONLINE = 0;

	/**
	 * The feature id for the '<em><b>Physical Resource</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_FILE_OFFLINE_STATE__PHYSICAL_RESOURCE = 1;

	/**
	 * The number of structural features of the '<em>LHFS File Offline State</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_FILE_OFFLINE_STATE_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSSoftLinkOnlineStateImpl <em>LHFS Soft Link Online State</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.LHFSSoftLinkOnlineStateImpl
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl#getLHFSSoftLinkOnlineState()
	 * @generated
	 */
	int LHFS_SOFT_LINK_ONLINE_STATE = 10;

	/**
	 * The feature id for the '<em><b>Online</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_SOFT_LINK_ONLINE_STATE__ONLINE = 0;

	/**
	 * The feature id for the '<em><b>Physical Resource</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_SOFT_LINK_ONLINE_STATE__PHYSICAL_RESOURCE = 1;

	/**
	 * The number of structural features of the '<em>LHFS Soft Link Online State</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_SOFT_LINK_ONLINE_STATE_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSSoftLinkOfflineStateImpl <em>LHFS Soft Link Offline State</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.LHFSSoftLinkOfflineStateImpl
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl#getLHFSSoftLinkOfflineState()
	 * @generated
	 */
	int LHFS_SOFT_LINK_OFFLINE_STATE = 11;

	/**
	 * The feature id for the '<em><b>Online</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_SOFT_LINK_OFFLINE_STATE__ONLINE = 0;

	/**
	 * The feature id for the '<em><b>Physical Resource</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_SOFT_LINK_OFFLINE_STATE__PHYSICAL_RESOURCE = 1;

	/**
	 * The number of structural features of the '<em>LHFS Soft Link Offline State</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_SOFT_LINK_OFFLINE_STATE_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSDirectoryOnlineStateImpl <em>LHFS Directory Online State</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.LHFSDirectoryOnlineStateImpl
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl#getLHFSDirectoryOnlineState()
	 * @generated
	 */
	int LHFS_DIRECTORY_ONLINE_STATE = 12;

	/**
	 * The feature id for the '<em><b>Online</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_DIRECTORY_ONLINE_STATE__ONLINE = 0;

	/**
	 * The feature id for the '<em><b>Physical Resource</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_DIRECTORY_ONLINE_STATE__PHYSICAL_RESOURCE = 1;

	/**
	 * The number of structural features of the '<em>LHFS Directory Online State</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_DIRECTORY_ONLINE_STATE_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSDirectoryOfflineStateImpl <em>LHFS Directory Offline State</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.LHFSDirectoryOfflineStateImpl
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl#getLHFSDirectoryOfflineState()
	 * @generated
	 */
	int LHFS_DIRECTORY_OFFLINE_STATE = 13;

	/**
	 * The feature id for the '<em><b>Online</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_DIRECTORY_OFFLINE_STATE__ONLINE = 0;

	/**
	 * The feature id for the '<em><b>Physical Resource</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_DIRECTORY_OFFLINE_STATE__PHYSICAL_RESOURCE = 1;

	/**
	 * The number of structural features of the '<em>LHFS Directory Offline State</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_DIRECTORY_OFFLINE_STATE_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSProjectStateImpl <em>LHFS Project State</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.LHFSProjectStateImpl
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl#getLHFSProjectState()
	 * @generated
	 */
	int LHFS_PROJECT_STATE = 14;

	/**
	 * The number of structural features of the '<em>LHFS Project State</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_PROJECT_STATE_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSProjectOnlineStateImpl <em>LHFS Project Online State</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.LHFSProjectOnlineStateImpl
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl#getLHFSProjectOnlineState()
	 * @generated
	 */
	int LHFS_PROJECT_ONLINE_STATE = 15;

	/**
	 * The feature id for the '<em><b>Online</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_PROJECT_ONLINE_STATE__ONLINE = LHFS_PROJECT_STATE_FEATURE_COUNT + 0;

	/**
	 * The number of structural features of the '<em>LHFS Project Online State</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_PROJECT_ONLINE_STATE_FEATURE_COUNT = LHFS_PROJECT_STATE_FEATURE_COUNT + 1;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSProjectOfflineStateImpl <em>LHFS Project Offline State</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.LHFSProjectOfflineStateImpl
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl#getLHFSProjectOfflineState()
	 * @generated
	 */
	int LHFS_PROJECT_OFFLINE_STATE = 16;

	/**
	 * The feature id for the '<em><b>Online</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_PROJECT_OFFLINE_STATE__ONLINE = LHFS_PROJECT_STATE_FEATURE_COUNT + 0;

	/**
	 * The number of structural features of the '<em>LHFS Project Offline State</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_PROJECT_OFFLINE_STATE_FEATURE_COUNT = LHFS_PROJECT_STATE_FEATURE_COUNT + 1;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSContainerImpl <em>LHFS Container</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.LHFSContainerImpl
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl#getLHFSContainer()
	 * @generated
	 */
	int LHFS_CONTAINER = 17;

	/**
	 * The feature id for the '<em><b>Name</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_CONTAINER__NAME = 0;

	/**
	 * The feature id for the '<em><b>Full Path</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_CONTAINER__FULL_PATH = 1;

	/**
	 * The feature id for the '<em><b>Children</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_CONTAINER__CHILDREN = 2;

	/**
	 * The number of structural features of the '<em>LHFS Container</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LHFS_CONTAINER_FEATURE_COUNT = 3;


	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSSoftLink <em>LHFS Soft Link</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>LHFS Soft Link</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSSoftLink
	 * @generated
	 */
	EClass getLHFSSoftLink();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSFile <em>LHFS File</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>LHFS File</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSFile
	 * @generated
	 */
	EClass getLHFSFile();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSDirectory <em>LHFS Directory</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>LHFS Directory</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSDirectory
	 * @generated
	 */
	EClass getLHFSDirectory();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSResource <em>LHFS Resource</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>LHFS Resource</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSResource
	 * @generated
	 */
	EClass getLHFSResource();

	/**
	 * Returns the meta object for the container reference '{@link com.ibm.ftt.projects.uss.usslogical.LHFSResource#getProject <em>Project</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the container reference '<em>Project</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSResource#getProject()
	 * @see #getLHFSResource()
	 * @generated
	 */
	EReference getLHFSResource_Project();

	/**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.projects.uss.usslogical.LHFSResource#getParent <em>Parent</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Parent</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSResource#getParent()
	 * @see #getLHFSResource()
	 * @generated
	 */
	EReference getLHFSResource_Parent();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSProject <em>LHFS Project</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>LHFS Project</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSProject
	 * @generated
	 */
	EClass getLHFSProject();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSFileState <em>LHFS File State</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>LHFS File State</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSFileState
	 * @generated
	 */
	EClass getLHFSFileStateOperations();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSSoftLinkState <em>LHFS Soft Link State</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>LHFS Soft Link State</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.impl.LHFSSoftLinkState
	 * @generated
	 */
	EClass getLHFSSoftLinkStateOperations();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSDirectoryState <em>LHFS Directory State</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>LHFS Directory State</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSDirectoryState
	 * @generated
	 */
	EClass getLHFSDirectoryStateOperations();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSFileOnlineState <em>LHFS File Online State</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>LHFS File Online State</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSFileOnlineState
	 * @generated
	 */
	EClass getLHFSFileOnlineState();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSFileOfflineState <em>LHFS File Offline State</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>LHFS File Offline State</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSFileOfflineState
	 * @generated
	 */
	EClass getLHFSFileOfflineState();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSSoftLinkOnlineState <em>LHFS Soft Link Online State</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>LHFS Soft Link Online State</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSSoftLinkOnlineState
	 * @generated
	 */
	EClass getLHFSSoftLinkOnlineState();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSSoftLinkOfflineState <em>LHFS Soft Link Offline State</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>LHFS Soft Link Offline State</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSSoftLinkOfflineState
	 * @generated
	 */
	EClass getLHFSSoftLinkOfflineState();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSDirectoryOnlineState <em>LHFS Directory Online State</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>LHFS Directory Online State</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSDirectoryOnlineState
	 * @generated
	 */
	EClass getLHFSDirectoryOnlineState();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSDirectoryOfflineState <em>LHFS Directory Offline State</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>LHFS Directory Offline State</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSDirectoryOfflineState
	 * @generated
	 */
	EClass getLHFSDirectoryOfflineState();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSProjectState <em>LHFS Project State</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>LHFS Project State</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSProjectState
	 * @generated
	 */
	EClass getLHFSProjectState();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSProjectOnlineState <em>LHFS Project Online State</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>LHFS Project Online State</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSProjectOnlineState
	 * @generated
	 */
	EClass getLHFSProjectOnlineState();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSProjectOfflineState <em>LHFS Project Offline State</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>LHFS Project Offline State</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSProjectOfflineState
	 * @generated
	 */
	EClass getLHFSProjectOfflineState();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSContainer <em>LHFS Container</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>LHFS Container</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSContainer
	 * @generated
	 */
	EClass getLHFSContainer();

	/**
	 * Returns the meta object for the reference list '{@link com.ibm.ftt.projects.uss.usslogical.LHFSContainer#getChildren <em>Children</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Children</em>'.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSContainer#getChildren()
	 * @see #getLHFSContainer()
	 * @generated
	 */
	EReference getLHFSContainer_Children();

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	UsslogicalFactory getUsslogicalFactory();

}
