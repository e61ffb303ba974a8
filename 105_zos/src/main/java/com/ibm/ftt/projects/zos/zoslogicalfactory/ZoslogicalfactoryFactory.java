package com.ibm.ftt.projects.zos.zoslogicalfactory;

import com.ibm.ftt.projects.zos.zoslogicalfactory.impl.ZoslogicalfactoryFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.projects.zos.zoslogicalfactory.ZoslogicalfactoryPackage
 * @generated
 */
public interface ZoslogicalfactoryFactory extends EFactory
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  /**
   * The singleton instance of the factory.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  ZoslogicalfactoryFactory eINSTANCE = new ZoslogicalfactoryFactoryImpl();

  /**
   * Returns a new object of class '<em>ZOS Logical Resource Factory</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>ZOS Logical Resource Factory</em>'.
   * @generated
   */
  ZOSLogicalResourceFactory createZOSLogicalResourceFactory();

  /**
   * Returns the package supported by this factory.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the package supported by this factory.
   * @generated
   */
  ZoslogicalfactoryPackage getZoslogicalfactoryPackage();

} //ZoslogicalfactoryFactory
