/*
 * Declares an object that refers to another, like IResourceReference, except that getReferent
 * returns an IAdaptable rather than a plain Object.
 */
package com.ibm.ftt.resources.core.physical;

import org.eclipse.core.runtime.IAdaptable;

public interface ISystemReference {
	
    static String COPY_RIGHT = 
    "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2007 All rights reserved."+
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   

	public IAdaptable getReferent();
}
