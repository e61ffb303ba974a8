package com.ibm.ftt.syntaxcheck;

import org.eclipse.core.resources.IResource;

/**
 * Interface for Syntax Check
 *
 */
public interface ISyntaxCheck {
	
	/**
	 * Implementations check a workspace resource and then turn the results into task list entries.
	 */
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." 
						+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 

	
	/**
	 * Syntax check the source
	 *  
	 * @param resource
	 */
	void performSyntaxCheck(IResource resource);
	
	/**
	 * Post syntax check errors to task list
	 * 
	 * @param resource
	 */
	void postSyntaxErrorsToTaskList(IResource resource);
	
}
