// Stand-in for Data Tools' connection information (outside code): a connected profile's JDBC connection and names.
package org.eclipse.datatools.connectivity.sqm.internal.core.connection;

import java.sql.Connection;
import java.util.Properties;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo;
import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;

public class ConnectionInfoImpl implements ConnectionInfo, org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo {

	private final IConnectionProfile profile;
	private final Connection connection;

	public ConnectionInfoImpl(IConnectionProfile profile, Connection connection) {
		this.profile = profile;
		this.connection = connection;
	}

	public String getName() {
		return profile.getName();
	}

	public String getDatabaseName() {
		return profile.getBaseProperties().getProperty("org.eclipse.datatools.connectivity.db.databaseName"); //$NON-NLS-1$
	}

	private String userName;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName != null ? userName : profile.getBaseProperties().getProperty("org.eclipse.datatools.connectivity.db.username"); //$NON-NLS-1$
	}

	public IConnectionProfile getConnectionProfile() {
		return profile;
	}

	public Connection getSharedConnection() {
		return connection;
	}

	public DatabaseDefinition getDatabaseDefinition() {
		Properties base = profile.getBaseProperties();
		return new DatabaseDefinition(base.getProperty("org.eclipse.datatools.connectivity.db.vendor"), //$NON-NLS-1$
				base.getProperty("org.eclipse.datatools.connectivity.db.version")); //$NON-NLS-1$
	}
}
