package com.ibm.ftt.resources.core.impl.events;

import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;

/**
 * An event denoting a change in a resource, published through the resource's publisher to its
 * subscribers. The event types are those of IResourceSubscriptionEvent (for example 1 delete,
 * 2 rename, 3 pre-delete).
 */
public class ResourceSubscriptionEvent implements IResourceSubscriptionEvent {

	/**
	 * The fields are protected and not final, so a subclass may change them after construction,
	 * and subscribers read the current values.
	 */
	protected int fEventType;
	protected Object fPublisher;
	protected Object fOldValue;
	protected Object fNewValue;

	/**
	 * @param eventType the type of the event
	 * @param publisher the resource or container triggering and carrying the event
	 * @param oldValue the old value subject to change, for example the old name of a rename
	 * @param newValue the new value subject to change
	 */
	public ResourceSubscriptionEvent(int eventType, Object publisher, Object oldValue, Object newValue) {
		// Nothing is checked, so a null old or new value reaches the subscribers as it is.
		fEventType = eventType;
		fPublisher = publisher;
		fOldValue = oldValue;
		fNewValue = newValue;
	}

	public int getEventType() {
		return fEventType;
	}

	public Object getPublisher() {
		return fPublisher;
	}

	public Object getOldValue() {
		return fOldValue;
	}

	public Object getNewValue() {
		return fNewValue;
	}
}
