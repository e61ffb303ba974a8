// Stand-in for the data tools' output view utilities (outside code): the name an operation on a routine is shown under.
package com.ibm.datatools.routines.core.util;

import org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Routine;

public class OutputViewUtil {

	/** The routine's qualified name on the connection's profile: profile:schema.name. */
	public static String getUniqueId(Routine routine, ConnectionInfo info) {
		String schema = routine.getSchema() == null ? null : routine.getSchema().getName();
		return (info == null || info.getConnectionProfile() == null ? "" : info.getConnectionProfile().getName() + ":") //$NON-NLS-1$ //$NON-NLS-2$
				+ (schema == null ? "" : schema + ".") + routine.getName(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
