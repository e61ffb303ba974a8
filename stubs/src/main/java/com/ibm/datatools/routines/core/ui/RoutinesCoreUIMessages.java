// Stand-in for the data tools' routines core UI texts (outside code): only the texts this build's callers use.
package com.ibm.datatools.routines.core.ui;

public class RoutinesCoreUIMessages {

	public static String PREF_BUILD_OPTIONS_TITLE = "Build options"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS390_TITLE = "z/OS Options"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_BIND = "Bind Options"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_BIND_MN = "&Bind options:"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_BUILDER_MN = "Build &utility:"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_BUILD_EXPL = "Options used to build the stored procedure."; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_COMPILE = "Compile Options"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_COMPILE_MN = "&Compile options:"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_EXTERNAL_SECURITY = "External security"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_LINK = "Link Options"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_LINK_MN = "&Link options:"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_PRECOMPILE = "Precompile Options"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_PRECOMPILE_MN = "&Precompile options:"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_RDB2 = "&DB2"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_RDEFINER = "D&efiner"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_RUNTIME = "Run-time Options"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_RUNTIME_MN = "&Run-time options:"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_RUNTIME_TEST = "Run-time Test Options"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_RUSER = "&User"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_STAY_RESIDENT = "&Stay resident"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_WLMENVIRONMENT_MN = "&WLM environment:"; //$NON-NLS-1$

	public static String SP_CREATE_SP_OPTIONS = "Stored procedure options"; //$NON-NLS-1$

	public static String SP_PROP_BUILDOWNER_MN = "Build &owner:"; //$NON-NLS-1$

	public static String TT_SP_ZOPTIONS_BTNBINDOPTS = "Edit the bind options"; //$NON-NLS-1$

	public static String TT_SP_ZOPTIONS_BTNRUNTIME1 = "Edit the run-time options"; //$NON-NLS-1$
}
