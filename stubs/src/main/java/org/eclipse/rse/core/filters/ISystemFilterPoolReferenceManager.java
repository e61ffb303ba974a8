// Stand-in for RSE's ISystemFilterPoolReferenceManager (the ordered filter pool references of one subsystem, and
// through them the filters it shows), outside code: only what this build's callers use.
package org.eclipse.rse.core.filters;

import org.eclipse.rse.core.references.IRSEBasePersistableReferenceManager;
import org.eclipse.rse.core.subsystems.ISubSystem;

public interface ISystemFilterPoolReferenceManager extends IRSEBasePersistableReferenceManager {

	/** @return the subsystem the references belong to */
	public ISystemFilterPoolReferenceManagerProvider getProvider();

	public void setProvider(ISystemFilterPoolReferenceManagerProvider caller);

	/** Turns the refresh events to the provider's views on or off. */
	public void setProviderEventNotification(boolean fireEvents);

	/** @return the subsystem configuration whose pool managers hold the pools */
	public ISystemFilterPoolManagerProvider getSystemFilterPoolManagerProvider();

	public void setSystemFilterPoolManagerProvider(ISystemFilterPoolManagerProvider poolMgrProvider);

	/** @return the manager of the subsystem's own profile */
	public ISystemFilterPoolManager getDefaultSystemFilterPoolManager();

	public void setDefaultSystemFilterPoolManager(ISystemFilterPoolManager mgr);

	/** @return every pool manager the references may point into: the default one first */
	public ISystemFilterPoolManager[] getSystemFilterPoolManagers();

	/** @return the pool managers besides the default one */
	public ISystemFilterPoolManager[] getAdditionalSystemFilterPoolManagers();

	public ISystemFilterPoolReference[] getSystemFilterPoolReferences();

	public void setSystemFilterPoolReferences(ISystemFilterPoolReference[] filterPoolReferences, boolean deReference);

	public void setSystemFilterPoolReferences(ISystemFilterPool[] filterPools, boolean deReference);

	public int addSystemFilterPoolReference(ISystemFilterPoolReference filterPoolReference);

	public int removeSystemFilterPoolReference(ISystemFilterPoolReference filterPoolReference, boolean deReference);

	public int getSystemFilterPoolReferenceCount();

	public int getSystemFilterPoolReferencePosition(ISystemFilterPoolReference filterPoolRef);

	public void moveSystemFilterPoolReference(ISystemFilterPoolReference filterPoolRef, int pos);

	/** Moves each reference by delta places. */
	public void moveSystemFilterPoolReferences(ISystemFilterPoolReference[] filterPoolRefs, int delta);

	public ISystemFilterPool[] getReferencedSystemFilterPools();

	public boolean isSystemFilterPoolReferenced(ISystemFilterPool filterPool);

	/** @return the reference to the pool, or null */
	public ISystemFilterPoolReference getReferenceToSystemFilterPool(ISystemFilterPool filterPool);

	/** @return the new reference, or the one there was */
	public ISystemFilterPoolReference addReferenceToSystemFilterPool(ISystemFilterPool filterPool);

	/** @param filterPoolName the reference name of the pool: manager name, '.', pool name */
	public ISystemFilterPoolReference addReferenceToSystemFilterPool(String filterPoolName);

	/** @return the former position of the reference, or -1 */
	public int removeReferenceToSystemFilterPool(ISystemFilterPool filterPool);

	/** Lets the reference to the pool follow the pool's new name. */
	public void renameReferenceToSystemFilterPool(ISystemFilterPool pool);

	public void resetSystemFilterPoolReference(ISystemFilterPoolReference filterPoolReference, ISystemFilterPool newPool);

	/** Makes each reference take the current reference name of its pool. */
	public void regenerateReferencedSystemFilterPoolNames();

	/** @return the filter references of every referenced pool, pool by pool */
	public ISystemFilterReference[] getSystemFilterReferences(ISubSystem subSystem);

	/** @return the reference to the filter in the referenced pools, or null when its pool is not referenced */
	public ISystemFilterReference getSystemFilterReference(ISubSystem subSystem, ISystemFilter filter);

	/** @return the position among getSystemFilterReferences, or -1 */
	public int getSystemFilterReferencePosition(ISystemFilterReference filterRef);

	public int getSystemFilterReferencePosition(ISubSystem subSystem, ISystemFilter filter);
}
