/*
 * Dispatches on the model class of an EObject from the factory package, calling a type-specific
 * case method and returning the first non-null result. doSwitch walks from the object's class up
 * through first supertypes until it reaches a class contained in the package, then switches on
 * that class's classifier ID. Every case method and defaultCase returns null here. Subclasses
 * override the cases they handle, as FactoryAdapterFactory does to build adapters.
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

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

public class FactorySwitch {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, Copyright Example Vendor Corp. All rights reserved.";

	/**
	 * Shared by all instances and filled on first construction. doSwitch compares class containers
	 * against it.
	 */
	protected static FactoryPackage modelPackage;

	public FactorySwitch() {
		if (modelPackage == null) {
			modelPackage = FactoryPackage.eINSTANCE;
		}
	}

	/**
	 * theEObject must not be null, as its eClass is read at once.
	 */
	public Object doSwitch(EObject theEObject) {
		return doSwitch(theEObject.eClass(), theEObject);
	}
	
	/**
	 * A class from another package is resolved through its first supertype only, recursively, and
	 * other supertypes are never visited. A class with no supertypes ends at defaultCase, so an
	 * object outside the package's hierarchy gets defaultCase's result.
	 */
	protected Object doSwitch(EClass theEClass, EObject theEObject) {
		if (theEClass.eContainer() == modelPackage) {
			return doSwitch(theEClass.getClassifierID(), theEObject);
		}
		else {
			List eSuperTypes = theEClass.getESuperTypes();
			return
				eSuperTypes.isEmpty() ?
					defaultCase(theEObject) :
					doSwitch((EClass)eSuperTypes.get(0), theEObject);
		}
	}

	// Only the concrete classifiers of the package are dispatched; all others fall to defaultCase
	protected Object doSwitch(int classifierID, EObject theEObject) {
		// The ID comes from a class contained in modelPackage, and each branch casts the object to
		// the type that ID stands for. An ID paired with another type would throw
		// ClassCastException.
		switch (classifierID) {
			case 4: {
				PhysicalResourceFinderRegistry physicalResourceFinderRegistry = (PhysicalResourceFinderRegistry)theEObject;
				Object result = casePhysicalResourceFinderRegistry(physicalResourceFinderRegistry);
				// Falls back from the concrete class case to its interface case, then to
				// defaultCase. Every branch keeps this order, so an override of the concrete case
				// takes precedence.
				if (result == null) result = caseIPhysicalResourceFinderRegistry(physicalResourceFinderRegistry);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 5: {
				PhysicalResourceFactoryRegistry physicalResourceFactoryRegistry = (PhysicalResourceFactoryRegistry)theEObject;
				Object result = casePhysicalResourceFactoryRegistry(physicalResourceFactoryRegistry);
				if (result == null) result = caseIPhysicalResourceFactoryRegistry(physicalResourceFactoryRegistry);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 6: {
				PhysicalResourceFinder physicalResourceFinder = (PhysicalResourceFinder)theEObject;
				Object result = casePhysicalResourceFinder(physicalResourceFinder);
				if (result == null) result = caseIPhysicalResourceFinder(physicalResourceFinder);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 7: {
				PhysicalResourceFactory physicalResourceFactory = (PhysicalResourceFactory)theEObject;
				Object result = casePhysicalResourceFactory(physicalResourceFactory);
				if (result == null) result = caseIPhysicalResourceFactory(physicalResourceFactory);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 9: {
				PathFilter pathFilter = (PathFilter)theEObject;
				Object result = casePathFilter(pathFilter);
				// Example: for a PathFilter whose casePathFilter returns null but whose
				// caseIResourceFilter returns an object, that object is the result and defaultCase
				// is not called.
				if (result == null) result = caseIResourceFilter(pathFilter);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			default: return defaultCase(theEObject);
		}
	}

	public Object caseIPhysicalResourceFactory(IPhysicalResourceFactory object) {
		return null;
	}

	public Object caseIPhysicalResourceFinder(IPhysicalResourceFinder object) {
		return null;
	}

	public Object caseIPhysicalResourceFinderRegistry(IPhysicalResourceFinderRegistry object) {
		return null;
	}

	public Object caseIPhysicalResourceFactoryRegistry(IPhysicalResourceFactoryRegistry object) {
		return null;
	}

	public Object casePhysicalResourceFinderRegistry(PhysicalResourceFinderRegistry object) {
		return null;
	}

	public Object casePhysicalResourceFactoryRegistry(PhysicalResourceFactoryRegistry object) {
		return null;
	}

	public Object casePhysicalResourceFinder(PhysicalResourceFinder object) {
		return null;
	}

	public Object casePhysicalResourceFactory(PhysicalResourceFactory object) {
		return null;
	}

	public Object caseIResourceFilter(IResourceFilter object) {
		return null;
	}

	public Object casePathFilter(PathFilter object) {
		return null;
	}

	/**
	 * Reached for unmatched IDs, for classes with no path into the package, and when every
	 * specific case returned null.
	 */
	public Object defaultCase(EObject object) {
		return null;
	}

}
