/*
 * Defines numeric status codes for failed physical resource operations, each one an offset from a
 * shared base, together with the plug-in identifier string that goes with them.
 */
package com.ibm.ftt.resources.core.impl;

public class PhysicalResourceOperationStatus {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Each code is BASE plus a small offset, so CREATE_OPERATION_FAILED is 0x10000000 and
	 * APPEND_CONTENTS_OPERATION_FAILED is 0x10000009; a new code must take an unused offset to
	 * stay distinct.
	 */
	protected static final int BASE = 0x10000000;
	
	public static final String CORE_PLUGIN_ID = "com.ibm.ftt.resources.core"; //$NON-NLS-1$
	
	public static final int CREATE_OPERATION_FAILED = BASE + 0;
	public static final int DELETE_OPERATION_FAILED = BASE + 1;
	public static final int GET_CONTENTS_OPERATION_FAILED = BASE + 2;
	public static final int SET_CONTENTS_OPERATION_FAILED = BASE + 3;
	public static final int COPY_OPERATION_FAILED = BASE + 4;
	public static final int MOVE_OPERATION_FAILED = BASE + 5;
	public static final int RENAME_OPERATION_FAILED = BASE + 6;
	public static final int LOCK_OPERATION_FAILED = BASE + 7;
	public static final int FILE_SEARCH_OPERATION_FAILED =  BASE + 8;
	public static final int APPEND_CONTENTS_OPERATION_FAILED = BASE + 9;
}
