package com.ibm.ftt.resources.core;

/**
 * Constants for status codes that can be included in CoreException
 * instances created by classes in this plugin.
 */
public class ZOSIDEStatusConstants {
/**
 * Status codes are BASE plus an offset, from 0 (INVALID_CONNECTION_STATE) to 16
 * (ERROR_PROCESSING_HOST_BASED_PROJECT).
 */
public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	/**
	 * Package-private, so only this package can build codes from it. The codes run from 0x10000000
	 * to 0x10000010. A new code should take BASE + 17 so that every code stays distinct.
	 */
	static final int BASE = 0x10000000;

	/**
	 * Indicates that the connection used has an invalid back-end state.
	 */
	public static final int INVALID_CONNECTION_STATE = BASE;

	/**
	 * Indicates an IO exception during a remote resource I/O operation.
	 */
	public static final int REMOTE_RESOURCE_IO = BASE + 1;

	/**
	 * Indicates an invalid path has been specified.
	 */
	public static final int INVALID_PATH = BASE + 2;

	/**
	 * Indicates that the system is not connected (when it was expected to be
	 * connected).
	 */
	public static final int SYSTEM_NOT_CONNECTED = BASE + 3;

	/**
	 * Indicates that resources were expected to be in a certain model state,
	 * but were in a state that was not expected.
	 */
	public static final int INVALID_RESOURCE_MODEL = BASE + 4;

	/**
	 * Indicates that a resource cleanup (general purpose) failed.
	 */
	public static final int RESOURCE_CLEANUP_FAILED = BASE + 5;

	/**
	 * Indicates a bad HLQ (High Level Qualifier).
	 */
	public static final int INVALID_HLQ = BASE + 6;

	/**
	 * Indicates missing projects.
	 */
	public static final int MISSING_PROJECTS = BASE + 7;

	/**
	 * Indicates missing system.
	 */
	public static final int MISSING_SYSTEM = BASE + 8;
	
	/**
	 * Indicates failure moving a project to offline.
	 */
	public static final int OFFLINE_MOVE_FAILED = BASE + 9;
	
	/**	
	 * Indicates back up of the workspace failed.
	 */
	public static final int WORKSPACE_BACKUP_FAILED = BASE + 10;

	/**	
	 * Indicates runtime exception encountered.
	 */
	public static final int WORKSPACE_NULL_POINTER = BASE + 11;

	/**	
	 * Indicates an mvs system xml file is not valid.
	 */
	public static final int INVALID_ZOS_SYSTEM_XML = BASE + 12;

	/**	
	 * Indicates an mvs project xml file is not valid.
	 */
	public static final int INVALID_ZOS_MVS_PROJECT_XML = BASE + 13;

	/**	
	 * Indicates a local project xml file is not valid.
	 */
	public static final int INVALID_ZOS_LOCAL_PROJECT_XML = BASE + 14;

	/**	
	 * Indicates that IDE was not able to import project and system files from disk.
	 */
	public static final int IMPORT_XML_FAILED = BASE + 15;

	/**	
	 * Indicates that IDE was not able to process the host based projects.
	 */
	public static final int ERROR_PROCESSING_HOST_BASED_PROJECT = BASE + 16;

}
