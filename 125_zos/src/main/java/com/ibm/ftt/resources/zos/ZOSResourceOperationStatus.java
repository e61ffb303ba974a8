/*
 * Extends the physical resource operation status with integer message IDs for failed or cancelled
 * z/OS resource operations, plus a plugin identifier string; it holds constants only and adds no
 * behaviour.
 */
package com.ibm.ftt.resources.zos;

import com.ibm.ftt.resources.core.impl.PhysicalResourceOperationStatus;

/**
 * Detailed status about the operations performed on a z/OS Resource.
 */
public class ZOSResourceOperationStatus extends PhysicalResourceOperationStatus {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/*
	 * Message IDs of the operations on z/OS resources.
	 */
	public static final int ALLOCATE_OPERATION_FAILED = 268435476;
	/**
	 * The IDs run consecutively, each exactly one above the one before it, from
	 * ALLOCATE_OPERATION_FAILED at 268435476 through VSAM_RENAME_OPERATION_FAILED at 268435492, so
	 * no two constants in this class share a value.
	 */
	public static final int COMPRESS_OPERATION_FAILED = 268435477;
	public static final int MIGRATE_OPERATION_FAILED = 268435478;
	public static final int RECALL_OPERATION_FAILED = 268435479;
	public static final int HDELETE_OPERATION_FAILED = 268435480;
	public static final int PDS_DELETE_OPERATION_FAILED = 268435481;
	
	public static final int TSO_COMMAND_EXECUTION_FAILED = 268435482;
	public static final int DEFINE_ALIAS_OPERATION_FAILED = 268435483;
	public static final int GET_SCLM_BIT_OPERATION_FAILED = 268435484;
	/**
	 * This is the one ID that reports a cancelled rather than a failed operation, yet it keeps its
	 * place in the same numbering sequence.
	 */
	public static final int GET_SCLM_BIT_OPERATION_CANCELLED = 268435485;
	public static final int PDS_RENAME_OPERATION_FAILED = 268435486;

    public static final int MAPPING_OPERATION_FAILED = 268435487;
    // GDG operations
    public static final int DEFINE_GDG_OPERATION_FAILED = 268435488;
    public static final int GDG_DELETE_OPERATION_FAILED = 268435489;
    
    //Shadow operation
    public static final int SHADOW_OPERATION_FAILED = 268435490;
    
    // VSAM operations
    public static final int VSAM_DELETE_OPERATION_FAILED = 268435491;
    /**
     * This is the highest ID here, so appending the next operation at 268435493 keeps the sequence
     * unbroken and the values distinct.
     */
    public static final int VSAM_RENAME_OPERATION_FAILED = 268435492;

   /**
	 * Constant (value <code>"com.ibm.ftt.resources.zos"</code>)
	 * Plugin identifier for message Bundle.
	 */
	public static final String ZOSRESOURCE_PLUGIN_ID = "com.ibm.ftt.resources.zos"; //$NON-NLS-1$
}
