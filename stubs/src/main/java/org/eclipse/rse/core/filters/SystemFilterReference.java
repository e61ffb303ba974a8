// Stand-in for RSE's SystemFilterReference (a filter as a subsystem shows it, caching the contents it resolved
// to), outside code: only what this build's callers use.
package org.eclipse.rse.core.filters;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.model.ISystemContentsType;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.core.filters.SystemFilterReferences;
import org.eclipse.rse.internal.core.filters.SystemFilterStringReference;

public class SystemFilterReference implements ISystemFilterReference {

	private ISubSystem subSystem;
	private ISystemFilterContainerReference parent;
	private ISystemFilter referencedFilter;
	private final Map<ISystemContentsType, Object[]> contents = new HashMap<ISystemContentsType, Object[]>();
	private boolean stale;
	private final SystemFilterReferences nestedReferences = new SystemFilterReferences(this);

	public SystemFilterReference() {
	}

	public static SystemFilterReference createSystemFilterReference(ISubSystem subSystem,
			ISystemFilterContainerReference parent, ISystemFilter filter) {
		SystemFilterReference reference = new SystemFilterReference();
		reference.setSubSystem(subSystem);
		reference.setParent(parent);
		reference.setReferencedFilter(filter);
		return reference;
	}

	public ISubSystem getSubSystem() {
		return subSystem;
	}

	/** @return the subsystem that shows the filter */
	public ISubSystem getProvider() {
		return subSystem;
	}

	public void setSubSystem(ISubSystem subSystem) {
		this.subSystem = subSystem;
	}

	public ISystemFilterContainerReference getParent() {
		return parent;
	}

	public void setParent(ISystemFilterContainerReference parent) {
		this.parent = parent;
	}

	public ISystemFilter getReferencedFilter() {
		return referencedFilter;
	}

	public void setReferencedFilter(ISystemFilter filter) {
		referencedFilter = filter;
		nestedReferences.clear();
	}

	public ISystemFilterContainer getReferencedSystemFilterContainer() {
		return getReferencedFilter();
	}

	public String getName() {
		ISystemFilter filter = getReferencedFilter();
		return filter == null ? null : filter.getName();
	}

	public ISystemFilterStringReference[] getSystemFilterStringReferences() {
		ISystemFilterString[] strings = getReferencedFilter().getSystemFilterStrings();
		ISystemFilterStringReference[] references = new ISystemFilterStringReference[strings.length];
		for (int i = 0; i < strings.length; i++)
			references[i] = new SystemFilterStringReference(this, strings[i]);
		return references;
	}

	// ---- nested filters

	public ISystemFilterReference[] getSystemFilterReferences(ISubSystem subSystem) {
		return nestedReferences.getReferences(subSystem);
	}

	public ISystemFilterReference getSystemFilterReference(ISubSystem subSystem, ISystemFilter filter) {
		return nestedReferences.getReference(subSystem, filter);
	}

	public ISystemFilterReference getExistingSystemFilterReference(ISubSystem subSystem, ISystemFilter filter) {
		return nestedReferences.getExistingReference(filter);
	}

	public boolean hasFilters() {
		return getFilterCount() > 0;
	}

	public int getFilterCount() {
		ISystemFilter filter = getReferencedFilter();
		return filter == null ? 0 : filter.getSystemFilterCount();
	}

	// ---- cached contents

	public synchronized void setContents(ISystemContentsType type, Object[] cachedContents) {
		contents.put(type, cachedContents);
		stale = false;
	}

	public synchronized Object[] getContents(ISystemContentsType contentsType) {
		return contents.get(contentsType);
	}

	public synchronized boolean hasContents(ISystemContentsType contentsType) {
		return contents.containsKey(contentsType);
	}

	public synchronized boolean isStale() {
		return stale;
	}

	public void markStale(boolean isStale) {
		markStale(isStale, true);
	}

	public synchronized void markStale(boolean isStale, boolean clearCache) {
		stale = isStale;
		if (isStale && clearCache)
			contents.clear();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Object getAdapter(Class adapterType) {
		return Platform.getAdapterManager().getAdapter(this, adapterType);
	}

	@Override
	public String toString() {
		return getName();
	}
}
