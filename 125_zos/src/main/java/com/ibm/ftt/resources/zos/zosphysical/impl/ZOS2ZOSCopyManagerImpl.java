/*
 * Routes copies between z/OS resources to PBResourceMvsUtils according to the destination's kind.
 * A partitioned data set destination goes to copyToFolder with any z/OS source, and a member
 * destination goes to copyToFile only when the source is also a member. Every other pairing,
 * including any non-z/OS resource, throws UnsupportedOperationException, and move always throws.
 * The two copy overloads route identically and differ only in passing the caller's name or null.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.ZOS2ZOSCopyManager;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalPackage;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ZOS2ZOSCopyManagerImpl extends EObjectImpl implements ZOS2ZOSCopyManager {

	public static final String COPY_RIGHT =  
	"  Licensed Materials - Property of Acme Software, 5724-L44, (C) Copyright Acme Software Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Corp.";

	/**
	 * Protected, so code outside this package and its subclasses cannot construct it directly.
	 */
	protected ZOS2ZOSCopyManagerImpl() {
		super();
	}

	/**
	 * Returns the EClass that ZosphysicalPackage registers for this type, which EMF uses for
	 * reflective access to the object.
	 */
	protected EClass eStaticClass() {
		return ZosphysicalPackage.eINSTANCE.getZOS2ZOSCopyManager();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.physical.ICopyManager#copy(com.ibm.ftt.resources.core.physical.IPhysicalResource, com.ibm.ftt.resources.core.physical.IPhysicalResource, boolean, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void copy(IPhysicalResource source, IPhysicalResource destination,
			boolean overwrite, IProgressMonitor monitor)
			throws OperationFailedException {
		// Both ends must be z/OS resources before any routing happens; a mismatch on either side
		// fails immediately.
		if (source instanceof ZOSResource && destination instanceof ZOSResource) {
			// Tested before the member case; any ZOSResource source is accepted when the target is
			// a partitioned data set.
			if (destination instanceof ZOSPartitionedDataSet) {				
				PBResourceMvsUtils.copyToFolder((ZOSResource)source, (ZOSPartitionedDataSet)destination, null, overwrite, monitor);
			} else if (destination instanceof ZOSDataSetMember) {
				// Member-to-member copies only; a non-member source aimed at a member destination
				// is rejected.
				if (source instanceof ZOSDataSetMember)
					PBResourceMvsUtils.copyToFile((ZOSDataSetMember)source, (ZOSDataSetMember)destination, null, overwrite, monitor);
				else
					throw new UnsupportedOperationException();
			} else {
				// A z/OS destination that is neither a partitioned data set nor a member has no
				// copy route here.
				throw new UnsupportedOperationException();
			}
		} else {
			throw new UnsupportedOperationException();
		} 
		
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.physical.ICopyManager#copy(com.ibm.ftt.resources.core.physical.IPhysicalResource, com.ibm.ftt.resources.core.physical.IPhysicalResource, java.lang.String, boolean, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void copy(IPhysicalResource source, IPhysicalResource destination,
			String name, boolean overwrite, IProgressMonitor monitor)
			throws OperationFailedException {
		if (source instanceof ZOSResource && destination instanceof ZOSResource) {
			if (destination instanceof ZOSPartitionedDataSet) {				
				// Same routing as the overload without a name, but the caller's name is forwarded
				// in place of null.
				PBResourceMvsUtils.copyToFolder((ZOSResource)source, (ZOSPartitionedDataSet)destination, name, overwrite, monitor);
			} else if (destination instanceof ZOSDataSetMember) {
				if (source instanceof ZOSDataSetMember)
					PBResourceMvsUtils.copyToFile((ZOSDataSetMember)source, (ZOSDataSetMember)destination, name, overwrite, monitor);
				else
					throw new UnsupportedOperationException();
			} else {
				throw new UnsupportedOperationException();
			}
		} else {
			throw new UnsupportedOperationException();
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.physical.ICopyManager#move(com.ibm.ftt.resources.core.physical.IPhysicalResource, com.ibm.ftt.resources.core.physical.IPhysicalResource, boolean, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void move(IPhysicalResource source, IPhysicalResource destination,
			boolean overwrite, IProgressMonitor monitor) {		
		// Move is never supported by this manager, whatever the arguments; unlike copy it declares
		// no OperationFailedException.
		throw new UnsupportedOperationException();
	}

}
