package com.ibm.ftt.services.syntaxcheck;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;

/** 
 * Provides information about the dependencies of a given resource.<BR>
 */
public interface IGetDependencies 
{
	/**
	 * Notice text only. It plays no part in dependency retrieval.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	
	/**
	 * Retrieves the dependencies for a resource.  
	 * 
	 * @param source Object.  e.g. IFile, IResource or any file identifiers
	 * @param options ISyntaxCheckProperties used for the operation
	 * @param monitor any progressmonitor to be used for the operation or null
	 * @return Vector of identifiers of files that this source is dependent on.
	 * @throws OperationFailedException upon failure, see {@link OperationFailedException}
	 */
	public abstract Vector getDependencies(Object source, ISyntaxCheckProperties options, IProgressMonitor monitor) throws OperationFailedException;
}
