package com.ibm.ftt.resources.zos.zosfactory.util;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.factory.IResourceFilter;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFactory;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryPackage;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.zos.zosfactory.ZosfactoryPackage
 */
public class ZosfactoryAdapterFactory extends AdapterFactoryImpl {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
			"Copyright IBM Corp. 2005 " +
			"All rights reserved.  " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The cached model package
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	protected static ZosfactoryPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	public ZosfactoryAdapterFactory() {
		// The package is cached once in a static field shared by every instance, so later
		// instances skip the lookup.
		if (modelPackage == null) {
			modelPackage = ZosfactoryPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc -->
	 * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
	 * <!-- end-user-doc -->
	 * @return whether this factory is applicable for the type of the object.
	 */
	public boolean isFactoryForType(Object object) {
		// The package object itself counts as a supported type, besides instances of its classes.
		if (object == modelPackage) {
			return true;
		}
		// Only an EObject can belong to the model; any other object, including null, falls through
		// to false.
		if (object instanceof EObject) {
			// An object whose class comes from another package is rejected even if that class
			// inherits from a class of this model.
			if (((EObject)object)
					.eClass()
					.getEPackage() == modelPackage) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	protected ZosfactorySwitch modelSwitch = new ZosfactorySwitch() {
		// Each case forwards to the matching createXXX method, so a subclass overrides those
		// methods rather than this switch.
		public Object caseZOSPhysicalResourceFinder(ZOSPhysicalResourceFinder object) {
			return createZOSPhysicalResourceFinderAdapter();
		}

		public Object caseZOSPhysicalResourceFactory(ZOSPhysicalResourceFactory object) {
			return createZOSPhysicalResourceFactoryAdapter();
		}

		public Object caseZOSResourceIdentifierFilter(ZOSResourceIdentifierFilter object) {
			return createZOSResourceIdentifierFilterAdapter();
		}

		public Object caseZOSResourceIdentifier(ZOSResourceIdentifier object) {
			return createZOSResourceIdentifierAdapter();
		}

		public Object caseIPhysicalResourceFinder(IPhysicalResourceFinder object) {
			return createIPhysicalResourceFinderAdapter();
		}

		public Object caseIPhysicalResourceFactory(IPhysicalResourceFactory object) {
			return createIPhysicalResourceFactoryAdapter();
		}

		public Object caseIResourceFilter(IResourceFilter object) {
			return createIResourceFilterAdapter();
		}

		// Reached only when every more specific case returned null.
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
	 */
	public Adapter createAdapter(Notifier target) {
		// The cast assumes the target is an EObject; any other Notifier throws ClassCastException.
		// A null result means no adapter is created for the target.
		return (Adapter)modelSwitch.doSwitch((EObject)target);
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder <em>ZOS Physical Resource Finder</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder
	 */
	public Adapter createZOSPhysicalResourceFinderAdapter() {
		// Returning null here lets the switch fall through to the case for the supertype.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFactory <em>ZOS Physical Resource Factory</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFactory
	 */
	public Adapter createZOSPhysicalResourceFactoryAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter <em>ZOS Resource Identifier Filter</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter
	 */
	public Adapter createZOSResourceIdentifierFilterAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier <em>ZOS Resource Identifier</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier
	 */
	public Adapter createZOSResourceIdentifierAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder <em>IPhysical Resource Finder</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder
	 */
	public Adapter createIPhysicalResourceFinderAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory <em>IPhysical Resource Factory</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory
	 */
	public Adapter createIPhysicalResourceFactoryAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.factory.IResourceFilter <em>IResource Filter</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.factory.IResourceFilter
	 */
	public Adapter createIResourceFilterAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 */
	public Adapter createEObjectAdapter() {
		// Last fallback; null means the target gets no adapter at all.
		return null;
	}

}
