package com.ibm.ftt.resources.zos.util;

import org.eclipse.core.resources.IFile;

/**
 * This interface is implemented to provide
 * lock / unlock capability for a file.
 */
public interface ILockManager extends ILockingConstants 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2003, 2004 All rights reserved.  US Government " +
			"Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	/**
	 * Lock and unlock return int codes named by the inherited ILockingConstants. A refused lock
	 * can also surface as a LockException.
	 */
	public int lock(Object owner, IFile localFile)
	    throws LockException;

	// Also send owner
	public int unlock(Object owner, IFile localFile);
	
	public boolean isEmpty();
}
