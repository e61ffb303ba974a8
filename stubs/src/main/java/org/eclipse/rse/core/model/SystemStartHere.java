// Stand-in for RSE's SystemStartHere (entry points to the system model), outside code: only what this build's
// callers use.
package org.eclipse.rse.core.model;

public class SystemStartHere {

	/** The active profiles: the stand-in registry keeps one, holding every connection. */
	public static ISystemProfile[] getActiveSystemProfiles() {
		return new ISystemProfile[] { SystemProfile.getDefault() };
	}

	/** The system registry. */
	public static ISystemRegistry getSystemRegistry() {
		return org.eclipse.rse.core.RSECorePlugin.getTheSystemRegistry();
	}

	/** Every connection of the registry. */
	public static IHost[] getConnections() {
		return getSystemRegistry().getHosts();
	}

	/** The connections of the system type with this id. */
	public static IHost[] getConnectionsBySystemType(String systemTypeId) {
		java.util.List<IHost> hosts = new java.util.ArrayList<IHost>();
		for (IHost host : getConnections())
			if (host.getSystemType() != null && host.getSystemType().getId().equals(systemTypeId))
				hosts.add(host);
		return hosts.toArray(new IHost[hosts.size()]);
	}

	/** The subsystems of the connection made by the subsystem configuration of the id. */
	public static org.eclipse.rse.core.subsystems.ISubSystem[] getSubSystems(String configurationId, IHost host) {
		java.util.List<org.eclipse.rse.core.subsystems.ISubSystem> result = new java.util.ArrayList<org.eclipse.rse.core.subsystems.ISubSystem>();
		for (org.eclipse.rse.core.subsystems.ISubSystem subSystem : getSystemRegistry().getSubSystems(host))
			if (subSystem.getSubSystemConfiguration() != null && configurationId.equals(subSystem.getSubSystemConfiguration().getId()))
				result.add(subSystem);
		return result.toArray(new org.eclipse.rse.core.subsystems.ISubSystem[result.size()]);
	}
}
