// Stand-in for the debug parts' DebugSubSystemUtil (parts 132/133, not in the build yet): the version of the host's
// debug manager, which the debug subsystem of a connection reports. No connection in this build has a debug
// subsystem, so the version is unknown (null), as the utility answers for a connection without one. Remove it
// when the debug parts come in.
package com.ibm.ftt.rse.debug;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;

import com.ibm.ftt.rse.debug.subsystems.DebugSubSystem;

public class DebugSubSystemUtil {

	public static String getDBMVersion(IHost host) {
		return null;
	}

	/** The debug subsystem of the connection, or null. */
	public static DebugSubSystem getDebugSubSystem(IHost host) {
		for (ISubSystem subSystem : host.getSubSystems())
			if (subSystem instanceof DebugSubSystem)
				return (DebugSubSystem) subSystem;
		return null;
	}
}
