package com.ibm.ftt.projects.zos.zoslogicalfactory;

import com.ibm.ftt.projects.zos.zoslogicalfactory.impl.ZoslogicalfactoryPackageImpl;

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
 * @see com.ibm.ftt.projects.zos.zoslogicalfactory.ZoslogicalfactoryFactory
 * @model kind="package"
 * @generated
 */
public interface ZoslogicalfactoryPackage extends EPackage
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  /**
   * The package name.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  String eNAME = "zoslogicalfactory";

  /**
   * The package namespace URI.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  String eNS_URI = "http:///com/ibm/ftt/projects/zos/zoslogicalfactory.ecore";

  /**
   * The package namespace name.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  String eNS_PREFIX = "com.ibm.ftt.projects.zos.zoslogicalfactory";

  /**
   * The singleton instance of the package.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  ZoslogicalfactoryPackage eINSTANCE = ZoslogicalfactoryPackageImpl.init();

  /**
   * The meta object id for the '{@link com.ibm.ftt.projects.zos.zoslogicalfactory.impl.ZOSLogicalResourceFactoryImpl <em>ZOS Logical Resource Factory</em>}' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see com.ibm.ftt.projects.zos.zoslogicalfactory.impl.ZOSLogicalResourceFactoryImpl
   * @see com.ibm.ftt.projects.zos.zoslogicalfactory.impl.ZoslogicalfactoryPackageImpl#getZOSLogicalResourceFactory()
   * @generated
   */
  int ZOS_LOGICAL_RESOURCE_FACTORY = 0;

  /**
   * The number of structural features of the '<em>ZOS Logical Resource Factory</em>' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int ZOS_LOGICAL_RESOURCE_FACTORY_FEATURE_COUNT = 0;


  /**
   * Returns the meta object for class '{@link com.ibm.ftt.projects.zos.zoslogicalfactory.ZOSLogicalResourceFactory <em>ZOS Logical Resource Factory</em>}'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '<em>ZOS Logical Resource Factory</em>'.
   * @see com.ibm.ftt.projects.zos.zoslogicalfactory.ZOSLogicalResourceFactory
   * @generated
   */
  EClass getZOSLogicalResourceFactory();

  /**
   * Returns the factory that creates the instances of the model.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the factory that creates the instances of the model.
   * @generated
   */
  ZoslogicalfactoryFactory getZoslogicalfactoryFactory();

} //ZoslogicalfactoryPackage
