/*
 * Model object that decides whether a source string fits a pattern. The data set name and member
 * name matchers both extend this contract.
 */
package com.ibm.ftt.resources.zos.mapping;

import org.eclipse.emf.ecore.EObject;

/**
 * A PatternMatcher object
 
*/
public interface PatternMatcher extends EObject {
	static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public boolean matches(String pattern, String sourceString);

} // PatternMatcher
