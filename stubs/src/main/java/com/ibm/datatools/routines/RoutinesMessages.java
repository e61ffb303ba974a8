// Stand-in for the data tools' routines texts (outside code): only the texts this build's callers use.
package com.ibm.datatools.routines;

public class RoutinesMessages {

	public static String WARNING_SOURCE_NOT_FOUND_LOCALLY = "The routine's source is not in the workspace."; //$NON-NLS-1$

	public static String D_GET_SOURCE = "Getting the routine's source from the server..."; //$NON-NLS-1$
}
