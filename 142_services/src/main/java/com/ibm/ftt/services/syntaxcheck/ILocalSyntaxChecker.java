package com.ibm.ftt.services.syntaxcheck;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Local syntax check contract. Unlike the remote checker, it takes a workspace IResource and
 * declares no checked exception.
 */
public interface ILocalSyntaxChecker 
{
	/**
	 * Notice text only. It is inherited by implementers.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Define the method which performs a syntax check operation.
	 * 
	 * @param _target the resource to check
	 * @param options the compile options
	 * @param monitor the progress monitor
	 * @param location the location
	 */
	public void invokeSyntaxCheckOperation(IResource _target, ILocalCompileOptions options, IProgressMonitor monitor, String location);

}
