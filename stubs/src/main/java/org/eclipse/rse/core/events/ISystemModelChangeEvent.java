// Stand-in for RSE's ISystemModelChangeEvent (a change to a connection, subsystem... of the system model), outside
// code: only what this build's callers use. The callers name the numbers: resource type 2 a connection, 4 a
// subsystem; event type 1 added, 2 removed, 8 renamed.
package org.eclipse.rse.core.events;

public interface ISystemModelChangeEvent {

	public int getEventType();

	public int getResourceType();

	/** The connection (IHost) or subsystem (ISubSystem) that changed. */
	public Object getResource();

	/** The name before a rename, otherwise null. */
	public String getOldName();
}
