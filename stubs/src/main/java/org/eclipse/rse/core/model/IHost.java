// Stand-in for RSE's IHost (a remote system connection), outside code: only what this build's callers use.
package org.eclipse.rse.core.model;

import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * A remote system connection: a name the user gives it (alias), the host it reaches, the kind of system and the
 * user who signs on; its subsystems are made from the subsystem configurations of its system type.
 */
public interface IHost {

	public String getAliasName();

	public String getHostName();

	public IRSESystemType getSystemType();

	public String getDefaultUserId();

	public ISubSystem[] getSubSystems();

	/** The connector services of the connection's subsystems, each once. */
	public IConnectorService[] getConnectorServices();

	/** The profile (the owner) of the connection. */
	public ISystemProfile getSystemProfile();

	/**
	 * The encoding of the host's files, unless one is set for the connection.
	 * @param fromRemote whether the host's own encoding may be used when none is set for the connection
	 * @return the encoding, or null when none is set and fromRemote is false
	 */
	public String getDefaultEncoding(boolean fromRemote);

	/** The connection's property set of the given name (e.g. "port.overrides"), or null. */
	public IPropertySet getPropertySet(String name);

	/** The name of the connection: its alias name. */
	public default String getName() {
		return getAliasName();
	}

	/** The name of the connection's profile. */
	public default String getSystemProfileName() {
		ISystemProfile profile = getSystemProfile();
		return profile == null ? null : profile.getName();
	}

	/** Marks the connection as waiting for its system (pending) to the resolver; the stand-in keeps no such state. */
	public default void setPending(boolean pending, String resolverId) {
	}

	/** Sets the user of the connection. */
	public default void setDefaultUserId(String userId) {
	}
}
