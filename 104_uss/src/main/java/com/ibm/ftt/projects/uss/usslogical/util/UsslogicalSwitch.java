package com.ibm.ftt.projects.uss.usslogical.util;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOnlineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectState;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.uss.usslogical.LHFSContainer;
import com.ibm.ftt.projects.uss.usslogical.LHFSDirectory;
import com.ibm.ftt.projects.uss.usslogical.LHFSFile;
import com.ibm.ftt.projects.uss.usslogical.LHFSProject;
import com.ibm.ftt.projects.uss.usslogical.LHFSProjectOfflineState;
import com.ibm.ftt.projects.uss.usslogical.LHFSProjectOnlineState;
import com.ibm.ftt.projects.uss.usslogical.LHFSProjectState;
import com.ibm.ftt.projects.uss.usslogical.LHFSResource;
import com.ibm.ftt.projects.uss.usslogical.LHFSSoftLink;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalPackage;
import com.ibm.ftt.resources.core.physical.IContainer;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * The <b>Switch</b> for the model's inheritance hierarchy.
 * It supports the call {@link #doSwitch doSwitch(EObject)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object
 * and proceeding up the inheritance hierarchy
 * until a non-null result is returned,
 * which is the result of the switch.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.projects.uss.usslogical.UsslogicalPackage
 * @generated
 */
public class UsslogicalSwitch {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor Ltd., 5724-T07, Copyright Sample Vendor Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";

	/**
	 * The cached model package
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	protected static UsslogicalPackage modelPackage;

	/**
	 * Creates an instance of the switch.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public UsslogicalSwitch() {
		if (modelPackage == null) {
			modelPackage = UsslogicalPackage.eINSTANCE;
		}
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 * @generated
	 */
	public Object doSwitch(EObject theEObject) {
		return doSwitch(theEObject.eClass(), theEObject);
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 * @generated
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

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 * @generated
	 */
	protected Object doSwitch(int classifierID, EObject theEObject) {
		// case labels are the model's classifier IDs
		switch (classifierID) {
			case 0: {
				LHFSSoftLink lhfsSoftLink = (LHFSSoftLink)theEObject;
				Object result = caseLHFSSoftLink(lhfsSoftLink);
				if (result == null) result = caseLHFSResource(lhfsSoftLink);
				if (result == null) result = caseIRemoteResource(lhfsSoftLink);
				if (result == null) result = caseILogicalResource(lhfsSoftLink);
				if (result == null) result = caseIAdaptableDatatype(lhfsSoftLink);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 1: {
				LHFSFile lhfsFile = (LHFSFile)theEObject;
				Object result = caseLHFSFile(lhfsFile);
				if (result == null) result = caseILogicalFile(lhfsFile);
				if (result == null) result = caseLHFSResource(lhfsFile);
				if (result == null) result = caseILogicalResource(lhfsFile);
				if (result == null) result = caseIRemoteResource(lhfsFile);
				if (result == null) result = caseIAdaptableDatatype(lhfsFile);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 2: {
				LHFSDirectory lhfsDirectory = (LHFSDirectory)theEObject;
				Object result = caseLHFSDirectory(lhfsDirectory);
				if (result == null) result = caseLHFSResource(lhfsDirectory);
				if (result == null) result = caseLHFSContainer(lhfsDirectory);
				if (result == null) result = caseIRemoteResource(lhfsDirectory);
				if (result == null) result = caseILogicalResource(lhfsDirectory);
				if (result == null) result = caseILogicalContainer(lhfsDirectory);
				if (result == null) result = caseIAdaptableDatatype(lhfsDirectory);
				if (result == null) result = caseIContainer(lhfsDirectory);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 4: {
				LHFSProject lhfsProject = (LHFSProject)theEObject;
				Object result = caseLHFSProject(lhfsProject);
				if (result == null) result = caseILogicalProject(lhfsProject);
				if (result == null) result = caseLHFSContainer(lhfsProject);
				if (result == null) result = caseIRemoteProject(lhfsProject);
				if (result == null) result = caseILogicalContainer(lhfsProject);
				if (result == null) result = caseIContainer(lhfsProject);
				if (result == null) result = caseILogicalResource(lhfsProject);
				if (result == null) result = caseIAdaptableDatatype(lhfsProject);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 14: {
				LHFSProjectState lhfsProjectState = (LHFSProjectState)theEObject;
				Object result = caseLHFSProjectState(lhfsProjectState);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 15: {
				LHFSProjectOnlineState lhfsProjectOnlineState = (LHFSProjectOnlineState)theEObject;
				Object result = caseLHFSProjectOnlineState(lhfsProjectOnlineState);
				if (result == null) result = caseLHFSProjectState(lhfsProjectOnlineState);
				if (result == null) result = caseIRemoteProjectOnlineState(lhfsProjectOnlineState);
				if (result == null) result = caseIRemoteProjectState(lhfsProjectOnlineState);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 16: {
				LHFSProjectOfflineState lhfsProjectOfflineState = (LHFSProjectOfflineState)theEObject;
				Object result = caseLHFSProjectOfflineState(lhfsProjectOfflineState);
				if (result == null) result = caseLHFSProjectState(lhfsProjectOfflineState);
				if (result == null) result = caseIRemoteProjectOfflineState(lhfsProjectOfflineState);
				if (result == null) result = caseIRemoteProjectState(lhfsProjectOfflineState);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			default: return defaultCase(theEObject);
		}
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>LHFS Soft Link</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>LHFS Soft Link</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseLHFSSoftLink(LHFSSoftLink object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>LHFS File</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>LHFS File</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseLHFSFile(LHFSFile object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>LHFS Directory</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>LHFS Directory</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseLHFSDirectory(LHFSDirectory object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>LHFS Resource</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>LHFS Resource</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseLHFSResource(LHFSResource object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>LHFS Project</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>LHFS Project</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseLHFSProject(LHFSProject object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>LHFS Project State</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>LHFS Project State</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseLHFSProjectState(LHFSProjectState object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>LHFS Project Online State</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>LHFS Project Online State</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseLHFSProjectOnlineState(LHFSProjectOnlineState object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>LHFS Project Offline State</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>LHFS Project Offline State</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseLHFSProjectOfflineState(LHFSProjectOfflineState object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>LHFS Container</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>LHFS Container</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseLHFSContainer(LHFSContainer object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IAdaptable</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>IAdaptable</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseIAdaptableDatatype(IAdaptable object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>ILogical Resource</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>ILogical Resource</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseILogicalResource(ILogicalResource object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IRemote Resource</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>IRemote Resource</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseIRemoteResource(IRemoteResource object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>ILogical File</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>ILogical File</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseILogicalFile(ILogicalFile object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IContainer</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>IContainer</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseIContainer(IContainer object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>ILogical Container</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>ILogical Container</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseILogicalContainer(ILogicalContainer object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>ILogical Project</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>ILogical Project</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseILogicalProject(ILogicalProject object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IRemote Project</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>IRemote Project</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseIRemoteProject(IRemoteProject object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IRemote Resource State</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>IRemote Resource State</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseIRemoteResourceState(IRemoteResourceState object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IRemote Project State</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>IRemote Project State</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseIRemoteProjectState(IRemoteProjectState object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IRemote Project Online State</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>IRemote Project Online State</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseIRemoteProjectOnlineState(IRemoteProjectOnlineState object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IRemote Project Offline State</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>IRemote Project Offline State</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseIRemoteProjectOfflineState(IRemoteProjectOfflineState object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch, but this is the last case anyway.
	 * <!-- end-user-doc -->
	 * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object defaultCase(EObject object) {
		return null;
	}

}
