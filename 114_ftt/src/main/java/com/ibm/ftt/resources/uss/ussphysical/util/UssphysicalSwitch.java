package com.ibm.ftt.resources.uss.ussphysical.util;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.uss.ussphysical.HFS2HFSCopyManager;
import com.ibm.ftt.resources.uss.ussphysical.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.HFSFile;
import com.ibm.ftt.resources.uss.ussphysical.HFSFileCharacteristics;
import com.ibm.ftt.resources.uss.ussphysical.HFSResource;
import com.ibm.ftt.resources.uss.ussphysical.HFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.HFSSymbolicLink;
import com.ibm.ftt.resources.uss.ussphysical.USSSystem;
import com.ibm.ftt.resources.uss.ussphysical.UssphysicalPackage;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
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
 * @see com.ibm.ftt.resources.uss.ussphysical.UssphysicalPackage
 */
public class UssphysicalSwitch {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * The cached model package
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     */
    protected static UssphysicalPackage modelPackage;

    /**
     * Creates an instance of the switch.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     */
    public UssphysicalSwitch() {
        // The package is cached in a static field shared by all switch instances, including the
        // anonymous subclass held by each adapter factory. Only the first construction assigns it.
        if (modelPackage == null) {
            modelPackage = UssphysicalPackage.eINSTANCE;
        }
    }

    /**
     * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the first non-null result returned by a <code>caseXXX</code> call.
     */
    public Object doSwitch(EObject theEObject) {
        // A null argument throws NullPointerException here, because eClass() is called before any
        // case runs.
        return doSwitch(theEObject.eClass(), theEObject);
    }

    /**
     * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the first non-null result returned by a <code>caseXXX</code> call.
     */
    protected Object doSwitch(EClass theEClass, EObject theEObject) {
        // The test is reference identity against the cached package. Only a class defined directly
        // in this package is dispatched by classifier ID.
        if (theEClass.eContainer() == modelPackage) {
            return doSwitch(theEClass.getClassifierID(), theEObject);
        } else {
            // A class from another package, such as a dynamic or foreign subclass of a model
            // class, is resolved by climbing to its first supertype only. Other supertypes are
            // never consulted, so the order of eSuperTypes decides the result.
            List eSuperTypes = theEClass.getESuperTypes();
            // Recursion stops either at a class of this package or at a class with no supertypes.
            // In the second case the object goes straight to defaultCase, with no model case
            // tried.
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
        // Each case tries the most specific type first and then its supertypes in a fixed order.
        // The first non-null result wins and the remaining cases are skipped.
        switch (classifierID) {
            // The cast assumes that ID 0 belongs to HFSFile. If the package renumbered its
            // classifiers, this cast would throw ClassCastException at run time instead of failing
            // to compile.
            case 0: {
                HFSFile hfsFile = (HFSFile)theEObject;
                Object result = caseHFSFile(hfsFile);
                // IPhysicalFile is tried before HFSResource. An override of both cases yields the
                // IPhysicalFile result for a file.
                if (result == null) result = caseIPhysicalFile(hfsFile);
                if (result == null) result = caseHFSResource(hfsFile);
                if (result == null) result = caseIPhysicalResource(hfsFile);
                if (result == null) result = caseIAdaptableDatatype(hfsFile);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Classifier ID 3 has no case of its own, so an object reporting that ID goes to
            // defaultCase. No typed case runs for it.
            case 1: {
                HFSDirectory hfsDirectory = (HFSDirectory)theEObject;
                Object result = caseHFSDirectory(hfsDirectory);
                // For directories, IPhysicalContainer is tried before HFSResource, and IContainer
                // before IPhysicalResource. Reordering these lines changes which override wins
                // when several return a value.
                if (result == null) result = caseIPhysicalContainer(hfsDirectory);
                if (result == null) result = caseHFSResource(hfsDirectory);
                if (result == null) result = caseIContainer(hfsDirectory);
                if (result == null) result = caseIPhysicalResource(hfsDirectory);
                if (result == null) result = caseIAdaptableDatatype(hfsDirectory);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // A symbolic link is not tried as IPhysicalFile or as a container. After its own case,
            // it is tried as IPhysicalResource, then HFSResource, then IAdaptable.
            case 2: {
                HFSSymbolicLink hfsSymbolicLink = (HFSSymbolicLink)theEObject;
                Object result = caseHFSSymbolicLink(hfsSymbolicLink);
                // Here IPhysicalResource comes before HFSResource, which is the reverse of the
                // file and directory chains. An override of both gives a different winner for
                // links than for files.
                if (result == null) result = caseIPhysicalResource(hfsSymbolicLink);
                if (result == null) result = caseHFSResource(hfsSymbolicLink);
                if (result == null) result = caseIAdaptableDatatype(hfsSymbolicLink);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // A root is never tried as HFSResource. An override of caseHFSResource does not apply
            // to roots.
            case 4: {
                HFSRoot hfsRoot = (HFSRoot)theEObject;
                Object result = caseHFSRoot(hfsRoot);
                // IResourceRoot is tried first among the supertypes, ahead of the container cases
                // that roots share with directories.
                if (result == null) result = caseIResourceRoot(hfsRoot);
                if (result == null) result = caseIPhysicalContainer(hfsRoot);
                if (result == null) result = caseIContainer(hfsRoot);
                if (result == null) result = caseIPhysicalResource(hfsRoot);
                if (result == null) result = caseIAdaptableDatatype(hfsRoot);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // A USSSystem is tried only as itself and as IOSImage. It never reaches the resource
            // or IAdaptable cases.
            case 5: {
                USSSystem ussSystem = (USSSystem)theEObject;
                Object result = caseUSSSystem(ussSystem);
                if (result == null) result = caseIOSImage(ussSystem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // A copy manager is tried only as itself and as ICopyManager before the default.
            case 6: {
                HFS2HFSCopyManager hfs2HFSCopyManager = (HFS2HFSCopyManager)theEObject;
                Object result = caseHFS2HFSCopyManager(hfs2HFSCopyManager);
                if (result == null) result = caseICopyManager(hfs2HFSCopyManager);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // HFSFileCharacteristics has no supertype case. Without an override of
            // caseHFSFileCharacteristics, the result comes from defaultCase.
            case 7: {
                HFSFileCharacteristics hfsFileCharacteristics = (HFSFileCharacteristics)theEObject;
                Object result = caseHFSFileCharacteristics(hfsFileCharacteristics);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // An unknown classifier ID does not throw. It yields the default case, which is null
            // unless defaultCase is overridden.
            default: return defaultCase(theEObject);
        }
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>HFS File</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>HFS File</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public Object caseHFSFile(HFSFile object) {
        // Every case returns null by default, so an unmodified switch always returns null from
        // doSwitch.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>HFS Directory</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>HFS Directory</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public Object caseHFSDirectory(HFSDirectory object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>HFS Symbolic Link</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>HFS Symbolic Link</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public Object caseHFSSymbolicLink(HFSSymbolicLink object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>HFS Resource</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>HFS Resource</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public Object caseHFSResource(HFSResource object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>HFS Root</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>HFS Root</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public Object caseHFSRoot(HFSRoot object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>USS System</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>USS System</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public Object caseUSSSystem(USSSystem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>HFS2 HFS Copy Manager</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>HFS2 HFS Copy Manager</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public Object caseHFS2HFSCopyManager(HFS2HFSCopyManager object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>HFS File Characteristics</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>HFS File Characteristics</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public Object caseHFSFileCharacteristics(HFSFileCharacteristics object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>IAdaptable Datatype</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>IAdaptable Datatype</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public Object caseIAdaptableDatatype(IAdaptable object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>IPhysical Resource</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>IPhysical Resource</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public Object caseIPhysicalResource(IPhysicalResource object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>IPhysical File</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>IPhysical File</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public Object caseIPhysicalFile(IPhysicalFile object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>IContainer</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>IContainer</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public Object caseIContainer(IContainer object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>IPhysical Container</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>IPhysical Container</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public Object caseIPhysicalContainer(IPhysicalContainer object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>IResource Root</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>IResource Root</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public Object caseIResourceRoot(IResourceRoot object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>IOS Image</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>IOS Image</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public Object caseIOSImage(IOSImage object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>ICopy Manager</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>ICopy Manager</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public Object caseICopyManager(ICopyManager object) {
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
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public Object defaultCase(EObject object) {
        // Whatever this returns is the final result. A null here makes doSwitch return null, and
        // the adapter factory then returns no adapter.
        return null;
    }

}
