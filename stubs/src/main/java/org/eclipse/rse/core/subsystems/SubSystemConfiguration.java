// Stand-in for RSE's SubSystemConfiguration, outside code: the base of the subsystem configurations contributed to
// org.eclipse.rse.core.subsystemConfigurations; only what this build's callers use.
package org.eclipse.rse.core.subsystems;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.filters.ISystemFilterPoolManager;
import org.eclipse.rse.core.filters.ISystemFilterPoolManagerProvider;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.internal.core.filters.SystemFilterPoolManager;

public abstract class SubSystemConfiguration implements ISubSystemConfiguration, ISystemFilterPoolManagerProvider {

	/** The filter pool managers, one per profile name. */
	private final Map<String, ISystemFilterPoolManager> filterPoolManagers = new LinkedHashMap<String, ISystemFilterPoolManager>();

	private String id;
	private String name;
	private String category;

	public String getId() {
		return id;
	}

	/** Set by the system registry to the id of the contribution. */
	public void setId(String id) {
		this.id = id;
	}

	/** @return the name of the contribution, or its id when it has none */
	public String getName() {
		return name != null ? name : id;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Makes the subsystem of this kind for the connection. */
	/** The category named in the configuration's contribution (for example "mvsfiles"). */
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public ISubSystem createSubSystem(IHost host) {
		return createSubSystemInternal(host);
	}

	public abstract ISubSystem createSubSystemInternal(IHost host);

	public abstract IConnectorService getConnectorService(IHost host);

	/**
	 * @return the properties of the remote server launcher for the connector service, or null when its server is not
	 *         launched from here
	 */
	public IServerLauncherProperties createServerLauncher(IConnectorService connectorService) {
		return null;
	}

	public boolean isFactoryFor(Class subSystemType) {
		return false;
	}

	/** The filter pools of the profile: made when first asked, holding the default pool from createDefaultFilterPool. */
	public synchronized ISystemFilterPoolManager getFilterPoolManager(ISystemProfile profile) {
		ISystemFilterPoolManager mgr = filterPoolManagers.get(profile.getName());
		if (mgr == null) {
			mgr = new SystemFilterPoolManager(this, profile.getName());
			filterPoolManagers.put(profile.getName(), mgr);
			ISystemFilterPool pool = createDefaultFilterPool(mgr);
			if (pool != null)
				pool.setDefault(true);
		}
		return mgr;
	}

	public synchronized ISystemFilterPoolManager[] getSystemFilterPoolManagers() {
		return filterPoolManagers.values().toArray(new ISystemFilterPoolManager[filterPoolManagers.size()]);
	}

	/**
	 * A filter was made in one of the configuration's pools. Views of the stand-in read the pools when they show
	 * them, so there is nothing to refresh; configurations add what they do with new filters.
	 */
	public void filterEventFilterCreated(ISystemFilter newFilter) {
	}

	/** Makes the default pool of a new manager: an empty one; configurations add their default filters. */
	protected ISystemFilterPool createDefaultFilterPool(ISystemFilterPoolManager mgr) {
		try {
			return mgr.createSystemFilterPool(getDefaultFilterPoolName(mgr.getName(), getId()), false);
		} catch (Exception e) {
			return null;
		}
	}

	/** @return the name of the default pool of the profile: profile name, ':', configuration id */
	protected String getDefaultFilterPoolName(String profileName, String factoryId) {
		return profileName + ':' + factoryId;
	}
}
