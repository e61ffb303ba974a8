package com.ibm.ftt.ui.projects.actions.syntaxcheck.util;

import org.eclipse.core.resources.IResource;

/**
 * Remote z/OS syntax checker whose operations do nothing.
 */
public class ZOSRemoteSyntaxChecker implements ISyntaxCheck {
	
	/**
	 * Both operations are intentionally empty; remote checks run elsewhere.
	 */
	public static final String COPY_RIGHT =  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2003, 2005" +
			                 " All rights reserved.  US Government Users Restricted Rights - Use, duplication" +
			                 " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Constructor 
	 */
	public ZOSRemoteSyntaxChecker(){
		super();
	}
	
	/**
	 * Does nothing.
	 * 
	 * @param resource an MVS physical resource / Logical resource
	 */
	public void performSyntaxCheck(IResource resource) {
	}

	/**
	 * Does nothing.
	 */
	public void postSyntaxErrorsToTaskList(IResource resource) {
	}

}
