/*
 * Checked exception signalling a project definition failure, wrapping an error-severity Status
 * that carries a fixed plugin id and code, the given message and the causing exception.
 */
package com.ibm.ftt.projects.core.impl;

import com.ibm.ftt.common.tracing.Trace;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ProjectDefinitionException extends CoreException
{
	private static final long serialVersionUID = 1L;

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Ltd. 2006 All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$	
	/**
	 * Constructor for ProjectDefinitionException
	 * @param msg
	 */
	public ProjectDefinitionException(String msg, Exception exc)
	{
		super(new Status(IStatus.ERROR, "com.ibm.ftt.projects.core", 268435469, msg, exc));
		// Each construction logs a finest-level trace entry once the superclass has stored the
		// status.
		Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST, "*** com.ibm.ftt.projects.core.ProjectDefinitionException: constructor ended.");
	}

}
