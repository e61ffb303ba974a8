/*
 * Holds externalized menu labels and tooltips for the BMS JCL generation actions.
 */
package com.ibm.ftt.language.bms;

import org.eclipse.osgi.util.NLS;

/**
 * <p>
 * BMS specific messages to be externalized.
 * 
 */
public class BMSLanguageResources extends NLS {
	
	private static final String BUNDLE_NAME = "com.ibm.ftt.language.bms.BMSLanguageResources";//$NON-NLS-1$

	public static String PBResourceNavigator_Menu_ForCompileAsm;
	public static String PBResourceNavigator_Menu_ForCompileLinkAsm;
	public static String PBResourceNavigator_ToolTip_ForCompile;
	public static String PBResourceNavigator_ToolTip_ForCompileLink;
	
//	 initialize variables
	static {
		// Runs once at class load; NLS fills each public static String field from the bundle entry
		// whose key matches the field name.
		NLS.initializeMessages(BUNDLE_NAME, BMSLanguageResources.class);
	}
		
}
