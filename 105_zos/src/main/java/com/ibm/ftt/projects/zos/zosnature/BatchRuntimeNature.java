/*
 * Nature class for the batch runtime that adds nothing of its own, inheriting RuntimeNature's
 * empty configure and deconfigure and its sub-project field.
 */
package com.ibm.ftt.projects.zos.zosnature;

public class BatchRuntimeNature extends RuntimeNature {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Software, 5724-T07, Copyright Northwind Software 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Software.";

	public BatchRuntimeNature() {

	}
}
