// Stand-in for the older remote systems framework's model change event, outside code.
package com.ibm.etools.systems.model;

/**
 * A change of one system model resource: what kind of resource, what happened, and the resource.
 */
public interface ISystemModelChangeEvent {
	public int getEventType();

	public int getResourceType();

	public Object getResource();
}
