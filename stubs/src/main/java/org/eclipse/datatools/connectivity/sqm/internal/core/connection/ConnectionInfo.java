// Stand-in for Data Tools' connection information under its older (internal) name (outside code): the same as the public one.
package org.eclipse.datatools.connectivity.sqm.internal.core.connection;

public interface ConnectionInfo extends org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo {

	/** Names the user of the connection in place of the profile's. */
	void setUserName(String userName);
}
