// Stand-in for RSE's ISystemFilterReference (a filter as a subsystem shows it, with the contents it resolved to),
// outside code: only what this build's callers use.
package org.eclipse.rse.core.filters;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.rse.core.model.ISystemContentsType;
import org.eclipse.rse.core.subsystems.ISubSystem;

public interface ISystemFilterReference extends ISystemFilterContainerReference, IAdaptable {

	public ISystemFilter getReferencedFilter();

	public void setReferencedFilter(ISystemFilter filter);

	public ISubSystem getSubSystem();

	/** @return the pool reference or filter reference this reference is in */
	public ISystemFilterContainerReference getParent();

	public ISystemFilterStringReference[] getSystemFilterStringReferences();

	/** @return the number of the referenced filter's strings */
	public default int getSystemFilterStringCount() {
		return getReferencedFilter().getFilterStringCount();
	}

	/** Caches the contents of the type; the reference is then no longer stale. */
	public void setContents(ISystemContentsType type, Object[] cachedContents);

	/** @return the cached contents of the type, or null */
	public Object[] getContents(ISystemContentsType contentsType);

	public boolean hasContents(ISystemContentsType contentsType);

	public boolean isStale();

	/** Marks the reference stale and, when stale, drops the cached contents. */
	public void markStale(boolean isStale);

	public void markStale(boolean isStale, boolean clearCache);
}
