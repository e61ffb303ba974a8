/*
 * Holds the localized menu and tooltip strings for MFS actions. When the class loads, NLS fills
 * each public static String from the bundle key of the same name.
 */
package com.ibm.ftt.language.mfs;

import org.eclipse.osgi.util.NLS;

public class MFSLanguageResources extends NLS {
	/**
	 * Must name the properties bundle on the classpath, or initializeMessages cannot find it.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.language.mfs.MFSLanguageResources"; //$NON-NLS-1$

	public static String PBResourceNavigator_Menu_ForCompileAsm;
	public static String PBResourceNavigator_Menu_ForCompileLinkAsm;
	public static String PBResourceNavigator_ToolTip_ForCompile;
	public static String PBResourceNavigator_ToolTip_ForCompileLink;
	
	public static String PBResourceNavigator_Menu_ToRunMFSGEN;
	public static String PBResourceNavigator_ToolTip_ToRunMFSGEN;
	

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, MFSLanguageResources.class);
	}
}
