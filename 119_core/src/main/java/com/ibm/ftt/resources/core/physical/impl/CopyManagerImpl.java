package com.ibm.ftt.resources.core.physical.impl;

import com.ibm.ftt.resources.core.physical.CopyManager;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.ICopyManagerRegistry;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.PhysicalFactory;
import com.ibm.ftt.resources.core.physical.PhysicalPackage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Copy Manager</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */

public class CopyManagerImpl extends EObjectImpl implements CopyManager {
	public final static String COPY_RIGHT =
				"  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor 2005 All rights reserved."//$NON-NLS-1$
				+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * The singleton instance
	 */
	protected static CopyManager fCopyManager;

	/**
	 * Registry used to look up the manager for a pair of resource types.
	 */
	protected ICopyManagerRegistry fCopyManagerRegistry;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	protected CopyManagerImpl() {
		super();
		fCopyManagerRegistry = PhysicalFactory.eINSTANCE.createCopyManagerRegistry();
		fCopyManager = this;
	}

	/**
	 * Returns the singleton copy manager, creating it on first use.
	 *
	 * @return ICopyManager
	 */
	public static ICopyManager getCopyManager() {
		if (fCopyManager == null) {
			fCopyManager = new CopyManagerImpl();
		}

		return fCopyManager;
	}

	/**
	 * Returns the registry of the singleton copy manager.
	 *
	 * @return ICopyManagerRegistry
	 */
	public static ICopyManagerRegistry getCopyManagerRegistry() {
		return ((CopyManagerImpl)getCopyManager()).fCopyManagerRegistry;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return PhysicalPackage.eINSTANCE.getCopyManager();
	}

	/**
	 * This API support copying of arbitrary IPhysicalResource objects. The destination
	 * resource is used for context while the source object is copied in its entirety.
	 * 
	 * @param source   the IPhysicalResource to be copied
	 * @param dest     the destination IPhysicalResource for context
	 * @param force    overwrite existing files if true
	 * @param monitor  a progress monitor
	 * @throws  OperationFailedException the operation was not successful
	 * @generated NOT
	 */
	public void copy(IPhysicalResource source, IPhysicalResource dest, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		ICopyManager mgr = fCopyManagerRegistry.getManager(source.getClass(), dest.getClass());
		if (mgr != null) {
			mgr.copy(source, dest, force, monitor);
		}
		else {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * This API support renaming while copying a single instance of an 
	 * arbitrary IPhysicalResource to another container instance.
	 * 
	 * @param source   the IPhysicalResource to be copied
	 * @param dest     the destination IPhysicalResource for context
	 * @param newName  the new name of the copy
	 * @param force    overwrite existing files if true
	 * @param monitor  a progress monitor
	 * @throws  OperationFailedException the operation was not successful
	 * 
	 * @generated NOT
	 */
	public void copy(IPhysicalResource source, IPhysicalResource dest, String newName, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		ICopyManager mgr = fCopyManagerRegistry.getManager(source.getClass(), dest.getClass());
		if (mgr != null) {
			mgr.copy(source, dest, newName, force, monitor);
		}
		else {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * This API support moving arbitrary IPhysicalResource objects. The destination
	 * resource is used for context while the source object is copied in its entirety.
	 * 
	 * @param source   the IPhysicalResource to be moved
	 * @param dest     the destination IPhysicalResource
	 * @param force    overwrite existing files if true
	 * @param monitor  a progress monitor
	 * 
	 * @generated NOT
	 */
	public void move(IPhysicalResource source, IPhysicalResource dest, boolean force, IProgressMonitor monitor) {
		ICopyManager mgr = fCopyManagerRegistry.getManager(source.getClass(), dest.getClass());
		if (mgr != null) {
			mgr.move(source, dest, force, monitor);
		}
		else {
			throw new UnsupportedOperationException();
		}
	}

} //CopyManagerImpl
