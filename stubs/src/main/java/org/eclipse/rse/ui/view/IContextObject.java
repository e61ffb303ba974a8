// Stand-in for RSE's IContextObject (a tree element wrapped with the context it was listed in), outside code: only
// what this build's callers use.
package org.eclipse.rse.ui.view;

public interface IContextObject {

	/** @return the element itself */
	public Object getModelObject();

	/** @return the subsystem the element was listed by */
	public org.eclipse.rse.core.subsystems.ISubSystem getSubSystem();

	/** @return the filter the element was listed under, or null */
	public org.eclipse.rse.core.filters.ISystemFilterReference getFilterReference();
}
