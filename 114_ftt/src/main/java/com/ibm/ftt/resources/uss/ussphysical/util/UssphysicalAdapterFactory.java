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

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.uss.ussphysical.UssphysicalPackage
 */
public class UssphysicalAdapterFactory extends AdapterFactoryImpl {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * The cached model package.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     */
    protected static UssphysicalPackage modelPackage;

    /**
     * Creates an instance of the adapter factory.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     */
    public UssphysicalAdapterFactory() {
        // The package is cached in a static field shared by all factory instances. Only the first
        // construction assigns it, so later factories reuse the same eINSTANCE reference. The
        // unsynchronized null check may let two threads both assign it, but both store the same
        // eINSTANCE, so the outcome is the same.
        if (modelPackage == null) {
            modelPackage = UssphysicalPackage.eINSTANCE;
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
        // Passing the package object itself counts as a match. Callers can then ask whether this
        // factory serves the package as a whole, not only one of its instances.
        if (object == modelPackage) {
            return true;
        }
        // Any object that is not an EObject, including null, falls through to false. instanceof is
        // false for null, so no exception is thrown here.
        if (object instanceof EObject) {
            // The match uses reference identity on the package. An EObject whose class comes from
            // another package is rejected, even when that class extends a class of this model.
            if (((EObject) object).eClass().getEPackage() == modelPackage) {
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
    protected UssphysicalSwitch modelSwitch = new UssphysicalSwitch() {
        // Each case ignores its argument and delegates to the matching create method. A subclass
        // therefore customizes behaviour by overriding the create method, not this switch.
        public Object caseHFSFile(HFSFile object) {
            return createHFSFileAdapter();
        }
        public Object caseHFSDirectory(HFSDirectory object) {
            return createHFSDirectoryAdapter();
        }
        public Object caseHFSSymbolicLink(HFSSymbolicLink object) {
            return createHFSSymbolicLinkAdapter();
        }
        // Inherited types such as HFSResource are reached only after the more specific case
        // returns null. With the default null adapters, every object walks its whole chain down to
        // defaultCase.
        public Object caseHFSResource(HFSResource object) {
            return createHFSResourceAdapter();
        }
        public Object caseHFSRoot(HFSRoot object) {
            return createHFSRootAdapter();
        }
        public Object caseUSSSystem(USSSystem object) {
            return createUSSSystemAdapter();
        }
        public Object caseHFS2HFSCopyManager(HFS2HFSCopyManager object) {
            return createHFS2HFSCopyManagerAdapter();
        }
        public Object caseHFSFileCharacteristics(HFSFileCharacteristics object) {
            return createHFSFileCharacteristicsAdapter();
        }
        // The IAdaptable case is reached only for model classes whose chain in the switch lists
        // it: files, directories, symbolic links and roots.
        public Object caseIAdaptableDatatype(IAdaptable object) {
            return createIAdaptableDatatypeAdapter();
        }
        public Object caseIPhysicalResource(IPhysicalResource object) {
            return createIPhysicalResourceAdapter();
        }
        public Object caseIPhysicalFile(IPhysicalFile object) {
            return createIPhysicalFileAdapter();
        }
        public Object caseIContainer(IContainer object) {
            return createIContainerAdapter();
        }
        public Object caseIPhysicalContainer(IPhysicalContainer object) {
            return createIPhysicalContainerAdapter();
        }
        public Object caseIResourceRoot(IResourceRoot object) {
            return createIResourceRootAdapter();
        }
        public Object caseIOSImage(IOSImage object) {
            return createIOSImageAdapter();
        }
        public Object caseICopyManager(ICopyManager object) {
            return createICopyManagerAdapter();
        }
        // This is the last resort for every chain. If createEObjectAdapter is not overridden, it
        // returns null and so does createAdapter.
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
        // The cast throws ClassCastException for a Notifier that is not an EObject. Callers are
        // expected to check isFactoryForType first. The cast to Adapter also fails if an
        // overridden case returns a non-Adapter object. With every create method left at its
        // default, the result is null.
        return (Adapter) modelSwitch.doSwitch((EObject) target);
    }


    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.uss.ussphysical.HFSFile <em>HFS File</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.uss.ussphysical.HFSFile
     */
    public Adapter createHFSFileAdapter() {
        // Returning null here lets the switch fall through to the next case for an HFSFile, which
        // is IPhysicalFile. One adapter for a shared supertype can therefore serve several
        // subclasses.
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.uss.ussphysical.HFSDirectory <em>HFS Directory</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.uss.ussphysical.HFSDirectory
     */
    public Adapter createHFSDirectoryAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.uss.ussphysical.HFSSymbolicLink <em>HFS Symbolic Link</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.uss.ussphysical.HFSSymbolicLink
     */
    public Adapter createHFSSymbolicLinkAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.uss.ussphysical.HFSResource <em>HFS Resource</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.uss.ussphysical.HFSResource
     */
    public Adapter createHFSResourceAdapter() {
        // HFSResource is a fallback for files, directories and symbolic links, but not for
        // HFSRoot, whose chain in the switch skips it. An adapter supplied here never applies to
        // roots.
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.uss.ussphysical.HFSRoot <em>HFS Root</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.uss.ussphysical.HFSRoot
     */
    public Adapter createHFSRootAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.uss.ussphysical.USSSystem <em>USS System</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.uss.ussphysical.USSSystem
     */
    public Adapter createUSSSystemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.uss.ussphysical.HFS2HFSCopyManager <em>HFS2 HFS Copy Manager</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.uss.ussphysical.HFS2HFSCopyManager
     */
    public Adapter createHFS2HFSCopyManagerAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.uss.ussphysical.HFSFileCharacteristics <em>HFS File Characteristics</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.uss.ussphysical.HFSFileCharacteristics
     */
    public Adapter createHFSFileCharacteristicsAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link org.eclipse.core.runtime.IAdaptable <em>IAdaptable Datatype</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see org.eclipse.core.runtime.IAdaptable
     */
    public Adapter createIAdaptableDatatypeAdapter() {
        // This is returned only for model objects that reach the IAdaptable case in the switch. It
        // is never returned for arbitrary IAdaptable objects outside the model.
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.IPhysicalResource <em>IPhysical Resource</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.IPhysicalResource
     */
    public Adapter createIPhysicalResourceAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.IPhysicalFile <em>IPhysical File</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.IPhysicalFile
     */
    public Adapter createIPhysicalFileAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.IContainer <em>IContainer</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.IContainer
     */
    public Adapter createIContainerAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.IPhysicalContainer <em>IPhysical Container</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.IPhysicalContainer
     */
    public Adapter createIPhysicalContainerAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.IResourceRoot <em>IResource Root</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.IResourceRoot
     */
    public Adapter createIResourceRootAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.IOSImage <em>IOS Image</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.IOSImage
     */
    public Adapter createIOSImageAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.ICopyManager <em>ICopy Manager</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.resources.core.physical.ICopyManager
     */
    public Adapter createICopyManagerAdapter() {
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
        // Overriding this gives one adapter for every object of the model that no more specific
        // create method claims. It also covers objects whose classifier ID has no case in the
        // switch.
        return null;
    }

}
