// Stand-in for the data tools' routines core UI texts (outside code): only the texts this build's callers use.
package com.ibm.datatools.routines.core.ui;

public class RoutinesCoreUIMessages {

	public static String PREF_BUILD_OPTIONS_TITLE = "Pref build options title"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS390_TITLE = "Options390 title"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_BIND = "Bind"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_BIND_MN = "Bind:"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_BUILDER_MN = "Builder:"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_BUILD_EXPL = "Build expl"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_COMPILE = "Compile"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_COMPILE_MN = "Compile:"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_EXTERNAL_SECURITY = "External security"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_LINK = "Link"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_LINK_MN = "Link:"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_PRECOMPILE = "Precompile"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_PRECOMPILE_MN = "Precompile:"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_RDB2 = "Rdb2"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_RDEFINER = "Rdefiner"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_RUNTIME = "Runtime"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_RUNTIME_MN = "Runtime:"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_RUNTIME_TEST = "Runtime test"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_RUSER = "Ruser"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_STAY_RESIDENT = "Stay resident"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_WLMENVIRONMENT_MN = "Wlmenvironment:"; //$NON-NLS-1$

	public static String SP_CREATE_SP_OPTIONS = "Sp options"; //$NON-NLS-1$

	public static String SP_PROP_BUILDOWNER_MN = "Buildowner:"; //$NON-NLS-1$

	public static String TT_SP_ZOPTIONS_BTNBINDOPTS = "Bindopts"; //$NON-NLS-1$

	public static String TT_SP_ZOPTIONS_BTNRUNTIME1 = "Runtime1"; //$NON-NLS-1$
}
