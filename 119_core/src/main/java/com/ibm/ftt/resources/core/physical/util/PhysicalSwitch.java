package com.ibm.ftt.resources.core.physical.util;

import com.ibm.ftt.resources.core.physical.CopyManager;
import com.ibm.ftt.resources.core.physical.CopyManagerRegistry;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.ICopyManagerRegistry;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IPropertyManager;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.IResourceRootIdentifier;
import com.ibm.ftt.resources.core.physical.IResourceRootRegistry;
import com.ibm.ftt.resources.core.physical.PhysicalPackage;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.ResourceRootRegistry;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Switch</b> for the model's inheritance hierarchy. It supports the call
 * {@link #doSwitch(EObject) doSwitch(object)} to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object and proceeding up the inheritance hierarchy until a non-null result is
 * returned, which is the result of the switch. <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource
 * @generated
 */
public class PhysicalSwitch {
    public final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-L44, (C) Copyright Acme Software 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$

    /**
     * The cached model package <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    protected static PhysicalPackage modelPackage;

    /**
     * Creates an instance of the switch. <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public PhysicalSwitch() {
        if (modelPackage == null) {
            modelPackage = PhysicalPackage.eINSTANCE;
        }
    }

    /**
     * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that
     * result. <!-- begin-user-doc --> <!-- end-user-doc -->
     * @return the first non-null result returned by a <code>caseXXX</code> call.
     * @generated
     */
    public Object doSwitch(EObject theEObject) {
        return doSwitch(theEObject.eClass(), theEObject);
    }

    /**
     * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that
     * result. <!-- begin-user-doc --> <!-- end-user-doc -->
     * @return the first non-null result returned by a <code>caseXXX</code> call.
     * @generated
     */
    protected Object doSwitch(EClass theEClass, EObject theEObject) {
        if (theEClass.eContainer() == modelPackage) {
            return doSwitch(theEClass.getClassifierID(), theEObject);
        }
        else {
            List eSuperTypes = theEClass.getESuperTypes();
            return eSuperTypes.isEmpty() ? defaultCase(theEObject) : doSwitch((EClass) eSuperTypes.get(0), theEObject);
        }
    }

    /**
     * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that
     * result. <!-- begin-user-doc --> <!-- end-user-doc -->
     * @return the first non-null result returned by a <code>caseXXX</code> call.
     * @generated
     */
    protected Object doSwitch(int classifierID, EObject theEObject) {
        switch (classifierID) {
        case 8: {
            CopyManager copyManager = (CopyManager) theEObject;
            Object result = caseCopyManager(copyManager);
            if (result == null)
                result = caseICopyManager(copyManager);
            if (result == null)
                result = defaultCase(theEObject);
            return result;
        }
        case 9: {
            CopyManagerRegistry copyManagerRegistry = (CopyManagerRegistry) theEObject;
            Object result = caseCopyManagerRegistry(copyManagerRegistry);
            if (result == null)
                result = caseICopyManagerRegistry(copyManagerRegistry);
            if (result == null)
                result = defaultCase(theEObject);
            return result;
        }
        case 10: {
            ResourceRootRegistry resourceRootRegistry = (ResourceRootRegistry) theEObject;
            Object result = caseResourceRootRegistry(resourceRootRegistry);
            if (result == null)
                result = caseIResourceRootRegistry(resourceRootRegistry);
            if (result == null)
                result = defaultCase(theEObject);
            return result;
        }
        case 14: {
            com.ibm.ftt.resources.core.physical.System system = (com.ibm.ftt.resources.core.physical.System) theEObject;
            Object result = caseSystem(system);
            if (result == null)
                result = caseIContainer(system);
            if (result == null)
                result = caseIAdaptableDatatype(system);
            if (result == null)
                result = defaultCase(theEObject);
            return result;
        }
        case 15: {
            ResourceAttributes resourceAttributes = (ResourceAttributes) theEObject;
            Object result = caseResourceAttributes(resourceAttributes);
            if (result == null)
                result = defaultCase(theEObject);
            return result;
        }
        default:
            return defaultCase(theEObject);
        }
    }

    /**
     * Returns the result of interpretting the object as an instance of '{@link com.ibm.ftt.resources.core.physical.IPhysicalResource <em>IPhysical Resource</em>}'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
     * end-user-doc -->
     * @param object
     *            the target of the switch.
     * @return the result of interpretting the object as an instance of '<em>IPhysical Resource</em>'.
     * @see com.ibm.ftt.resources.core.physical.IPhysicalResource
     * @generated
     */
    public Object caseIPhysicalResource(IPhysicalResource object) {
        return null;
    }

    /**
     * Returns the result of interpretting the object as an instance of '{@link com.ibm.ftt.resources.core.physical.IContainer <em>IContainer</em>}'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
     * end-user-doc -->
     * @param object
     *            the target of the switch.
     * @return the result of interpretting the object as an instance of '<em>IContainer</em>'.
     * @see com.ibm.ftt.resources.core.physical.IContainer
     * @generated
     */
    public Object caseIContainer(IContainer object) {
        return null;
    }

    /**
     * Returns the result of interpretting the object as an instance of '{@link com.ibm.ftt.resources.core.physical.IPhysicalFile <em>IPhysical File</em>}'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
     * end-user-doc -->
     * @param object
     *            the target of the switch.
     * @return the result of interpretting the object as an instance of '<em>IPhysical File</em>'.
     * @see com.ibm.ftt.resources.core.physical.IPhysicalFile
     * @generated
     */
    public Object caseIPhysicalFile(IPhysicalFile object) {
        return null;
    }

    /**
     * Returns the result of interpretting the object as an instance of '{@link com.ibm.ftt.resources.core.physical.IPropertyManager <em>IProperty Manager</em>}'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
     * end-user-doc -->
     * @param object
     *            the target of the switch.
     * @return the result of interpretting the object as an instance of '<em>IProperty Manager</em>'.
     * @see com.ibm.ftt.resources.core.physical.IPropertyManager
     * @generated
     */
    public Object caseIPropertyManager(IPropertyManager object) {
        return null;
    }

    /**
     * Returns the result of interpretting the object as an instance of '{@link com.ibm.ftt.resources.core.physical.ICopyManager <em>ICopy Manager</em>}'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
     * end-user-doc -->
     * @param object
     *            the target of the switch.
     * @return the result of interpretting the object as an instance of '<em>ICopy Manager</em>'.
     * @see com.ibm.ftt.resources.core.physical.ICopyManager
     * @generated
     */
    public Object caseICopyManager(ICopyManager object) {
        return null;
    }

    /**
     * Returns the result of interpretting the object as an instance of '{@link com.ibm.ftt.resources.core.physical.ICopyManagerRegistry <em>ICopy Manager Registry</em>}'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
     * end-user-doc -->
     * @param object
     *            the target of the switch.
     * @return the result of interpretting the object as an instance of '<em>ICopy Manager Registry</em>'.
     * @see com.ibm.ftt.resources.core.physical.ICopyManagerRegistry
     * @generated
     */
    public Object caseICopyManagerRegistry(ICopyManagerRegistry object) {
        return null;
    }

    /**
     * Returns the result of interpretting the object as an instance of '{@link com.ibm.ftt.resources.core.physical.IPhysicalContainer <em>IPhysical Container</em>}'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
     * end-user-doc -->
     * @param object
     *            the target of the switch.
     * @return the result of interpretting the object as an instance of '<em>IPhysical Container</em>'.
     * @see com.ibm.ftt.resources.core.physical.IPhysicalContainer
     * @generated
     */
    public Object caseIPhysicalContainer(IPhysicalContainer object) {
        return null;
    }

    /**
     * Returns the result of interpretting the object as an instance of '{@link com.ibm.ftt.resources.core.physical.IResourceRoot <em>IResource Root</em>}'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
     * end-user-doc -->
     * @param object
     *            the target of the switch.
     * @return the result of interpretting the object as an instance of '<em>IResource Root</em>'.
     * @see com.ibm.ftt.resources.core.physical.IResourceRoot
     * @generated
     */
    public Object caseIResourceRoot(IResourceRoot object) {
        return null;
    }

    /**
     * Returns the result of interpretting the object as an instance of '{@link com.ibm.ftt.resources.core.physical.CopyManager <em>Copy Manager</em>}'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
     * end-user-doc -->
     * @param object
     *            the target of the switch.
     * @return the result of interpretting the object as an instance of '<em>Copy Manager</em>'.
     * @see com.ibm.ftt.resources.core.physical.CopyManager
     * @generated
     */
    public Object caseCopyManager(CopyManager object) {
        return null;
    }

    /**
     * Returns the result of interpretting the object as an instance of '{@link com.ibm.ftt.resources.core.physical.CopyManagerRegistry <em>Copy Manager Registry</em>}'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
     * end-user-doc -->
     * @param object
     *            the target of the switch.
     * @return the result of interpretting the object as an instance of '<em>Copy Manager Registry</em>'.
     * @see com.ibm.ftt.resources.core.physical.CopyManagerRegistry
     * @generated
     */
    public Object caseCopyManagerRegistry(CopyManagerRegistry object) {
        return null;
    }

    /**
     * Returns the result of interpretting the object as an instance of '{@link com.ibm.ftt.resources.core.physical.ResourceRootRegistry <em>Resource Root Registry</em>}'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
     * end-user-doc -->
     * @param object
     *            the target of the switch.
     * @return the result of interpretting the object as an instance of '<em>Resource Root Registry</em>'.
     * @see com.ibm.ftt.resources.core.physical.ResourceRootRegistry
     * @generated
     */
    public Object caseResourceRootRegistry(ResourceRootRegistry object) {
        return null;
    }

    /**
     * Returns the result of interpretting the object as an instance of '{@link com.ibm.ftt.resources.core.physical.IResourceRootIdentifier <em>IResource Root Identifier</em>}'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
     * end-user-doc -->
     * @param object
     *            the target of the switch.
     * @return the result of interpretting the object as an instance of '<em>IResource Root Identifier</em>'.
     * @see com.ibm.ftt.resources.core.physical.IResourceRootIdentifier
     * @generated
     */
    public Object caseIResourceRootIdentifier(IResourceRootIdentifier object) {
        return null;
    }

    /**
     * Returns the result of interpretting the object as an instance of '{@link com.ibm.ftt.resources.core.physical.IResourceRootRegistry <em>IResource Root Registry</em>}'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
     * end-user-doc -->
     * @param object
     *            the target of the switch.
     * @return the result of interpretting the object as an instance of '<em>IResource Root Registry</em>'.
     * @see com.ibm.ftt.resources.core.physical.IResourceRootRegistry
     * @generated
     */
    public Object caseIResourceRootRegistry(IResourceRootRegistry object) {
        return null;
    }

    /**
     * Returns the result of interpretting the object as an instance of '{@link com.ibm.ftt.resources.core.physical.IOSImage <em>IOS Image</em>}'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
     * end-user-doc -->
     * @param object
     *            the target of the switch.
     * @return the result of interpretting the object as an instance of '<em>IOS Image</em>'.
     * @see com.ibm.ftt.resources.core.physical.IOSImage
     * @generated
     */
    public Object caseIOSImage(IOSImage object) {
        return null;
    }

    /**
     * Returns the result of interpretting the object as an instance of '{@link com.ibm.ftt.resources.core.physical.System <em>System</em>}'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
     * end-user-doc -->
     * @param object
     *            the target of the switch.
     * @return the result of interpretting the object as an instance of '<em>System</em>'.
     * @see com.ibm.ftt.resources.core.physical.System
     * @generated
     */
    public Object caseSystem(com.ibm.ftt.resources.core.physical.System object) {
        return null;
    }

    /**
     * Returns the result of interpretting the object as an instance of '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes <em>Resource Attributes</em>}'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
     * end-user-doc -->
     * @param object
     *            the target of the switch.
     * @return the result of interpretting the object as an instance of '<em>Resource Attributes</em>'.
     * @see com.ibm.ftt.resources.core.physical.ResourceAttributes
     * @generated
     */
    public Object caseResourceAttributes(ResourceAttributes object) {
        return null;
    }

    /**
     * Returns the result of interpretting the object as an instance of '{@link org.eclipse.core.runtime.IAdaptable <em>IAdaptable Datatype</em>}'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
     * end-user-doc -->
     * @param object
     *            the target of the switch.
     * @return the result of interpretting the object as an instance of '<em>IAdaptable Datatype</em>'.
     * @see org.eclipse.core.runtime.IAdaptable
     * @generated
     */
    public Object caseIAdaptableDatatype(IAdaptable object) {
        return null;
    }

    /**
     * Returns the result of interpretting the object as an instance of '<em>EObject</em>'. <!-- begin-user-doc -->
     * This implementation returns null; returning a non-null result will terminate the switch, but this is the last
     * case anyway. <!-- end-user-doc -->
     * @param object
     *            the target of the switch.
     * @return the result of interpretting the object as an instance of '<em>EObject</em>'.
     * @see org.eclipse.emf.ecore.EObject
     * @generated
     */
    public Object defaultCase(EObject object) {
        return null;
    }

}
