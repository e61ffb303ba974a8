// Stand-in for Data Tools' managed connection type (outside code): only the members this build's callers use.
package org.eclipse.datatools.connectivity;

/** One kind of connection a profile offers; its connection is there while the profile is connected. */
public interface IManagedConnection {

	boolean isConnected();

	/** The open connection, or null while the profile is not connected. */
	IConnection getConnection();
}
