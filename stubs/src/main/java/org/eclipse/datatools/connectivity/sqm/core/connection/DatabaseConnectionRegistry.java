// Stand-in for Data Tools' registry of database connections (outside code): the connection a database was read through.
package org.eclipse.datatools.connectivity.sqm.core.connection;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.datatools.modelbase.sql.schema.Database;

import com.ibm.datatools.common.util.ConnectionProfileUtility;

public class DatabaseConnectionRegistry {

	/** The connection of the connected profile whose database has the database's name; null if none. */
	public static ConnectionInfo getConnectionForDatabase(Database database) {
		// Matches by database name here; Data Tools looks up the connection registered for that
		// database object.
		for (IConnectionProfile profile : ProfileManager.getInstance().getProfiles()) {
			if (profile.getConnectionState() != IConnectionProfile.CONNECTED_STATE)
				continue;
			ConnectionInfo info = ConnectionProfileUtility.getConnectionInfo(profile, false);
			if (info != null && database.getName() != null && database.getName().equalsIgnoreCase(info.getDatabaseName()))
				return info;
		}
		return null;
	}
}
