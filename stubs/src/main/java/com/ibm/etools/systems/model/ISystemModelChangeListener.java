// Stand-in for the older remote systems framework's model change listener, outside code.
package com.ibm.etools.systems.model;

/**
 * Told when a resource of the system model (a connection, a subsystem...) changes.
 */
public interface ISystemModelChangeListener {
	public void systemModelResourceChanged(ISystemModelChangeEvent event);
}
