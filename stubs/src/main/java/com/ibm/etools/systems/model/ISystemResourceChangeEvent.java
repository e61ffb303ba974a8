// Stand-in for the older remote systems framework's ISystemResourceChangeEvent, outside code: only what this build's
// callers use.
package com.ibm.etools.systems.model;

/**
 * A change to a resource of the remote systems model: its kind (a number the framework defines) and the object it
 * is about.
 */
public interface ISystemResourceChangeEvent {

	public int getType();

	public Object getSource();
}
