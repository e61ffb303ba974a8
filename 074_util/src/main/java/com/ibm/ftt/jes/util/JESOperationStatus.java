/*
 * Extends the physical-resource operation status with this plug-in's id and integer codes for JES
 * failures: getting a job, its contents, its metadata or its content string, a job still
 * executing, and a job not found.
 */
package com.ibm.ftt.jes.util;

import com.ibm.ftt.resources.core.impl.PhysicalResourceOperationStatus;

public class JESOperationStatus extends PhysicalResourceOperationStatus {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * The ID of this plug-in.
	 */
	public static final String JESUTIL_PLUGIN_ID = "com.ibm.ftt.jes.util";

	/**
	 * The six codes are consecutive, rising by one from here to JOB_NOT_FOUND.
	 */
	public final static int GET_JOB_OPERATION_FAILED = 268436456;
	
	public final static int GET_JOB_CONTENTS_OPERATION_FAILED = 268436457;
	
	public final static int GET_JOB_METADATA_OPERATION_FAILED = 268436458;
	
	public final static int JOB_NOT_FINISHED_EXECUTING = 268436459;
	
	public final static int GET_JOB_CONTENTSTRING_OPERATION_FAILED = 268436460;
	
	public final static int JOB_NOT_FOUND = 268436461;
	
}
