package com.ibm.ftt.resources.zos.zosphysical.util;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.IResourceRootIdentifier;
import com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalogIdentifier;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVolume;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalPackage;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Adapter Factory</b> for the model. It provides
 * an adapter <code>createXXX</code> method for each class of the model. <!--
 * end-user-doc -->
 * 
 * @see com.ibm.ftt.resources.zos.zosphysical.ZosphysicalPackage
 */
public class ZosphysicalAdapterFactory extends AdapterFactoryImpl {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	/**
	 * The cached model package <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	protected static ZosphysicalPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 */
	public ZosphysicalAdapterFactory() {
		// Every instance shares one static package reference. Re-assigning it is harmless because
		// it is always set to the same eINSTANCE.
		if (modelPackage == null) {
			modelPackage = ZosphysicalPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc --> This implementation returns <code>true</code> if
	 * the object is either the model's package or is an instance object of the
	 * model. <!-- end-user-doc -->
	 * 
	 * @return whether this factory is applicable for the type of the object.
	 */
	public boolean isFactoryForType(Object object) {
		// The model package itself counts as a supported type. The comparison is by identity, not
		// equals.
		if (object == modelPackage) {
			return true;
		}
		// An EObject qualifies only if its EClass belongs to this exact package, so instances of
		// classes from other packages return false. Null and other non-EObject values fall through
		// to false.
		if (object instanceof EObject) {
			return ((EObject) object).eClass().getEPackage() == modelPackage;
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 */
	protected ZosphysicalSwitch modelSwitch = new ZosphysicalSwitch() {
		// A null result means this case is declined, and the inherited case chain continues:
		// member, resource, file, physical resource, adaptable, then default.
		public Object caseZOSDataSetMember(ZOSDataSetMember object) {
			return createZOSDataSetMemberAdapter();
		}

		public Object caseZOSSequentialDataSet(ZOSSequentialDataSet object) {
			return createZOSSequentialDataSetAdapter();
		}

		public Object caseZOSPartitionedDataSet(ZOSPartitionedDataSet object) {
			return createZOSPartitionedDataSetAdapter();
		}

		public Object caseZOSCatalog(ZOSCatalog object) {
			return createZOSCatalogAdapter();
		}

		public Object caseZOSVolume(ZOSVolume object) {
			return createZOSVolumeAdapter();
		}

		public Object caseZOSSystemImage(ZOSSystemImage object) {
			return createZOSSystemImageAdapter();
		}

		public Object caseZOSResource(ZOSResource object) {
			return createZOSResourceAdapter();
		}

		public Object caseZOSDataSet(ZOSDataSet object) {
			return createZOSDataSetAdapter();
		}

		public Object caseDataSetCharacteristics(DataSetCharacteristics object) {
			return createDataSetCharacteristicsAdapter();
		}

		public Object caseZOSCatalogIdentifier(ZOSCatalogIdentifier object) {
			return createZOSCatalogIdentifierAdapter();
		}

		// For every class that reaches this case, it is the last typed fallback before
		// defaultCase.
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

		// The switch below never reaches caseICopyManager, so this override has no effect through
		// doSwitch.
		public Object caseICopyManager(ICopyManager object) {
			return createICopyManagerAdapter();
		}

		public Object caseIResourceRootIdentifier(IResourceRootIdentifier object) {
			return createIResourceRootIdentifierAdapter();
		}

		// This is the final fallback for every class. Its createEObjectAdapter result is what
		// createAdapter returns when no more specific adapter was produced.
		public Object defaultCase(EObject object) {
			return createEObjectAdapter();
		}
	};

	/**
	 * Creates an adapter for the <code>target</code>. <!--
	 * begin-user-doc --> This default implementation returns null. <!--
	 * end-user-doc -->
	 * 
	 * @param target
	 *            the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 */
	public Adapter createAdapter(Notifier target) {
		// The target is cast to EObject, so a Notifier that is not an EObject throws
		// ClassCastException here. A null return means no adapter is created for the target.
		return (Adapter) modelSwitch.doSwitch((EObject) target);
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 * <em>ZOS Data Set Member</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 */
	public Adapter createZOSDataSetMemberAdapter() {
		// If this returns null, a member still gets a chance at the ZOSResource, IPhysicalFile,
		// IPhysicalResource and IAdaptable adapters, in that order.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet
	 * <em>ZOS Sequential Data Set</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet
	 */
	public Adapter createZOSSequentialDataSetAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet
	 * <em>ZOS Partitioned Data Set</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet
	 */
	public Adapter createZOSPartitionedDataSetAdapter() {
		// A partitioned data set that declines here falls back to the data set, physical
		// container, resource and container adapters, in that order.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog <em>ZOS
	 * Catalog</em>}'. <!-- begin-user-doc --> This default implementation
	 * returns null so that we can easily ignore cases; it's useful to ignore a
	 * case when inheritance will catch all the cases anyway. <!--
	 * end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog
	 */
	public Adapter createZOSCatalogAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.zos.zosphysical.ZOSVolume <em>ZOS
	 * Volume</em>}'. <!-- begin-user-doc --> This default implementation
	 * returns null so that we can easily ignore cases; it's useful to ignore a
	 * case when inheritance will catch all the cases anyway. <!--
	 * end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSVolume
	 */
	public Adapter createZOSVolumeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage <em>ZOS
	 * System Image</em>}'. <!-- begin-user-doc --> This default implementation
	 * returns null so that we can easily ignore cases; it's useful to ignore a
	 * case when inheritance will catch all the cases anyway. <!--
	 * end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage
	 */
	public Adapter createZOSSystemImageAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.zos.zosphysical.ZOSResource
	 * <em>ZOS Resource</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSResource
	 */
	public Adapter createZOSResourceAdapter() {
		// Members, data sets and plain resources all reach this method when their more specific
		// adapters return null.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet
	 * <em>ZOS Data Set</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet
	 */
	public Adapter createZOSDataSetAdapter() {
		// Sequential and partitioned data sets also reach this method when their own create method
		// returns null.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics
	 * <em>Data Set Characteristics</em>}'. <!-- begin-user-doc --> This
	 * default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases
	 * anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics
	 */
	public Adapter createDataSetCharacteristicsAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.zos.zosphysical.ZOS2ZOSCopyManager <em>ZOS
	 * 2 ZOS Copy Manager</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOS2ZOSCopyManager
	 */
	public Adapter createZOS2ZOSCopyManagerAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.zos.zosphysical.ZOSCatalogIdentifier <em>ZOS
	 * Catalog Identifier</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSCatalogIdentifier
	 */
	public Adapter createZOSCatalogIdentifierAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link org.eclipse.core.runtime.IAdaptable
	 * <em>IAdaptable Datatype</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see org.eclipse.core.runtime.IAdaptable
	 */
	public Adapter createIAdaptableDatatypeAdapter() {
		// Most model classes end at this fallback before the EObject default. System images,
		// characteristics and catalog identifiers never reach it.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.core.physical.IContainer
	 * <em>IContainer</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.physical.IContainer
	 */
	public Adapter createIContainerAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.core.physical.IPhysicalResource
	 * <em>IPhysical Resource</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource
	 */
	public Adapter createIPhysicalResourceAdapter() {
		// Members, data sets, catalogs and resources reach this method after their more specific
		// cases decline.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.core.physical.IPhysicalFile
	 * <em>IPhysical File</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalFile
	 */
	public Adapter createIPhysicalFileAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.core.physical.IPhysicalContainer
	 * <em>IPhysical Container</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalContainer
	 */
	public Adapter createIPhysicalContainerAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.core.physical.IResourceRoot
	 * <em>IResource Root</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.physical.IResourceRoot
	 */
	public Adapter createIResourceRootAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.core.physical.IOSImage <em>IOS Image</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when
	 * inheritance will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage
	 */
	public Adapter createIOSImageAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.core.physical.ICopyManager
	 * <em>ICopy Manager</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.physical.ICopyManager
	 */
	public Adapter createICopyManagerAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.ibm.ftt.resources.core.physical.IResourceRootIdentifier
	 * <em>IResource Root Identifier</em>}'. <!-- begin-user-doc --> This
	 * default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases
	 * anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.ftt.resources.core.physical.IResourceRootIdentifier
	 */
	public Adapter createIResourceRootIdentifierAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case. <!-- begin-user-doc --> This
	 * default implementation returns null. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 */
	public Adapter createEObjectAdapter() {
		// Returning non-null here gives an adapter to every object whose specific cases all
		// decline, including objects from classes outside this package's switch IDs.
		return null;
	}
}
