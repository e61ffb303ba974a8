/*
 * Looks up physical resources by handing each request to finders held in the shared
 * PhysicalResourceFinderRegistry singleton. One lookup picks a single finder by the exact runtime
 * classes of container and filter. The other asks each registered finder in turn about a workspace
 * resource and returns the first non-null answer. The class also carries an EMF list feature,
 * numbered 0, created on first access and served through the reflective eGet, eSet, eUnset and
 * eIsSet methods.
 */
package com.ibm.ftt.resources.core.factory.impl;

import com.ibm.ftt.resources.core.factory.FactoryPackage;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinderRegistry;
import com.ibm.ftt.resources.core.factory.IResourceFilter;
import com.ibm.ftt.resources.core.factory.PhysicalResourceFinder;
import com.ibm.ftt.resources.core.factory.PhysicalResourceFinderRegistry;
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

public class PhysicalResourceFinderImpl extends EObjectImpl implements PhysicalResourceFinder {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// internal placeholder
	protected EList registry = null;

	protected PhysicalResourceFinderImpl()
	{
		super();
	}

	protected EClass eStaticClass() {
		return FactoryPackage.eINSTANCE.getPhysicalResourceFinder();
	}

	/**
	 * @return Returns the registry.
	 */
	public EList getRegistry() {
		if (registry == null) 
		{
			// The list owner is this object and its feature ID is 0, matching the case labels in
			// the reflective methods below.
			registry = new EObjectResolvingEList(IPhysicalResourceFinderRegistry.class, this, 0);
		}
		return registry;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.factory.PhysicalResourceFinder#findPhysicalResource(com.ibm.ftt.resources.core.physical.IContainer, com.ibm.ftt.resources.core.factory.IResourceFilter)
	 */
	public List findPhysicalResource(IContainer parent,
			IResourceFilter filter) {
		
		// call the finder registry to find the resource.
		IPhysicalResourceFinderRegistry registry = PhysicalResourceFinderRegistry.eINSTANCE;
		// The local registry hides the field, so the lookup goes to the singleton; it is keyed by
		// parent.getClass() and filter.getClass(), so a subclass of a registered container or
		// filter finds no finder.
		IPhysicalResourceFinder finder = registry.getFinder(parent.getClass(), filter.getClass());
		if(finder != null)
		{
			List list = finder.findPhysicalResource(parent, filter);
			return list;
		}
		else
		{
			// No finder for this pair gives null, not an empty list.
			return null;
		}
			
	}
		
		
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.factory.PhysicalResourceFinder#findPhysicalResource(org.eclipse.core.resources.IResource)
	 */
	public IPhysicalResource findPhysicalResource(IResource resource) {
		PhysicalResourceFinderRegistryImpl registry = (PhysicalResourceFinderRegistryImpl) (PhysicalResourceFinderRegistry.eINSTANCE);
		// Finder order follows the registry's Hashtable, not the order of registration, so when
		// two finders could answer, which one wins is not fixed.
		Iterator finders = registry.getFinders().iterator();
		IPhysicalResource retVal = null;
		while (finders.hasNext()) {
			IPhysicalResourceFinder finder = (IPhysicalResourceFinder) finders.next();
			// A finder that failed to load appears as null in the list and is skipped.
			if (finder == null) {
				continue;
			}
			retVal = finder.findPhysicalResource(resource);
			if (retVal != null) {
				break;
			}
		}
		return retVal;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.emf.ecore.impl.EObjectImpl#eGet(org.eclipse.emf.ecore.EStructuralFeature, boolean)
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getRegistry();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.emf.ecore.impl.EObjectImpl#eSet(org.eclipse.emf.ecore.EStructuralFeature, java.lang.Object)
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				getRegistry().clear();
				// The new value must be a Collection; existing contents are cleared first so the
				// list ends up holding exactly the items of newValue.
				getRegistry().addAll((Collection)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.emf.ecore.impl.EObjectImpl#eUnset(org.eclipse.emf.ecore.EStructuralFeature)
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				getRegistry().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.emf.ecore.impl.EObjectImpl#eIsSet(org.eclipse.emf.ecore.EStructuralFeature)
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// An empty list counts as unset, as does a list never created.
				return registry != null && !registry.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}
}
