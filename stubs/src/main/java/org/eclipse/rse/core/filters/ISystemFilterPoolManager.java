// Stand-in for RSE's ISystemFilterPoolManager (the filter pools of one profile for one subsystem configuration),
// outside code: only what this build's callers use.
package org.eclipse.rse.core.filters;

public interface ISystemFilterPoolManager {

	/** @return the name of the manager: the name of its profile */
	public String getName();

	public ISystemFilterPoolManagerProvider getProvider();

	public ISystemFilterPool[] getSystemFilterPools();

	/** @return the pool of the name, or null */
	public ISystemFilterPool getSystemFilterPool(String name);

	/** @throws Exception when a pool of the name exists */
	public ISystemFilterPool createSystemFilterPool(String name, boolean isDeletable) throws Exception;

	/** @throws Exception when the container is not of this manager or has a filter of the name */
	public ISystemFilter createSystemFilter(ISystemFilterContainer parent, String aliasName, String[] filterStrings) throws Exception;

	/** @throws Exception when the pool is not deletable */
	public void deleteSystemFilterPool(ISystemFilterPool pool) throws Exception;
}
