// Stand-in for the older remote systems framework's connection, outside code: only what this build's callers use.
package com.ibm.etools.systems.model;

/**
 * A connection to a remote system.
 */
public interface SystemConnection {
	public String getAliasName();

	public String getSystemType();
}
