// Stand-in for RSE's SystemFilterStringReference (a filter string as a filter reference shows it), outside code:
// only what this build's callers use.
package org.eclipse.rse.internal.core.filters;

import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.filters.ISystemFilterString;
import org.eclipse.rse.core.filters.ISystemFilterStringReference;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class SystemFilterStringReference implements ISystemFilterStringReference {

	private final ISystemFilterReference parent;
	private final ISystemFilterString filterString;

	public SystemFilterStringReference(ISystemFilterReference parent, ISystemFilterString filterString) {
		this.parent = parent;
		this.filterString = filterString;
	}

	public ISystemFilterString getReferencedFilterString() {
		return filterString;
	}

	public String getString() {
		return filterString.getString();
	}

	public ISystemFilterReference getParent() {
		return parent;
	}

	public ISubSystem getSubSystem() {
		return parent.getSubSystem();
	}

	@Override
	public String toString() {
		return getString();
	}
}
