/*
 * Declares a single remote syntax-check operation whose parameter list matches
 * IRemoteSingleFileBuilder's build call.
 */
package com.ibm.ftt.services.syntaxcheck;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IRemoteSyntaxChecker 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * The target is passed as a plain Object, and the project's settings arrive as a name plus a
	 * string map. Failure is reported only through OperationFailedException.
	 */
	public abstract void invokeSyntaxCheckOperation(Object _target, ISyntaxCheckProperties syntaxCheckProperties, String project, Map<String, String> projectProperties,
			IProgressMonitor monitor) throws OperationFailedException;

}
