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

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Switch</b> for the model's inheritance
 * hierarchy. It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object and proceeding up the
 * inheritance hierarchy until a non-null result is returned, which is the
 * result of the switch. <!-- end-user-doc -->
 * 
 * @see com.ibm.ftt.resources.core.factory.FactoryPackage
 * @generated
 */
public class FactorySwitch {
	/**
	 * @generated NOT
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-L44, (C) Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * The cached model package <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	protected static FactoryPackage modelPackage;

	/**
	 * Creates an instance of the switch. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * @generated
	 */
	public FactorySwitch() {
		if (modelPackage == null) {
			modelPackage = FactoryPackage.eINSTANCE;
		}
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns
	 * a non null result; it yields that result. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 * @generated
	 */
	public Object doSwitch(EObject theEObject) {
		return doSwitch(theEObject.eClass(), theEObject);
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns
	 * a non null result; it yields that result. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 * @generated
	 */
	protected Object doSwitch(EClass theEClass, EObject theEObject) {
		if (theEClass.eContainer() == modelPackage) {
			return doSwitch(theEClass.getClassifierID(), theEObject);
		} else {
			List eSuperTypes = theEClass.getESuperTypes();
			return eSuperTypes.isEmpty() ? defaultCase(theEObject) : doSwitch(
				(EClass) eSuperTypes.get(0),
				theEObject);
		}
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns
	 * a non null result; it yields that result. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 * @generated
	 */
	protected Object doSwitch(int classifierID, EObject theEObject) {
		// classifier IDs of the concrete classes in FactoryPackage
		switch (classifierID) {
			case 4: {
				PhysicalResourceFinderRegistry physicalResourceFinderRegistry = (PhysicalResourceFinderRegistry) theEObject;
				Object result = casePhysicalResourceFinderRegistry(physicalResourceFinderRegistry);
				if (result == null)
					result = caseIPhysicalResourceFinderRegistry(physicalResourceFinderRegistry);
				if (result == null)
					result = defaultCase(theEObject);
				return result;
			}
			case 5: {
				PhysicalResourceFactoryRegistry physicalResourceFactoryRegistry = (PhysicalResourceFactoryRegistry) theEObject;
				Object result = casePhysicalResourceFactoryRegistry(physicalResourceFactoryRegistry);
				if (result == null)
					result = caseIPhysicalResourceFactoryRegistry(physicalResourceFactoryRegistry);
				if (result == null)
					result = defaultCase(theEObject);
				return result;
			}
			case 6: {
				PhysicalResourceFinder physicalResourceFinder = (PhysicalResourceFinder) theEObject;
				Object result = casePhysicalResourceFinder(physicalResourceFinder);
				if (result == null)
					result = caseIPhysicalResourceFinder(physicalResourceFinder);
				if (result == null)
					result = defaultCase(theEObject);
				return result;
			}
			case 7: {
				PhysicalResourceFactory physicalResourceFactory = (PhysicalResourceFactory) theEObject;
				Object result = casePhysicalResourceFactory(physicalResourceFactory);
				if (result == null)
					result = caseIPhysicalResourceFactory(physicalResourceFactory);
				if (result == null)
					result = defaultCase(theEObject);
				return result;
			}
			case 9: {
				PathFilter pathFilter = (PathFilter) theEObject;
				Object result = casePathFilter(pathFilter);
				if (result == null)
					result = caseIResourceFilter(pathFilter);
				if (result == null)
					result = defaultCase(theEObject);
				return result;
			}
		default:
				return defaultCase(theEObject);
		}
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory <em>IPhysical Resource Factory</em>}'.
	 * <!-- begin-user-doc --> This
	 * implementation returns null; returning a non-null result will terminate
	 * the switch. <!-- end-user-doc -->
	 * 
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>IPhysical Resource Factory</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public Object caseIPhysicalResourceFactory(IPhysicalResourceFactory object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder <em>IPhysical Resource Finder</em>}'.
	 * <!-- begin-user-doc --> This
	 * implementation returns null; returning a non-null result will terminate
	 * the switch. <!-- end-user-doc -->
	 * 
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>IPhysical Resource Finder</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public Object caseIPhysicalResourceFinder(IPhysicalResourceFinder object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFinderRegistry <em>IPhysical Resource Finder Registry</em>}'.
	 * <!-- begin-user-doc --> This
	 * implementation returns null; returning a non-null result will terminate
	 * the switch. <!-- end-user-doc -->
	 * 
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>IPhysical Resource Finder Registry</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public Object caseIPhysicalResourceFinderRegistry(
			IPhysicalResourceFinderRegistry object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry <em>IPhysical Resource Factory Registry</em>}'.
	 * <!-- begin-user-doc --> This
	 * implementation returns null; returning a non-null result will terminate
	 * the switch. <!-- end-user-doc -->
	 * 
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>IPhysical Resource Factory Registry</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public Object caseIPhysicalResourceFactoryRegistry(
			IPhysicalResourceFactoryRegistry object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.ibm.ftt.resources.core.factory.PhysicalResourceFinderRegistry <em>Physical Resource Finder Registry</em>}'.
	 * <!-- begin-user-doc --> This
	 * implementation returns null; returning a non-null result will terminate
	 * the switch. <!-- end-user-doc -->
	 * 
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Physical Resource Finder Registry</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public Object casePhysicalResourceFinderRegistry(
			PhysicalResourceFinderRegistry object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.ibm.ftt.resources.core.factory.PhysicalResourceFactoryRegistry <em>Physical Resource Factory Registry</em>}'.
	 * <!-- begin-user-doc --> This
	 * implementation returns null; returning a non-null result will terminate
	 * the switch. <!-- end-user-doc -->
	 * 
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Physical Resource Factory Registry</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public Object casePhysicalResourceFactoryRegistry(
			PhysicalResourceFactoryRegistry object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.ibm.ftt.resources.core.factory.PhysicalResourceFinder <em>Physical Resource Finder</em>}'.
	 * <!-- begin-user-doc --> This
	 * implementation returns null; returning a non-null result will terminate
	 * the switch. <!-- end-user-doc -->
	 * 
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Physical Resource Finder</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public Object casePhysicalResourceFinder(PhysicalResourceFinder object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.ibm.ftt.resources.core.factory.PhysicalResourceFactory <em>Physical Resource Factory</em>}'.
	 * <!-- begin-user-doc --> This
	 * implementation returns null; returning a non-null result will terminate
	 * the switch. <!-- end-user-doc -->
	 * 
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Physical Resource Factory</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public Object casePhysicalResourceFactory(PhysicalResourceFactory object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.ibm.ftt.resources.core.factory.IResourceFilter <em>IResource Filter</em>}'.
	 * <!-- begin-user-doc --> This
	 * implementation returns null; returning a non-null result will terminate
	 * the switch. <!-- end-user-doc -->
	 * 
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>IResource Filter</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public Object caseIResourceFilter(IResourceFilter object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.ibm.ftt.resources.core.factory.PathFilter <em>Path Filter</em>}'.
	 * <!-- begin-user-doc --> This
	 * implementation returns null; returning a non-null result will terminate
	 * the switch. <!-- end-user-doc -->
	 * 
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Path Filter</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public Object casePathFilter(PathFilter object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of
	 * '<em>EObject</em>'. <!-- begin-user-doc --> This implementation returns
	 * null; returning a non-null result will terminate the switch. <!--
	 * end-user-doc -->
	 * 
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of
	 *         '<em>EObject</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public Object defaultCase(EObject object) {
		return null;
	}

} // FactorySwitch
