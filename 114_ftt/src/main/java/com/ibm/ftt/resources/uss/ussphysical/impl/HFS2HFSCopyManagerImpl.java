package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.HFS2HFSCopyManager;
import com.ibm.ftt.resources.uss.ussphysical.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.HFSFile;
import com.ibm.ftt.resources.uss.ussphysical.HFSResource;
import com.ibm.ftt.resources.uss.ussphysical.UssphysicalPackage;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * 
 * HFS2HFSCopyManager implementation that can copy or move HFS resources between 2 files or folders
 * It extends the EObjectImpl
 * 
 * 
 */
public class HFS2HFSCopyManagerImpl extends EObjectImpl implements HFS2HFSCopyManager {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$	

	protected HFS2HFSCopyManagerImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return UssphysicalPackage.eINSTANCE.getHFS2HFSCopyManager();
	}

	/**
	 * Copies source into dest. Both must be HFS resources, or UnsupportedOperationException is
	 * thrown. A directory destination accepts a file or a folder, and a file destination accepts
	 * only a file. A destination that is neither falls through without copying or throwing.
	 */
	public void copy(IPhysicalResource source, IPhysicalResource dest, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		if ( ( (source instanceof HFSResource) && (dest instanceof HFSResource)) ){
			if ( dest instanceof HFSDirectory ){
				if (!PBResourceUssUtils.copyFolder( ((HFSResource)source), ((HFSDirectory)dest), null, force, monitor))
					throw new OperationFailedException(source.getName() + " not copied", "com.ibm.ftt.resources.uss", 0); //$NON-NLS-1$ //$NON-NLS-2$
				// Persistent properties are copied only after the content copy succeeds; a failed
				// copy throws and leaves the destination's properties unchanged.
				PhysicalPropertyManager.getManager().copyPersistentProperties(source, dest);
			} else if ( dest instanceof HFSFile ){
				if ( source instanceof HFSFile ){
					if (!PBResourceUssUtils.copyFile( ((HFSFile)source), ((HFSFile)dest), null, force, monitor))
						throw new OperationFailedException(source.getName() + " not copied", "com.ibm.ftt.resources.uss", 0); //$NON-NLS-1$ //$NON-NLS-2$
					PhysicalPropertyManager.getManager().copyPersistentProperties(source, dest);
				} else {
					throw new UnsupportedOperationException();
				}
			}
		} else {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Same rules as the overload above, with name passed through to both the copy and the property
	 * transfer.
	 */
	public void copy(IPhysicalResource source, IPhysicalResource dest, String name, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		if ( ( (source instanceof HFSResource) && (dest instanceof HFSResource)) ){
			if ( dest instanceof HFSDirectory ){
				if (!PBResourceUssUtils.copyFolder( ((HFSResource)source), ((HFSDirectory)dest), name, force, monitor))
					throw new OperationFailedException(source.getName() + " not copied", "com.ibm.ftt.resources.uss", 0); //$NON-NLS-1$ //$NON-NLS-2$
				PhysicalPropertyManager.getManager().copyPersistentProperties(source, dest, name);
			} else if ( dest instanceof HFSFile ){
				if ( source instanceof HFSFile ){
					if (!PBResourceUssUtils.copyFile( ((HFSFile)source), ((HFSFile)dest), name, force, monitor))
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

	public void move(IPhysicalResource source, IPhysicalResource dest, boolean force, IProgressMonitor monitor){
		try {
			// The delete runs only after the copy returns. An OperationFailedException from the
			// copy skips the delete, so the source stays in place, and the exception is rethrown
			// unchecked. UnsupportedOperationException is not caught and reaches the caller.
			copy(source, dest, force, monitor);
			source.delete(force, monitor);
		} catch (OperationFailedException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

}
