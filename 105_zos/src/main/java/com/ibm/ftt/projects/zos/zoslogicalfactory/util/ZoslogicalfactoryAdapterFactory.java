package com.ibm.ftt.projects.zos.zoslogicalfactory.util;

import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.zos.zoslogicalfactory.ZOSLogicalResourceFactory;
import com.ibm.ftt.projects.zos.zoslogicalfactory.ZoslogicalfactoryPackage;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.projects.zos.zoslogicalfactory.ZoslogicalfactoryPackage
 * @generated
 */
public class ZoslogicalfactoryAdapterFactory extends AdapterFactoryImpl {

  	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
   * The cached model package.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  protected static ZoslogicalfactoryPackage modelPackage;

  /**
   * Creates an instance of the adapter factory.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public ZoslogicalfactoryAdapterFactory() {
    if (modelPackage == null) {
      modelPackage = ZoslogicalfactoryPackage.eINSTANCE;
    }
  }

  /**
   * Returns whether this factory is applicable for the type of the object.
   * <!-- begin-user-doc -->
   * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
   * <!-- end-user-doc -->
   * @return whether this factory is applicable for the type of the object.
   * @generated
   */
  @Override
  public boolean isFactoryForType(Object object) {
    if (object == modelPackage) {
      return true;
    }
    if (object instanceof EObject) {
      if (((EObject)object).eClass().getEPackage() == modelPackage) {
        return true;
      }
      else {
        return false;
      }
    }
    return false;
  }

  /**
   * The switch that delegates to the <code>createXXX</code> methods.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  protected ZoslogicalfactorySwitch modelSwitch =
  new ZoslogicalfactorySwitch() {
    @Override
    public Object caseZOSLogicalResourceFactory(ZOSLogicalResourceFactory object) {
      return createZOSLogicalResourceFactoryAdapter();
    }
    @Override
    public Object caseILogicalResourceFactory(ILogicalResourceFactory object) {
      return createILogicalResourceFactoryAdapter();
    }
    @Override
    public Object defaultCase(EObject object) {
      return createEObjectAdapter();
    }
  };

  /**
   * Creates an adapter for the <code>target</code>.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param target the object to adapt.
   * @return the adapter for the <code>target</code>.
   * @generated
   */
  @Override
  public Adapter createAdapter(Notifier target) {
    return (Adapter)modelSwitch.doSwitch((EObject)target);
  }


  /**
   * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.zos.zoslogicalfactory.ZOSLogicalResourceFactory <em>ZOS Logical Resource Factory</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.ibm.ftt.projects.zos.zoslogicalfactory.ZOSLogicalResourceFactory
   * @generated
   */
  public Adapter createZOSLogicalResourceFactoryAdapter() {
  	return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory <em>ILogical Resource Factory</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory
   * @generated
   */
  public Adapter createILogicalResourceFactoryAdapter() {
  	return null;
  }

  /**
   * Creates a new adapter for the default case.
   * <!-- begin-user-doc -->
   * This default implementation returns null.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @generated
   */
  public Adapter createEObjectAdapter() {
  	return null;
  }

} //ZoslogicalfactoryAdapterFactory
