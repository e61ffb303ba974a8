/*
 * Plugs a builder for logical sub-projects into the project framework; build ignores its kind and
 * monitor and returns null rather than any array of built sub-projects.
 */
package com.ibm.ftt.projects.uss.ussbuilder;

import com.ibm.ftt.projects.core.logical.AbstractLogicalSubProjectBuilder;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class USSSubProjectBuilder extends AbstractLogicalSubProjectBuilder
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Inc., 5724-T07, Copyright Acme Inc. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";
	
	/**
	 * Returns null for every kind, so callers get no sub-project array, not even an empty one.
	 */
	public ILogicalSubProject[] build(int kind, IProgressMonitor monitor) throws CoreException {
		return null;
	}
}
