/*
 * Dispatches copy and move requests for physical resources to a manager chosen by resource type.
 * getCopyManager creates one shared instance on first use. Each instance owns a registry, built
 * through the physical factory, that maps a pair of source and destination classes to the manager
 * doing the work. Each copy or move looks up the exact runtime classes of its two resources and
 * forwards every argument unchanged. A pair with no manager ends in UnsupportedOperationException.
 */
package com.ibm.ftt.resources.core.emf.physical.impl;

import com.ibm.ftt.resources.core.emf.physical.PhysicalFactory;
import com.ibm.ftt.resources.core.emf.physical.PhysicalPackage;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.ICopyManagerRegistry;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class CopyManagerImpl extends EObjectImpl implements ICopyManager {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	/**
	 * Each instance gets its own registry, so managers registered through getCopyManagerRegistry
	 * are seen only by the instance that is currently shared.
	 */
	protected ICopyManagerRegistry fCopyManagerRegistry;
	/**
	 * The constructor assigns this field, so any new CopyManagerImpl, including one made by the
	 * factory's createCopyManager, replaces the earlier shared instance.
	 */
	protected static ICopyManager fCopyManager; // singleton

	protected CopyManagerImpl() {
		super();
		fCopyManagerRegistry = PhysicalFactory.eINSTANCE.createCopyManagerRegistry();
		fCopyManager = this;
	}

	public static ICopyManager getCopyManager() {
		if( fCopyManager == null ) {
			fCopyManager = new CopyManagerImpl();
		}
		return fCopyManager;
	}

	/**
	 * Goes through getCopyManager so that a registry exists even when no instance has been built
	 * yet.
	 */
	public static ICopyManagerRegistry getCopyManagerRegistry() {
		return ((CopyManagerImpl)getCopyManager()).fCopyManagerRegistry;
	}

	protected EClass eStaticClass() {
		return PhysicalPackage.eINSTANCE.getCopyManager();
	}

    public void copy(IPhysicalResource src, IPhysicalResource dst, boolean force, IProgressMonitor monitor) throws OperationFailedException
    {
		// Classes are matched exactly, so a manager registered for a supertype or an interface is
		// not found for an instance of a subclass.
		ICopyManager mgr = fCopyManagerRegistry.getManager (src.getClass(), dst.getClass());
		if (mgr != null) {
			mgr.copy( src, dst, force, monitor);
		} else {
			throw new java.lang.UnsupportedOperationException();
		}
	}
    
    public void copy(IPhysicalResource src, IPhysicalResource dst, String dstName, boolean force, IProgressMonitor monitor) throws OperationFailedException
    {
		ICopyManager mgr = fCopyManagerRegistry.getManager (src.getClass(), dst.getClass());
		if (mgr != null) {
			mgr.copy( src, dst, dstName, force, monitor);
		} else {
			throw new java.lang.UnsupportedOperationException();
		}
	}
    
    /**
     * Uses the same lookup as copy, but declares no checked exception.
     */
    public void move(IPhysicalResource src, IPhysicalResource dst, boolean force, IProgressMonitor monitor)
    {
		ICopyManager mgr = fCopyManagerRegistry.getManager (src.getClass(), dst.getClass());
		if (mgr != null) {
			mgr.move( src, dst, force, monitor);
		} else {
			throw new java.lang.UnsupportedOperationException();
		}
	}
	
} // CopyManagerImpl
