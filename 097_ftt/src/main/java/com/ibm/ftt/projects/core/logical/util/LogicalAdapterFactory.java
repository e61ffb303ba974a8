package com.ibm.ftt.projects.core.logical.util;

import com.ibm.ftt.projects.core.logical.IBuildCommand;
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
import com.ibm.ftt.projects.core.logical.LogicalPackage;
import com.ibm.ftt.projects.core.logical.LogicalProjectBuildCommand;
import com.ibm.ftt.resources.core.physical.IContainer;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * Logical package adapter factory
 */
public class LogicalAdapterFactory extends AdapterFactoryImpl {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-L44, (C) Copyright Examplesoft Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd."; //$NON-NLS-1$

	/**
	 * The cached model package
	 */
	protected static LogicalPackage modelPackage;

	/**
	 * Constructor
	 */
	public LogicalAdapterFactory() {
		// The package singleton is cached once in a static field shared by all instances of the
		// factory.
		if (modelPackage == null) {
			modelPackage = LogicalPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * @see com.ibm.ftt.projects.core.logical.util.LogicalAdapterFactory
	 * @return whether this factory is applicable for the type of the object.
	 */
	@Override
	public boolean isFactoryForType(Object object) {
		// The factory also accepts the package object itself as a type key.
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			// An EObject qualifies only if its class belongs to exactly this package instance;
			// subclasses from other packages do not.
			if (((EObject)object).eClass().getEPackage() == modelPackage) {
				return true;
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods
	 */
	protected LogicalSwitch modelSwitch = new LogicalSwitch() {
		/**
		 * {@inheritDoc}
		 * @see com.ibm.ftt.projects.core.logical.util.LogicalSwitch#caseILogicalProject(com.ibm.ftt.projects.core.logical.ILogicalProject)
		 */
		@Override
		public Object caseILogicalProject(ILogicalProject object) {
			return createILogicalProjectAdapter();
		}

		/**
		 * {@inheritDoc}
		 * @see com.ibm.ftt.projects.core.logical.util.LogicalSwitch#caseILogicalResource(com.ibm.ftt.projects.core.logical.ILogicalResource)
		 */
		@Override
		public Object caseILogicalResource(ILogicalResource object) {
			return createILogicalResourceAdapter();
		}

		/**
		 * {@inheritDoc}
		 * @see com.ibm.ftt.projects.core.logical.util.LogicalSwitch#caseILogicalFile(com.ibm.ftt.projects.core.logical.ILogicalFile)
		 */
		@Override
		public Object caseILogicalFile(ILogicalFile object) {
			return createILogicalFileAdapter();
		}

		/**
		 * {@inheritDoc}
		 * @see com.ibm.ftt.projects.core.logical.util.LogicalSwitch#caseILogicalContainer(com.ibm.ftt.projects.core.logical.ILogicalContainer)
		 */
		@Override
		public Object caseILogicalContainer(ILogicalContainer object) {
			return createILogicalContainerAdapter();
		}

		/**
		 * {@inheritDoc}
		 * @see com.ibm.ftt.projects.core.logical.util.LogicalSwitch#caseIRemoteResource(com.ibm.ftt.projects.core.logical.IRemoteResource)
		 */
		@Override
		public Object caseIRemoteResource(IRemoteResource object) {
			return createIRemoteResourceAdapter();
		}

		/**
		 * {@inheritDoc}
		 * @see com.ibm.ftt.projects.core.logical.util.LogicalSwitch#caseIRemoteResourceState(com.ibm.ftt.projects.core.logical.IRemoteResourceState)
		 */
		@Override
		public Object caseIRemoteResourceState(IRemoteResourceState object) {
			return createIRemoteResourceStateAdapter();
		}

		/**
		 * {@inheritDoc}
		 * @see com.ibm.ftt.projects.core.logical.util.LogicalSwitch#caseIRemoteProjectState(com.ibm.ftt.projects.core.logical.IRemoteProjectState)
		 */
		@Override
		public Object caseIRemoteProjectState(IRemoteProjectState object) {
			return createIRemoteProjectStateAdapter();
		}

		/**
		 * {@inheritDoc}
		 * @see com.ibm.ftt.projects.core.logical.util.LogicalSwitch#caseIRemoteProject(com.ibm.ftt.projects.core.logical.IRemoteProject)
		 */
		@Override
		public Object caseIRemoteProject(IRemoteProject object) {
			return createIRemoteProjectAdapter();
		}

		/**
		 * {@inheritDoc}
		 * @see com.ibm.ftt.projects.core.logical.util.LogicalSwitch#caseIBuildCommand(com.ibm.ftt.projects.core.logical.IBuildCommand)
		 */
		@Override
		public Object caseIBuildCommand(IBuildCommand object) {
			return createIBuildCommandAdapter();
		}

		/**
		 * {@inheritDoc}
		 * @see com.ibm.ftt.projects.core.logical.util.LogicalSwitch#caseLogicalProjectBuildCommand(com.ibm.ftt.projects.core.logical.LogicalProjectBuildCommand)
		 */
		@Override
		public Object caseLogicalProjectBuildCommand(LogicalProjectBuildCommand object) {
			return createLogicalProjectBuildCommandAdapter();
		}

		/**
		 * {@inheritDoc}
		 * @see com.ibm.ftt.projects.core.logical.util.LogicalSwitch#caseIRemoteProjectOnlineState(com.ibm.ftt.projects.core.logical.IRemoteProjectOnlineState)
		 */
		@Override
		public Object caseIRemoteProjectOnlineState(IRemoteProjectOnlineState object) {
			return createIRemoteProjectOnlineStateAdapter();
		}

		/**
		 * {@inheritDoc}
		 * @see com.ibm.ftt.projects.core.logical.util.LogicalSwitch#caseIRemoteProjectOfflineState(com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState)
		 */
		@Override
		public Object caseIRemoteProjectOfflineState(IRemoteProjectOfflineState object) {
			return createIRemoteProjectOfflineStateAdapter();
		}

		/**
		 * {@inheritDoc}
		 * @see com.ibm.ftt.projects.core.logical.util.LogicalSwitch#caseIAdaptableDatatype(org.eclipse.core.runtime.IAdaptable)
		 */
		@Override
		public Object caseIAdaptableDatatype(IAdaptable object) {
			return createIAdaptableDatatypeAdapter();
		}

		/**
		 * {@inheritDoc}
		 * @see com.ibm.ftt.projects.core.logical.util.LogicalSwitch#caseIContainer(com.ibm.ftt.resources.core.physical.IContainer)
		 */
		@Override
		public Object caseIContainer(IContainer object) {
			return createIContainerAdapter();
		}

		/**
		 * {@inheritDoc}
		 * @see com.ibm.ftt.projects.core.logical.util.LogicalSwitch#defaultCase(org.eclipse.emf.ecore.EObject)
		 */
		@Override
		public Object defaultCase(EObject object) {
			return createEObjectAdapter();
		}
	};

	/**
	 * Creates an adapter for the <code>target</code>.
	 * @param target the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 */
	@Override
	public Adapter createAdapter(Notifier target) {
		// The target must be an EObject, otherwise the cast throws ClassCastException; each case
		// below returns null by default, so no adapter is created unless a subclass overrides its
		// create method.
		return (Adapter) modelSwitch.doSwitch((EObject) target);
	}


	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.ILogicalProject <em>ILogical Project</em>}'.
	 * @see com.ibm.ftt.projects.core.logical.ILogicalProject
	 * @return the new adapter.
	 */
	public Adapter createILogicalProjectAdapter() {
		// Returns null, so no adapter is created for this type unless a subclass overrides this
		// method.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.ILogicalResource <em>ILogical Resource</em>}'.
	 * @see com.ibm.ftt.projects.core.logical.ILogicalResource
	 * @return the new adapter.
	 */
	public Adapter createILogicalResourceAdapter() {
		// Returns null, so no adapter is created for this type unless a subclass overrides this
		// method.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.ILogicalFile <em>ILogical File</em>}'.
	 * @see com.ibm.ftt.projects.core.logical.ILogicalFile
	 * @return the new adapter.
	 */
	public Adapter createILogicalFileAdapter() {
		// Returns null, so no adapter is created for this type unless a subclass overrides this
		// method.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.ILogicalContainer <em>ILogical Container</em>}'.
	 * @see com.ibm.ftt.projects.core.logical.ILogicalContainer
	 * @return the new adapter.
	 */
	public Adapter createILogicalContainerAdapter() {
		// Returns null, so no adapter is created for this type unless a subclass overrides this
		// method.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.IRemoteResource <em>IRemote Resource</em>}'.
	 * @see com.ibm.ftt.projects.core.logical.IRemoteResource
	 * @return the new adapter.
	 */
	public Adapter createIRemoteResourceAdapter() {
		// Returns null, so no adapter is created for this type unless a subclass overrides this
		// method.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.IRemoteResourceState <em>IRemote Resource State</em>}'.
	 * @see com.ibm.ftt.projects.core.logical.IRemoteResourceState
	 * @return the new adapter.
	 */
	public Adapter createIRemoteResourceStateAdapter() {
		// Returns null, so no adapter is created for this type unless a subclass overrides this
		// method.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.IRemoteResourceOnlineState <em>IRemote Resource Online State</em>}'.
	 * @see com.ibm.ftt.projects.core.logical.IRemoteResourceOnlineState
	 * @return the new adapter.
	 */
	public Adapter createIRemoteResourceOnlineStateAdapter() {
		// The switch never calls this method, so overriding it alone has no effect through
		// createAdapter.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.IRemoteResourceOfflineState <em>IRemote Resource Offline State</em>}'.
	 * @see com.ibm.ftt.projects.core.logical.IRemoteResourceOfflineState
	 * @return the new adapter.
	 */
	public Adapter createIRemoteResourceOfflineStateAdapter() {
		// The switch never calls this method, so overriding it alone has no effect through
		// createAdapter.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.IRemoteProjectState <em>IRemote Project State</em>}'.
	 * @see com.ibm.ftt.projects.core.logical.IRemoteProjectState
	 * @return the new adapter.
	 */
	public Adapter createIRemoteProjectStateAdapter() {
		// Returns null, so no adapter is created for this type unless a subclass overrides this
		// method.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.IRemoteProject <em>IRemote Project</em>}'.
	 * @see com.ibm.ftt.projects.core.logical.IRemoteProject
	 * @return the new adapter.
	 */
	public Adapter createIRemoteProjectAdapter() {
		// Returns null, so no adapter is created for this type unless a subclass overrides this
		// method.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.IBuildCommand <em>IBuild Command</em>}'.
	 * @see com.ibm.ftt.projects.core.logical.IBuildCommand
	 * @return the new adapter.
	 */
	public Adapter createIBuildCommandAdapter() {
		// Returns null, so no adapter is created for this type unless a subclass overrides this
		// method.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.LogicalProjectBuildCommand <em>Logical Project Build Command</em>}'.
	 * @see com.ibm.ftt.projects.core.logical.LogicalProjectBuildCommand
	 * @return the new adapter.
	 */
	public Adapter createLogicalProjectBuildCommandAdapter() {
		// Returns null, so no adapter is created for this type unless a subclass overrides this
		// method.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.IRemoteProjectOnlineState <em>IRemote Project Online State</em>}'.
	 * @see com.ibm.ftt.projects.core.logical.IRemoteProjectOnlineState
	 * @return the new adapter.
	 */
	public Adapter createIRemoteProjectOnlineStateAdapter() {
		// Returns null, so no adapter is created for this type unless a subclass overrides this
		// method.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState <em>IRemote Project Offline State</em>}'.
	 * @see com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState
	 * @return the new adapter.
	 */
	public Adapter createIRemoteProjectOfflineStateAdapter() {
		// Returns null, so no adapter is created for this type unless a subclass overrides this
		// method.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link org.eclipse.core.runtime.IAdaptable <em>IAdaptable</em>}'.
	 * @see org.eclipse.core.runtime.IAdaptable
	 * @return the new adapter.
	 */
	public Adapter createIAdaptableDatatypeAdapter() {
		// Returns null, so no adapter is created for this type unless a subclass overrides this
		// method.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.resources.core.physical.IContainer <em>IContainer</em>}'.
	 * @see com.ibm.ftt.resources.core.physical.IContainer
	 * @return the new adapter.
	 */
	public Adapter createIContainerAdapter() {
		// Returns null, so no adapter is created for this type unless a subclass overrides this
		// method.
		return null;
	}

	/**
	 * Creates a new adapter for the default case.
	 * @return the new adapter.
	 */
	public Adapter createEObjectAdapter() {
		// Reached for every object that no specific case handles; returning null means no adapter
		// is created.
		return null;
	}

} //LogicalAdapterFactory
