/*
 * Declares what a syntax checker must do for a workspace resource: run the check and post the
 * errors it finds to the task list.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck.util;

import org.eclipse.core.resources.IResource;

public interface ISyntaxCheck 
{
	  static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Methods common to Interpret mode and Compile mode syntax checking
	 */
	public void performSyntaxCheck (IResource changedResource);
	public void postSyntaxErrorsToTaskList(IResource resource);
}
