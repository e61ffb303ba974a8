// Stand-in for the debug parts' DebugSubSystem (parts 132/133, not in the build yet): the debug subsystem of a
// connection, which tells whether the host's debug manager is ready for a debug session.
package com.ibm.ftt.rse.debug.subsystems;

public abstract class DebugSubSystem {

	public abstract boolean readyToDebug();
}
