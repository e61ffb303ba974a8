package com.ibm.ftt.resources.core.impl.events;

/**
 * A change to the model of the remote systems (a connection or subsystem added, changed, removed), as the
 * resources bridge passes it on to the remote systems' model listeners.
 */
public class PBSystemModelChangeEvent {

	private final int eventType;
	private final int resourceType;
	private final Object resource;

	/**
	 * All three values are stored as given, unchecked, so the codes and the class of the resource
	 * are whatever the sender passed.
	 */
	public PBSystemModelChangeEvent(int eventType, int resourceType, Object resource) {
		this.eventType = eventType;
		this.resourceType = resourceType;
		this.resource = resource;
	}

	public int getEventType() {
		return eventType;
	}

	public int getResourceType() {
		return resourceType;
	}

	public Object getResource() {
		return resource;
	}
}
