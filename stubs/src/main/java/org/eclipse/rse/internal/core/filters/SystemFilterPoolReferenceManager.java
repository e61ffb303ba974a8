// Stand-in for RSE's SystemFilterPoolReferenceManager (the ordered filter pool references of one subsystem, and
// through them the filters it shows), outside code: only what this build's callers use. While event notification
// is on, a change of the references fires a refresh event (85) for the provider through the system registry.
package org.eclipse.rse.internal.core.filters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.filters.ISystemFilterPoolManager;
import org.eclipse.rse.core.filters.ISystemFilterPoolManagerProvider;
import org.eclipse.rse.core.filters.ISystemFilterPoolReference;
import org.eclipse.rse.core.filters.ISystemFilterPoolReferenceManager;
import org.eclipse.rse.core.filters.ISystemFilterPoolReferenceManagerProvider;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.references.IRSEBasePersistableReferencedObject;
import org.eclipse.rse.core.references.IRSEBasePersistableReferencingObject;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class SystemFilterPoolReferenceManager implements ISystemFilterPoolReferenceManager {

	private String name;
	private ISystemFilterPoolReferenceManagerProvider provider;
	private ISystemFilterPoolManagerProvider poolManagerProvider;
	private ISystemFilterPoolManager defaultManager;
	private final List<IRSEBasePersistableReferencingObject> references = new ArrayList<IRSEBasePersistableReferencingObject>();
	private boolean fireEvents = true;

	public SystemFilterPoolReferenceManager(ISystemFilterPoolReferenceManagerProvider provider,
			ISystemFilterPoolManagerProvider poolManagerProvider, String name) {
		this.provider = provider;
		this.poolManagerProvider = poolManagerProvider;
		this.name = name;
	}

	/**
	 * Every change fires this one refresh event in the stub, while RSE calls the provider's filter
	 * pool reference event methods instead.
	 */
	private void changed() {
		if (fireEvents && provider != null)
			RSECorePlugin.getTheSystemRegistry().fireEvent(new SystemResourceChangeEvent(provider, 85, null));
	}

	// ---- the manager

	public String getName() {
		return name;
	}

	public void setName(String value) {
		name = value;
	}

	public ISystemFilterPoolReferenceManagerProvider getProvider() {
		return provider;
	}

	public void setProvider(ISystemFilterPoolReferenceManagerProvider caller) {
		provider = caller;
	}

	public void setProviderEventNotification(boolean fireEvents) {
		this.fireEvents = fireEvents;
	}

	public ISystemFilterPoolManagerProvider getSystemFilterPoolManagerProvider() {
		return poolManagerProvider;
	}

	public void setSystemFilterPoolManagerProvider(ISystemFilterPoolManagerProvider poolMgrProvider) {
		poolManagerProvider = poolMgrProvider;
	}

	public ISystemFilterPoolManager getDefaultSystemFilterPoolManager() {
		return defaultManager;
	}

	public void setDefaultSystemFilterPoolManager(ISystemFilterPoolManager mgr) {
		defaultManager = mgr;
	}

	public ISystemFilterPoolManager[] getSystemFilterPoolManagers() {
		List<ISystemFilterPoolManager> managers = new ArrayList<ISystemFilterPoolManager>();
		if (defaultManager != null)
			managers.add(defaultManager);
		if (poolManagerProvider != null)
			for (ISystemFilterPoolManager manager : poolManagerProvider.getSystemFilterPoolManagers())
				if (!managers.contains(manager))
					managers.add(manager);
		return managers.toArray(new ISystemFilterPoolManager[managers.size()]);
	}

	public ISystemFilterPoolManager[] getAdditionalSystemFilterPoolManagers() {
		List<ISystemFilterPoolManager> managers = new ArrayList<ISystemFilterPoolManager>(Arrays.asList(getSystemFilterPoolManagers()));
		managers.remove(defaultManager);
		return managers.toArray(new ISystemFilterPoolManager[managers.size()]);
	}

	// ---- references as such

	public synchronized int addReferencingObject(IRSEBasePersistableReferencingObject object) {
		references.add(object);
		return references.size() - 1;
	}

	public synchronized int removeReferencingObject(IRSEBasePersistableReferencingObject object) {
		int position = references.indexOf(object);
		if (position >= 0)
			references.remove(position);
		return position;
	}

	public int removeAndDeReferenceReferencingObject(IRSEBasePersistableReferencingObject object) {
		int position = removeReferencingObject(object);
		if (position >= 0)
			object.removeReference();
		return position;
	}

	public synchronized void removeAllReferencingObjects() {
		references.clear();
	}

	public void removeAndDeReferenceAllReferencingObjects() {
		for (IRSEBasePersistableReferencingObject object : getReferencingObjects())
			removeAndDeReferenceReferencingObject(object);
	}

	public synchronized int getReferencingObjectCount() {
		return references.size();
	}

	public List getReferencingObjectList() {
		return references;
	}

	public synchronized IRSEBasePersistableReferencingObject[] getReferencingObjects() {
		return references.toArray(new IRSEBasePersistableReferencingObject[references.size()]);
	}

	public synchronized int getReferencingObjectPosition(IRSEBasePersistableReferencingObject object) {
		return references.indexOf(object);
	}

	public synchronized void moveReferencingObjectPosition(int newPosition, IRSEBasePersistableReferencingObject object) {
		int position = references.indexOf(object);
		if (position >= 0)
			references.add(Math.max(0, Math.min(newPosition, references.size() - 1)), references.remove(position));
	}

	public void setReferencingObjects(IRSEBasePersistableReferencingObject[] objects, boolean deReference) {
		if (deReference)
			removeAndDeReferenceAllReferencingObjects();
		else
			removeAllReferencingObjects();
		synchronized (this) {
			references.addAll(Arrays.asList(objects));
		}
	}

	public synchronized boolean isReferenced(IRSEBasePersistableReferencedObject object) {
		return getReferencedObject(object) != null;
	}

	public synchronized IRSEBasePersistableReferencingObject getReferencedObject(IRSEBasePersistableReferencedObject object) {
		for (IRSEBasePersistableReferencingObject reference : references)
			if (reference.getReferencedObject() == object)
				return reference;
		return null;
	}

	// ---- filter pool references

	public synchronized ISystemFilterPoolReference[] getSystemFilterPoolReferences() {
		List<ISystemFilterPoolReference> poolReferences = new ArrayList<ISystemFilterPoolReference>();
		for (IRSEBasePersistableReferencingObject reference : references)
			if (reference instanceof ISystemFilterPoolReference)
				poolReferences.add((ISystemFilterPoolReference) reference);
		return poolReferences.toArray(new ISystemFilterPoolReference[poolReferences.size()]);
	}

	public void setSystemFilterPoolReferences(ISystemFilterPoolReference[] filterPoolReferences, boolean deReference) {
		setReferencingObjects(filterPoolReferences, deReference);
		changed();
	}

	public void setSystemFilterPoolReferences(ISystemFilterPool[] filterPools, boolean deReference) {
		ISystemFilterPoolReference[] poolReferences = new ISystemFilterPoolReference[filterPools.length];
		for (int i = 0; i < filterPools.length; i++)
			poolReferences[i] = new SystemFilterPoolReference(this, filterPools[i]);
		setSystemFilterPoolReferences(poolReferences, deReference);
	}

	public int addSystemFilterPoolReference(ISystemFilterPoolReference filterPoolReference) {
		int position = addReferencingObject(filterPoolReference);
		changed();
		return position;
	}

	public int removeSystemFilterPoolReference(ISystemFilterPoolReference filterPoolReference, boolean deReference) {
		int position = deReference ? removeAndDeReferenceReferencingObject(filterPoolReference)
				: removeReferencingObject(filterPoolReference);
		if (position >= 0)
			changed();
		return position;
	}

	public int getSystemFilterPoolReferenceCount() {
		return getSystemFilterPoolReferences().length;
	}

	public int getSystemFilterPoolReferencePosition(ISystemFilterPoolReference filterPoolRef) {
		return Arrays.asList(getSystemFilterPoolReferences()).indexOf(filterPoolRef);
	}

	public void moveSystemFilterPoolReference(ISystemFilterPoolReference filterPoolRef, int pos) {
		moveReferencingObjectPosition(pos, filterPoolRef);
		changed();
	}

	public void moveSystemFilterPoolReferences(ISystemFilterPoolReference[] filterPoolRefs, int delta) {
		// Moving down, the last one moves first, so that the moved ones keep their order.
		for (int i = 0; i < filterPoolRefs.length; i++) {
			ISystemFilterPoolReference reference = filterPoolRefs[delta > 0 ? filterPoolRefs.length - 1 - i : i];
			int position = getReferencingObjectPosition(reference);
			if (position >= 0)
				moveReferencingObjectPosition(position + delta, reference);
		}
		changed();
	}

	public ISystemFilterPool[] getReferencedSystemFilterPools() {
		List<ISystemFilterPool> pools = new ArrayList<ISystemFilterPool>();
		for (ISystemFilterPoolReference reference : getSystemFilterPoolReferences())
			if (reference.getReferencedFilterPool() != null)
				pools.add(reference.getReferencedFilterPool());
		return pools.toArray(new ISystemFilterPool[pools.size()]);
	}

	public boolean isSystemFilterPoolReferenced(ISystemFilterPool filterPool) {
		return getReferenceToSystemFilterPool(filterPool) != null;
	}

	public ISystemFilterPoolReference getReferenceToSystemFilterPool(ISystemFilterPool filterPool) {
		for (ISystemFilterPoolReference reference : getSystemFilterPoolReferences())
			if (reference.getReferencedFilterPool() == filterPool)
				return reference;
		return null;
	}

	public ISystemFilterPoolReference addReferenceToSystemFilterPool(ISystemFilterPool filterPool) {
		ISystemFilterPoolReference reference = getReferenceToSystemFilterPool(filterPool);
		if (reference == null) {
			reference = new SystemFilterPoolReference(this, filterPool);
			addSystemFilterPoolReference(reference);
		}
		return reference;
	}

	public ISystemFilterPoolReference addReferenceToSystemFilterPool(String filterPoolName) {
		for (ISystemFilterPoolReference reference : getSystemFilterPoolReferences())
			if (filterPoolName.equals(reference.getReferencedFilterPoolName()))
				return reference;
		ISystemFilterPoolReference reference = new SystemFilterPoolReference(this, filterPoolName);
		addSystemFilterPoolReference(reference);
		return reference;
	}

	public int removeReferenceToSystemFilterPool(ISystemFilterPool filterPool) {
		ISystemFilterPoolReference reference = getReferenceToSystemFilterPool(filterPool);
		return reference == null ? -1 : removeSystemFilterPoolReference(reference, true);
	}

	public void renameReferenceToSystemFilterPool(ISystemFilterPool pool) {
		ISystemFilterPoolReference reference = getReferenceToSystemFilterPool(pool);
		if (reference != null) {
			reference.setReferenceToFilterPool(pool);
			changed();
		}
	}

	public void resetSystemFilterPoolReference(ISystemFilterPoolReference filterPoolReference, ISystemFilterPool newPool) {
		filterPoolReference.setReferenceToFilterPool(newPool);
		changed();
	}

	public void regenerateReferencedSystemFilterPoolNames() {
		for (ISystemFilterPoolReference reference : getSystemFilterPoolReferences())
			if (reference.getReferencedFilterPool() != null)
				reference.setReferenceToFilterPool(reference.getReferencedFilterPool());
	}

	// ---- filter references

	public ISystemFilterReference[] getSystemFilterReferences(ISubSystem subSystem) {
		List<ISystemFilterReference> filterReferences = new ArrayList<ISystemFilterReference>();
		for (ISystemFilterPoolReference reference : getSystemFilterPoolReferences())
			filterReferences.addAll(Arrays.asList(reference.getSystemFilterReferences(subSystem)));
		return filterReferences.toArray(new ISystemFilterReference[filterReferences.size()]);
	}

	public ISystemFilterReference getSystemFilterReference(ISubSystem subSystem, ISystemFilter filter) {
		if (filter.getParentFilter() != null) {
			ISystemFilterReference parentReference = getSystemFilterReference(subSystem, filter.getParentFilter());
			return parentReference == null ? null : parentReference.getSystemFilterReference(subSystem, filter);
		}
		ISystemFilterPoolReference poolReference = getReferenceToSystemFilterPool(filter.getParentFilterPool());
		return poolReference == null ? null : poolReference.getSystemFilterReference(subSystem, filter);
	}

	public int getSystemFilterReferencePosition(ISystemFilterReference filterRef) {
		return Arrays.asList(getSystemFilterReferences(filterRef.getSubSystem())).indexOf(filterRef);
	}

	public int getSystemFilterReferencePosition(ISubSystem subSystem, ISystemFilter filter) {
		ISystemFilterReference[] filterReferences = getSystemFilterReferences(subSystem);
		for (int i = 0; i < filterReferences.length; i++)
			if (filterReferences[i].getReferencedFilter() == filter)
				return i;
		return -1;
	}

	@Override
	public String toString() {
		return name;
	}
}
