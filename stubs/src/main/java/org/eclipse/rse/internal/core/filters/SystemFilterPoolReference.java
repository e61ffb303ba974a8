// Stand-in for RSE's SystemFilterPoolReference (a subsystem's reference to a filter pool), outside code: only what
// this build's callers use. A reference made from a name finds its pool among the managers of its reference manager
// when first asked.
package org.eclipse.rse.internal.core.filters;

import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterContainer;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.filters.ISystemFilterPoolManager;
import org.eclipse.rse.core.filters.ISystemFilterPoolReference;
import org.eclipse.rse.core.filters.ISystemFilterPoolReferenceManager;
import org.eclipse.rse.core.filters.ISystemFilterPoolReferenceManagerProvider;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.references.IRSEBasePersistableReferencedObject;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class SystemFilterPoolReference implements ISystemFilterPoolReference {

	private final ISystemFilterPoolReferenceManager manager;
	private ISystemFilterPool pool;
	private String poolName;
	private final SystemFilterReferences filterReferences = new SystemFilterReferences(this);

	public SystemFilterPoolReference(ISystemFilterPoolReferenceManager manager, ISystemFilterPool pool) {
		this.manager = manager;
		setReferenceToFilterPool(pool);
	}

	/** A reference to the pool of the reference name (manager name, '.', pool name), found when first asked. */
	public SystemFilterPoolReference(ISystemFilterPoolReferenceManager manager, String poolReferenceName) {
		this.manager = manager;
		this.poolName = poolReferenceName;
	}

	public synchronized ISystemFilterPool getReferencedFilterPool() {
		if (pool == null && poolName != null) {
			int dot = poolName.indexOf('.');
			if (dot > 0) {
				for (ISystemFilterPoolManager poolManager : manager.getSystemFilterPoolManagers()) {
					if (poolManager.getName().equals(poolName.substring(0, dot))) {
						pool = poolManager.getSystemFilterPool(poolName.substring(dot + 1));
						if (pool != null)
							pool.addReference(this);
						break;
					}
				}
			}
		}
		return pool;
	}

	public synchronized String getReferencedFilterPoolName() {
		return pool != null ? pool.getReferenceName() : poolName;
	}

	public synchronized void setReferenceToFilterPool(ISystemFilterPool newPool) {
		if (newPool != pool) {
			if (pool != null)
				pool.removeReference(this);
			pool = newPool;
			filterReferences.clear();
			if (newPool != null)
				newPool.addReference(this);
		}
		if (newPool != null)
			poolName = newPool.getReferenceName();
	}

	public IRSEBasePersistableReferencedObject getReferencedObject() {
		return getReferencedFilterPool();
	}

	public String getReferencedObjectName() {
		return getReferencedFilterPoolName();
	}

	public int removeReference() {
		ISystemFilterPool referenced = getReferencedFilterPool();
		return referenced == null ? 0 : referenced.removeReference(this);
	}

	public ISystemFilterPoolReferenceManager getFilterPoolReferenceManager() {
		return manager;
	}

	public ISystemFilterPoolReferenceManagerProvider getProvider() {
		return manager.getProvider();
	}

	public String getName() {
		ISystemFilterPool referenced = getReferencedFilterPool();
		return referenced != null ? referenced.getName() : poolName;
	}

	public ISystemFilterContainer getReferencedSystemFilterContainer() {
		return getReferencedFilterPool();
	}

	public ISystemFilterReference[] getSystemFilterReferences(ISubSystem subSystem) {
		return filterReferences.getReferences(subSystem);
	}

	public ISystemFilterReference getSystemFilterReference(ISubSystem subSystem, ISystemFilter filter) {
		return filterReferences.getReference(subSystem, filter);
	}

	public ISystemFilterReference getExistingSystemFilterReference(ISubSystem subSystem, ISystemFilter filter) {
		return filterReferences.getExistingReference(filter);
	}

	public boolean hasFilters() {
		return getFilterCount() > 0;
	}

	public int getFilterCount() {
		ISystemFilterPool referenced = getReferencedFilterPool();
		return referenced == null ? 0 : referenced.getSystemFilterCount();
	}

	@Override
	public String toString() {
		return getName();
	}
}
