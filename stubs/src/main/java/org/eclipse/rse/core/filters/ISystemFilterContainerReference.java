// Stand-in for RSE's ISystemFilterContainerReference (a subsystem's reference to a filter pool or filter, handing
// out references to the filters inside), outside code: only what this build's callers use.
package org.eclipse.rse.core.filters;

import org.eclipse.rse.core.subsystems.ISubSystem;

public interface ISystemFilterContainerReference {

	public String getName();

	public ISystemFilterContainer getReferencedSystemFilterContainer();

	/**
	 * @return a reference to each filter in the container, in its order; a filter keeps its reference from call to
	 *         call
	 */
	public ISystemFilterReference[] getSystemFilterReferences(ISubSystem subSystem);

	/** @return the reference to the filter, made when there is none yet */
	public ISystemFilterReference getSystemFilterReference(ISubSystem subSystem, ISystemFilter filter);

	/** @return the reference to the filter made before, or null */
	public ISystemFilterReference getExistingSystemFilterReference(ISubSystem subSystem, ISystemFilter filter);

	public boolean hasFilters();

	public int getFilterCount();
}
