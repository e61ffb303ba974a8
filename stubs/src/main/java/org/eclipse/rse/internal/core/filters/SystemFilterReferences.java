// Part of the stand-in for RSE's filter framework, outside code: the filter references a pool reference or filter
// reference hands out, one per filter, kept from call to call while the filter stays in its container.
package org.eclipse.rse.internal.core.filters;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterContainer;
import org.eclipse.rse.core.filters.ISystemFilterContainerReference;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.subsystems.ISubSystem;

public final class SystemFilterReferences {

	private final ISystemFilterContainerReference owner;
	private Map<ISystemFilter, ISystemFilterReference> references = new LinkedHashMap<ISystemFilter, ISystemFilterReference>();

	public SystemFilterReferences(ISystemFilterContainerReference owner) {
		this.owner = owner;
	}

	/** @return a reference to each filter now in the container; references to filters gone are dropped */
	public synchronized ISystemFilterReference[] getReferences(ISubSystem subSystem) {
		ISystemFilterContainer container = owner.getReferencedSystemFilterContainer();
		Map<ISystemFilter, ISystemFilterReference> current = new LinkedHashMap<ISystemFilter, ISystemFilterReference>();
		if (container != null) {
			for (ISystemFilter filter : container.getSystemFilters()) {
				ISystemFilterReference reference = references.get(filter);
				current.put(filter, reference != null ? reference
						: SystemFilterReference.createSystemFilterReference(subSystem, owner, filter));
			}
		}
		references = current;
		return current.values().toArray(new ISystemFilterReference[current.size()]);
	}

	public synchronized ISystemFilterReference getReference(ISubSystem subSystem, ISystemFilter filter) {
		ISystemFilterReference reference = references.get(filter);
		if (reference == null) {
			reference = SystemFilterReference.createSystemFilterReference(subSystem, owner, filter);
			references.put(filter, reference);
		}
		return reference;
	}

	public synchronized ISystemFilterReference getExistingReference(ISystemFilter filter) {
		return references.get(filter);
	}

	/** Forgets every reference, as when the container referred to changes. */
	public synchronized void clear() {
		references = new LinkedHashMap<ISystemFilter, ISystemFilterReference>();
	}
}
