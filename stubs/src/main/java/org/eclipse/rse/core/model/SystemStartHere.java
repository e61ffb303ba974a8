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
}
