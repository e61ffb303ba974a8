// Stand-in for RSE's host (connection) implementation, outside code: made by the system registry stand-in (a system
// type's own kind of host extends it).
package org.eclipse.rse.core.model;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class Host implements IHost {

	private final String aliasName;
	private final String hostName;
	private final IRSESystemType systemType;
	private String userId;
	private final List<ISubSystem> subSystems = new ArrayList<ISubSystem>();
	private String defaultEncoding;
	private final java.util.Map<String, IPropertySet> propertySets = new java.util.HashMap<String, IPropertySet>();

	protected Host(String aliasName, String hostName, IRSESystemType systemType, String userId) {
		this.aliasName = aliasName;
		this.hostName = hostName;
		this.systemType = systemType;
		this.userId = userId;
	}

	public String getAliasName() {
		return aliasName;
	}

	public String getHostName() {
		return hostName;
	}

	public IRSESystemType getSystemType() {
		return systemType;
	}

	public String getDefaultUserId() {
		return userId;
	}

	public synchronized ISubSystem[] getSubSystems() {
		return subSystems.toArray(new ISubSystem[subSystems.size()]);
	}

	public synchronized IConnectorService[] getConnectorServices() {
		List<IConnectorService> services = new ArrayList<IConnectorService>();
		for (ISubSystem subSystem : subSystems)
			if (subSystem.getConnectorService() != null && !services.contains(subSystem.getConnectorService()))
				services.add(subSystem.getConnectorService());
		return services.toArray(new IConnectorService[services.size()]);
	}

	public ISystemProfile getSystemProfile() {
		// Every host of this stub gives the default profile, whichever profile it was made in,
		// unlike RSE, where each connection keeps its own profile.
		return SystemProfile.getDefault();
	}

	/** The host stand-in is this machine, whose files are in this machine's default encoding. */
	public String getDefaultEncoding(boolean fromRemote) {
		if (defaultEncoding != null || !fromRemote)
			return defaultEncoding;
		return Charset.defaultCharset().name();
	}

	public void setDefaultEncoding(String encoding) {
		defaultEncoding = encoding;
	}

	public synchronized IPropertySet getPropertySet(String name) {
		return propertySets.get(name);
	}

	/** Makes the connection's property set of the given name, replacing one of that name. */
	public synchronized IPropertySet createPropertySet(String name) {
		IPropertySet set = new PropertySet(name);
		propertySets.put(name, set);
		return set;
	}

	synchronized void addSubSystem(ISubSystem subSystem) {
		subSystems.add(subSystem);
	}

	@Override
	public String toString() {
		return aliasName;
	}

	@Override
	public void setDefaultUserId(String userId) {
		this.userId = userId;
	}
}
