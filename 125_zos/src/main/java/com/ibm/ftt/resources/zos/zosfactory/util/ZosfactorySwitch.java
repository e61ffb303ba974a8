package com.ibm.ftt.resources.zos.zosfactory.util;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.factory.IResourceFilter;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFactory;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryPackage;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * The <b>Switch</b> for the model's inheritance hierarchy.
 * It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object
 * and proceeding up the inheritance hierarchy
 * until a non-null result is returned,
 * which is the result of the switch.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.zos.zosfactory.ZosfactoryPackage
 */
public class ZosfactorySwitch {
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
	 * Creates an instance of the switch.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	public ZosfactorySwitch() {
		// Same shared static caching as in the adapter factory; the first instance fixes the
		// package for all later instances.
		if (modelPackage == null) {
			modelPackage = ZosfactoryPackage.eINSTANCE;
		}
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 */
	public Object doSwitch(EObject theEObject) {
		// Starts at the object's own class; the overload below walks up to the supertypes.
		return doSwitch(theEObject.eClass(), theEObject);
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 */
	protected Object doSwitch(EClass theEClass, EObject theEObject) {
		// Only classes contained directly in this package have classifier IDs the int switch
		// understands.
		if (theEClass.eContainer() == modelPackage) {
			return doSwitch(theEClass.getClassifierID(), theEObject);
		}
		else {
			// Only the first supertype is followed, so a class from another package that reaches
			// this model only through a later supertype ends at defaultCase.
			List eSuperTypes = theEClass.getESuperTypes();
			return
				eSuperTypes.isEmpty() ?
					defaultCase(theEObject) :
					doSwitch((EClass)eSuperTypes.get(0), theEObject);
		}
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 */
	protected Object doSwitch(int classifierID, EObject theEObject) {
		// The case numbers must equal the classifier IDs in the package; if the package renumbers
		// its classes, these cases cast to the wrong type.
		switch (classifierID) {
			// The specific case runs first, then the interface case, then defaultCase; the first
			// non-null result wins.
			case 0: {
				ZOSPhysicalResourceFinder zosPhysicalResourceFinder = (ZOSPhysicalResourceFinder)theEObject;
				Object result = caseZOSPhysicalResourceFinder(zosPhysicalResourceFinder);
				if (result == null) result = caseIPhysicalResourceFinder(zosPhysicalResourceFinder);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 1: {
				ZOSPhysicalResourceFactory zosPhysicalResourceFactory = (ZOSPhysicalResourceFactory)theEObject;
				Object result = caseZOSPhysicalResourceFactory(zosPhysicalResourceFactory);
				if (result == null) result = caseIPhysicalResourceFactory(zosPhysicalResourceFactory);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 2: {
				ZOSResourceIdentifierFilter zosResourceIdentifierFilter = (ZOSResourceIdentifierFilter)theEObject;
				Object result = caseZOSResourceIdentifierFilter(zosResourceIdentifierFilter);
				if (result == null) result = caseIResourceFilter(zosResourceIdentifierFilter);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// ZOSResourceIdentifier is tried as itself, then as ZOSResourceIdentifierFilter, then
			// as IResourceFilter, following its inheritance chain.
			case 3: {
				ZOSResourceIdentifier zosResourceIdentifier = (ZOSResourceIdentifier)theEObject;
				Object result = caseZOSResourceIdentifier(zosResourceIdentifier);
				if (result == null) result = caseZOSResourceIdentifierFilter(zosResourceIdentifier);
				if (result == null) result = caseIResourceFilter(zosResourceIdentifier);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// An unknown ID gets no typed case, only defaultCase.
			default: return defaultCase(theEObject);
		}
	}

	/**
	 * Returns the result of interpretting the object as an instance of '<em>ZOS Physical Resource Finder</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpretting the object as an instance of '<em>ZOS Physical Resource Finder</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseZOSPhysicalResourceFinder(ZOSPhysicalResourceFinder object) {
		// Every case returns null here, so a plain instance of this switch yields null for any
		// object.
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '<em>ZOS Physical Resource Factory</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpretting the object as an instance of '<em>ZOS Physical Resource Factory</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseZOSPhysicalResourceFactory(ZOSPhysicalResourceFactory object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '<em>ZOS Resource Identifier Filter</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpretting the object as an instance of '<em>ZOS Resource Identifier Filter</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseZOSResourceIdentifierFilter(ZOSResourceIdentifierFilter object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '<em>ZOS Resource Identifier</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpretting the object as an instance of '<em>ZOS Resource Identifier</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseZOSResourceIdentifier(ZOSResourceIdentifier object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '<em>IPhysical Resource Finder</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpretting the object as an instance of '<em>IPhysical Resource Finder</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseIPhysicalResourceFinder(IPhysicalResourceFinder object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '<em>IPhysical Resource Factory</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpretting the object as an instance of '<em>IPhysical Resource Factory</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseIPhysicalResourceFactory(IPhysicalResourceFactory object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '<em>IResource Filter</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpretting the object as an instance of '<em>IResource Filter</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseIResourceFilter(IResourceFilter object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '<em>EObject</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch, but this is the last case anyway.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpretting the object as an instance of '<em>EObject</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object defaultCase(EObject object) {
		return null;
	}

}
