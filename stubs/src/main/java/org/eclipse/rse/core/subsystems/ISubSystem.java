// Stand-in for RSE's ISubSystem (a service of a remote system connection), outside code: only what this build's callers use.
package org.eclipse.rse.core.subsystems;

/**
 * A subsystem of a remote system connection.
 */
public interface ISubSystem {

	/**
	 * @return the alias name of the connection (host) this subsystem belongs to
	 */
	public String getHostAliasName();
}
