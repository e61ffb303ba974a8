// Stand-in for RSE's ServerLaunchType (how a connector service reaches its remote server), outside code: only the
// literals this build's callers use.
package org.eclipse.rse.core.subsystems;

public enum ServerLaunchType {
	/** The server is started by a daemon listening on a port of the remote system. */
	DAEMON_LITERAL
}
