/*
 * Contract for managing locks that owners hold on workspace files, including moving a lock from
 * one file or path to another and backing out or releasing such a move. Most operations report
 * their outcome as an int, and failures are signalled with LockException.
 */
package com.ibm.ftt.resources.zos.util;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;

/**
 * Extends ILockingConstants, so implementers and callers see the lock and unlock result codes
 * without qualification.
 */
public interface ILockManager extends ILockingConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, " + 
	                                        "(C) Copyright IBM Corp. 2003, 2004 All rights reserved.  " + 
	                                        "US Government Users Restricted Rights - Use, duplication or " + 
	                                        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public int lock(Object owner, IFile file) throws LockException;

	public int unlock(Object owner, IFile file);

	public int moveLock(IFile sourceFile, IFile targetFile, Object owner) throws LockException;
	
	/**
	 * This overload names the source and target by path, passes the target file and takes no
	 * owner.
	 */
	public int moveLock(IPath sourcePath, IPath targetPath, IFile targetFile) throws LockException;

	/**
	 * Determine whether the resource parameter is locked by some object 
	 * other than the WSED UI.
	 */
	public boolean isLockedOutsideWSED( Object owner, IResource resource) throws LockException;

	public IFile backoutMoveLock(IFile file, Object type) throws LockException;

	public int releaseMoveLock(IFile file, Object type);
	
	public boolean isEmpty();

}
