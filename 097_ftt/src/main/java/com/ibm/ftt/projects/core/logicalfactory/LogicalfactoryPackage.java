package com.ibm.ftt.projects.core.logicalfactory;

import com.ibm.ftt.projects.core.logicalfactory.impl.LogicalfactoryPackageImpl;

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
 * @see com.ibm.ftt.projects.core.logicalfactory.LogicalfactoryFactory
 * @model kind="package"
 * @generated
 */
public interface LogicalfactoryPackage extends EPackage
{
 public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-L44, (C) Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
  /**
   * The package name.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  String eNAME = "logicalfactory";

  /**
   * The package namespace URI.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  String eNS_URI = "http:///com/ibm/ftt/projects/core/logicalfactory.ecore";

  /**
   * The package namespace name.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  String eNS_PREFIX = "com.ibm.ftt.projects.core.logicalfactory";

  /**
   * The singleton instance of the package.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  LogicalfactoryPackage eINSTANCE = LogicalfactoryPackageImpl.init();

  /**
   * The meta object id for the '{@link com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory <em>ILogical Resource Factory</em>}' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see com.ibm.ftt.projects.core.logicalfactory.impl.LogicalfactoryPackageImpl#getILogicalResourceFactory()
   * @generated
   */
  int ILOGICAL_RESOURCE_FACTORY = 0;

  /**
   * The number of structural features of the '<em>ILogical Resource Factory</em>' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated NOT
   * @ordered
   */
  int ILOGICAL_RESOURCE_FACTORY_FEATURE_COUNT = 0;

  /**
   * The meta object id for the '{@link com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactoryRegistry <em>ILogical Resource Factory Registry</em>}' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see com.ibm.ftt.projects.core.logicalfactory.impl.LogicalfactoryPackageImpl#getILogicalResourceFactoryRegistry()
   * @generated
   */
  int ILOGICAL_RESOURCE_FACTORY_REGISTRY = 1;

  /**
   * The number of structural features of the '<em>ILogical Resource Factory Registry</em>' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated NOT
   * @ordered
   */
  int ILOGICAL_RESOURCE_FACTORY_REGISTRY_FEATURE_COUNT = 0;

  /**
   * The meta object id for the '{@link com.ibm.ftt.projects.core.logicalfactory.impl.LogicalResourceFactoryImpl <em>Logical Resource Factory</em>}' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see com.ibm.ftt.projects.core.logicalfactory.impl.LogicalResourceFactoryImpl
   * @see com.ibm.ftt.projects.core.logicalfactory.impl.LogicalfactoryPackageImpl#getLogicalResourceFactory()
   * @generated
   */
  int LOGICAL_RESOURCE_FACTORY = 2;

  /**
   * The feature id for the '<em><b>Registry</b></em>' reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int LOGICAL_RESOURCE_FACTORY__REGISTRY = 0;

  /**
   * The number of structural features of the '<em>Logical Resource Factory</em>' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int LOGICAL_RESOURCE_FACTORY_FEATURE_COUNT = 1;

  /**
   * The meta object id for the '{@link com.ibm.ftt.projects.core.logicalfactory.impl.LogicalResourceFactoryRegistryImpl <em>Logical Resource Factory Registry</em>}' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see com.ibm.ftt.projects.core.logicalfactory.impl.LogicalResourceFactoryRegistryImpl
   * @see com.ibm.ftt.projects.core.logicalfactory.impl.LogicalfactoryPackageImpl#getLogicalResourceFactoryRegistry()
   * @generated
   */
  int LOGICAL_RESOURCE_FACTORY_REGISTRY = 3;

  /**
   * The number of structural features of the '<em>Logical Resource Factory Registry</em>' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int LOGICAL_RESOURCE_FACTORY_REGISTRY_FEATURE_COUNT = 0;


  /**
   * Returns the meta object for class '{@link com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory <em>ILogical Resource Factory</em>}'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '<em>ILogical Resource Factory</em>'.
   * @see com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory
   * @generated
   */
  EClass getILogicalResourceFactory();

  /**
   * Returns the meta object for class '{@link com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactoryRegistry <em>ILogical Resource Factory Registry</em>}'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '<em>ILogical Resource Factory Registry</em>'.
   * @see com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactoryRegistry
   * @generated
   */
  EClass getILogicalResourceFactoryRegistry();

  /**
   * Returns the meta object for class '{@link com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactory <em>Logical Resource Factory</em>}'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '<em>Logical Resource Factory</em>'.
   * @see com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactory
   * @generated
   */
  EClass getLogicalResourceFactory();

  /**
   * Returns the meta object for the reference '{@link com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactory#getRegistry <em>Registry</em>}'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the reference '<em>Registry</em>'.
   * @see com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactory#getRegistry()
   * @see #getLogicalResourceFactory()
   * @generated
   */
  EReference getLogicalResourceFactory_Registry();

  /**
   * Returns the meta object for class '{@link com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactoryRegistry <em>Logical Resource Factory Registry</em>}'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '<em>Logical Resource Factory Registry</em>'.
   * @see com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactoryRegistry
   * @generated
   */
  EClass getLogicalResourceFactoryRegistry();

  /**
   * Returns the factory that creates the instances of the model.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the factory that creates the instances of the model.
   * @generated
   */
  LogicalfactoryFactory getLogicalfactoryFactory();

} //LogicalfactoryPackage
