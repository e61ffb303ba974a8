// Stand-in for RSE's ISystemFilterPoolReference (a subsystem's reference to a filter pool), outside code: only
// what this build's callers use.
package org.eclipse.rse.core.filters;

import org.eclipse.rse.core.references.IRSEBasePersistableReferencingObject;

public interface ISystemFilterPoolReference extends ISystemFilterContainerReference, IRSEBasePersistableReferencingObject {

	/** @return the pool referred to, or null when it is gone */
	public ISystemFilterPool getReferencedFilterPool();

	public String getReferencedFilterPoolName();

	/** Points the reference at another pool (a renamed or replaced one). */
	public void setReferenceToFilterPool(ISystemFilterPool pool);

	public ISystemFilterPoolReferenceManager getFilterPoolReferenceManager();

	/** @return the provider of the manager: the subsystem */
	public ISystemFilterPoolReferenceManagerProvider getProvider();
}
