// Stand-in for RSE's ISystemRegistry (the connections of the workspace and the events about them), outside code:
// only what this build's callers use.
package org.eclipse.rse.core.model;

import org.eclipse.rse.core.events.ISystemModelChangeEvent;

import org.eclipse.rse.core.subsystems.ISubSystem;

import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvent;
import org.eclipse.rse.core.events.ISystemRemoteChangeListener;
import org.eclipse.rse.core.events.ISystemModelChangeListener;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;

/** The registry is also the scheduling rule of jobs that read or change the connections. */
public interface ISystemRegistry extends org.eclipse.core.runtime.jobs.ISchedulingRule {

	public IHost[] getHosts();

	/** @return the manager of the workspace's system profiles */
	public ISystemProfileManager getSystemProfileManager();

	/** @return the subsystems of the connection */
	public ISubSystem[] getSubSystems(IHost host);

	/** @return the subsystems of the connection that serve the service type (the stand-in knows shell services only) */
	public default ISubSystem[] getServiceSubSystems(IHost host, Class<?> serviceType) {
		java.util.List<ISubSystem> found = new java.util.ArrayList<ISubSystem>();
		for (ISubSystem subSystem : getSubSystems(host))
			if (serviceType == org.eclipse.rse.services.shells.IShellService.class
					&& subSystem instanceof org.eclipse.rse.subsystems.shells.core.subsystems.servicesubsystem.IShellServiceSubSystem)
				found.add(subSystem);
		return found.toArray(new ISubSystem[found.size()]);
	}

	/** @return the subsystems of the connection that are of the class */
	public default ISubSystem[] getSubsystems(IHost host, Class<?> subSystemClass) {
		java.util.List<ISubSystem> found = new java.util.ArrayList<ISubSystem>();
		for (ISubSystem subSystem : getSubSystems(host))
			if (subSystemClass.isInstance(subSystem))
				found.add(subSystem);
		return found.toArray(new ISubSystem[found.size()]);
	}

	/** @return the subsystems of the connection; the stand-in makes them with the connection, so force is not read */
	public ISubSystem[] getSubSystems(IHost host, boolean force);

	/** @return the connections having a subsystem whose configuration is of the category */
	public IHost[] getHostsBySubSystemConfigurationCategory(String category);

	/**
	 * Makes a connection and its subsystems, from the subsystem configurations of the system type.
	 * @return the connection, or null when the alias name is taken
	 */
	public IHost createHost(IRSESystemType systemType, String aliasName, String hostName, String userId);

	/**
	 * Makes a connection in the named profile, as createHost(systemType, aliasName, hostName, userId).
	 * @param defaultUserIdLocation where the default user id is kept
	 * @param configurators the new connection wizard's subsystem pages, if any
	 */
	public IHost createHost(String profileName, IRSESystemType systemType, String aliasName, String hostName,
			String description, String userId, int defaultUserIdLocation, Object[] configurators);

	/** @return the connection of the profile with the alias name, or null */
	public IHost getHost(ISystemProfile profile, String aliasName);

	/** Removes the connection; false when the registry does not hold it. */
	public boolean deleteHost(IHost host);

	/** @return the subsystem of the absolute name (see getAbsoluteNameForSubSystem), or null */
	public ISubSystem getSubSystem(String absoluteName);

	public void addSystemResourceChangeListener(ISystemResourceChangeListener listener);

	public void removeSystemResourceChangeListener(ISystemResourceChangeListener listener);

	/** Tells every listener of the event, on the caller's thread. */
	public void fireEvent(ISystemResourceChangeEvent event);

	public void addSystemRemoteChangeListener(ISystemRemoteChangeListener listener);

	public void removeSystemRemoteChangeListener(ISystemRemoteChangeListener listener);

	/** Tells every remote change listener of the event, on the caller's thread. */
	public void fireEvent(ISystemRemoteChangeEvent event);

	public void fireEvent(ISystemModelChangeEvent event);

	/** Tells the model change listeners of a change to a resource of the model (see ISystemModelChangeEvent). */
	public void fireModelChangeEvent(int eventType, int resourceType, Object resource, String oldName);

	/** Tells the remote change listeners of a change to a remote resource (see ISystemRemoteChangeEvent). */
	public void fireRemoteResourceChangeEvent(int eventType, Object resource, Object resourceParent, ISubSystem subSystem,
			String[] oldNames, Object originatingViewer);

	/** @return the connections of the system type */
	public IHost[] getHostsBySystemType(IRSESystemType systemType);

	/** Listeners are told when connections and their subsystems are added. */
	public void addSystemModelChangeListener(ISystemModelChangeListener listener);

	public void removeSystemModelChangeListener(ISystemModelChangeListener listener);

	/** The name that identifies the subsystem across the registry: its connection and its configuration. */
	public default String getAbsoluteNameForSubSystem(ISubSystem subsystem) {
		// RSE puts the profile name and '.' ahead of the alias name; this stub leaves the profile
		// out, so same-named connections of two profiles give one name.
		return subsystem.getHost().getAliasName() + ":" + subsystem.getSubSystemConfiguration().getId(); //$NON-NLS-1$
	}

	/** The first connection to the local system, or null. */
	public default IHost getLocalHost() {
		for (IHost host : getHosts())
			if (host.getSystemType() != null && host.getSystemType().isLocal())
				return host;
		return null;
	}

	/** The connections of any of the system types. */
	public default IHost[] getHostsBySystemTypes(IRSESystemType[] systemTypes) {
		java.util.List<IHost> hosts = new java.util.ArrayList<IHost>();
		for (IRSESystemType systemType : systemTypes)
			if (systemType != null)
				hosts.addAll(java.util.Arrays.asList(getHostsBySystemType(systemType)));
		return hosts.toArray(new IHost[hosts.size()]);
	}

	/** The subsystem configurations that make subsystems for connections of the system type. */
	public default org.eclipse.rse.core.subsystems.ISubSystemConfiguration[] getSubSystemConfigurationsBySystemType(IRSESystemType systemType,
			boolean filterDuplicates, boolean activate) {
		// Always an empty array in this stub, unlike RSE, which gives the configurations
		// registered for the system type; filterDuplicates and activate are not read.
		return new org.eclipse.rse.core.subsystems.ISubSystemConfiguration[0];
	}

	public default void setHostPending(IHost host, boolean pending, String resolverId) {
		host.setPending(pending, resolverId);
	}
}
