package com.ibm.ftt.debug.ui;

/**
 *IDs for zOS debug context sensitive help
 */
public interface DebugUIContextIds {

public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07,"+ //$NON-NLS-1$
								" Copyright Examplesoft 2012 All rights reserved."+ //$NON-NLS-1$
								"  US Government Users Restricted Rights - Use, duplication or disclosure restricted" + //$NON-NLS-1$
								" by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$
	
	
	/**
	 * The context id prefix
	 */
	public static final String CONTEXTID_PREFIX = "com.ibm.etools.zoside.infopop"; //$NON-NLS-0$
	
	// IDs for debug configuration preference tabs
	public static final String DEBUG_CONFIG_PREFERENCE =  CONTEXTID_PREFIX+".ddbg0001"; //$NON-NLS-0$
	/**
	 * The DB2 tab shares the ".ddbg" prefix, while the IMS tab uses ".idbg"; both use suffix 0002,
	 * so only the prefix letter keeps them apart.
	 */
	public static final String DEBUG_CONFIG_TAB_DB2 = CONTEXTID_PREFIX+".ddbg0002"; //$NON-NLS-0$
	public static final String DEBUG_CONFIG_TAB_IMS = CONTEXTID_PREFIX+".idbg0002"; //$NON-NLS-0$
	/**
	 * Each ID is CONTEXTID_PREFIX plus a suffix, so changing the prefix changes every ID in this
	 * interface.
	 */
	public static final String DEBUG_CONFIG_TAB_DEBUG_OPTIONS =CONTEXTID_PREFIX+".ddbg0003"; //$NON-NLS-0$
	
	
}
