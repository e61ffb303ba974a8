// Stand-in for Data Tools' connection profile type (outside code): only the members this build's callers use.
package org.eclipse.datatools.connectivity;

import java.util.Properties;

import org.eclipse.core.runtime.IStatus;

/**
 * A named connection to a database: its base properties (URL, driver class, user, password, vendor and version),
 * further property sets by type, and its connected state.
 */
public interface IConnectionProfile {

	int DISCONNECTED_STATE = 0;
	int CONNECTED_STATE = 1;
	int WORKING_OFFLINE_STATE = 2;

	String getName();

	String getDescription();

	String getProviderId();

	/** A copy of the base properties; changes take effect through {@link #setBaseProperties(Properties)}. */
	Properties getBaseProperties();

	void setBaseProperties(Properties props);

	/** The property set of the given type (empty when none was set). */
	Properties getProperties(String type);

	void setProperties(String type, Properties props);

	int getConnectionState();

	/** Connects in the calling thread: OK, or an error status with the driver's message. */
	IStatus connectWithoutJob();

	IStatus disconnect();

	/** The connection of the given type (ConnectionInfo's or java.sql.Connection's class name), or null. */
	IManagedConnection getManagedConnection(String type);
}
