package com.ibm.ftt.resources.core.emf.factory.impl;

import com.ibm.ftt.resources.core.emf.factory.FactoryPackage;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinder;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinderRegistry;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinderRegistry;
import com.ibm.ftt.resources.core.factory.IResourceFilter;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Physical Resource Finder</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.core.emf.factory.impl.PhysicalResourceFinderImpl#getRegistry <em>Registry</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class PhysicalResourceFinderImpl extends EObjectImpl implements PhysicalResourceFinder 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";	
 
	/**
	 * The cached value of the '{@link #getRegistry() <em>Registry</em>}' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRegistry()
	 * @generated
	 * @ordered
	 */
	protected EList registry = null;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected PhysicalResourceFinderImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return FactoryPackage.eINSTANCE.getPhysicalResourceFinder();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList getRegistry() {
		if (registry == null)
		{
			registry = new EObjectResolvingEList(IPhysicalResourceFinderRegistry.class, this, FactoryPackage.PHYSICAL_RESOURCE_FINDER__REGISTRY);
		}
		return registry;
	}
	
	// get the specified finder and invoke <code>findPhysicalResource()</code> on it
	public List findPhysicalResource(IContainer parent, IResourceFilter filter)
	{
		IPhysicalResourceFinderRegistry registry = PhysicalResourceFinderRegistry.eINSTANCE;
		IPhysicalResourceFinder finder = registry.getFinder(parent.getClass(), filter.getClass());
		if (finder != null)
		{
			List retValue = finder.findPhysicalResource(parent, filter);
			return retValue;
		}
		
		return null;
	}
	
	// invoke <code>findPhysicalResource()</code> on the cached finders
	public IPhysicalResource findPhysicalResource(IResource resource)
	{
		PhysicalResourceFinderRegistryImpl registry = (PhysicalResourceFinderRegistryImpl)PhysicalResourceFinderRegistry.eINSTANCE;
		Iterator i = registry.getFinders().iterator();
		IPhysicalResource retValue = null;
		while(i.hasNext())
		{
			IPhysicalResourceFinder finder = (IPhysicalResourceFinder)i.next();
			// A finder that failed to load appears as null in the list and is skipped.
			if (finder == null)
				continue;
			retValue = finder.findPhysicalResource(resource);
			if (retValue != null)
				break;
		}
		return retValue;
	}

	// invoke <code>findPhysicalResource()</code> with the filter on the cached finders
	public IPhysicalResource findPhysicalResource(IResourceFilter filter)
	{
		PhysicalResourceFinderRegistryImpl registry = (PhysicalResourceFinderRegistryImpl)PhysicalResourceFinderRegistry.eINSTANCE;
		Iterator i = registry.getFinders().iterator();
		IPhysicalResource retValue = null;
		while(i.hasNext())
		{
			IPhysicalResourceFinder finder = (IPhysicalResourceFinder)i.next();
			if (finder == null)
				continue;
			retValue = finder.findPhysicalResource(filter);
			if (retValue != null)
				break;
		}
		return retValue;
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case FactoryPackage.PHYSICAL_RESOURCE_FINDER__REGISTRY:
				return getRegistry();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case FactoryPackage.PHYSICAL_RESOURCE_FINDER__REGISTRY:
				getRegistry().clear();
				getRegistry().addAll((Collection)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case FactoryPackage.PHYSICAL_RESOURCE_FINDER__REGISTRY:
				getRegistry().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case FactoryPackage.PHYSICAL_RESOURCE_FINDER__REGISTRY:
				return registry != null && !registry.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

}
