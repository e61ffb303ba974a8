/*
 * Context-help ids for the user build, script selection, script table, additional files,
 * preference and property group pages. Each id is PREFIX, which ends in a dot, followed by a page
 * name.
 */
package com.ibm.ftt.dbbz.integration;

public interface IHelpContextIds {
	
	public static final String PREFIX = "com.ibm.idz.dbb.cshelp."; //$NON-NLS-1$

	public static final String HELP_CONTEXT_USER_BUILD_CONFIGURE_PAGE  = PREFIX + "Configure_user_build";//$NON-NLS-1$
	public static final String HELP_CONTEXT_SELECT_BUILD_SCRIPT_PAGE   = PREFIX + "Select_build_script"; //$NON-NLS-1$
	public static final String HELP_CONTEXT_TABLE_PAGE   			   = PREFIX + "Configure_script_table"; //$NON-NLS-1$
	public static final String HELP_CONTEXT_USER_BUILD_ADDITIONAL_FILES_TO_LOAD_PAGE  = PREFIX + "Additional_files";//$NON-NLS-1$
	public static final String HELP_CONTEXT_PREFERENCE_PAGE  = PREFIX + "DBB_Preferences"; //$NON-NLS-1$
	public static final String HELP_CONTEXT_GENERATE_PROPERTY_GROUP_PAGE  = PREFIX + "Generate_property_group"; //$NON-NLS-1$
	
}
