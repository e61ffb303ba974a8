package com.ibm.ftt.resources.zos.zosphysical;

import org.eclipse.emf.ecore.EFactory;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZosphysicalFactoryImpl;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.zos.zosphysical.ZosphysicalPackage
 * @generated
 */
public interface ZosphysicalFactory extends EFactory
{
  static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
  ZosphysicalFactory eINSTANCE = new ZosphysicalFactoryImpl();

  /**
	 * Returns a new object of class '<em>Data Set Member</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Data Set Member</em>'.
	 * @generated
	 */
  ZOSDataSetMember createZOSDataSetMember();

  /**
	 * Returns a new object of class '<em>Sequential Data Set</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Sequential Data Set</em>'.
	 * @generated
	 */
  ZOSSequentialDataSet createZOSSequentialDataSet();

  /**
	 * Returns a new object of class '<em>Partitioned Data Set</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Partitioned Data Set</em>'.
	 * @generated
	 */
  ZOSPartitionedDataSet createZOSPartitionedDataSet();

  /**
	 * Returns a new object of class '<em>VSAM Data Set</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>VSAM Data Set</em>'.
	 * @generated
	 */
  ZOSVsamDataSet createZOSVsamDataSet();

  /**
	 * Returns a new object of class '<em>Catalog</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Catalog</em>'.
	 * @generated
	 */
  ZOSCatalog createZOSCatalog();

  /**
	 * Returns a new object of class '<em>Volume</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Volume</em>'.
	 * @generated
	 */
  ZOSVolume createZOSVolume();

  /**
	 * Returns a new object of class '<em>System Image</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>System Image</em>'.
	 * @generated
	 */
  ZOSSystemImage createZOSSystemImage();

  /**
	 * Returns a new object of class '<em>Resource</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Resource</em>'.
	 * @generated
	 */
  ZOSResource createZOSResource();

  /**
	 * Returns a new object of class '<em>Data Set</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Data Set</em>'.
	 * @generated
	 */
  ZOSDataSet createZOSDataSet();

  /**
	 * Returns a new object of class '<em>Generation Data Group</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Generation Data Group</em>'.
	 * @generated
	 */
  ZOSGenerationDataGroup createZOSGenerationDataGroup();

  /**
	 * Returns a new object of class '<em>Data Set Characteristics</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Data Set Characteristics</em>'.
	 * @generated
	 */
  DataSetCharacteristics createDataSetCharacteristics();

  /**
	 * Returns a new object of class '<em>File Characteristics</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>File Characteristics</em>'.
	 * @generated
	 */
  FileCharacteristics createFileCharacteristics();

  /**
	 * Returns a new object of class '<em>Catalog Identifier</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Catalog Identifier</em>'.
	 * @generated
	 */
  ZOSCatalogIdentifier createZOSCatalogIdentifier();

  /**
	 * Returns the package supported by this factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the package supported by this factory.
	 * @generated
	 */
  ZosphysicalPackage getZosphysicalPackage();

} //ZosphysicalFactory
