/*
 * Declares an EMF object that finds the IResourceRoot matching an IResourceRootIdentifier filter;
 * what counts as a match is left to the implementation.
 */
package com.ibm.ftt.resources.core.physical;

import org.eclipse.emf.ecore.EObject;

public interface IResourceRootRegistry extends EObject {
	
    static String COPY_RIGHT = 
    "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2005 All rights reserved."+
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   

	public IResourceRoot findRoot(IResourceRootIdentifier filter);
	
	
}
