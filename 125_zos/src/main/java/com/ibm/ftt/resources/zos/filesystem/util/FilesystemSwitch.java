package com.ibm.ftt.resources.zos.filesystem.util;

import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.FilesystemPackage;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSObject;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.filesystem.MigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.OfflineDataSet;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.SequentialDataSet;
import com.ibm.ftt.resources.zos.filesystem.VsamDataSet;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * The <b>Switch</b> for the model's inheritance hierarchy.
 * It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object
 * and proceeding up the inheritance hierarchy
 * until a non-null result is returned,
 * which is the result of the switch.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage
 * @generated
 */
public class FilesystemSwitch {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs."; //$NON-NLS-1$

	/**
	 * The cached model package
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected static FilesystemPackage modelPackage;

	/**
	 * Creates an instance of the switch.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public FilesystemSwitch() {
		if (modelPackage == null) {
			modelPackage = FilesystemPackage.eINSTANCE;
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
		switch (classifierID) {
			case 0: {
				MVSFileSystem mvsFileSystem = (MVSFileSystem)theEObject;
				Object result = caseMVSFileSystem(mvsFileSystem);
				if (result == null) result = caseMVSObject(mvsFileSystem);
				if (result == null) result = caseIMVSConstants(mvsFileSystem);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 1: {
				DataSet dataSet = (DataSet)theEObject;
				Object result = caseDataSet(dataSet);
				if (result == null) result = caseMVSResource(dataSet);
				if (result == null) result = caseMVSObject(dataSet);
				if (result == null) result = caseIMVSConstants(dataSet);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 2: {
				SequentialDataSet sequentialDataSet = (SequentialDataSet)theEObject;
				Object result = caseSequentialDataSet(sequentialDataSet);
				if (result == null) result = caseDataSet(sequentialDataSet);
				if (result == null) result = caseMVSResource(sequentialDataSet);
				if (result == null) result = caseMVSObject(sequentialDataSet);
				if (result == null) result = caseIMVSConstants(sequentialDataSet);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 3: {
				PartitionedDataSet partitionedDataSet = (PartitionedDataSet)theEObject;
				Object result = casePartitionedDataSet(partitionedDataSet);
				if (result == null) result = caseDataSet(partitionedDataSet);
				if (result == null) result = caseMVSResource(partitionedDataSet);
				if (result == null) result = caseMVSObject(partitionedDataSet);
				if (result == null) result = caseIMVSConstants(partitionedDataSet);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 4: {
				Member member = (Member)theEObject;
				Object result = caseMember(member);
				if (result == null) result = caseMVSResource(member);
				if (result == null) result = caseMVSObject(member);
				if (result == null) result = caseIMVSConstants(member);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 5: {
				MVSResource mvsResource = (MVSResource)theEObject;
				Object result = caseMVSResource(mvsResource);
				if (result == null) result = caseMVSObject(mvsResource);
				if (result == null) result = caseIMVSConstants(mvsResource);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 6: {
				HLQ hlq = (HLQ)theEObject;
				Object result = caseHLQ(hlq);
				if (result == null) result = caseMVSObject(hlq);
				if (result == null) result = caseIMVSConstants(hlq);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 7: {
				OfflineDataSet offlineDataSet = (OfflineDataSet)theEObject;
				Object result = caseOfflineDataSet(offlineDataSet);
				if (result == null) result = caseDataSet(offlineDataSet);
				if (result == null) result = caseMVSResource(offlineDataSet);
				if (result == null) result = caseMVSObject(offlineDataSet);
				if (result == null) result = caseIMVSConstants(offlineDataSet);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 8: {
				MigratedDataSet migratedDataSet = (MigratedDataSet)theEObject;
				Object result = caseMigratedDataSet(migratedDataSet);
				if (result == null) result = caseDataSet(migratedDataSet);
				if (result == null) result = caseMVSResource(migratedDataSet);
				if (result == null) result = caseMVSObject(migratedDataSet);
				if (result == null) result = caseIMVSConstants(migratedDataSet);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 10: {
				MVSObject mvsObject = (MVSObject)theEObject;
				Object result = caseMVSObject(mvsObject);
				if (result == null) result = caseIMVSConstants(mvsObject);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 11: {
				VsamDataSet vsamDataSet = (VsamDataSet)theEObject;
				Object result = caseVsamDataSet(vsamDataSet);
				if (result == null) result = caseDataSet(vsamDataSet);
				if (result == null) result = caseMVSResource(vsamDataSet);
				if (result == null) result = caseMVSObject(vsamDataSet);
				if (result == null) result = caseIMVSConstants(vsamDataSet);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			default:
				return defaultCase(theEObject);
		}
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MVS File System</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MVS File System</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMVSFileSystem(MVSFileSystem object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Data Set</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Data Set</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseDataSet(DataSet object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Sequential Data Set</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Sequential Data Set</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseSequentialDataSet(SequentialDataSet object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Partitioned Data Set</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Partitioned Data Set</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object casePartitionedDataSet(PartitionedDataSet object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Member</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Member</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMember(Member object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MVS Resource</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MVS Resource</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMVSResource(MVSResource object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>HLQ</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>HLQ</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseHLQ(HLQ object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Offline Data Set</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Offline Data Set</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseOfflineDataSet(OfflineDataSet object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Migrated Data Set</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Migrated Data Set</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMigratedDataSet(MigratedDataSet object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>IMVS Constants</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>IMVS Constants</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseIMVSConstants(IMVSConstants object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MVS Object</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MVS Object</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMVSObject(MVSObject object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Vsam Data Set</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Vsam Data Set</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseVsamDataSet(VsamDataSet object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch, but this is the last case anyway.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public Object defaultCase(EObject object) {
		return null;
	}

}
