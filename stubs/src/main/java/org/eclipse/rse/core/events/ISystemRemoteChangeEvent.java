// Stand-in for RSE's ISystemRemoteChangeEvent (a remote resource created, deleted, changed or renamed), outside
// code: only what this build's callers use. Event types: 1 created, 2 deleted.
package org.eclipse.rse.core.events;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.subsystems.ISubSystem;

public interface ISystemRemoteChangeEvent {

	public int getEventType();

	public Object getResource();

	public Object getResourceParent();

	public ISubSystem getSubSystem();

	/** The viewer the change was made from, or null. */
	public Viewer getOriginatingViewer();

	/** The former names of a renamed resource, or null. */
	public String[] getOldNames();
}
