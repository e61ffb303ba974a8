package com.ibm.ftt.resources.core.factory.util;

import com.ibm.ftt.resources.core.factory.FactoryPackage;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinderRegistry;
import com.ibm.ftt.resources.core.factory.IResourceFilter;
import com.ibm.ftt.resources.core.factory.PathFilter;
import com.ibm.ftt.resources.core.factory.PhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.PhysicalResourceFactoryRegistry;
import com.ibm.ftt.resources.core.factory.PhysicalResourceFinder;
import com.ibm.ftt.resources.core.factory.PhysicalResourceFinderRegistry;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Adapter Factory</b> for the model. It provides
 * an adapter <code>createXXX</code> method for each class of the model. <!--
 * end-user-doc -->
 * 
 * @see com.ibm.ftt.resources.core.factory.FactoryPackage
 * @generated
 */
public class FactoryAdapterFactory extends AdapterFactoryImpl {
	/**
	 * @generated NOT
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-L44, (C) Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * The cached model package. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected static FactoryPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	public FactoryAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = FactoryPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc --> This implementation returns <code>true</code> if
	 * the object is either the model's package or is an instance object of the
	 * model. <!-- end-user-doc -->
	 * @return whether this factory is applicable for the type of the object.
	 * @generated
	 */
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			if (((EObject) object).eClass().getEPackage() == modelPackage) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected FactorySwitch modelSwitch = new FactorySwitch() {
		@Override
		public Object caseIPhysicalResourceFactory(IPhysicalResourceFactory object) {
			return createIPhysicalResourceFactoryAdapter();
		}

		@Override
		public Object caseIPhysicalResourceFinder(IPhysicalResourceFinder object) {
			return createIPhysicalResourceFinderAdapter();
		}

		@Override
		public Object caseIPhysicalResourceFinderRegistry(IPhysicalResourceFinderRegistry object) {
			return createIPhysicalResourceFinderRegistryAdapter();
		}

		@Override
		public Object caseIPhysicalResourceFactoryRegistry(IPhysicalResourceFactoryRegistry object) {
			return createIPhysicalResourceFactoryRegistryAdapter();
		}

		@Override
		public Object casePhysicalResourceFinderRegistry(PhysicalResourceFinderRegistry object) {
			return createPhysicalResourceFinderRegistryAdapter();
		}

		@Override
		public Object casePhysicalResourceFactoryRegistry(PhysicalResourceFactoryRegistry object) {
			return createPhysicalResourceFactoryRegistryAdapter();
		}

		@Override
		public Object casePhysicalResourceFinder(PhysicalResourceFinder object) {
			return createPhysicalResourceFinderAdapter();
		}

		@Override
		public Object casePhysicalResourceFactory(PhysicalResourceFactory object) {
			return createPhysicalResourceFactoryAdapter();
		}

		@Override
		public Object caseIResourceFilter(IResourceFilter object) {
			return createIResourceFilterAdapter();
		}

		@Override
		public Object casePathFilter(PathFilter object) {
			return createPathFilterAdapter();
		}

		@Override
		public Object defaultCase(EObject object) {
			return createEObjectAdapter();
		}
	};

	/**
	 * Creates an adapter for the <code>target</code>. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param target the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 * @generated
	 */
	public Adapter createAdapter(Notifier target) {
		return (Adapter) modelSwitch.doSwitch((EObject) target);
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory <em>IPhysical Resource Factory</em>}'.
	 * <!-- begin-user-doc --> This
	 * default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases
	 * anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory
	 * @generated
	 */
	public Adapter createIPhysicalResourceFactoryAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder <em>IPhysical Resource Finder</em>}'.
	 * <!-- begin-user-doc --> This
	 * default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases
	 * anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder
	 * @generated
	 */
	public Adapter createIPhysicalResourceFinderAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFinderRegistry <em>IPhysical Resource Finder Registry</em>}'.
	 * <!-- begin-user-doc --> This
	 * default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases
	 * anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFinderRegistry
	 * @generated
	 */
	public Adapter createIPhysicalResourceFinderRegistryAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry <em>IPhysical Resource Factory Registry</em>}'.
	 * <!-- begin-user-doc --> This
	 * default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases
	 * anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry
	 * @generated
	 */
	public Adapter createIPhysicalResourceFactoryRegistryAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.factory.PhysicalResourceFinderRegistry <em>Physical Resource Finder Registry</em>}'.
	 * <!-- begin-user-doc --> This
	 * default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases
	 * anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.factory.PhysicalResourceFinderRegistry
	 * @generated
	 */
	public Adapter createPhysicalResourceFinderRegistryAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.factory.PhysicalResourceFactoryRegistry <em>Physical Resource Factory Registry</em>}'.
	 * <!-- begin-user-doc --> This
	 * default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases
	 * anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.factory.PhysicalResourceFactoryRegistry
	 * @generated
	 */
	public Adapter createPhysicalResourceFactoryRegistryAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.factory.PhysicalResourceFinder <em>Physical Resource Finder</em>}'.
	 * <!-- begin-user-doc --> This
	 * default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases
	 * anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.factory.PhysicalResourceFinder
	 * @generated
	 */
	public Adapter createPhysicalResourceFinderAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.factory.PhysicalResourceFactory <em>Physical Resource Factory</em>}'.
	 * <!-- begin-user-doc --> This
	 * default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases
	 * anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.factory.PhysicalResourceFactory
	 * @generated
	 */
	public Adapter createPhysicalResourceFactoryAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.factory.IResourceFilter <em>IResource Filter</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore
	 * cases; it's useful to ignore a case when inheritance will catch all the
	 * cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.factory.IResourceFilter
	 * @generated
	 */
	public Adapter createIResourceFilterAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.factory.PathFilter <em>Path Filter</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore
	 * cases; it's useful to ignore a case when inheritance will catch all the
	 * cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.factory.PathFilter
	 * @generated
	 */
	public Adapter createPathFilterAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case. <!-- begin-user-doc --> This
	 * default implementation returns null. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @generated
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

} // FactoryAdapterFactory
