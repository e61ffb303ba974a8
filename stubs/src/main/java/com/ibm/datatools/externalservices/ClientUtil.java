// Stand-in for the data tools' DB2 client utilities (outside code): where a local DB2 client is installed.
package com.ibm.datatools.externalservices;

public class ClientUtil {

	/** The DB2 client's folder (environment DB2PATH); null when no client is installed. */
	public static String getDB2Path() {
		return System.getenv("DB2PATH"); //$NON-NLS-1$
	}
}
