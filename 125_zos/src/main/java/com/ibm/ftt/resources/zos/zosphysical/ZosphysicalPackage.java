package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.zos.zosphysical.impl.ZosphysicalPackageImpl;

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
 * @see com.ibm.ftt.resources.zos.zosphysical.ZosphysicalFactory
 * @model kind="package"
 * @generated
 */
public interface ZosphysicalPackage
  extends EPackage
{
  static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
	 * The package name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final String eNAME = "zosphysical";

  /**
	 * The package namespace URI.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final String eNS_URI = "http:///com/ibm/ftt/resources/zos/zosphysical.ecore";

  /**
	 * The package namespace name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final String eNS_PREFIX = "com.ibm.ftt.resources.zos.zosphysical";

  /**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc -->
	 * This constant is provided to allow clients easy access to a package instance.
	 * Typically, this is used to initialize <code>public static</code> constant attributes in utility classes.
	 * By convention, a constant holding an instance of the package should be named <code>eINSTANCE</code>.
	 * This constant should not be used in the implementation of the package itself
	 * as it is possible for multiple packages with the same namespace URI to exist inside a single running Ecore
	 * model.  The implementations of the classes must reference a particular package via {@link EPackage.Registry#getEPackage(java.lang.String)}
	 * with the argument set to the value of {@link #eNS_URI}. 
	 * <!-- end-user-doc -->
	 * @generated
	 */
  ZosphysicalPackage eINSTANCE = ZosphysicalPackageImpl.init();

  /**
	 * The meta object id for the ZOSResource interface.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSResource
	 * @see com.ibm.ftt.resources.zos.zosphysical.impl.ZosphysicalPackageImpl#getZOSResource()
	 * @generated
	 * @ordered
	 */
  static final int ZOS_RESOURCE = 6;

  /**
	 * The feature id for the '<em><b>Attributes</b></em>' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_RESOURCE__ATTRIBUTES = 0;

  /**
	 * The feature id for the '<em><b>Volume</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_RESOURCE__VOLUME = 1;

  /**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_RESOURCE__NAME = 2;

  /**
	 * The number of structural features of the '<em>Resource</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_RESOURCE_FEATURE_COUNT = 3;

  /**
	 * The meta object id for the ZOSDataSetMember class.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl
	 * @see com.ibm.ftt.resources.zos.zosphysical.impl.ZosphysicalPackageImpl#getZOSDataSetMember()
	 * @generated
	 * @ordered
	 */
  static final int ZOS_DATA_SET_MEMBER = 0;

  /**
	 * The feature id for the '<em><b>Attributes</b></em>' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_DATA_SET_MEMBER__ATTRIBUTES = ZOS_RESOURCE__ATTRIBUTES;

  /**
	 * The feature id for the '<em><b>Volume</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @ordered
	 */
  static final int ZOS_DATA_SET_MEMBER__VOLUME = ZOS_RESOURCE__VOLUME;

  /**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @ordered
	 */
  static final int ZOS_DATA_SET_MEMBER__NAME = ZOS_RESOURCE__NAME;

  /**
	 * The feature id for the '<em><b>Size</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_DATA_SET_MEMBER__SIZE = ZOS_RESOURCE_FEATURE_COUNT + 0;

  /**
	 * The feature id for the '<em><b>Name Without Extension</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_DATA_SET_MEMBER__NAME_WITHOUT_EXTENSION = ZOS_RESOURCE_FEATURE_COUNT + 1;

  /**
	 * The feature id for the '<em><b>File Extension</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_DATA_SET_MEMBER__FILE_EXTENSION = ZOS_RESOURCE_FEATURE_COUNT + 2;

  /**
	 * The feature id for the '<em><b>Dataset</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_DATA_SET_MEMBER__DATASET = ZOS_RESOURCE_FEATURE_COUNT + 3;

  /**
	 * The number of structural features of the '<em>Data Set Member</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_DATA_SET_MEMBER_FEATURE_COUNT = ZOS_RESOURCE_FEATURE_COUNT + 4;

  /**
	 * The meta object id for the ZOSDataSet interface.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet
	 * @see com.ibm.ftt.resources.zos.zosphysical.impl.ZosphysicalPackageImpl#getZOSDataSet()
	 * @generated
	 * @ordered
	 */
  static final int ZOS_DATA_SET = 7;

  /**
	 * The feature id for the '<em><b>Attributes</b></em>' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_DATA_SET__ATTRIBUTES = ZOS_RESOURCE__ATTRIBUTES;

  /**
	 * The feature id for the '<em><b>Volume</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @ordered
	 */
  static final int ZOS_DATA_SET__VOLUME = ZOS_RESOURCE__VOLUME;

  /**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_DATA_SET__NAME = ZOS_RESOURCE__NAME;

  /**
	 * The feature id for the '<em><b>Catalog</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_DATA_SET__CATALOG = ZOS_RESOURCE_FEATURE_COUNT + 0;

  /**
	 * The feature id for the '<em><b>Characteristics</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_DATA_SET__CHARACTERISTICS = ZOS_RESOURCE_FEATURE_COUNT + 1;

  /**
	 * The number of structural features of the '<em>Data Set</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_DATA_SET_FEATURE_COUNT = ZOS_RESOURCE_FEATURE_COUNT + 2;

  /**
	 * The meta object id for the ZOSSequentialDataSet interface.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet
	 * @see com.ibm.ftt.resources.zos.zosphysical.impl.ZosphysicalPackageImpl#getZOSSequentialDataSet()
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SEQUENTIAL_DATA_SET = 1;

  /**
	 * The feature id for the '<em><b>Attributes</b></em>' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SEQUENTIAL_DATA_SET__ATTRIBUTES = ZOS_DATA_SET__ATTRIBUTES;

  /**
	 * The feature id for the '<em><b>Volume</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @ordered
	 */
  static final int ZOS_SEQUENTIAL_DATA_SET__VOLUME = ZOS_DATA_SET__VOLUME;

  /**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SEQUENTIAL_DATA_SET__NAME = ZOS_DATA_SET__NAME;

  /**
	 * The feature id for the '<em><b>Catalog</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SEQUENTIAL_DATA_SET__CATALOG = ZOS_DATA_SET__CATALOG;

  /**
	 * The feature id for the '<em><b>Characteristics</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SEQUENTIAL_DATA_SET__CHARACTERISTICS = ZOS_DATA_SET__CHARACTERISTICS;

  /**
	 * The feature id for the '<em><b>Size</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SEQUENTIAL_DATA_SET__SIZE = ZOS_DATA_SET_FEATURE_COUNT + 0;

  /**
	 * The feature id for the '<em><b>Name Without Extension</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SEQUENTIAL_DATA_SET__NAME_WITHOUT_EXTENSION = ZOS_DATA_SET_FEATURE_COUNT + 1;

  /**
	 * The feature id for the '<em><b>File Extension</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SEQUENTIAL_DATA_SET__FILE_EXTENSION = ZOS_DATA_SET_FEATURE_COUNT + 2;

  /**
	 * The number of structural features of the '<em>Sequential Data Set</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SEQUENTIAL_DATA_SET_FEATURE_COUNT = ZOS_DATA_SET_FEATURE_COUNT + 3;

  /**
	 * The meta object id for the ZOSPartitionedDataSet interface.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet
	 * @see com.ibm.ftt.resources.zos.zosphysical.impl.ZosphysicalPackageImpl#getZOSPartitionedDataSet()
	 * @generated
	 * @ordered
	 */
  static final int ZOS_PARTITIONED_DATA_SET = 2;

  /**
	 * The feature id for the '<em><b>Attributes</b></em>' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_PARTITIONED_DATA_SET__ATTRIBUTES = ZOS_DATA_SET__ATTRIBUTES;

  /**
	 * The feature id for the '<em><b>Volume</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @ordered
	 */
  static final int ZOS_PARTITIONED_DATA_SET__VOLUME = ZOS_DATA_SET__VOLUME;

  /**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_PARTITIONED_DATA_SET__NAME = ZOS_DATA_SET__NAME;

  /**
	 * The feature id for the '<em><b>Catalog</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_PARTITIONED_DATA_SET__CATALOG = ZOS_DATA_SET__CATALOG;

  /**
	 * The feature id for the '<em><b>Characteristics</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_PARTITIONED_DATA_SET__CHARACTERISTICS = ZOS_DATA_SET__CHARACTERISTICS;

  /**
	 * The feature id for the '<em><b>Members</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_PARTITIONED_DATA_SET__MEMBERS = ZOS_DATA_SET_FEATURE_COUNT + 0;

  /**
	 * The number of structural features of the '<em>Partitioned Data Set</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_PARTITIONED_DATA_SET_FEATURE_COUNT = ZOS_DATA_SET_FEATURE_COUNT + 1;

  /**
	 * The meta object id for the ZOSCatalog class.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl
	 * @see com.ibm.ftt.resources.zos.zosphysical.impl.ZosphysicalPackageImpl#getZOSCatalog()
	 * @generated
	 * @ordered
	 */
  static final int ZOS_CATALOG = 3;

  /**
	 * The feature id for the '<em><b>Attributes</b></em>' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_CATALOG__ATTRIBUTES = 0;

  /**
	 * The feature id for the '<em><b>System</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @ordered
	 */
  static final int ZOS_CATALOG__SYSTEM = 1;

  /**
	 * The feature id for the '<em><b>Datasets</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_CATALOG__DATASETS = 2;

  /**
	 * The number of structural features of the '<em>Catalog</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_CATALOG_FEATURE_COUNT = 3;

  /**
	 * The meta object id for the ZOSVolume class.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.zos.zosphysical.impl.ZOSVolumeImpl
	 * @see com.ibm.ftt.resources.zos.zosphysical.impl.ZosphysicalPackageImpl#getZOSVolume()
	 * @generated
	 * @ordered
	 */
  static final int ZOS_VOLUME = 4;

  /**
	 * The feature id for the '<em><b>System</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_VOLUME__SYSTEM = 0;

  /**
	 * The feature id for the '<em><b>Resources</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_VOLUME__RESOURCES = 1;

  /**
	 * The number of structural features of the '<em>Volume</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_VOLUME_FEATURE_COUNT = 2;

  /**
	 * The meta object id for the ZOSSystemImage interface.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage
	 * @see com.ibm.ftt.resources.zos.zosphysical.impl.ZosphysicalPackageImpl#getZOSSystemImage()
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SYSTEM_IMAGE = 5;

  /**
	 * The feature id for the '<em><b>System</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SYSTEM_IMAGE__SYSTEM = 0;

  /**
	 * The feature id for the '<em><b>Root</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SYSTEM_IMAGE__ROOT = 1;

  /**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SYSTEM_IMAGE__NAME = 2;

  /**
	 * The feature id for the '<em><b>Sub System Class Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SYSTEM_IMAGE__SUB_SYSTEM_CLASS_NAME = 3;

  /**
	 * The feature id for the '<em><b>System Implementation</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SYSTEM_IMAGE__SYSTEM_IMPLEMENTATION = 4;

  /**
	 * The feature id for the '<em><b>IP Address</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SYSTEM_IMAGE__IP_ADDRESS = 5;

  /**
	 * The feature id for the '<em><b>Mask</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SYSTEM_IMAGE__MASK = 6;

  /**
	 * The feature id for the '<em><b>Hash Code</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SYSTEM_IMAGE__HASH_CODE = 7;

  /**
	 * The feature id for the '<em><b>Volumes</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SYSTEM_IMAGE__VOLUMES = 8;

  /**
	 * The number of structural features of the '<em>System Image</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_SYSTEM_IMAGE_FEATURE_COUNT = 9;

  /**
	 * The meta object id for the DataSetCharacteristics class.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.zos.zosphysical.impl.DataSetCharacteristicsImpl
	 * @see com.ibm.ftt.resources.zos.zosphysical.impl.ZosphysicalPackageImpl#getDataSetCharacteristics()
	 * @generated
	 * @ordered
	 */
  static final int DATA_SET_CHARACTERISTICS = 8;

  /**
	 * The feature id for the '<em><b>Volume Serial</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int DATA_SET_CHARACTERISTICS__VOLUME_SERIAL = 0;

  /**
	 * The feature id for the '<em><b>Generic Unit</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int DATA_SET_CHARACTERISTICS__GENERIC_UNIT = 1;

  /**
	 * The feature id for the '<em><b>Space Units</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int DATA_SET_CHARACTERISTICS__SPACE_UNITS = 2;

  /**
	 * The feature id for the '<em><b>Primary Quantity</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int DATA_SET_CHARACTERISTICS__PRIMARY_QUANTITY = 3;

  /**
	 * The feature id for the '<em><b>Secondary Quantity</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int DATA_SET_CHARACTERISTICS__SECONDARY_QUANTITY = 4;

  /**
	 * The feature id for the '<em><b>Directory Blocks</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int DATA_SET_CHARACTERISTICS__DIRECTORY_BLOCKS = 5;

  /**
	 * The feature id for the '<em><b>Record Format</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int DATA_SET_CHARACTERISTICS__RECORD_FORMAT = 6;

  /**
	 * The feature id for the '<em><b>Record Length</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int DATA_SET_CHARACTERISTICS__RECORD_LENGTH = 7;

  /**
	 * The feature id for the '<em><b>Block Size</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int DATA_SET_CHARACTERISTICS__BLOCK_SIZE = 8;

  /**
	 * The feature id for the '<em><b>Expiration Date</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int DATA_SET_CHARACTERISTICS__EXPIRATION_DATE = 9;

  /**
	 * The number of structural features of the '<em>Data Set Characteristics</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int DATA_SET_CHARACTERISTICS_FEATURE_COUNT = 10;

  /**
	 * The meta object id for the ZOSCatalogIdentifier class.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogIdentifierImpl
	 * @see com.ibm.ftt.resources.zos.zosphysical.impl.ZosphysicalPackageImpl#getZOSCatalogIdentifier()
	 * @generated
	 * @ordered
	 */
  static final int ZOS_CATALOG_IDENTIFIER = 10;

  /**
	 * The feature id for the '<em><b>Address</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_CATALOG_IDENTIFIER__ADDRESS = 0;

  /**
	 * The number of structural features of the '<em>Catalog Identifier</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
  static final int ZOS_CATALOG_IDENTIFIER_FEATURE_COUNT = 1;

  /**
	 * The meta object id for the SpaceUnits enum.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.zos.zosphysical.SpaceUnits
	 * @see com.ibm.ftt.resources.zos.zosphysical.impl.ZosphysicalPackageImpl#getSpaceUnits()
	 * @generated
	 * @ordered
	 */
  static final int SPACE_UNITS = 11;

  /**
	 * The meta object id for the RecordFormat enum.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.zos.zosphysical.RecordFormat
	 * @see com.ibm.ftt.resources.zos.zosphysical.impl.ZosphysicalPackageImpl#getRecordFormat()
	 * @generated
	 * @ordered
	 */
  static final int RECORD_FORMAT = 12;

  /**
	 * The meta object id for the DataSetType enum.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.zos.zosphysical.DataSetType
	 * @generated
	 * @ordered
	 */
  static final int DATA_SET_TYPE = 13;

  /**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember <em>Data Set Member</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Data Set Member</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 * @generated
	 */
  EClass getZOSDataSetMember();

  /**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember#getDataset <em>Dataset</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Dataset</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember#getDataset()
	 * @see #getZOSDataSetMember()
	 * @generated
	 */
  EReference getZOSDataSetMember_Dataset();

  /**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet <em>Sequential Data Set</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Sequential Data Set</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet
	 * @generated
	 */
  EClass getZOSSequentialDataSet();

  /**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet <em>Partitioned Data Set</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Partitioned Data Set</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet
	 * @generated
	 */
  EClass getZOSPartitionedDataSet();

  /**
	 * Returns the meta object for the reference list '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet#getMembers <em>Members</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Members</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet#getMembers()
	 * @see #getZOSPartitionedDataSet()
	 * @generated
	 */
  EReference getZOSPartitionedDataSet_Members();

  /**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog <em>Catalog</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Catalog</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog
	 * @generated
	 */
  EClass getZOSCatalog();

  /**
	 * Returns the meta object for the reference list '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog#getDatasets <em>Datasets</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Datasets</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog#getDatasets()
	 * @see #getZOSCatalog()
	 * @generated
	 */
  EReference getZOSCatalog_Datasets();

  /**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSVolume <em>Volume</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Volume</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSVolume
	 * @generated
	 */
  EClass getZOSVolume();

  /**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSVolume#getSystem <em>System</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>System</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSVolume#getSystem()
	 * @see #getZOSVolume()
	 * @generated
	 */
  EReference getZOSVolume_System();

  /**
	 * Returns the meta object for the reference list '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSVolume#getResources <em>Resources</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Resources</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSVolume#getResources()
	 * @see #getZOSVolume()
	 * @generated
	 */
  EReference getZOSVolume_Resources();

  /**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage <em>System Image</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>System Image</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage
	 * @generated
	 */
  EClass getZOSSystemImage();

  /**
	 * Returns the meta object for the reference list '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage#getVolumes <em>Volumes</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Volumes</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage#getVolumes()
	 * @see #getZOSSystemImage()
	 * @generated
	 */
  EReference getZOSSystemImage_Volumes();

  /**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSResource <em>Resource</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Resource</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSResource
	 * @generated
	 */
  EClass getZOSResource();

  /**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSResource#getVolume <em>Volume</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Volume</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSResource#getVolume()
	 * @see #getZOSResource()
	 * @generated
	 */
  EReference getZOSResource_Volume();

  /**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSResource#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSResource#getName()
	 * @see #getZOSResource()
	 * @generated
	 */
  EAttribute getZOSResource_Name();

  /**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet <em>Data Set</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Data Set</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet
	 * @generated
	 */
  EClass getZOSDataSet();

  /**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet#getCatalog <em>Catalog</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Catalog</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet#getCatalog()
	 * @see #getZOSDataSet()
	 * @generated
	 */
  EReference getZOSDataSet_Catalog();

  /**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet#getCharacteristics <em>Characteristics</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Characteristics</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet#getCharacteristics()
	 * @see #getZOSDataSet()
	 * @generated
	 */
  EReference getZOSDataSet_Characteristics();

  /**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics <em>Data Set Characteristics</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Data Set Characteristics</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics
	 * @generated
	 */
  EClass getDataSetCharacteristics();

  /**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getVolumeSerial <em>Volume Serial</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Volume Serial</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getVolumeSerial()
	 * @see #getDataSetCharacteristics()
	 * @generated
	 */
  EAttribute getDataSetCharacteristics_VolumeSerial();

  /**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getGenericUnit <em>Generic Unit</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Generic Unit</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getGenericUnit()
	 * @see #getDataSetCharacteristics()
	 * @generated
	 */
  EAttribute getDataSetCharacteristics_GenericUnit();

  /**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getSpaceUnits <em>Space Units</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Space Units</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getSpaceUnits()
	 * @see #getDataSetCharacteristics()
	 * @generated
	 */
  EAttribute getDataSetCharacteristics_SpaceUnits();

  /**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getPrimaryQuantity <em>Primary Quantity</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Primary Quantity</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getPrimaryQuantity()
	 * @see #getDataSetCharacteristics()
	 * @generated
	 */
  EAttribute getDataSetCharacteristics_PrimaryQuantity();

  /**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getSecondaryQuantity <em>Secondary Quantity</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Secondary Quantity</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getSecondaryQuantity()
	 * @see #getDataSetCharacteristics()
	 * @generated
	 */
  EAttribute getDataSetCharacteristics_SecondaryQuantity();

  /**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getDirectoryBlocks <em>Directory Blocks</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Directory Blocks</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getDirectoryBlocks()
	 * @see #getDataSetCharacteristics()
	 * @generated
	 */
  EAttribute getDataSetCharacteristics_DirectoryBlocks();

  /**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getRecordFormat <em>Record Format</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Record Format</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getRecordFormat()
	 * @see #getDataSetCharacteristics()
	 * @generated
	 */
  EAttribute getDataSetCharacteristics_RecordFormat();

  /**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getRecordLength <em>Record Length</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Record Length</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getRecordLength()
	 * @see #getDataSetCharacteristics()
	 * @generated
	 */
  EAttribute getDataSetCharacteristics_RecordLength();

  /**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getBlockSize <em>Block Size</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Block Size</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getBlockSize()
	 * @see #getDataSetCharacteristics()
	 * @generated
	 */
  EAttribute getDataSetCharacteristics_BlockSize();

  /**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getExpirationDate <em>Expiration Date</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Expiration Date</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getExpirationDate()
	 * @see #getDataSetCharacteristics()
	 * @generated
	 */
  EAttribute getDataSetCharacteristics_ExpirationDate();

  /**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSCatalogIdentifier <em>Catalog Identifier</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Catalog Identifier</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSCatalogIdentifier
	 * @generated
	 */
  EClass getZOSCatalogIdentifier();

  /**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSCatalogIdentifier#getAddress <em>Address</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Address</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSCatalogIdentifier#getAddress()
	 * @see #getZOSCatalogIdentifier()
	 * @generated
	 */
  EAttribute getZOSCatalogIdentifier_Address();

  /**
	 * Returns the meta object for enum '{@link com.ibm.ftt.resources.zos.zosphysical.SpaceUnits <em>Space Units</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for enum '<em>Space Units</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.SpaceUnits
	 * @generated
	 */
  EEnum getSpaceUnits();

  /**
	 * Returns the meta object for enum '{@link com.ibm.ftt.resources.zos.zosphysical.RecordFormat <em>Record Format</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for enum '<em>Record Format</em>'.
	 * @see com.ibm.ftt.resources.zos.zosphysical.RecordFormat
	 * @generated
	 */
  EEnum getRecordFormat();

  /**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
  ZosphysicalFactory getZosphysicalFactory();

} //ZosphysicalPackage
