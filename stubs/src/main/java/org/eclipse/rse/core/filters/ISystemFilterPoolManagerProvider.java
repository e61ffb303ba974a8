// Stand-in for RSE's ISystemFilterPoolManagerProvider (what owns filter pool managers: a subsystem
// configuration), outside code: only what this build's callers use.
package org.eclipse.rse.core.filters;

public interface ISystemFilterPoolManagerProvider {

	/** @return the id of the provider, which names its filter pools */
	public String getId();

	/** @return the filter pool managers made so far, one per profile */
	public ISystemFilterPoolManager[] getSystemFilterPoolManagers();

	/** Told by a manager of the provider when a filter was made in one of its pools. */
	public void filterEventFilterCreated(ISystemFilter newFilter);
}
