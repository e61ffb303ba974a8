package com.ibm.ftt.core.model;

/**
 * This class lists the status (error) codes for use by functions of the z/OS IDE.
 * These codes should be added to, not replaced.
 * @see IStatus
 * @see Status
 * @see MultiStatus
 */
public class ZOSIDEStatusConstants {
	/**
	 * Copyright statement
	 */
	private static final String COPY_RIGHT = 
	" " + //$NON-NLS-1$
	" Licensed Materials - Property of Acme, 5724-B67, " + //$NON-NLS-1$
	"(C) Copyright Acme Ltd. 2001, 2002 " +  //$NON-NLS-1$
	"All rights reserved. " + //$NON-NLS-1$
	" US Government Users Restricted Rights " + //$NON-NLS-1$
	"- Use, duplication or disclosure restricted by " + //$NON-NLS-1$
	"GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$
	
	/**
	 * First status code of this range
	 */
	static final int BASE= 268435456;
	
	
	/**
	 * Codes are BASE plus a fixed offset, so each value must stay unchanged once published; new
	 * codes take the next offset, here BASE+12.
	 */
	public static final int INVALID_CONNECTION_STATE= BASE+0;	// Invalid connection state
	public static final int REMOTE_RESOURCE_IO= BASE+1;	// Remote resource I/O problem
	
	/**
	 * BASE is 268435456, that is 0x10000000, so this code is 268435458.
	 */
	public static final int INVALID_PATH= BASE+2;	// Path is invalid
	public static final int SYSTEM_NOT_CONNECTED= BASE+3;	// System is not connected
	public static final int INVALID_RESOURCE_MODEL= BASE+4;		// Invalid resource model
	public static final int RESOURCE_CLEANUP_FAILED= BASE+5;	// Resource cleanup failed
	public static final int INVALID_HLQ= BASE+6; // Invalid high level qualifier (HLQ)
	public static final int MISSING_PROJECTS= BASE+7; // Some high level qualifiers are missing projects
	public static final int MISSING_SYSTEM= BASE+8; // The system specified no longer exists
	public static final int OFFLINE_MOVE_FAILED=BASE+9; // The offline move failed
	public static final int WORKSPACE_BACKUP_FAILED=BASE+10; // Workspace backup failed
	public static final int WORKSPACE_NULL_POINTER=BASE+11; // Null pointer references
	

}
