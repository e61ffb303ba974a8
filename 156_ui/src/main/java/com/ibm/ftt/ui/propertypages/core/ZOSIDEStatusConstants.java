package com.ibm.ftt.ui.propertypages.core;

public class ZOSIDEStatusConstants {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-L44, "
	+ "(C) Copyright Example Corp. 2001, 2002 All rights reserved.  "
	+ "US Government Users Restricted Rights - Use, duplication or disclosure "
	+ "restricted by GSA ADP Schedule Contract with Example Corp.";
	
	//
	// Status codes.
	//
	static final int BASE = 0x10000000;

	
	/**
	 * Codes run from BASE plus 0 to BASE plus 16 with no gaps and no repeats, so this first one
	 * equals 0x10000000. Adding a new code after the last keeps that run unbroken.
	 */
	public static final int INVALID_CONNECTION_STATE     	= BASE;
	
	public static final int REMOTE_RESOURCE_IO     	= BASE + 1;
	
	public static final int INVALID_PATH					= BASE + 2;
	   
	public static final int SYSTEM_NOT_CONNECTED			= BASE + 3;
	
	public static final int INVALID_RESOURCE_MODEL			= BASE + 4;
	
	public static final int RESOURCE_CLEANUP_FAILED			= BASE + 5;
	
	public static final int INVALID_HLQ						= BASE + 6;
	
	public static final int MISSING_PROJECTS				= BASE + 7;
	
	public static final int MISSING_SYSTEM					= BASE + 8;
	
	public static final int OFFLINE_MOVE_FAILED				= BASE + 9;
	
	public static final int WORKSPACE_BACKUP_FAILED			= BASE + 10;
	
	public static final int WORKSPACE_NULL_POINTER			= BASE + 11;	
		
	public static final int INVALID_ZOS_SYSTEM_XML			= BASE + 12;	
	
	public static final int INVALID_ZOS_MVS_PROJECT_XML			= BASE + 13;	
	
	public static final int INVALID_ZOS_LOCAL_PROJECT_XML			= BASE + 14;	
	
	public static final int IMPORT_XML_FAILED			= BASE + 15;	
	
	/**
	 * This is the highest offset so far: 0x10000000 plus 16 gives 0x10000010.
	 */
	public static final int ERROR_PROCESSING_HOST_BASED_PROJECT			= BASE + 16;			
}
