// Stand-in for RSE's SystemFilterPoolManager (the filter pools of one profile for one subsystem configuration),
// outside code: only what this build's callers use. Named after its profile.
package org.eclipse.rse.internal.core.filters;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterContainer;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.filters.ISystemFilterPoolManager;
import org.eclipse.rse.core.filters.ISystemFilterPoolManagerProvider;

public class SystemFilterPoolManager implements ISystemFilterPoolManager {

	private final ISystemFilterPoolManagerProvider provider;
	private final String name;
	private final List<ISystemFilterPool> pools = new ArrayList<ISystemFilterPool>();

	public SystemFilterPoolManager(ISystemFilterPoolManagerProvider provider, String name) {
		this.provider = provider;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ISystemFilterPoolManagerProvider getProvider() {
		return provider;
	}

	public synchronized ISystemFilterPool[] getSystemFilterPools() {
		return pools.toArray(new ISystemFilterPool[pools.size()]);
	}

	public synchronized ISystemFilterPool getSystemFilterPool(String name) {
		for (ISystemFilterPool pool : pools)
			if (pool.getName().equals(name))
				return pool;
		return null;
	}

	public synchronized ISystemFilterPool createSystemFilterPool(String name, boolean isDeletable) throws Exception {
		if (getSystemFilterPool(name) != null)
			throw new Exception("A filter pool named " + name + " exists in " + this.name); //$NON-NLS-1$ //$NON-NLS-2$
		ISystemFilterPool pool = new SystemFilterPool(name, this, isDeletable);
		pools.add(pool);
		return pool;
	}

	public ISystemFilter createSystemFilter(ISystemFilterContainer parent, String aliasName, String[] filterStrings) throws Exception {
		if (parent.getSystemFilterPoolManager() != this)
			throw new Exception(parent.getName() + " is not a filter container of " + name); //$NON-NLS-1$
		ISystemFilter filter = parent.createSystemFilter(aliasName, filterStrings);
		if (filter == null)
			throw new Exception("A filter named " + aliasName + " cannot be made in " + parent.getName()); //$NON-NLS-1$ //$NON-NLS-2$
		provider.filterEventFilterCreated(filter);
		return filter;
	}

	/**
	 * Only the pool list changes here, while RSE's manager also tells its provider that the pool
	 * was deleted.
	 */
	public synchronized void deleteSystemFilterPool(ISystemFilterPool pool) throws Exception {
		if (!pool.isDeletable())
			throw new Exception("The filter pool " + pool.getName() + " cannot be deleted"); //$NON-NLS-1$ //$NON-NLS-2$
		pools.remove(pool);
	}

	@Override
	public String toString() {
		return name;
	}
}
