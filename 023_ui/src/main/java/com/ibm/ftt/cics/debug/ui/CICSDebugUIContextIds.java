/*
 * Holds string constants, each built from one shared prefix plus a numbered suffix, named for the
 * debug preference page and four configuration tabs; the interface declares no methods, only these
 * values.
 */
package com.ibm.ftt.cics.debug.ui;

public interface CICSDebugUIContextIds {
	
	
public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Inc. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$
	
	/**
	 * The identifiers below repeat this text literally rather than concatenating this constant, so
	 * editing this value leaves them unchanged.
	 */
	public static final String CONTEXTID_PREFIX = "com.ibm.etools.zoside.infopop"; //$NON-NLS-1$
	
	// Debugging
	public static final String CICS_DEBUG_CONFIG_PREFERENCE 			= "com.ibm.etools.zoside.infopop.cdbg0001";
	public static final String CICS_DEBUG_CONFIG_TAB_CICS 				= "com.ibm.etools.zoside.infopop.cdbg0002";
	public static final String CICS_DEBUG_CONFIG_TAB_DEBUG 				= "com.ibm.etools.zoside.infopop.cdbg0003";
	public static final String CICS_DEBUG_CONFIG_TAB_CONNECTION 		= "com.ibm.etools.zoside.infopop.cdbg0004";
	public static final String CICS_DEBUG_CONFIG_TAB_ADVANCED 			= "com.ibm.etools.zoside.infopop.cdbg0005";
	
		
	
}
