/*
 * Supplies EMF adapters for objects of the factory model package by running a FactorySwitch over
 * the target and turning each matched case into a call to a create method. isFactoryForType
 * decides which objects belong to this package, and createAdapter picks the adapter. Every create
 * method here returns null, so a subclass supplies real adapters by overriding only the ones it
 * needs. The package reference is static, shared by every instance, and filled on first
 * construction.
 */
package com.ibm.ftt.resources.core.emf.factory.util;

import com.ibm.ftt.resources.core.emf.factory.FactoryPackage;
import com.ibm.ftt.resources.core.emf.factory.PathFilter;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactoryRegistry;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinder;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinderRegistry;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinderRegistry;
import com.ibm.ftt.resources.core.factory.IResourceFilter;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

public class FactoryAdapterFactory extends AdapterFactoryImpl {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, Copyright Example Vendor Corp. All rights reserved.";

	/**
	 * Set by the first constructor call and then shared by all instances. isFactoryForType
	 * compares against it, so it stays null until an instance exists.
	 */
	protected static FactoryPackage modelPackage;

	public FactoryAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = FactoryPackage.eINSTANCE;
		}
	}

	/**
	 * Returns true for the package object itself or for an EObject whose class lives in that
	 * package. Null and any other object give false, since instanceof is false on null.
	 */
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			if (((EObject)object).eClass().getEPackage() == modelPackage)
				return true;
			else
				return false;
		}
		return false;
	}

	/**
	 * Each case returns its create method's result, and a null result lets FactorySwitch try the
	 * next, more general case. For a PathFilter, createPathFilterAdapter is tried first, then
	 * createIResourceFilterAdapter, then createEObjectAdapter. So a subclass that overrides only
	 * the interface method still adapts PathFilter objects.
	 */
	protected FactorySwitch modelSwitch =
		new FactorySwitch() {
			public Object caseIPhysicalResourceFactory(IPhysicalResourceFactory object) {
				return createIPhysicalResourceFactoryAdapter();
			}
			public Object caseIPhysicalResourceFinder(IPhysicalResourceFinder object) {
				return createIPhysicalResourceFinderAdapter();
			}
			public Object caseIPhysicalResourceFinderRegistry(IPhysicalResourceFinderRegistry object) {
				return createIPhysicalResourceFinderRegistryAdapter();
			}
			public Object caseIPhysicalResourceFactoryRegistry(IPhysicalResourceFactoryRegistry object) {
				return createIPhysicalResourceFactoryRegistryAdapter();
			}
			public Object casePhysicalResourceFinderRegistry(PhysicalResourceFinderRegistry object) {
				return createPhysicalResourceFinderRegistryAdapter();
			}
			public Object casePhysicalResourceFactoryRegistry(PhysicalResourceFactoryRegistry object) {
				return createPhysicalResourceFactoryRegistryAdapter();
			}
			public Object casePhysicalResourceFinder(PhysicalResourceFinder object) {
				return createPhysicalResourceFinderAdapter();
			}
			public Object casePhysicalResourceFactory(PhysicalResourceFactory object) {
				return createPhysicalResourceFactoryAdapter();
			}
			public Object caseIResourceFilter(IResourceFilter object) {
				return createIResourceFilterAdapter();
			}
			public Object casePathFilter(PathFilter object) {
				return createPathFilterAdapter();
			}
			public Object defaultCase(EObject object) {
				return createEObjectAdapter();
			}
		};
	
	/**
	 * The target must be an EObject, since it is cast before dispatch. A null result means no
	 * adapter is made for it.
	 */
	public Adapter createAdapter(Notifier target) {
		return (Adapter)modelSwitch.doSwitch((EObject)target);
	}


	public Adapter createIPhysicalResourceFactoryAdapter() {
		return null;
	}

	public Adapter createIPhysicalResourceFinderAdapter() {
		return null;
	}

	public Adapter createIPhysicalResourceFinderRegistryAdapter() {
		return null;
	}

	public Adapter createIPhysicalResourceFactoryRegistryAdapter() {
		return null;
	}

	public Adapter createPhysicalResourceFinderRegistryAdapter() {
		return null;
	}

	public Adapter createPhysicalResourceFactoryRegistryAdapter() {
		return null;
	}

	public Adapter createPhysicalResourceFinderAdapter() {
		return null;
	}

	public Adapter createPhysicalResourceFactoryAdapter() {
		return null;
	}

	public Adapter createIResourceFilterAdapter() {
		return null;
	}

	public Adapter createPathFilterAdapter() {
		return null;
	}

	public Adapter createEObjectAdapter() {
		return null;
	}

}
