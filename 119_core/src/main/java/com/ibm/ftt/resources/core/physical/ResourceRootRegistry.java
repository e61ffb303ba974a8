/*
 * Adds nothing to IResourceRootRegistry and restates EObject, which that interface already
 * extends, so findRoot is its only declared operation.
 */
package com.ibm.ftt.resources.core.physical;

import org.eclipse.emf.ecore.EObject;

public interface ResourceRootRegistry extends IResourceRootRegistry, EObject {
	
    static String COPY_RIGHT = 
    "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2005 All rights reserved."+
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   

	
}
