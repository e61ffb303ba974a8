// Stand-in for RSE's ISystemResourceChangeEvent, outside code: only what this build's callers use. The event type
// is a number the callers name (e.g. 60 a connection deleted, 82 refresh all).
package org.eclipse.rse.core.events;

public interface ISystemResourceChangeEvent {

	public int getType();

	public Object getSource();

	public Object getParent();
}
