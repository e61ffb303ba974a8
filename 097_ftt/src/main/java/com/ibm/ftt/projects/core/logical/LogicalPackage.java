package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.projects.core.logical.impl.LogicalPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc --> The <b>Package</b> for the model. It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each operation of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.projects.core.logical.LogicalFactory
 * @model kind="package"
 * @generated
 */
public interface LogicalPackage extends EPackage {

    public static final String COPY_RIGHT = 
    	"  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005" + //$NON-NLS-1$
    	" All rights reserved." + //$NON-NLS-1$
    	"  US Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
    	" restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
     * The package name.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    String eNAME = "logical"; //$NON-NLS-1$

	/**
     * The package namespace URI.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    String eNS_URI = "http:///com/ibm/ftt/projects/core/logical.ecore"; //$NON-NLS-1$

	/**
     * The package namespace name.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    String eNS_PREFIX = "com.ibm.ftt.projects.core.logical"; //$NON-NLS-1$

	/**
     * The singleton instance of the package.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    LogicalPackage eINSTANCE = LogicalPackageImpl.init();

	/**
     * The meta object id for the '{@link com.ibm.ftt.projects.core.logical.impl.ILogicalContainerImpl
     * <em>ILogical Container</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.projects.core.logical.impl.ILogicalContainerImpl
     * @see com.ibm.ftt.projects.core.logical.impl.LogicalPackageImpl#getILogicalContainer()
     * @generated
     */
    int ILOGICAL_CONTAINER = 3;

	/**
     * The feature id for the '<em><b>Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int ILOGICAL_CONTAINER__NAME = 0;

	/**
     * The feature id for the '<em><b>Full Path</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int ILOGICAL_CONTAINER__FULL_PATH = 1;

	/**
     * The number of structural features of the '<em>ILogical Container</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int ILOGICAL_CONTAINER_FEATURE_COUNT = 2;

	/**
     * The meta object id for the '{@link com.ibm.ftt.projects.core.logical.impl.ILogicalProjectImpl <em>ILogical Project</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.projects.core.logical.impl.ILogicalProjectImpl
     * @see com.ibm.ftt.projects.core.logical.impl.LogicalPackageImpl#getILogicalProject()
     * @generated
     */
    int ILOGICAL_PROJECT = 0;

	/**
     * The feature id for the '<em><b>Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int ILOGICAL_PROJECT__NAME = ILOGICAL_CONTAINER__NAME;

	/**
     * The feature id for the '<em><b>Full Path</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int ILOGICAL_PROJECT__FULL_PATH = ILOGICAL_CONTAINER__FULL_PATH;

	/**
     * The feature id for the '<em><b>Build Spec</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int ILOGICAL_PROJECT__BUILD_SPEC = ILOGICAL_CONTAINER_FEATURE_COUNT + 0;

	/**
     * The number of structural features of the '<em>ILogical Project</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int ILOGICAL_PROJECT_FEATURE_COUNT = ILOGICAL_CONTAINER_FEATURE_COUNT + 1;

	/**
     * The meta object id for the '{@link com.ibm.ftt.projects.core.logical.impl.ILogicalResourceImpl
     * <em>ILogical Resource</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.projects.core.logical.impl.ILogicalResourceImpl
     * @see com.ibm.ftt.projects.core.logical.impl.LogicalPackageImpl#getILogicalResource()
     * @generated
     */
    int ILOGICAL_RESOURCE = 1;

	/**
     * The feature id for the '<em><b>Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int ILOGICAL_RESOURCE__NAME = 0;

	/**
     * The feature id for the '<em><b>Full Path</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int ILOGICAL_RESOURCE__FULL_PATH = 1;

	/**
     * The number of structural features of the '<em>ILogical Resource</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int ILOGICAL_RESOURCE_FEATURE_COUNT = 2;

	/**
     * The meta object id for the '{@link com.ibm.ftt.projects.core.logical.impl.ILogicalFileImpl <em>ILogical File</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.projects.core.logical.impl.ILogicalFileImpl
     * @see com.ibm.ftt.projects.core.logical.impl.LogicalPackageImpl#getILogicalFile()
     * @generated
     */
    int ILOGICAL_FILE = 2;

	/**
     * The feature id for the '<em><b>Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int ILOGICAL_FILE__NAME = ILOGICAL_RESOURCE__NAME;

	/**
     * The feature id for the '<em><b>Full Path</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int ILOGICAL_FILE__FULL_PATH = ILOGICAL_RESOURCE__FULL_PATH;

	/**
     * The feature id for the '<em><b>Name Without Extension</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int ILOGICAL_FILE__NAME_WITHOUT_EXTENSION = ILOGICAL_RESOURCE_FEATURE_COUNT + 0;

    /**
     * The feature id for the '<em><b>File Extension</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int ILOGICAL_FILE__FILE_EXTENSION = ILOGICAL_RESOURCE_FEATURE_COUNT + 1;

	/**
     * The number of structural features of the '<em>ILogical File</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int ILOGICAL_FILE_FEATURE_COUNT = ILOGICAL_RESOURCE_FEATURE_COUNT + 2;

	/**
     * The meta object id for the '{@link com.ibm.ftt.projects.core.logical.impl.IRemoteResourceImpl
     * <em>IRemote Resource</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.projects.core.logical.impl.IRemoteResourceImpl
     * @see com.ibm.ftt.projects.core.logical.impl.LogicalPackageImpl#getIRemoteResource()
     * @generated
     */
    int IREMOTE_RESOURCE = 4;

	/**
     * The feature id for the '<em><b>State</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_RESOURCE__STATE = 0;

	/**
     * The number of structural features of the '<em>IRemote Resource</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_RESOURCE_FEATURE_COUNT = 1;

	/**
     * The meta object id for the '{@link com.ibm.ftt.projects.core.logical.impl.IRemoteResourceStateImpl
     * <em>IRemote Resource State</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.projects.core.logical.impl.IRemoteResourceStateImpl
     * @see com.ibm.ftt.projects.core.logical.impl.LogicalPackageImpl#getIRemoteResourceState()
     * @generated
     */
    int IREMOTE_RESOURCE_STATE = 5;

	/**
     * The feature id for the '<em><b>Online</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_RESOURCE_STATE__ONLINE = 0;

	/**
     * The number of structural features of the '<em>IRemote Resource State</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_RESOURCE_STATE_FEATURE_COUNT = 1;

	/**
     * The meta object id for the '{@link com.ibm.ftt.projects.core.logical.impl.IRemoteResourceOnlineStateImpl
     * <em>IRemote Resource Online State</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.projects.core.logical.impl.IRemoteResourceOnlineStateImpl
     * @see com.ibm.ftt.projects.core.logical.impl.LogicalPackageImpl#getIRemoteResourceOnlineState()
     * @generated
     */
    int IREMOTE_RESOURCE_ONLINE_STATE = 6;

	/**
     * The feature id for the '<em><b>Online</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_RESOURCE_ONLINE_STATE__ONLINE = IREMOTE_RESOURCE_STATE__ONLINE;

	/**
     * The feature id for the '<em><b>Physical Resource</b></em>' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_RESOURCE_ONLINE_STATE__PHYSICAL_RESOURCE = IREMOTE_RESOURCE_STATE_FEATURE_COUNT + 0;

	/**
     * The number of structural features of the '<em>IRemote Resource Online State</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_RESOURCE_ONLINE_STATE_FEATURE_COUNT = IREMOTE_RESOURCE_STATE_FEATURE_COUNT + 1;

	/**
     * The meta object id for the '{@link com.ibm.ftt.projects.core.logical.impl.IRemoteResourceOfflineStateImpl
     * <em>IRemote Resource Offline State</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.projects.core.logical.impl.IRemoteResourceOfflineStateImpl
     * @see com.ibm.ftt.projects.core.logical.impl.LogicalPackageImpl#getIRemoteResourceOfflineState()
     * @generated
     */
    int IREMOTE_RESOURCE_OFFLINE_STATE = 7;

	/**
     * The feature id for the '<em><b>Online</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_RESOURCE_OFFLINE_STATE__ONLINE = IREMOTE_RESOURCE_STATE__ONLINE;

	/**
     * The feature id for the '<em><b>Physical Resource</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_RESOURCE_OFFLINE_STATE__PHYSICAL_RESOURCE = IREMOTE_RESOURCE_STATE_FEATURE_COUNT + 0;

	/**
     * The number of structural features of the '<em>IRemote Resource Offline State</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_RESOURCE_OFFLINE_STATE_FEATURE_COUNT = IREMOTE_RESOURCE_STATE_FEATURE_COUNT + 1;

	/**
     * The meta object id for the '<em>IRemote Project State</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.projects.core.logical.impl.LogicalPackageImpl#getIRemoteProjectState()
     * @generated
     */
    int IREMOTE_PROJECT_STATE = 8;

	/**
     * The feature id for the '<em><b>Online</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_PROJECT_STATE__ONLINE = 0;

	/**
     * The number of structural features of the '<em>IRemote Project State</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_PROJECT_STATE_FEATURE_COUNT = 1;

	/**
     * The meta object id for the '{@link com.ibm.ftt.projects.core.logical.impl.IRemoteProjectImpl
     * <em>IRemote Project</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.projects.core.logical.impl.IRemoteProjectImpl
     * @see com.ibm.ftt.projects.core.logical.impl.LogicalPackageImpl#getIRemoteProject()
     * @generated
     */
    int IREMOTE_PROJECT = 9;

	/**
     * The feature id for the '<em><b>State</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_PROJECT__STATE = 0;

	/**
     * The feature id for the '<em><b>System</b></em>' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_PROJECT__SYSTEM = 1;

	/**
     * The number of structural features of the '<em>IRemote Project</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_PROJECT_FEATURE_COUNT = 2;

	/**
     * The meta object id for the '{@link com.ibm.ftt.projects.core.logical.impl.IBuildCommandImpl
     * <em>IBuild Command</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.projects.core.logical.impl.IBuildCommandImpl
     * @see com.ibm.ftt.projects.core.logical.impl.LogicalPackageImpl#getIBuildCommand()
     * @generated
     */
    int IBUILD_COMMAND = 10;

	/**
     * The feature id for the '<em><b>Builder Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IBUILD_COMMAND__BUILDER_NAME = 0;

	/**
     * The number of structural features of the '<em>IBuild Command</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IBUILD_COMMAND_FEATURE_COUNT = 1;

	/**
     * The meta object id for the '{@link com.ibm.ftt.projects.core.logical.impl.LogicalProjectBuildCommandImpl
     * <em>ILogical Project Build Command</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.projects.core.logical.impl.LogicalProjectBuildCommandImpl
     * @see com.ibm.ftt.projects.core.logical.impl.LogicalPackageImpl#getLogicalProjectBuildCommand()
     * @generated
     */
    int LOGICAL_PROJECT_BUILD_COMMAND = 11;

	/**
     * The feature id for the '<em><b>Builder Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int LOGICAL_PROJECT_BUILD_COMMAND__BUILDER_NAME = IBUILD_COMMAND__BUILDER_NAME;

	/**
     * The number of structural features of the '<em>ILogical Project Build Command</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int LOGICAL_PROJECT_BUILD_COMMAND_FEATURE_COUNT = IBUILD_COMMAND_FEATURE_COUNT + 0;

	/**
     * The meta object id for the '{@link com.ibm.ftt.projects.core.logical.impl.IRemoteProjectOnlineStateImpl
     * <em>IRemote Project Online State</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.projects.core.logical.impl.IRemoteProjectOnlineStateImpl
     * @see com.ibm.ftt.projects.core.logical.impl.LogicalPackageImpl#getIRemoteProjectOnlineState()
     * @generated
     */
    int IREMOTE_PROJECT_ONLINE_STATE = 12;

	/**
     * The feature id for the '<em><b>Online</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_PROJECT_ONLINE_STATE__ONLINE = IREMOTE_PROJECT_STATE__ONLINE;

	/**
     * The number of structural features of the '<em>IRemote Project Online State</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_PROJECT_ONLINE_STATE_FEATURE_COUNT = IREMOTE_PROJECT_STATE_FEATURE_COUNT + 0;

	/**
     * The meta object id for the '{@link com.ibm.ftt.projects.core.logical.impl.IRemoteProjectOfflineStateImpl
     * <em>IRemote Project Offline State</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.projects.core.logical.impl.IRemoteProjectOfflineStateImpl
     * @see com.ibm.ftt.projects.core.logical.impl.LogicalPackageImpl#getIRemoteProjectOfflineState()
     * @generated
     */
    int IREMOTE_PROJECT_OFFLINE_STATE = 13;

	/**
     * The feature id for the '<em><b>Online</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_PROJECT_OFFLINE_STATE__ONLINE = IREMOTE_PROJECT_STATE__ONLINE;

	/**
     * The number of structural features of the '<em>IRemote Project Offline State</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int IREMOTE_PROJECT_OFFLINE_STATE_FEATURE_COUNT = IREMOTE_PROJECT_STATE_FEATURE_COUNT + 0;

	/**
     * The meta object id for the '<em>IBuild Command Array</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see java.lang.Object
     * @see com.ibm.ftt.projects.core.logical.impl.LogicalPackageImpl#getIBuildCommandArray()
     * @generated
     */
    int IBUILD_COMMAND_ARRAY = 14;

	/**
     * The meta object id for the '<em>State Map Datatype</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see java.lang.Object
     * @see com.ibm.ftt.projects.core.logical.impl.LogicalPackageImpl#getStateMapDatatype()
     * @generated
     */
    int STATE_MAP_DATATYPE = 15;

	/**
     * Returns the meta object for class '{@link com.ibm.ftt.projects.core.logical.ILogicalProject
     * <em>ILogical Project</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>ILogical Project</em>'
     * @see com.ibm.ftt.projects.core.logical.ILogicalProject
     * @generated
     */
    EClass getILogicalProject();

	/**
     * Returns the meta object for the attribute '{@link com.ibm.ftt.projects.core.logical.ILogicalProject#getBuildSpec <em>Build Spec</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Build Spec</em>'
     * @see com.ibm.ftt.projects.core.logical.ILogicalProject#getBuildSpec()
     * @see #getILogicalProject()
     * @generated
     */
    EAttribute getILogicalProject_BuildSpec();

	/**
     * Returns the meta object for class '{@link com.ibm.ftt.projects.core.logical.ILogicalResource
     * <em>ILogical Resource</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>ILogical Resource</em>'
     * @see com.ibm.ftt.projects.core.logical.ILogicalResource
     * @generated
     */
    EClass getILogicalResource();

	/**
     * Returns the meta object for the attribute '{@link com.ibm.ftt.projects.core.logical.ILogicalResource#getName <em>Name</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Name</em>'
     * @see com.ibm.ftt.projects.core.logical.ILogicalResource#getName()
     * @see #getILogicalResource()
     * @generated
     */
    EAttribute getILogicalResource_Name();

	/**
     * Returns the meta object for the attribute '
     * {@link com.ibm.ftt.projects.core.logical.ILogicalResource#getFullPath <em>Full Path</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Full Path</em>'
     * @see com.ibm.ftt.projects.core.logical.ILogicalResource#getFullPath()
     * @see #getILogicalResource()
     * @generated
     */
    EAttribute getILogicalResource_FullPath();

	/**
     * Returns the meta object for class '{@link com.ibm.ftt.projects.core.logical.ILogicalFile <em>ILogical File</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>ILogical File</em>'
     * @see com.ibm.ftt.projects.core.logical.ILogicalFile
     * @generated
     */
    EClass getILogicalFile();

	/**
     * Returns the meta object for the attribute '
     * {@link com.ibm.ftt.projects.core.logical.ILogicalFile#getNameWithoutExtension <em>Name Without Extension</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Name Without Extension</em>'
     * @see com.ibm.ftt.projects.core.logical.ILogicalFile#getNameWithoutExtension()
     * @see #getILogicalFile()
     * @generated
     */
    EAttribute getILogicalFile_NameWithoutExtension();

    /**
     * Returns the meta object for the attribute '
     * {@link com.ibm.ftt.projects.core.logical.ILogicalFile#getFileExtension <em>File Extension</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>File Extension</em>'
     * @see com.ibm.ftt.projects.core.logical.ILogicalFile#getFileExtension()
     * @see #getILogicalFile()
     * @generated
     */
    EAttribute getILogicalFile_FileExtension();
    /**
     * Returns the meta object for class '{@link com.ibm.ftt.projects.core.logical.ILogicalContainer
     * <em>ILogical Container</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>ILogical Container</em>'
     * @see com.ibm.ftt.projects.core.logical.ILogicalContainer
     * @generated
     */
    EClass getILogicalContainer();

	/**
     * Returns the meta object for class '{@link com.ibm.ftt.projects.core.logical.IRemoteResource
     * <em>IRemote Resource</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>IRemote Resource</em>'
     * @see com.ibm.ftt.projects.core.logical.IRemoteResource
     * @generated
     */
    EClass getIRemoteResource();

	/**
     * Returns the meta object for the containment reference '
     * {@link com.ibm.ftt.projects.core.logical.IRemoteResource#getState <em>State</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the containment reference '<em>State</em>'
     * @see com.ibm.ftt.projects.core.logical.IRemoteResource#getState()
     * @see #getIRemoteResource()
     * @generated
     */
    EReference getIRemoteResource_State();

	/**
     * Returns the meta object for class '{@link com.ibm.ftt.projects.core.logical.IRemoteResourceState
     * <em>IRemote Resource State</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>IRemote Resource State</em>'
     * @see com.ibm.ftt.projects.core.logical.IRemoteResourceState
     * @generated
     */
    EClass getIRemoteResourceState();

	/**
     * Returns the meta object for the attribute '
     * {@link com.ibm.ftt.projects.core.logical.IRemoteResourceState#isOnline <em>Online</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Online</em>'
     * @see com.ibm.ftt.projects.core.logical.IRemoteResourceState#isOnline()
     * @see #getIRemoteResourceState()
     * @generated
     */
    EAttribute getIRemoteResourceState_Online();

	/**
     * Returns the meta object for class '{@link com.ibm.ftt.projects.core.logical.IRemoteResourceOnlineState
     * <em>IRemote Resource Online State</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>IRemote Resource Online State</em>'
     * @see com.ibm.ftt.projects.core.logical.IRemoteResourceOnlineState
     * @generated
     */
    EClass getIRemoteResourceOnlineState();

	/**
     * Returns the meta object for the reference '{@link com.ibm.ftt.projects.core.logical.IRemoteResourceOnlineState#getPhysicalResource <em>Physical Resource</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the reference '<em>Physical Resource</em>'.
     * @see com.ibm.ftt.projects.core.logical.IRemoteResourceOnlineState#getPhysicalResource()
     * @see #getIRemoteResourceOnlineState()
     * @generated
     */
    EReference getIRemoteResourceOnlineState_PhysicalResource();

	/**
     * Returns the meta object for class '{@link com.ibm.ftt.projects.core.logical.IRemoteResourceOfflineState
     * <em>IRemote Resource Offline State</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>IRemote Resource Offline State</em>'
     * @see com.ibm.ftt.projects.core.logical.IRemoteResourceOfflineState
     * @generated
     */
    EClass getIRemoteResourceOfflineState();

	/**
     * Returns the meta object for the attribute '{@link com.ibm.ftt.projects.core.logical.IRemoteResourceOfflineState#getPhysicalResource <em>Physical Resource</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Physical Resource</em>'.
     * @see com.ibm.ftt.projects.core.logical.IRemoteResourceOfflineState#getPhysicalResource()
     * @see #getIRemoteResourceOfflineState()
     * @generated
     */
    EAttribute getIRemoteResourceOfflineState_PhysicalResource();

	/**
     * Returns the meta object for class '<em>IRemote Project State</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>IRemote Project State</em>'.
     * @generated
     */
    EClass getIRemoteProjectState();

	/**
     * Returns the meta object for the attribute '<em>Online</em>' of the '<em>IRemote Project State</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Online</em>'.
     * @see #getIRemoteProjectState()
     * @generated
     */
    EAttribute getIRemoteProjectState_Online();

	/**
     * Returns the meta object for class '{@link com.ibm.ftt.projects.core.logical.IRemoteProject
     * <em>IRemote Project</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>IRemote Project</em>'.
     * @model
     * @see com.ibm.ftt.projects.core.logical.IRemoteProject
     * @generated
     */
    EClass getIRemoteProject();

	/**
     * Returns the meta object for the containment reference '
     * {@link com.ibm.ftt.projects.core.logical.IRemoteProject#getState <em>State</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the containment reference '<em>State</em>'.
     * @see com.ibm.ftt.projects.core.logical.IRemoteProject#getState()
     * @see #getIRemoteProject()
     * @generated
     */
    EReference getIRemoteProject_State();

	/**
     * Returns the meta object for the reference '
     * {@link com.ibm.ftt.projects.core.logical.IRemoteProject#getSystem <em>System</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the reference '<em>System</em>'.
     * @see com.ibm.ftt.projects.core.logical.IRemoteProject#getSystem()
     * @see #getIRemoteProject()
     * @generated
     */
    EReference getIRemoteProject_System();

	/**
     * Returns the meta object for class '{@link com.ibm.ftt.projects.core.logical.IBuildCommand
     * <em>IBuild Command</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>IBuild Command</em>'.
     * @see com.ibm.ftt.projects.core.logical.IBuildCommand
     * @generated
     */
    EClass getIBuildCommand();

	/**
     * Returns the meta object for the attribute '
     * {@link com.ibm.ftt.projects.core.logical.IBuildCommand#getBuilderName <em>Builder Name</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Builder Name</em>'.
     * @see com.ibm.ftt.projects.core.logical.IBuildCommand#getBuilderName()
     * @see #getIBuildCommand()
     * @generated
     */
    EAttribute getIBuildCommand_BuilderName();

	/**
     * Returns the meta object for class '{@link com.ibm.ftt.projects.core.logical.LogicalProjectBuildCommand
     * <em>ILogical Project Build Command</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>ILogical Project Build Command</em>'.
     * @see com.ibm.ftt.projects.core.logical.LogicalProjectBuildCommand
     * @generated
     */
    EClass getLogicalProjectBuildCommand();

	/**
     * Returns the meta object for class '{@link com.ibm.ftt.projects.core.logical.IRemoteProjectOnlineState
     * <em>IRemote Project Online State</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>IRemote Project Online State</em>'.
     * @see com.ibm.ftt.projects.core.logical.IRemoteProjectOnlineState
     * @generated
     */
    EClass getIRemoteProjectOnlineState();

	/**
     * Returns the meta object for class '{@link com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState
     * <em>IRemote Project Offline State</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>IRemote Project Offline State</em>'.
     * @see com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState
     * @generated
     */
    EClass getIRemoteProjectOfflineState();

	/**
     * Returns the meta object for data type '<em>IBuild Command Array</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for data type '<em>IBuild Command Array</em>'.
     * @see com.ibm.ftt.projects.core.logical.IBuildCommand
     * @model instanceClass="com.ibm.ftt.projects.core.logical.IBuildCommand[]"
     * @generated
     */
    EDataType getIBuildCommandArray();

	/**
     * Returns the meta object for data type '{@link java.util.Map <em>State Map Datatype</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for data type '<em>State Map Datatype</em>'.
     * @see java.util.Map
     * @model instanceClass="java.util.Map<java.lang.String, com.ibm.ftt.projects.core.logical.IRemoteResourceState>"
     * @generated
     */
    EDataType getStateMapDatatype();

	/**
     * Returns the factory that creates the instances of the model.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the factory that creates the instances of the model.
     * @generated
     */
    LogicalFactory getLogicalFactory();

} // LogicalPackage
