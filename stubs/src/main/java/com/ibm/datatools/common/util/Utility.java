// Stand-in for the data tools' database capability tests (outside code): DB2 has a current schema and path.
package com.ibm.datatools.common.util;

import org.eclipse.datatools.connectivity.IConnectionProfile;

public class Utility {

	public static boolean isDatabaseSupportsDefaultSchema(IConnectionProfile profile) {
		return profile != null && DB2Version.isDB2(ConnectionProfileUtility.getDatabaseDefinition(profile));
	}

	public static boolean isDatabaseSupportsDefaultPath(IConnectionProfile profile) {
		return isDatabaseSupportsDefaultSchema(profile);
	}
}
