// Stand-in for Data Tools' connection type (outside code): only the members this build's callers use.
package org.eclipse.datatools.connectivity;

/** An open connection of a profile. */
public interface IConnection {

	/** The underlying object: a ConnectionInfo or a java.sql.Connection. */
	Object getRawConnection();

	IConnectionProfile getConnectionProfile();
}
