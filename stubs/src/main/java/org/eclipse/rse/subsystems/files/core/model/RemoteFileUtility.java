// Stand-in for RSE's RemoteFileUtility, outside code: only what this build's callers use.
package org.eclipse.rse.subsystems.files.core.model;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;

public class RemoteFileUtility {

	/** The first file subsystem of the connection, or null when it has none. */
	public static IRemoteFileSubSystem getFileSubSystem(IHost host) {
		ISubSystem[] subSystems = host.getSubSystems();
		if (subSystems != null)
			for (ISubSystem subSystem : subSystems)
				if (subSystem instanceof IRemoteFileSubSystem)
					return (IRemoteFileSubSystem) subSystem;
		return null;
	}

	/** The file subsystems of the connection. */
	public static IRemoteFileSubSystem[] getFileSubSystems(IHost host) {
		java.util.List<IRemoteFileSubSystem> found = new java.util.ArrayList<IRemoteFileSubSystem>();
		ISubSystem[] subSystems = host.getSubSystems();
		if (subSystems != null)
			for (ISubSystem subSystem : subSystems)
				if (subSystem instanceof IRemoteFileSubSystem)
					found.add((IRemoteFileSubSystem) subSystem);
		return found.toArray(new IRemoteFileSubSystem[found.size()]);
	}
}
