// Stand-in for RSE's ISystemFilterStringReference (a filter string as a filter reference shows it), outside code:
// only what this build's callers use.
package org.eclipse.rse.core.filters;

import org.eclipse.rse.core.subsystems.ISubSystem;

public interface ISystemFilterStringReference {

	public ISystemFilterString getReferencedFilterString();

	public String getString();

	public ISystemFilterReference getParent();

	public ISubSystem getSubSystem();
}
