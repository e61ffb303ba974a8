// Stand-in for Data Tools' SQL model connection information (outside code): only the members this build's callers use.
package org.eclipse.datatools.connectivity.sqm.core.connection;

import java.sql.Connection;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;

/** The open JDBC connection of a connected profile, with the profile's names. */
public interface ConnectionInfo {

	String getName();

	String getDatabaseName();

	String getUserName();

	IConnectionProfile getConnectionProfile();

	Connection getSharedConnection();

	DatabaseDefinition getDatabaseDefinition();

	/** The JDBC driver class the profile names. */
	default String getDriverClassName() {
		return com.ibm.datatools.common.util.ConnectionProfileUtility.getDriverClass(getConnectionProfile());
	}

	/** The database model of the connection; null when there is none. */
	default org.eclipse.datatools.modelbase.sql.schema.Database getSharedDatabase() {
		// Always null here; Data Tools returns the database model loaded from the catalog.
		return null;
	}
}
