// Stand-in for the debugger daemon's port settings (outside code): only the member this build's callers use.
// The debugger's own preference for a secure daemon is not here, so the daemon is the plain one.
package com.ibm.debug.daemon.internal.ui;

public class PortUtility {

	/** @return whether debug engines call back over the secure daemon: never here */
	public static boolean secureDaemonEnabled() {
		return false;
	}
}
