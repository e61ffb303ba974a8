package com.ibm.ftt.resources.core.emf.factory.impl;

import com.ibm.ftt.resources.core.emf.factory.FactoryPackage;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactoryRegistry;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.resources.IResource;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Physical Resource Factory</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.core.emf.factory.impl.PhysicalResourceFactoryImpl#getRegistry <em>Registry</em>}</li>
 * </ul>
 * </p>
 *
 */
public class PhysicalResourceFactoryImpl extends EObjectImpl implements PhysicalResourceFactory {
	/** Constant specifying the license of this file */ 
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 " +
		"All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
	* The cached value of the '{@link #getRegistry() <em>Registry</em>}' reference.
	* <p/>
	* @see #getRegistry()
	* @generated not
	* @ordered
	*/
   protected IPhysicalResourceFactoryRegistry registry = null;

   /**
	* Constructs a new Physical Resource Factory object.
	* <!-- begin-user-doc -->
	* <!-- end-user-doc -->
	* <p/>
	* @generated
	*/
   protected PhysicalResourceFactoryImpl()
   {
      super();
   }

   /**
	* Returns the meta object for class '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory <em>Physical Resource Factory</em>}'.
	* <p/>
	* @return the meta object for class '<em>Physical Resource Factory</em>'.
	* @see com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory
	* @generated
	*/
   protected EClass eStaticClass()
   {
      return FactoryPackage.eINSTANCE.getPhysicalResourceFactory() ;
   }

   /**
	* Returns the value of the '<em><b>Registry</b></em>'
	* reference.
	* <!-- begin-user-doc -->
	* <!-- end-user-doc -->
	* <p/>
	* @return the value of the '<em>Registry</em>'
	* reference.
	* @see #setRegistry(IPhysicalResourceFactoryRegistry)
	* @see com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory#getRegistry()
	* @generated not
	*/
   public IPhysicalResourceFactoryRegistry getRegistry()
   {
		if (registry != null && registry.eIsProxy())
		{
			IPhysicalResourceFactoryRegistry oldRegistry = registry;
			registry = (IPhysicalResourceFactoryRegistry)eResolveProxy((InternalEObject)registry);
			if (registry != oldRegistry)
			{
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 0, oldRegistry, registry));
			}
		}
		return registry;
   }

   /**
	* <!-- begin-user-doc -->
	* <!-- end-user-doc -->
	* <p/>
	* @return the cached registry, without resolving a proxy.
	* @generated
	*/
   public IPhysicalResourceFactoryRegistry basicGetRegistry()
   {
      return registry;
   } 

   /**
	* Sets the value of the '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory#getRegistry <em>Registry</em>}'
	* reference.
	* <!-- begin-user-doc -->
	* <!-- end-user-doc -->
	* <p/>
	* @param newRegistry the new value of the '<em>Registry</em>'
	* reference.
	* @see #getRegistry()
	* @generated
	*/
   public void setRegistry(IPhysicalResourceFactoryRegistry newRegistry)
   {
      IPhysicalResourceFactoryRegistry oldRegistry = registry;
      registry = newRegistry;
      if (eNotificationRequired())
      {
	 eNotify(new ENotificationImpl(this, Notification.SET, 0, oldRegistry, registry));
      }
   }

   /**
    * <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    * @generated NOT
    */
	public com.ibm.ftt.resources.core.physical.IPhysicalResource getPhysicalResource(IContainer parent, Class type, String name) {
		IPhysicalResourceFactoryRegistry registry = getRegistry() != null ? getRegistry() : PhysicalResourceFactoryRegistry.eINSTANCE;
		IPhysicalResourceFactory factory = registry.getFactory(parent.getClass(), type);
		IPhysicalResource resource = factory.getPhysicalResource(parent,type, name);
		return resource;
	}

   /**
    * The factory registered for the parent's class and the resource's class makes the resource.
    * @generated NOT
    */
	public IAbstractResource getResource(IContainer parent, IPhysicalResource resource) throws OperationFailedException {
		IPhysicalResourceFactoryRegistry registry = getRegistry() != null ? getRegistry() : PhysicalResourceFactoryRegistry.eINSTANCE;
		IPhysicalResourceFactory factory = registry.getFactory(parent.getClass(), resource.getClass());
		return factory.getResource(parent, resource);
	}

   /**
    * @generated NOT
    */
	public IAbstractResource getResource(IContainer container, Class resourceClass, String resourceName) {
		return getPhysicalResource(container, resourceClass, resourceName);
	}

   /**
    * A workspace resource names no parent class, so no registered factory can be chosen for it.
    * @generated NOT
    */
	public IAbstractResource getResource(IResource resource) {
		throw new UnsupportedOperationException();
	}

   /**
    * @generated NOT
    */
	public IResource getLocalResource(IResource resource) {
		throw new UnsupportedOperationException();
	}
   /**
	* <!-- begin-user-doc -->
	* <!-- end-user-doc -->
	* <p/>
	* @generated
	*/
   public Object eGet(EStructuralFeature eFeature, boolean resolve)
   {
      switch (eDerivedStructuralFeatureID(eFeature))
      {
	 case 0:
	    if (resolve) return getRegistry();
	    return basicGetRegistry();
      }
      return eDynamicGet(eFeature, resolve);
   }

   /**
	* <!-- begin-user-doc -->
	* <!-- end-user-doc -->
	* <p/>
	* @generated
	*/
   public void eSet(EStructuralFeature eFeature, Object newValue)
   {
      switch (eDerivedStructuralFeatureID(eFeature))
      {
	 case 0:
	    setRegistry((IPhysicalResourceFactoryRegistry) newValue);
	    return;
      }
      eDynamicSet(eFeature, newValue);
   }

   /**
	* <!-- begin-user-doc -->
	* <!-- end-user-doc -->
	* <p/>
	* @generated
	*/
   public void eUnset(EStructuralFeature eFeature)
   {
      switch (eDerivedStructuralFeatureID(eFeature))
      {
	 case 0:
	    setRegistry((IPhysicalResourceFactoryRegistry)null);
	    return;
      }
      eDynamicUnset(eFeature);
   }

   /**
	* <!-- begin-user-doc -->
	* <!-- end-user-doc -->
	* <p/>
	* @generated
	*/
   public boolean eIsSet(EStructuralFeature eFeature)
   {
      switch (eDerivedStructuralFeatureID(eFeature))
      {
	 case 0:
	    return registry != null;
      }
      return eDynamicIsSet(eFeature);
   }

} //PhysicalResourceFactoryImpl
