// Stand-in for the data tools' routine services messages (outside code): only the messages this build's callers use.
package com.ibm.datatools.routines.dbservices;

public class DbServicesMessages {

	public static String MSG_INFO_99 = "The WLM environment {0} could not be refreshed."; //$NON-NLS-1$
	public static String MSG_INFO_100 = "Refresh the WLM environment on the server before the routine is run."; //$NON-NLS-1$
	public static String MSG_INFO_1 = "{0} was built."; //$NON-NLS-1$
	public static String MSG_INFO_5 = "The build of {0} failed."; //$NON-NLS-1$
	public static String MSG_INFO_22 = "{0} was built with warnings."; //$NON-NLS-1$
	public static String MSG_INFO_45 = "{0} could not be built."; //$NON-NLS-1$
	public static String MSG_INFO_46 = "{0} could not be built; the changes could not be rolled back."; //$NON-NLS-1$
	public static String MSG_INFO_65 = "{0}: build started."; //$NON-NLS-1$
	public static String MSG_INFO_BUILD_COMMITTED = "The build of {0} was committed."; //$NON-NLS-1$
	public static String MSG_INFO_BUILD_NOT_COMMITTED = "The build of {0} was not committed."; //$NON-NLS-1$
	public static String MSG_INFO_BUILD_FOR_DEBUG_STARTED = "Building {0} for debugging..."; //$NON-NLS-1$
	public static String MSG_INFO_BUILD_FOR_DEBUG_SUCCESSFUL = "{0} was built for debugging."; //$NON-NLS-1$
	public static String MSG_INFO_BUILD_FOR_DEBUG_WARNING = "{0} was built for debugging with warnings."; //$NON-NLS-1$
	public static String MSG_INFO_BUILD_FOR_DEBUG_FAILED = "The build of {0} for debugging failed."; //$NON-NLS-1$
	public static String MSG_INFO_13 = "{0}: the {1} was created."; //$NON-NLS-1$
	public static String MSG_INFO_47 = "{0}: the {1} could not be created."; //$NON-NLS-1$
	public static String MSG_INFO_14 = "{0}: the {1} was dropped."; //$NON-NLS-1$
	public static String MSG_ERROR_114 = "{0}: the {1} could not be dropped."; //$NON-NLS-1$
	public static String MSG_ERROR_122 = "{0}: {1}"; //$NON-NLS-1$
	public static String MSG_INFO_33 = "The build utility {0} did not build the routine."; //$NON-NLS-1$
	public static String MSG_INFO_44 = "The build utility {0} ended with return code {1}."; //$NON-NLS-1$
	public static String MSG_INFO_101 = "Calling the build utility {0}..."; //$NON-NLS-1$
	public static String MSG_ERROR_65 = "{0} failed with SQL code {1}."; //$NON-NLS-1$
	public static String MSG_ERROR_104 = "{0} with {1} parameters already exists on the server."; //$NON-NLS-1$
	public static String MSG_ERROR_139 = "The routine on the server is of another language and cannot be replaced."; //$NON-NLS-1$
	public static String MSG_ERROR_154 = "The stored procedure {0} with {1} parameters already exists on the server."; //$NON-NLS-1$
	public static String MSG_ERROR_155 = "The user-defined function {0} with {1} parameters already exists on the server."; //$NON-NLS-1$
	public static String MSG_ERROR_156 = "The stored procedure {0} with {1} parameters already exists on the server; choose to replace it."; //$NON-NLS-1$
	public static String MSG_STORED_PROC = "Stored procedure"; //$NON-NLS-1$
	public static String MSG_UDF = "User-defined function"; //$NON-NLS-1$
}
