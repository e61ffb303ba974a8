/*
 * Copies and moves HFS resources by handing the transfer to PBResourceUssUtils and then copying
 * persistent properties through PhysicalPropertyManager. Both copy overloads pick a branch from
 * the destination's type: a directory destination takes any HFS source through copyFolder, and a
 * file destination takes only a file source through copyFile. A false result from a helper becomes
 * an OperationFailedException, and unsupported type pairs raise UnsupportedOperationException.
 * Move is a copy followed by deleting the source.
 */
package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class is responsible for copying and moving HFS resources
 */
public class HFS2HFSCopyManager implements ICopyManager 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";      
	/**
	 * @see com.ibm.ftt.resources.core.physical.ICopyManager#copy(com.ibm.ftt.resources.core.physical.IPhysicalResource, com.ibm.ftt.resources.core.physical.IPhysicalResource, boolean, IProgressMonitor )
	 */
	public void copy(
		IPhysicalResource source,
		IPhysicalResource dest,
		boolean force, IProgressMonitor monitor) throws OperationFailedException {
		// If dest is an HFS resource but neither a directory nor a file, no inner branch runs and
		// the method returns without copying or throwing.
		if (source instanceof IHFSResource && dest instanceof IHFSResource) {
	    	// destination is a directory
	    	if (dest instanceof IHFSDirectory) {
				// A null name is passed here, where the other overload forwards its caller's name.
				if (!PBResourceUssUtils.copyFolder( (IHFSResource)source, (IHFSDirectory)dest, null, force, monitor))
					throw new OperationFailedException(source.getName() + " not copied", "com.ibm.ftt.resources.uss", 0); //$NON-NLS-1$ //$NON-NLS-2$
				// Persistent properties are copied only after the copy has succeeded; a failed copy
				// throws.
				PhysicalPropertyManager.getManager().copyPersistentProperties(source, dest);
	    	}
	    	else
	    	// data file copy
	    	if (dest instanceof IHFSFile) {
	    		// A directory source with a file destination is refused with
	    		// UnsupportedOperationException rather than copied.
	    		if (source instanceof IHFSFile) {
	    			if (!PBResourceUssUtils.copyFile((IHFSFile)source, (IHFSFile)dest, null, force, monitor))
	    				throw new OperationFailedException(source.getName() + " not copied", "com.ibm.ftt.resources.uss", 0); //$NON-NLS-1$ //$NON-NLS-2$
	    			PhysicalPropertyManager.getManager().copyPersistentProperties(source, dest);
	    		} else {
	    			throw new UnsupportedOperationException();
	    		}
	    	}
	    	} else {
				// Reached when either side is not an HFS resource.
				throw new UnsupportedOperationException();
			}
		}
	/**
	 * @see com.ibm.ftt.resources.core.physical.ICopyManager#copy(com.ibm.ftt.resources.core.physical.IPhysicalResource, com.ibm.ftt.resources.core.physical.IPhysicalResource, java.lang.String, boolean, IProgressMonitor )
	 */
	public void copy(IPhysicalResource source, IPhysicalResource dest, String name, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		// Same branching as the copy above; the only difference is that the caller's name goes to
		// both the helper and the property copy.
		if (source instanceof IHFSResource && dest instanceof IHFSResource) {
	    	// destination is a directory
	    	if (dest instanceof IHFSDirectory) {
				if (!PBResourceUssUtils.copyFolder( (IHFSResource)source, (IHFSDirectory)dest, name, force, monitor))
					throw new OperationFailedException(source.getName() + " not copied", "com.ibm.ftt.resources.uss", 0); //$NON-NLS-1$ //$NON-NLS-2$
				// The three-argument property copy receives the same name as copyFolder, so both
				// steps work on the same target.
				PhysicalPropertyManager.getManager().copyPersistentProperties(source, dest, name);
	    	}
	    	else
	    	// data file copy
	    	if (dest instanceof IHFSFile) {
	    		if (source instanceof IHFSFile) {
	    			if (!PBResourceUssUtils.copyFile((IHFSFile)source, (IHFSFile)dest, name, force, monitor))
	    				throw new OperationFailedException(source.getName() + " not copied", "com.ibm.ftt.resources.uss", 0); //$NON-NLS-1$ //$NON-NLS-2$
	    			PhysicalPropertyManager.getManager().copyPersistentProperties(source, dest, name);
	    		} else {
	    			throw new UnsupportedOperationException();
	    		}
	    	}
	    	} else {
				throw new UnsupportedOperationException();
			}
		}
	/**
	 * @see com.ibm.ftt.resources.core.physical.ICopyManager#move(com.ibm.ftt.resources.core.physical.IPhysicalResource, com.ibm.ftt.resources.core.physical.IPhysicalResource, boolean, IProgressMonitor )
	 */
	public void move(IPhysicalResource source, IPhysicalResource dest,
		boolean force, IProgressMonitor monitor) {
		// The source is deleted only after the copy returns normally.
		try {
			copy(source, dest, force, monitor);
			// A failed copy throws before this line, leaving the source in place. An
			// UnsupportedOperationException from copy also skips the delete and is not caught
			// here.
			source.delete(force, monitor);
		}
		catch (OperationFailedException exc) {
			// A failure is printed and passed on unchecked, as move declares no checked exception.
			exc.printStackTrace();
			// Callers can reach the original OperationFailedException as the cause of this
			// exception.
			throw new RuntimeException(exc);
		}			
	}


}
