// Stand-in for the debug parts' DebugSubSystemUtil (parts 132/133, not in the build yet): the version of the host's
// debug manager, which the debug subsystem of a connection reports. No connection in this build has a debug
// subsystem, so the version is unknown (null), as the utility answers for a connection without one. Remove it
// when the debug parts come in.
package com.ibm.ftt.rse.debug;

import com.ibm.ftt.rse.debug.subsystems.DebugSubSystem;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class DebugSubSystemUtil {

	public static String getDBMVersion(IHost host) {
		return null;
	}

	/** The host's debug subsystem, or null when the host is null or has none. */
	public static DebugSubSystem getDebugSubSystem(IHost host) {
		if (host != null)
			for (ISubSystem ss : host.getSubSystems())
				if (ss instanceof DebugSubSystem)
					return (DebugSubSystem) ss;
		return null;
	}
}
