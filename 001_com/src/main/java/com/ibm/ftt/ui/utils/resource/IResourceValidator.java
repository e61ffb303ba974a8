package com.ibm.ftt.ui.utils.resource;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;

/**
 * Validates the path of the IResource involved in an operation.
 *
 */
public interface IResourceValidator {
	static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002" +
			       " All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/** 
	 * This int contains the error code.  It is used
	 * to show what operation is not available.
	 * @see IStatus#getCode()
	 */
	static final int UNSUPPORTED_OP = 1;
	
	/** 
	 * This int contains the error code.  It is used
	 * to show that the PDS Member Name is too long.
	 * @see IStatus#getCode()
	 */
	static final	int PDS_MEMBER_NAME_TOO_LONG = 2;
	
	/** 
	 * This int contains the error code.  It is used
	 * to show that the PDS/PDSE Name is invalid.
	 * @see IStatus#getCode()
	 */
	static final	int INVALID_PDS_NAME = 3;
	
	/**
	 * This int contains the error code.  It is used 
	 * to show that the mapping to an output path is missing.
	 * @see IStatus#getCode()
	 */
	static final	int MISSING_MAPPING = 4;

	/**
	 * Is the new resource path valid.  Currently, this validates paths
	 * which are relative to the workspace root.
	 */
	boolean isValidPath(IPath directoryAndFileName, IWorkspace workspace) throws CoreException;
	
	/**
	 * This is to validate if the format of the operation 
	 * on the new resource path
	 */
	boolean isValidSrc(IResource src, IPath directoryAndFileName, IWorkspace workspace);
	
	/**
	 * Normalizes the path information.  For example, 
	 * PROFILE.USERID.PROJECT.TEST.FORTRAN(PLAY) would be
	 * normalized to be PROFILE/USERID/PROJECT/TEST/FORTRAN/PLAY.FRT.
	 * @param path contains the updated path of the resource
	 */
	IPath normalizePath(IPath path, IWorkspace workspace) throws CoreException;
	
	/**
	 * This is to get an IPath that is different from the destination.  This
	 * is called after normalizePath if it throws an exception.
	 * @param path
	 * @return the path that will be the temporary file path
	 */
	public IPath getTemporaryPath(IPath path, IWorkspace workspace)	throws CoreException;

	/**
	 * Gets a unique path.  This should return the same path you start with if
	 * it's unique.  Otherwise, it should return a valid path which is 
	 * unique.
	 * @param path
	 * @return the path that is unique
	 */
	public IPath getUniquePath(IPath path, IWorkspace workspace)	throws CoreException;
	
	/**
	 * Returns the IStatus code for the exception thrown if a resource path is invalid.
	 * Thus, this should be one of the status codes declared in this interface.
	 *
	 * @return the IStatus code for the exception thrown if a resource path is not valid
	 */
	public int getSeverity();
	
	/**
	 * Returns the status if the resource path is invalid.
	 */
	public IStatus getStatus();
	
}
