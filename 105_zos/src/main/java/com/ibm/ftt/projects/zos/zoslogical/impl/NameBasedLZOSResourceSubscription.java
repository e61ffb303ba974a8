package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

/**
 * Subscription of a logical z/OS resource that holds no physical resource (released, offline, or not
 * yet found) on the publisher of all z/OS resources by name: an event of a physical resource whose
 * full path and system are the ones the logical resource's state names is handed to the logical
 * resource as if it came from its own physical resource.
 */
public class NameBasedLZOSResourceSubscription extends ResourceSubscription {

	private final LZOSResourceSubscription delegate;

	public NameBasedLZOSResourceSubscription(Object subscriber) {
		super(subscriber);
		// The delegate is built for the same subscriber, so a matching event is handled exactly as
		// a direct subscription would handle it.
		delegate = new LZOSResourceSubscription(subscriber);
	}

	public void notifySubscriber(IResourceSubscriptionEvent event) {
		Object subscriber = getSubscriber();
		if (!(subscriber instanceof LZOSResource) || !(event.getPublisher() instanceof IZOSResource)) {
			return;
		}
		IRemoteResourceState state = ((LZOSResource) subscriber).getState();
		IZOSResource physical = (IZOSResource) event.getPublisher();
		if (state == null || state.getPhysicalResourcePathName() == null) {
			return;
		}
		// a delete event carries the full path the resource had before it was deleted
		Object path = event.getEventType() == IResourceSubscriptionEvent.DELETE && event.getOldValue() != null ? event.getOldValue() : physical.getFullPath();
		// Paths, and system names below, are compared ignoring case.
		if (!state.getPhysicalResourcePathName().equalsIgnoreCase(path.toString())) {
			return;
		}
		String systemName = state.getPhysicalResourceSystemName();
		// When either system name is unknown, the path match alone is enough.
		if (systemName != null && physical.getSystem() != null && !systemName.equalsIgnoreCase(physical.getSystem().getName())) {
			return;
		}
		delegate.notifySubscriber(event);
	}
}
