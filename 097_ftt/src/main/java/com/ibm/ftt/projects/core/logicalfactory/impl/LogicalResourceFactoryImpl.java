package com.ibm.ftt.projects.core.logicalfactory.impl;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactoryRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactoryRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalfactoryPackage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Logical Resource Factory</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.projects.core.logicalfactory.impl.LogicalResourceFactoryImpl#getRegistry <em>Registry</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class LogicalResourceFactoryImpl extends EObjectImpl implements LogicalResourceFactory
{
 public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-L44, (C) Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
  /**
   * The cached value of the '{@link #getRegistry() <em>Registry</em>}' reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getRegistry()
   * @generated
   * @ordered
   */
  protected ILogicalResourceFactoryRegistry registry = null;

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  protected LogicalResourceFactoryImpl()
  {
    super();
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated NOT
   */
  protected EClass eStaticClass()
  {
    return LogicalfactoryPackage.eINSTANCE.getLogicalResourceFactory();
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated NOT
   */
  public ILogicalResourceFactoryRegistry getRegistry()
  {
	  System.out.println("(LogicalResourceFactoryImpl) Didn't check eIsProxy");
    if (registry != null)
    {
		ILogicalResourceFactoryRegistry oldRegistry = registry;
		registry = (ILogicalResourceFactoryRegistry)eResolveProxy((InternalEObject)registry);
		if (registry != oldRegistry)
		{	if (eNotificationRequired())
			  eNotify(new ENotificationImpl(this, Notification.RESOLVE, LogicalfactoryPackage.LOGICAL_RESOURCE_FACTORY__REGISTRY, oldRegistry, registry));
		}
	}
    return registry;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public ILogicalResourceFactoryRegistry basicGetRegistry()
  {
    return registry;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated NOT
   */
  public void setRegistry(ILogicalResourceFactoryRegistry newRegistry)
  {
    ILogicalResourceFactoryRegistry oldRegistry = registry;
    registry = newRegistry;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, LogicalfactoryPackage.LOGICAL_RESOURCE_FACTORY__REGISTRY, oldRegistry, registry));
    
  }

  /**
   * <!-- begin-user-doc -->
   * @throws UnsupportedOperationException
   * <!-- end-user-doc -->
   * @generated NOT
   */
  public ILogicalResource createLogicalResource(ILogicalContainer parentLogical, Class type, String name){
		throw new UnsupportedOperationException();
	}

	/**
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
 	 * @generated NOT
	 */
	public ILogicalResource getLogicalResource(ILogicalContainer parentLogical, IPhysicalResource childPhysical) {
		ILogicalResourceFactoryRegistry registry = LogicalResourceFactoryRegistry.eINSTANCE;
		ILogicalResourceFactory factory = registry.getFactory(parentLogical.getClass(), childPhysical.getClass());
		if (factory == null)
			return null;
		
		ILogicalResource resource = factory.getLogicalResource(parentLogical, childPhysical);
		return resource;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
  public Object eGet(EStructuralFeature eFeature, boolean resolve)
  {
    switch (eDerivedStructuralFeatureID(eFeature))
    {
      case LogicalfactoryPackage.LOGICAL_RESOURCE_FACTORY__REGISTRY:
        if (resolve) return getRegistry();
        return basicGetRegistry();
    }
    return eDynamicGet(eFeature, resolve);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated NOT
   */
  public void eSet(EStructuralFeature eFeature, Object newValue)
  {
    switch (eDerivedStructuralFeatureID(eFeature))
    {
      case LogicalfactoryPackage.LOGICAL_RESOURCE_FACTORY__REGISTRY:
        setRegistry((ILogicalResourceFactoryRegistry)newValue);
        return;
    }
    eDynamicSet(eFeature, newValue);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated NOT
   */
  public void eUnset(EStructuralFeature eFeature)
  {
    switch (eDerivedStructuralFeatureID(eFeature))
    {
      case LogicalfactoryPackage.LOGICAL_RESOURCE_FACTORY__REGISTRY:
        setRegistry((ILogicalResourceFactoryRegistry)null);
        return;
    }
    eDynamicUnset(eFeature);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated NOT
   */
  public boolean eIsSet(EStructuralFeature eFeature)
  {
    switch (eDerivedStructuralFeatureID(eFeature))
    {
      case LogicalfactoryPackage.LOGICAL_RESOURCE_FACTORY__REGISTRY:
        return registry != null;
    }
    return eDynamicIsSet(eFeature);
  }

} //LogicalResourceFactoryImpl
