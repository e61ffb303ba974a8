// Stand-in for the data tools' routine core messages (outside code): the comments generated source carries.
package com.ibm.datatools.routines.core;

public class RoutinesCoreMessages {

	public static String CODE_GEN_PROCEDURE_TITLE = "{0} Stored Procedure {1}"; //$NON-NLS-1$
	public static String CODE_GEN_COMMENT1 = "Generated code"; //$NON-NLS-1$
	public static String CODE_GEN_ACCESS_QUERY_RESULTS = "Access query results"; //$NON-NLS-1$
	public static String CODE_GEN_CLOSE_OPEN_RESOURCES = "Close open resources"; //$NON-NLS-1$
	public static String CODE_GEN_GOOD_VAR_RETURN = "Set return parameter {0}"; //$NON-NLS-1$
	public static String CODE_GEN_SET_RETURN_PARM = "Set return parameter"; //$NON-NLS-1$
	public static String CODE_GEN_SET_RETURN_PARMS = "Set return parameters"; //$NON-NLS-1$
	public static String CODE_GEN_JDBC_CLASSES = "JDBC classes"; //$NON-NLS-1$
	public static String CODE_GEN_GET_CON_TO_DB = "Get connection to the database"; //$NON-NLS-1$
	public static String CODE_GEN_IGNORE = "Ignore"; //$NON-NLS-1$
}
