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
		java.util.List<IRemoteFileSubSystem> result = new java.util.ArrayList<IRemoteFileSubSystem>();
		ISubSystem[] subSystems = host == null ? null : host.getSubSystems();
		if (subSystems != null)
			for (ISubSystem subSystem : subSystems)
				if (subSystem instanceof IRemoteFileSubSystem)
					result.add((IRemoteFileSubSystem) subSystem);
		return result.toArray(new IRemoteFileSubSystem[result.size()]);
	}

	/** The configuration of the file subsystems of connections of the system type, or null when none has one. */
	public static org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystemConfiguration getFileSubSystemConfiguration(
			org.eclipse.rse.core.IRSESystemType systemType) {
		for (IHost host : org.eclipse.rse.core.RSECorePlugin.getTheSystemRegistry().getHostsBySystemType(systemType)) {
			IRemoteFileSubSystem subSystem = getFileSubSystem(host);
			if (subSystem != null)
				return (org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystemConfiguration) subSystem.getSubSystemConfiguration();
		}
		return null;
	}
}
