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

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Adapter Factory</b> for the model. It provides an adapter
 * <code>createXXX</code> method for each class of the model. <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource
 * @generated
 */
public class PhysicalAdapterFactory extends AdapterFactoryImpl {
    public final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-L44, (C) Copyright Acme Software 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$

    /**
     * The cached model package. <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    protected static PhysicalPackage modelPackage;

    /**
     * Creates an instance of the adapter factory. <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public PhysicalAdapterFactory() {
        if (modelPackage == null) {
            modelPackage = PhysicalPackage.eINSTANCE;
        }
    }

    /**
     * Returns whether this factory is applicable for the type of the object. This implementation returns
     * <code>true</code> if the object is either the model's package or is an instance object of the model. <!--
     * begin-user-doc --> <!-- end-user-doc -->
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
     * The switch the delegates to the <code>createXXX</code> methods. <!-- begin-user-doc --> <!-- end-user-doc
     * -->
     * @generated
     */
    protected PhysicalSwitch modelSwitch = new PhysicalSwitch() {
        public Object caseIPhysicalResource(IPhysicalResource object) {
            return createIPhysicalResourceAdapter();
        }

        public Object caseIContainer(IContainer object) {
            return createIContainerAdapter();
        }

        public Object caseIPhysicalFile(IPhysicalFile object) {
            return createIPhysicalFileAdapter();
        }

        public Object caseIPropertyManager(IPropertyManager object) {
            return createIPropertyManagerAdapter();
        }

        public Object caseICopyManager(ICopyManager object) {
            return createICopyManagerAdapter();
        }

        public Object caseICopyManagerRegistry(ICopyManagerRegistry object) {
            return createICopyManagerRegistryAdapter();
        }

        public Object caseIPhysicalContainer(IPhysicalContainer object) {
            return createIPhysicalContainerAdapter();
        }

        public Object caseIResourceRoot(IResourceRoot object) {
            return createIResourceRootAdapter();
        }

        public Object caseCopyManager(CopyManager object) {
            return createCopyManagerAdapter();
        }

        public Object caseCopyManagerRegistry(CopyManagerRegistry object) {
            return createCopyManagerRegistryAdapter();
        }

        public Object caseResourceRootRegistry(ResourceRootRegistry object) {
            return createResourceRootRegistryAdapter();
        }

        public Object caseIResourceRootIdentifier(IResourceRootIdentifier object) {
            return createIResourceRootIdentifierAdapter();
        }

        public Object caseIResourceRootRegistry(IResourceRootRegistry object) {
            return createIResourceRootRegistryAdapter();
        }

        public Object caseIOSImage(IOSImage object) {
            return createIOSImageAdapter();
        }

        public Object caseSystem(com.ibm.ftt.resources.core.physical.System object) {
            return createSystemAdapter();
        }

        public Object caseResourceAttributes(ResourceAttributes object) {
            return createResourceAttributesAdapter();
        }

        public Object caseIAdaptableDatatype(IAdaptable object) {
            return createIAdaptableDatatypeAdapter();
        }

        public Object defaultCase(EObject object) {
            return createEObjectAdapter();
        }
    };

    /**
     * Creates an adapter for the <code>target</code>. <!-- begin-user-doc --> <!-- end-user-doc -->
     * @param target
     *            the object to adapt.
     * @return the adapter for the <code>target</code>.
     * @generated
     */
    public Adapter createAdapter(Notifier target) {
        return (Adapter) modelSwitch.doSwitch((EObject) target);
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.IPhysicalResource
     * <em>IPhysical Resource</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can
     * easily ignore cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!--
     * end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.IPhysicalResource
     * @generated
     */
    public Adapter createIPhysicalResourceAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.IContainer
     * <em>IContainer</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily
     * ignore cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc
     * -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.IContainer
     * @generated
     */
    public Adapter createIContainerAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.IPhysicalFile
     * <em>IPhysical File</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily
     * ignore cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc
     * -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.IPhysicalFile
     * @generated
     */
    public Adapter createIPhysicalFileAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.IPropertyManager
     * <em>IProperty Manager</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can
     * easily ignore cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!--
     * end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.IPropertyManager
     * @generated
     */
    public Adapter createIPropertyManagerAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.ICopyManager
     * <em>ICopy Manager</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily
     * ignore cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc
     * -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.ICopyManager
     * @generated
     */
    public Adapter createICopyManagerAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.ICopyManagerRegistry
     * <em>ICopy Manager Registry</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we
     * can easily ignore cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!--
     * end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.ICopyManagerRegistry
     * @generated
     */
    public Adapter createICopyManagerRegistryAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.IPhysicalContainer
     * <em>IPhysical Container</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can
     * easily ignore cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!--
     * end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.IPhysicalContainer
     * @generated
     */
    public Adapter createIPhysicalContainerAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.IResourceRoot
     * <em>IResource Root</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily
     * ignore cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc
     * -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.IResourceRoot
     * @generated
     */
    public Adapter createIResourceRootAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.CopyManager <em>Copy
     * Manager</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily ignore
     * cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.CopyManager
     * @generated
     */
    public Adapter createCopyManagerAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.CopyManagerRegistry
     * <em>Copy Manager Registry</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can
     * easily ignore cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!--
     * end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.CopyManagerRegistry
     * @generated
     */
    public Adapter createCopyManagerRegistryAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.ResourceRootRegistry
     * <em>Resource Root Registry</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we
     * can easily ignore cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!--
     * end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.ResourceRootRegistry
     * @generated
     */
    public Adapter createResourceRootRegistryAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.IResourceRootIdentifier
     * <em>IResource Root Identifier</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we
     * can easily ignore cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!--
     * end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.IResourceRootIdentifier
     * @generated
     */
    public Adapter createIResourceRootIdentifierAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.IResourceRootRegistry
     * <em>IResource Root Registry</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we
     * can easily ignore cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!--
     * end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.IResourceRootRegistry
     * @generated
     */
    public Adapter createIResourceRootRegistryAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.IOSImage
     * <em>IOS Image</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily
     * ignore cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc
     * -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.IOSImage
     * @generated
     */
    public Adapter createIOSImageAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.System <em>System</em>}
     * '. <!-- begin-user-doc --> This default implementation returns null so that we can easily ignore cases; it's
     * useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.System
     * @generated
     */
    public Adapter createSystemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes
     * <em>Resource Attributes</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can
     * easily ignore cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!--
     * end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.ResourceAttributes
     * @generated
     */
    public Adapter createResourceAttributesAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link org.eclipse.core.runtime.IAdaptable <em>IAdaptable
     * Datatype</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily ignore
     * cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
     * @return the new adapter.
     * @see org.eclipse.core.runtime.IAdaptable
     * @generated
     */
    public Adapter createIAdaptableDatatypeAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for the default case. <!-- begin-user-doc --> This default implementation returns null. <!--
     * end-user-doc -->
     * @return the new adapter.
     * @generated
     */
    public Adapter createEObjectAdapter() {
        return null;
    }

}
