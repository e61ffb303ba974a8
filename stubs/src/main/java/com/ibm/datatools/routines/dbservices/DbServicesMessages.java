// Stand-in for the data tools' routine services messages (outside code): only the messages this build's callers use.
package com.ibm.datatools.routines.dbservices;

public class DbServicesMessages {

	public static String MSG_INFO_99 = "The WLM environment {0} could not be refreshed."; //$NON-NLS-1$
	public static String MSG_INFO_100 = "Refresh the WLM environment on the server before the routine is run."; //$NON-NLS-1$
}
