/*
 * Copies between z/OS resources by handing the work to PBResourceMvsCopyUtils. The unnamed copy
 * chooses by destination type: a partitioned data set gets copyToFolder with a null name, and a
 * member gets copyToFile only when the source is also a member. Every other combination throws
 * UnsupportedOperationException. The named copy goes straight to copyToFolder without type checks,
 * and every move throws.
 */
package com.ibm.ftt.resources.copy.impl;

import com.ibm.ftt.resources.copy.CopyResourcesPackage;
import com.ibm.ftt.resources.copy.ZOS2ZOSCopyManager;
import com.ibm.ftt.resources.copy.preallocate.PBResourceMvsCopyUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * This class extends EObjectImpl directly, so the "same system" test here is only that both
 * resources are ZOSResource instances.
 */
public class ZOS2ZOSCopyManagerImpl extends EObjectImpl
implements ZOS2ZOSCopyManager {
  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  
	protected ZOS2ZOSCopyManagerImpl() {
		super();
	} 

	protected EClass eStaticClass() {
		return CopyResourcesPackage.eINSTANCE.getZOS2ZOSCopyManager();
	}

	/**
	 * Force and monitor are passed through unchanged to the copy utility.
	 */
	public void copy(final IPhysicalResource source, final IPhysicalResource dest, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		if (source instanceof ZOSResource && dest instanceof ZOSResource) {
			if (dest instanceof ZOSPartitionedDataSet) {
				PBResourceMvsCopyUtils.copyToFolder((ZOSResource)source, (ZOSPartitionedDataSet)dest, null, force, monitor);
			}
			else if (dest instanceof ZOSDataSetMember) {
				if (source instanceof ZOSDataSetMember) {
					PBResourceMvsCopyUtils.copyToFile((ZOSDataSetMember)source, (ZOSDataSetMember)dest, null, force, monitor);
				}
				else {
					throw new UnsupportedOperationException(); 	// Without a name only a member can be copied onto a member
				}
			}
			else {
				throw new UnsupportedOperationException(); // Nothing is copied onto any other z/OS resource
			}
		}
		else{
			throw new UnsupportedOperationException(); // Not supported between systems
		}

	}

	/**
	 * Source and dest are passed as plain IPhysicalResource with no ZOSResource check, unlike the
	 * unnamed copy.
	 */
	public void copy(IPhysicalResource source, IPhysicalResource dest, String name, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		PBResourceMvsCopyUtils.copyToFolder(source, dest, name, force, monitor);
	}

	/**
	 * Both branches throw, so no resource pair can be moved by this manager.
	 */
	public void move(final IPhysicalResource source, final IPhysicalResource dest, boolean force, IProgressMonitor monitor) {
		if (source instanceof ZOSResource && dest instanceof ZOSResource) {
			throw new UnsupportedOperationException(); // Move is not supported
		}
		else{
			throw new UnsupportedOperationException(); // Not supported between systems
		}
	}

	
}
