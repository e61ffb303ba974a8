// Stand-in for RSE's ISystemFilterContainer (a filter pool or a filter that holds filters), outside code: only
// what this build's callers use.
package org.eclipse.rse.core.filters;

public interface ISystemFilterContainer {

	public String getName();

	/** @return the manager of the pool the container is or belongs to */
	public ISystemFilterPoolManager getSystemFilterPoolManager();

	public ISystemFilterPoolManagerProvider getProvider();

	public ISystemFilter[] getSystemFilters();

	public int getSystemFilterCount();

	/** @return the filter of the name, or null */
	public ISystemFilter getSystemFilter(String aliasName);

	public String[] getSystemFilterNames();

	/** @return the position of the filter, or -1 */
	public int getSystemFilterPosition(ISystemFilter filter);

	/** Makes a filter with the strings at the end of this container. @return null when the name is taken */
	public ISystemFilter createSystemFilter(String aliasName, String[] filterStrings);

	/** Adds the filter at the end. @return false when it or a filter of its name is already here */
	public boolean addSystemFilter(ISystemFilter filter);

	public void deleteSystemFilter(ISystemFilter filter);

	public void renameSystemFilter(ISystemFilter filter, String newName);

	/** Moves the filter to the position. */
	public void moveSystemFilter(int pos, ISystemFilter filter);
}
