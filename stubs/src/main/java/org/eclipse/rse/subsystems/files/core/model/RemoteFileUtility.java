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

	/** The first file subsystem configuration contributed for the system type, or null. */
	public static org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystemConfiguration getFileSubSystemConfiguration(
			org.eclipse.rse.core.IRSESystemType systemType) {
		org.eclipse.rse.core.model.ISystemRegistry registry = org.eclipse.rse.core.RSECorePlugin.getTheSystemRegistry();
		if (registry instanceof org.eclipse.rse.core.model.SystemRegistry)
			for (org.eclipse.rse.core.subsystems.ISubSystemConfiguration configuration : ((org.eclipse.rse.core.model.SystemRegistry) registry)
					.getSubSystemConfigurationsBySystemType(systemType, true))
				if (configuration instanceof org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystemConfiguration)
					return (org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystemConfiguration) configuration;
		return null;
	}
}
