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
 * @see com.ibm.ftt.projects.uss.usslogical.UsslogicalPackage
 * @generated
 */
public class UsslogicalAdapterFactory extends AdapterFactoryImpl {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor Ltd., 5724-T07, Copyright Sample Vendor Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";

	/**
	 * The cached model package
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	protected static UsslogicalPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public UsslogicalAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = UsslogicalPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc -->
	 * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
	 * <!-- end-user-doc -->
	 * @return whether this factory is applicable for the type of the object.
	 * @generated
	 */
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			if (((EObject)object).eClass().getEPackage() == modelPackage)
				return true;
			else
				return false;
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected UsslogicalSwitch modelSwitch =
		new UsslogicalSwitch() {
			public Object caseLHFSSoftLink(LHFSSoftLink object) {
				return createLHFSSoftLinkAdapter();
			}
			public Object caseLHFSFile(LHFSFile object) {
				return createLHFSFileAdapter();
			}
			public Object caseLHFSDirectory(LHFSDirectory object) {
				return createLHFSDirectoryAdapter();
			}
			public Object caseLHFSResource(LHFSResource object) {
				return createLHFSResourceAdapter();
			}
			public Object caseLHFSProject(LHFSProject object) {
				return createLHFSProjectAdapter();
			}
			public Object caseLHFSProjectState(LHFSProjectState object) {
				return createLHFSProjectStateAdapter();
			}
			public Object caseLHFSProjectOnlineState(LHFSProjectOnlineState object) {
				return createLHFSProjectOnlineStateAdapter();
			}
			public Object caseLHFSProjectOfflineState(LHFSProjectOfflineState object) {
				return createLHFSProjectOfflineStateAdapter();
			}
			public Object caseLHFSContainer(LHFSContainer object) {
				return createLHFSContainerAdapter();
			}
			public Object caseIRemoteResource(IRemoteResource object) {
				return createIRemoteResourceAdapter();
			}
			public Object caseIAdaptableDatatype(IAdaptable object) {
				return createIAdaptableDatatypeAdapter();
			}
			public Object caseILogicalResource(ILogicalResource object) {
				return createILogicalResourceAdapter();
			}
			public Object caseILogicalFile(ILogicalFile object) {
				return createILogicalFileAdapter();
			}
			public Object caseIContainer(IContainer object) {
				return createIContainerAdapter();
			}
			public Object caseILogicalContainer(ILogicalContainer object) {
				return createILogicalContainerAdapter();
			}
			public Object caseILogicalProject(ILogicalProject object) {
				return createILogicalProjectAdapter();
			}
			public Object caseIRemoteProject(IRemoteProject object) {
				return createIRemoteProjectAdapter();
			}
			public Object caseIRemoteResourceState(IRemoteResourceState object) {
				return createIRemoteResourceStateAdapter();
			}
			public Object caseIRemoteProjectState(IRemoteProjectState object) {
				return createIRemoteProjectStateAdapter();
			}
			public Object caseIRemoteProjectOnlineState(IRemoteProjectOnlineState object) {
				return createIRemoteProjectOnlineStateAdapter();
			}
			public Object caseIRemoteProjectOfflineState(IRemoteProjectOfflineState object) {
				return createIRemoteProjectOfflineStateAdapter();
			}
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
	 * @generated
	 */
	public Adapter createAdapter(Notifier target) {
		return (Adapter)modelSwitch.doSwitch((EObject)target);
	}


	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSSoftLink <em>LHFS Soft Link</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSSoftLink
	 * @generated
	 */
	public Adapter createLHFSSoftLinkAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSFile <em>LHFS File</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSFile
	 * @generated
	 */
	public Adapter createLHFSFileAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSDirectory <em>LHFS Directory</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSDirectory
	 * @generated
	 */
	public Adapter createLHFSDirectoryAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSResource <em>LHFS Resource</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSResource
	 * @generated
	 */
	public Adapter createLHFSResourceAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSProject <em>LHFS Project</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSProject
	 * @generated
	 */
	public Adapter createLHFSProjectAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSFileStateOperations <em>LHFS File State Operations</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSFileStateOperations
	 * @generated
	 */
	public Adapter createLHFSFileStateOperationsAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSSoftLinkStateOperations <em>LHFS Soft Link State Operations</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSSoftLinkStateOperations
	 * @generated
	 */
	public Adapter createLHFSSoftLinkStateOperationsAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSDirectoryStateOperations <em>LHFS Directory State Operations</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSDirectoryStateOperations
	 * @generated
	 */
	public Adapter createLHFSDirectoryStateOperationsAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSFileOnlineState <em>LHFS File Online State</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSFileOnlineState
	 * @generated
	 */
	public Adapter createLHFSFileOnlineStateAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSFileOfflineState <em>LHFS File Offline State</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSFileOfflineState
	 * @generated
	 */
	public Adapter createLHFSFileOfflineStateAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSSoftLinkOnlineState <em>LHFS Soft Link Online State</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSSoftLinkOnlineState
	 * @generated
	 */
	public Adapter createLHFSSoftLinkOnlineStateAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSSoftLinkOfflineState <em>LHFS Soft Link Offline State</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSSoftLinkOfflineState
	 * @generated
	 */
	public Adapter createLHFSSoftLinkOfflineStateAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSDirectoryOnlineState <em>LHFS Directory Online State</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSDirectoryOnlineState
	 * @generated
	 */
	public Adapter createLHFSDirectoryOnlineStateAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSDirectoryOfflineState <em>LHFS Directory Offline State</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSDirectoryOfflineState
	 * @generated
	 */
	public Adapter createLHFSDirectoryOfflineStateAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSProjectState <em>LHFS Project State</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSProjectState
	 * @generated
	 */
	public Adapter createLHFSProjectStateAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSProjectOnlineState <em>LHFS Project Online State</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSProjectOnlineState
	 * @generated
	 */
	public Adapter createLHFSProjectOnlineStateAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSProjectOfflineState <em>LHFS Project Offline State</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSProjectOfflineState
	 * @generated
	 */
	public Adapter createLHFSProjectOfflineStateAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.uss.usslogical.LHFSContainer <em>LHFS Container</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.uss.usslogical.LHFSContainer
	 * @generated
	 */
	public Adapter createLHFSContainerAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link org.eclipse.core.runtime.IAdaptable <em>IAdaptable</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see org.eclipse.core.runtime.IAdaptable
	 * @generated
	 */
	public Adapter createIAdaptableDatatypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.ILogicalResource <em>ILogical Resource</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.core.logical.ILogicalResource
	 * @generated
	 */
	public Adapter createILogicalResourceAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.IRemoteResource <em>IRemote Resource</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.core.logical.IRemoteResource
	 * @generated
	 */
	public Adapter createIRemoteResourceAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.ILogicalFile <em>ILogical File</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.core.logical.ILogicalFile
	 * @generated
	 */
	public Adapter createILogicalFileAdapter() {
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
	 * @generated
	 */
	public Adapter createIContainerAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.ILogicalContainer <em>ILogical Container</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.core.logical.ILogicalContainer
	 * @generated
	 */
	public Adapter createILogicalContainerAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.ILogicalProject <em>ILogical Project</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.core.logical.ILogicalProject
	 * @generated
	 */
	public Adapter createILogicalProjectAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.IRemoteProject <em>IRemote Project</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.core.logical.IRemoteProject
	 * @generated
	 */
	public Adapter createIRemoteProjectAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.IRemoteResourceState <em>IRemote Resource State</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.core.logical.IRemoteResourceState
	 * @generated
	 */
	public Adapter createIRemoteResourceStateAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.IRemoteResourceOnlineState <em>IRemote Resource Online State</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.core.logical.IRemoteResourceOnlineState
	 * @generated
	 */
	public Adapter createIRemoteResourceOnlineStateAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.IRemoteResourceOfflineState <em>IRemote Resource Offline State</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.core.logical.IRemoteResourceOfflineState
	 * @generated
	 */
	public Adapter createIRemoteResourceOfflineStateAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.IRemoteProjectState <em>IRemote Project State</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.core.logical.IRemoteProjectState
	 * @generated
	 */
	public Adapter createIRemoteProjectStateAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.IRemoteProjectOnlineState <em>IRemote Project Online State</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.core.logical.IRemoteProjectOnlineState
	 * @generated
	 */
	public Adapter createIRemoteProjectOnlineStateAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState <em>IRemote Project Offline State</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState
	 * @generated
	 */
	public Adapter createIRemoteProjectOfflineStateAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @generated
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

}
