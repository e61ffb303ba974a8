/*
 * Declares an object that refers to another, with getReferent returning that target as a plain
 * Object the caller must cast.
 */
package com.ibm.ftt.resources.core.physical;

public interface IResourceReference {
	static String COPY_RIGHT = 
	"  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2006 All rights reserved."+
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   

	public Object getReferent();
}
