// Stand-in for the data project explorer's database resolver (outside code): the connection of a routine's project.
package com.ibm.datatools.project.dev.routines.util;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Routine;

import com.ibm.datatools.common.util.ConnectionProfileUtility;
import com.ibm.datatools.project.dev.util.ProjectHelper;

public class DatabaseResolver {

	/** The connection of the profile of the routine's project; null if none. */
	public static ConnectionInfo determineConnectionInfo(Routine routine) {
		IConnectionProfile profile = ProjectHelper.getConnectionProfile(ProjectHelper.getProject(routine));
		return profile == null ? null : ConnectionProfileUtility.getConnectionInfo(profile, true);
	}
}
