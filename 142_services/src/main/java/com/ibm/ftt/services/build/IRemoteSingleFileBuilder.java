package com.ibm.ftt.services.build;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.services.syntaxcheck.ISyntaxCheckProperties;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/** 
 * Action that compiles, assembles or links a single file on the zOS system.
 */
public interface IRemoteSingleFileBuilder
{
	/**
	 * The constant only carries the notice text. No method reads it, so implementations get it as
	 * an inherited field and nothing else.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Performs the build operation on a single file.
	 * 
	 * @param target the object that is being compiled, assembled or linked
	 * @param syntaxCheckProperties the properties used for the operation
	 * @param project the project name
	 * @param projectProperties the project properties
	 * @param monitor the progress monitor
	 * @throws OperationFailedException
	 */
	public abstract void invokeSingleFileBuildOperation(Object target, ISyntaxCheckProperties syntaxCheckProperties, String project, Map<String, String> projectProperties,
			IProgressMonitor monitor) throws OperationFailedException;
}
