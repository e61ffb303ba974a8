package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.resources.core.physical.impl.PhysicalPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each operation of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.core.physical.PhysicalFactory
 * @model kind="package"
 * @generated
 */
public interface PhysicalPackage extends EPackage {

	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor 2005 All rights reserved."//$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * The package name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNAME = "physical";//$NON-NLS-1$

	/**
	 * The package namespace URI.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_URI = "http:///com/ibm/ftt/resources/core/physical.ecore";//$NON-NLS-1$

	/**
	 * The package namespace name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_PREFIX = "com.ibm.ftt.resources.core.physical";//$NON-NLS-1$

	/**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	PhysicalPackage eINSTANCE = PhysicalPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.physical.IPhysicalResource <em>IPhysical Resource</em>}' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getIPhysicalResource()
	 * @generated
	 */
	int IPHYSICAL_RESOURCE = 0;

	/**
	 * The feature id for the '<em><b>Attributes</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IPHYSICAL_RESOURCE__ATTRIBUTES = 0;

	/**
	 * The number of structural features of the '<em>IPhysical Resource</em>' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IPHYSICAL_RESOURCE_FEATURE_COUNT = 1;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.physical.IContainer <em>IContainer</em>}' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getIContainer()
	 * @generated
	 */
	int ICONTAINER = 1;

	/**
	 * The number of structural features of the '<em>IContainer</em>' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ICONTAINER_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.physical.IPhysicalFile <em>IPhysical File</em>}' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getIPhysicalFile()
	 * @generated
	 */
	int IPHYSICAL_FILE = 2;

	/**
	 * The feature id for the '<em><b>Attributes</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IPHYSICAL_FILE__ATTRIBUTES = IPHYSICAL_RESOURCE__ATTRIBUTES;

	/**
	 * The feature id for the '<em><b>Size</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IPHYSICAL_FILE__SIZE = IPHYSICAL_RESOURCE_FEATURE_COUNT + 0;

	/**
	 * The feature id for the '<em><b>Name Without Extension</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IPHYSICAL_FILE__NAME_WITHOUT_EXTENSION = IPHYSICAL_RESOURCE_FEATURE_COUNT + 1;

	/**
	 * The feature id for the '<em><b>File Extension</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IPHYSICAL_FILE__FILE_EXTENSION = IPHYSICAL_RESOURCE_FEATURE_COUNT + 2;

	/**
	 * The number of structural features of the '<em>IPhysical File</em>' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IPHYSICAL_FILE_FEATURE_COUNT = IPHYSICAL_RESOURCE_FEATURE_COUNT + 3;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.physical.IPropertyManager <em>IProperty Manager</em>}' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getIPropertyManager()
	 * @generated
	 */
	int IPROPERTY_MANAGER = 3;

	/**
	 * The number of structural features of the '<em>IProperty Manager</em>' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IPROPERTY_MANAGER_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.physical.ICopyManager <em>ICopy Manager</em>}' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getICopyManager()
	 * @generated
	 */
	int ICOPY_MANAGER = 4;

	/**
	 * The number of structural features of the '<em>ICopy Manager</em>' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ICOPY_MANAGER_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.physical.ICopyManagerRegistry <em>ICopy Manager Registry</em>}' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getICopyManagerRegistry()
	 * @generated
	 */
	int ICOPY_MANAGER_REGISTRY = 5;

	/**
	 * The number of structural features of the '<em>ICopy Manager Registry</em>' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ICOPY_MANAGER_REGISTRY_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.physical.IPhysicalContainer <em>IPhysical Container</em>}' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getIPhysicalContainer()
	 * @generated
	 */
	int IPHYSICAL_CONTAINER = 6;

	/**
	 * The feature id for the '<em><b>Attributes</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IPHYSICAL_CONTAINER__ATTRIBUTES = IPHYSICAL_RESOURCE__ATTRIBUTES;

	/**
	 * The number of structural features of the '<em>IPhysical Container</em>' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IPHYSICAL_CONTAINER_FEATURE_COUNT = IPHYSICAL_RESOURCE_FEATURE_COUNT + 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.physical.IResourceRoot <em>IResource Root</em>}' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getIResourceRoot()
	 * @generated
	 */
	int IRESOURCE_ROOT = 7;

	/**
	 * The feature id for the '<em><b>Attributes</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IRESOURCE_ROOT__ATTRIBUTES = IPHYSICAL_RESOURCE__ATTRIBUTES;

	/**
	 * The feature id for the '<em><b>System</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IRESOURCE_ROOT__SYSTEM = IPHYSICAL_RESOURCE_FEATURE_COUNT + 0;

	/**
	 * The number of structural features of the '<em>IResource Root</em>' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IRESOURCE_ROOT_FEATURE_COUNT = IPHYSICAL_RESOURCE_FEATURE_COUNT + 1;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.physical.impl.CopyManagerImpl <em>Copy Manager</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.physical.impl.CopyManagerImpl
	 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getCopyManager()
	 * @generated
	 */
	int COPY_MANAGER = 8;

	/**
	 * The number of structural features of the '<em>Copy Manager</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int COPY_MANAGER_FEATURE_COUNT = ICOPY_MANAGER_FEATURE_COUNT + 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.physical.impl.CopyManagerRegistryImpl <em>Copy Manager Registry</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.physical.impl.CopyManagerRegistryImpl
	 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getCopyManagerRegistry()
	 * @generated
	 */
	int COPY_MANAGER_REGISTRY = 9;

	/**
	 * The number of structural features of the '<em>Copy Manager Registry</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int COPY_MANAGER_REGISTRY_FEATURE_COUNT = ICOPY_MANAGER_REGISTRY_FEATURE_COUNT + 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.physical.IResourceRootRegistry <em>IResource Root Registry</em>}' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getIResourceRootRegistry()
	 * @generated
	 */
	int IRESOURCE_ROOT_REGISTRY = 12;

	/**
	 * The number of structural features of the '<em>IResource Root Registry</em>' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IRESOURCE_ROOT_REGISTRY_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.physical.impl.ResourceRootRegistryImpl <em>Resource Root Registry</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.physical.impl.ResourceRootRegistryImpl
	 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getResourceRootRegistry()
	 * @generated
	 */
	int RESOURCE_ROOT_REGISTRY = 10;

	/**
	 * The number of structural features of the '<em>Resource Root Registry</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int RESOURCE_ROOT_REGISTRY_FEATURE_COUNT = IRESOURCE_ROOT_REGISTRY_FEATURE_COUNT + 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.physical.IResourceRootIdentifier <em>IResource Root Identifier</em>}' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getIResourceRootIdentifier()
	 * @generated
	 */
	int IRESOURCE_ROOT_IDENTIFIER = 11;

	/**
	 * The number of structural features of the '<em>IResource Root Identifier</em>' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IRESOURCE_ROOT_IDENTIFIER_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.physical.impl.IOSImageImpl <em>IOS Image</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.physical.impl.IOSImageImpl
	 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getIOSImage()
	 * @generated
	 */
	int IOS_IMAGE = 13;

	/**
	 * The feature id for the '<em><b>System</b></em>' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IOS_IMAGE__SYSTEM = 0;

	/**
	 * The feature id for the '<em><b>Root</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IOS_IMAGE__ROOT = 1;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IOS_IMAGE__NAME = 2;

	/**
	 * The feature id for the '<em><b>Sub System Class Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IOS_IMAGE__SUB_SYSTEM_CLASS_NAME = 3;

	/**
	 * The feature id for the '<em><b>System Implementation</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IOS_IMAGE__SYSTEM_IMPLEMENTATION = 4;

	/**
	 * The feature id for the '<em><b>Ip Address</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IOS_IMAGE__IP_ADDRESS = 5;

	/**
	 * The feature id for the '<em><b>Mask</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IOS_IMAGE__MASK = 6;

	/**
	 * The feature id for the '<em><b>Hash Code</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IOS_IMAGE__HASH_CODE = 7;

	/**
	 * The number of structural features of the '<em>IOS Image</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IOS_IMAGE_FEATURE_COUNT = 8;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.physical.impl.SystemImpl <em>System</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.physical.impl.SystemImpl
	 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getSystem()
	 * @generated
	 */
	int SYSTEM = 14;

	/**
	 * The feature id for the '<em><b>IOS Image</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int SYSTEM__IOS_IMAGE = 0;

	/**
	 * The number of structural features of the '<em>System</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int SYSTEM_FEATURE_COUNT = 1;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.physical.impl.ResourceAttributesImpl <em>Resource Attributes</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.physical.impl.ResourceAttributesImpl
	 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getResourceAttributes()
	 * @generated
	 */
	int RESOURCE_ATTRIBUTES = 15;

	/**
	 * The feature id for the '<em><b>Host Code Page</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int RESOURCE_ATTRIBUTES__HOST_CODE_PAGE = 0;

	/**
	 * The feature id for the '<em><b>Readable</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int RESOURCE_ATTRIBUTES__READABLE = 1;

	/**
	 * The feature id for the '<em><b>Writeable</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int RESOURCE_ATTRIBUTES__WRITEABLE = 2;

	/**
	 * The feature id for the '<em><b>Local Code Page</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int RESOURCE_ATTRIBUTES__LOCAL_CODE_PAGE = 3;

	/**
	 * The feature id for the '<em><b>Binary</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int RESOURCE_ATTRIBUTES__BINARY = 4;

	/**
	 * The feature id for the '<em><b>Creation Date</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int RESOURCE_ATTRIBUTES__CREATION_DATE = 5;

	/**
	 * The feature id for the '<em><b>Last Modified Date</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int RESOURCE_ATTRIBUTES__LAST_MODIFIED_DATE = 6;

	/**
	 * The number of structural features of the '<em>Resource Attributes</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int RESOURCE_ATTRIBUTES_FEATURE_COUNT = 7;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.physical.IZContentType <em>IZ Content Type</em>}' enum.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.physical.IZContentType
	 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getIZContentType()
	 * @generated
	 */
	int IZ_CONTENT_TYPE = 16;


	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.IPhysicalResource <em>IPhysical Resource</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>IPhysical Resource</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource
	 * @generated
	 */
	EClass getIPhysicalResource();

	/**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.resources.core.physical.IPhysicalResource#getAttributes <em>Attributes</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Attributes</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#getAttributes()
	 * @see #getIPhysicalResource()
	 * @generated
	 */
	EReference getIPhysicalResource_Attributes();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.IContainer <em>IContainer</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>IContainer</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IContainer
	 * @generated
	 */
	EClass getIContainer();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.IPhysicalFile <em>IPhysical File</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>IPhysical File</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalFile
	 * @generated
	 */
	EClass getIPhysicalFile();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.IPhysicalFile#getSize <em>Size</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Size</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalFile#getSize()
	 * @see #getIPhysicalFile()
	 * @generated
	 */
	EAttribute getIPhysicalFile_Size();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.IPhysicalFile#getNameWithoutExtension <em>Name Without Extension</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name Without Extension</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalFile#getNameWithoutExtension()
	 * @see #getIPhysicalFile()
	 * @generated
	 */
	EAttribute getIPhysicalFile_NameWithoutExtension();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.IPhysicalFile#getFileExtension <em>File Extension</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>File Extension</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalFile#getFileExtension()
	 * @see #getIPhysicalFile()
	 * @generated
	 */
	EAttribute getIPhysicalFile_FileExtension();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.IPropertyManager <em>IProperty Manager</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>IProperty Manager</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IPropertyManager
	 * @generated
	 */
	EClass getIPropertyManager();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.ICopyManager <em>ICopy Manager</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>ICopy Manager</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ICopyManager
	 * @generated
	 */
	EClass getICopyManager();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.ICopyManagerRegistry <em>ICopy Manager Registry</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>ICopy Manager Registry</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ICopyManagerRegistry
	 * @generated
	 */
	EClass getICopyManagerRegistry();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.IPhysicalContainer <em>IPhysical Container</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>IPhysical Container</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalContainer
	 * @generated
	 */
	EClass getIPhysicalContainer();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.IResourceRoot <em>IResource Root</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>IResource Root</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IResourceRoot
	 * @generated
	 */
	EClass getIResourceRoot();

	/**
	 * Returns the meta object for the container reference '{@link com.ibm.ftt.resources.core.physical.IResourceRoot#getSystem <em>System</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the container reference '<em>System</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IResourceRoot#getSystem()
	 * @see #getIResourceRoot()
	 * @generated
	 */
	EReference getIResourceRoot_System();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.CopyManager <em>Copy Manager</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Copy Manager</em>'.
	 * @see com.ibm.ftt.resources.core.physical.CopyManager
	 * @generated
	 */
	EClass getCopyManager();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.CopyManagerRegistry <em>Copy Manager Registry</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Copy Manager Registry</em>'.
	 * @see com.ibm.ftt.resources.core.physical.CopyManagerRegistry
	 * @generated
	 */
	EClass getCopyManagerRegistry();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.ResourceRootRegistry <em>Resource Root Registry</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Resource Root Registry</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ResourceRootRegistry
	 * @generated
	 */
	EClass getResourceRootRegistry();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.IResourceRootIdentifier <em>IResource Root Identifier</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>IResource Root Identifier</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IResourceRootIdentifier
	 * @generated
	 */
	EClass getIResourceRootIdentifier();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.IResourceRootRegistry <em>IResource Root Registry</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>IResource Root Registry</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IResourceRootRegistry
	 * @generated
	 */
	EClass getIResourceRootRegistry();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.IOSImage <em>IOS Image</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>IOS Image</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage
	 * @generated
	 */
	EClass getIOSImage();

	/**
	 * Returns the meta object for the container reference '{@link com.ibm.ftt.resources.core.physical.IOSImage#getSystem <em>System</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the container reference '<em>System</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#getSystem()
	 * @see #getIOSImage()
	 * @generated
	 */
	EReference getIOSImage_System();

	/**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.resources.core.physical.IOSImage#getRoot <em>Root</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Root</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#getRoot()
	 * @see #getIOSImage()
	 * @generated
	 */
	EReference getIOSImage_Root();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.IOSImage#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#getName()
	 * @see #getIOSImage()
	 * @generated
	 */
	EAttribute getIOSImage_Name();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.IOSImage#getSubSystemClassName <em>Sub System Class Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Sub System Class Name</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#getSubSystemClassName()
	 * @see #getIOSImage()
	 * @generated
	 */
	EAttribute getIOSImage_SubSystemClassName();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.IOSImage#getSystemImplementation <em>System Implementation</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>System Implementation</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#getSystemImplementation()
	 * @see #getIOSImage()
	 * @generated
	 */
	EAttribute getIOSImage_SystemImplementation();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.IOSImage#getIpAddress <em>Ip Address</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Ip Address</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#getIpAddress()
	 * @see #getIOSImage()
	 * @generated
	 */
	EAttribute getIOSImage_IpAddress();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.IOSImage#getMask <em>Mask</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Mask</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#getMask()
	 * @see #getIOSImage()
	 * @generated
	 */
	EAttribute getIOSImage_Mask();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.IOSImage#getHashCode <em>Hash Code</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Hash Code</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#getHashCode()
	 * @see #getIOSImage()
	 * @generated
	 */
	EAttribute getIOSImage_HashCode();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.System <em>System</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>System</em>'.
	 * @see com.ibm.ftt.resources.core.physical.System
	 * @generated
	 */
	EClass getSystem();

	/**
	 * Returns the meta object for the containment reference '{@link com.ibm.ftt.resources.core.physical.System#getIOSImage <em>IOS Image</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>IOS Image</em>'.
	 * @see com.ibm.ftt.resources.core.physical.System#getIOSImage()
	 * @see #getSystem()
	 * @generated
	 */
	EReference getSystem_IOSImage();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes <em>Resource Attributes</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Resource Attributes</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ResourceAttributes
	 * @generated
	 */
	EClass getResourceAttributes();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes#getHostCodePage <em>Host Code Page</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Host Code Page</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ResourceAttributes#getHostCodePage()
	 * @see #getResourceAttributes()
	 * @generated
	 */
	EAttribute getResourceAttributes_HostCodePage();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes#isReadable <em>Readable</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Readable</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ResourceAttributes#isReadable()
	 * @see #getResourceAttributes()
	 * @generated
	 */
	EAttribute getResourceAttributes_Readable();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes#isWriteable <em>Writeable</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Writeable</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ResourceAttributes#isWriteable()
	 * @see #getResourceAttributes()
	 * @generated
	 */
	EAttribute getResourceAttributes_Writeable();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes#getLocalCodePage <em>Local Code Page</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Local Code Page</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ResourceAttributes#getLocalCodePage()
	 * @see #getResourceAttributes()
	 * @generated
	 */
	EAttribute getResourceAttributes_LocalCodePage();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes#isBinary <em>Binary</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Binary</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ResourceAttributes#isBinary()
	 * @see #getResourceAttributes()
	 * @generated
	 */
	EAttribute getResourceAttributes_Binary();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes#getCreationDate <em>Creation Date</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Creation Date</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ResourceAttributes#getCreationDate()
	 * @see #getResourceAttributes()
	 * @generated
	 */
	EAttribute getResourceAttributes_CreationDate();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes#getLastModifiedDate <em>Last Modified Date</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Last Modified Date</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ResourceAttributes#getLastModifiedDate()
	 * @see #getResourceAttributes()
	 * @generated
	 */
	EAttribute getResourceAttributes_LastModifiedDate();

	/**
	 * Returns the meta object for enum '{@link com.ibm.ftt.resources.core.physical.IZContentType <em>IZ Content Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for enum '<em>IZ Content Type</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IZContentType
	 * @generated
	 */
	EEnum getIZContentType();

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	PhysicalFactory getPhysicalFactory();

} //PhysicalPackage
