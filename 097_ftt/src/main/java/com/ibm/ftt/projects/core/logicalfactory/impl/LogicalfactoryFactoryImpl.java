package com.ibm.ftt.projects.core.logicalfactory.impl;

import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactoryRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalfactoryFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalfactoryPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.osgi.util.NLS;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class LogicalfactoryFactoryImpl extends EFactoryImpl implements LogicalfactoryFactory
{
 public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-L44, (C) Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
  /**
   * Creates an instance of the factory.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public LogicalfactoryFactoryImpl()
  {
    super();
  }

  /**
   * <!-- begin-user-doc -->
   * Reflective creation is not supported; every class is rejected.
   * <!-- end-user-doc -->
   * @generated NOT
   */
  public EObject create(EClass eClass)
  {
    eClass.getClassifierID();
	System.out.println("(LogicalfactoryFactoryImpl) Didn't create eClass: " + eClass);
    throw new IllegalArgumentException(NLS.bind(ProjectsCoreResources.class_invalid_classifier, eClass.getName()));
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public LogicalResourceFactory createLogicalResourceFactory()
  {
    LogicalResourceFactoryImpl logicalResourceFactory = new LogicalResourceFactoryImpl();
    return logicalResourceFactory;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public LogicalResourceFactoryRegistry createLogicalResourceFactoryRegistry()
  {
    LogicalResourceFactoryRegistryImpl logicalResourceFactoryRegistry = new LogicalResourceFactoryRegistryImpl();
    return logicalResourceFactoryRegistry;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public LogicalfactoryPackage getLogicalfactoryPackage()
  {
    return (LogicalfactoryPackage)getEPackage();
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public static LogicalfactoryPackage getPackage()
  {
    return LogicalfactoryPackage.eINSTANCE;
  }

} //LogicalfactoryFactoryImpl
