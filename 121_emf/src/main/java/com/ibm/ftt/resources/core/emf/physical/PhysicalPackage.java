/*
 * Holds the metadata of the physical model: its name, namespace URI and prefix, an integer ID for
 * each classifier, the feature IDs and counts of each class, and accessors for the matching
 * EClass, EReference, EAttribute and EEnum objects. The ints let switch and reflective code name
 * classes and features without lookups. eINSTANCE yields the initialized package, and
 * getPhysicalFactory gives its factory.
 */
package com.ibm.ftt.resources.core.emf.physical;

import com.ibm.ftt.resources.core.emf.physical.impl.PhysicalPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface PhysicalPackage extends EPackage {

	String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, Copyright Example Vendor Corp. All rights reserved.";

	String eNAME = "physical";

	String eNS_URI = "http:///com/ibm/ftt/resources/core/physical.ecore";

	String eNS_PREFIX = "com.ibm.ftt.resources.core.physical";

	/**
	 * Set once by PhysicalPackageImpl.init() when the interface is initialized. The int and String
	 * constants are compile-time constants and are read without that setup.
	 */
	PhysicalPackage eINSTANCE = PhysicalPackageImpl.init();

	/**
	 * Classifier IDs run from 0 to 16 with each value used once, but not in declaration order: the
	 * three registry and identifier constants are declared as 12, 10 and 11.
	 */
	int IPHYSICAL_RESOURCE = 0;

	int IPHYSICAL_RESOURCE__ATTRIBUTES = 0;

	int IPHYSICAL_RESOURCE_FEATURE_COUNT = 1;

	int ICONTAINER = 1;

	int ICONTAINER_FEATURE_COUNT = 0;

	int IPHYSICAL_FILE = 2;

	int IPHYSICAL_FILE__ATTRIBUTES = IPHYSICAL_RESOURCE__ATTRIBUTES;

	/**
	 * Subtype feature IDs start after the inherited ones. With one inherited feature, SIZE is 1,
	 * NAME_WITHOUT_EXTENSION 2, FILE_EXTENSION 3 and the count 4, while ATTRIBUTES keeps ID 0.
	 */
	int IPHYSICAL_FILE__SIZE = IPHYSICAL_RESOURCE_FEATURE_COUNT + 0;

	int IPHYSICAL_FILE__NAME_WITHOUT_EXTENSION = IPHYSICAL_RESOURCE_FEATURE_COUNT + 1;

	int IPHYSICAL_FILE__FILE_EXTENSION = IPHYSICAL_RESOURCE_FEATURE_COUNT + 2;

	int IPHYSICAL_FILE_FEATURE_COUNT = IPHYSICAL_RESOURCE_FEATURE_COUNT + 3;

	int IPROPERTY_MANAGER = 3;

	int IPROPERTY_MANAGER_FEATURE_COUNT = 0;

	int ICOPY_MANAGER = 4;

	int ICOPY_MANAGER_FEATURE_COUNT = 0;

	int ICOPY_MANAGER_REGISTRY = 5;

	int ICOPY_MANAGER_REGISTRY_FEATURE_COUNT = 0;

	int IPHYSICAL_CONTAINER = 6;

	int IPHYSICAL_CONTAINER__ATTRIBUTES = IPHYSICAL_RESOURCE__ATTRIBUTES;

	/**
	 * Adds no features of its own, so its count equals the inherited count of 1.
	 */
	int IPHYSICAL_CONTAINER_FEATURE_COUNT = IPHYSICAL_RESOURCE_FEATURE_COUNT + 0;

	int IRESOURCE_ROOT = 7;

	int IRESOURCE_ROOT__ATTRIBUTES = IPHYSICAL_RESOURCE__ATTRIBUTES;

	/**
	 * SYSTEM is 1, after the inherited ATTRIBUTES at 0, which gives a count of 2.
	 */
	int IRESOURCE_ROOT__SYSTEM = IPHYSICAL_RESOURCE_FEATURE_COUNT + 0;

	int IRESOURCE_ROOT_FEATURE_COUNT = IPHYSICAL_RESOURCE_FEATURE_COUNT + 1;

	int COPY_MANAGER = 8;

	/**
	 * Derived from the ICOPY_MANAGER count plus zero, so it stays in step if features are added
	 * there.
	 */
	int COPY_MANAGER_FEATURE_COUNT = ICOPY_MANAGER_FEATURE_COUNT + 0;

	int COPY_MANAGER_REGISTRY = 9;

	int COPY_MANAGER_REGISTRY_FEATURE_COUNT = ICOPY_MANAGER_REGISTRY_FEATURE_COUNT + 0;

	int IRESOURCE_ROOT_REGISTRY = 12;

	int IRESOURCE_ROOT_REGISTRY_FEATURE_COUNT = 0;

	int RESOURCE_ROOT_REGISTRY = 10;

	int RESOURCE_ROOT_REGISTRY_FEATURE_COUNT = IRESOURCE_ROOT_REGISTRY_FEATURE_COUNT + 0;

	int IRESOURCE_ROOT_IDENTIFIER = 11;

	int IRESOURCE_ROOT_IDENTIFIER_FEATURE_COUNT = 0;

	int IOS_IMAGE = 13;

	/**
	 * These IDs start at 0 with no inherited offset, so the eight features run from 0 to 7.
	 */
	int IOS_IMAGE__SYSTEM = 0;

	int IOS_IMAGE__ROOT = 1;

	int IOS_IMAGE__NAME = 2;

	int IOS_IMAGE__SUB_SYSTEM_CLASS_NAME = 3;

	int IOS_IMAGE__SYSTEM_IMPLEMENTATION = 4;

	int IOS_IMAGE__IP_ADDRESS = 5;

	int IOS_IMAGE__MASK = 6;

	int IOS_IMAGE__HASH_CODE = 7;

	int IOS_IMAGE_FEATURE_COUNT = 8;

	int SYSTEM = 14;

	int SYSTEM__IOS_IMAGE = 0;

	int SYSTEM_FEATURE_COUNT = 1;

	int RESOURCE_ATTRIBUTES = 15;

	int RESOURCE_ATTRIBUTES__HOST_CODE_PAGE = 0;

	int RESOURCE_ATTRIBUTES__READABLE = 1;

	int RESOURCE_ATTRIBUTES__WRITEABLE = 2;

	int RESOURCE_ATTRIBUTES__LOCAL_CODE_PAGE = 3;

	int RESOURCE_ATTRIBUTES__BINARY = 4;

	int RESOURCE_ATTRIBUTES__CREATION_DATE = 5;

	int RESOURCE_ATTRIBUTES__LAST_MODIFIED_DATE = 6;

	int RESOURCE_ATTRIBUTES_FEATURE_COUNT = 7;

	/**
	 * Has no feature constants; getIZContentType returns it as an EEnum.
	 */
	int IZ_CONTENT_TYPE = 16;

	EClass getIPhysicalResource();

	EReference getIPhysicalResource_Attributes();

	EClass getIContainer();

	EClass getIPhysicalFile();

	EAttribute getIPhysicalFile_Size();

	EAttribute getIPhysicalFile_NameWithoutExtension();

	EAttribute getIPhysicalFile_FileExtension();

	EClass getIPropertyManager();

	EClass getICopyManager();

	EClass getICopyManagerRegistry();

	EClass getIPhysicalContainer();

	EClass getIResourceRoot();

	EReference getIResourceRoot_System();

	EClass getCopyManager();

	EClass getCopyManagerRegistry();

	EClass getResourceRootRegistry();

	EClass getIResourceRootIdentifier();

	EClass getIResourceRootRegistry();

	EClass getIOSImage();

	EReference getIOSImage_System();

	EReference getIOSImage_Root();

	EAttribute getIOSImage_Name();

	EAttribute getIOSImage_SubSystemClassName();

	EAttribute getIOSImage_SystemImplementation();

	EAttribute getIOSImage_IpAddress();

	EAttribute getIOSImage_Mask();

	EAttribute getIOSImage_HashCode();

	EClass getSystem();

	EReference getSystem_IOSImage();

	EClass getResourceAttributes();

	EAttribute getResourceAttributes_HostCodePage();

	EAttribute getResourceAttributes_Readable();

	EAttribute getResourceAttributes_Writeable();

	EAttribute getResourceAttributes_LocalCodePage();

	EAttribute getResourceAttributes_Binary();

	EAttribute getResourceAttributes_CreationDate();

	EAttribute getResourceAttributes_LastModifiedDate();

	EEnum getIZContentType();

	PhysicalFactory getPhysicalFactory();

}
