package com.ibm.ftt.resources.core.impl.events;

import com.ibm.ftt.resources.core.events.UIEventWrapper;

import org.eclipse.rse.core.events.ISystemRemoteChangeEvent;

/**
 * Conveys a remote change event of the remote systems registry (a remote resource created,
 * deleted, renamed...) to the views through the SystemUIEventBroker.
 */
public class SystemRemoteUIEventWrapper extends UIEventWrapper {

	public SystemRemoteUIEventWrapper(ISystemRemoteChangeEvent event) {
		super(event);
	}

	/**
	 * The type of the wrapped event, which the broker may be told to cancel.
	 */
	public int getEventType() {
		return ((ISystemRemoteChangeEvent) fEvent).getEventType();
	}

	/**
	 * Wrappers are equal when their events have the same type, resource and parent, so a queue
	 * held by the broker fires such an event once.
	 */
	public boolean equals(Object obj) {
		// An instanceof test, so a resource-event wrapper is never equal to this one even when it
		// holds the same underlying event.
		if (!(obj instanceof SystemRemoteUIEventWrapper)) return false;
		ISystemRemoteChangeEvent ev1 = (ISystemRemoteChangeEvent) getEvent();
		ISystemRemoteChangeEvent ev2 = (ISystemRemoteChangeEvent) ((SystemRemoteUIEventWrapper) obj).getEvent();
		return ev1.getEventType() == ev2.getEventType()
			&& same(ev1.getResource(), ev2.getResource())
			&& same(ev1.getResourceParent(), ev2.getResourceParent());
	}

	public int hashCode() {
		Object resource = ((ISystemRemoteChangeEvent) fEvent).getResource();
		// Built only from the type and the resource, which equals also compares, so equal wrappers
		// hash alike; the parent is left out. Type 4 with a resource hashing to 10 gives 134.
		return getEventType() * 31 + (resource == null ? 0 : resource.hashCode());
	}

	private static boolean same(Object o1, Object o2) {
		return o1 == null ? o2 == null : o1.equals(o2);
	}

	public String toString() {
		ISystemRemoteChangeEvent event = (ISystemRemoteChangeEvent) fEvent;
		return "SystemRemoteUIEventWrapper[type=" + event.getEventType() + ", resource=" + event.getResource() + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
