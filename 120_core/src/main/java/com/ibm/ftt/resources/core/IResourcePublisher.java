package com.ibm.ftt.resources.core;

import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;

import java.util.List;

/**
 * Publishers hold subscriptions and pass each published event to every one of them.
 */
public interface IResourcePublisher {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	public void subscribe(IResourceSubscription subscription);
	
	/**
	 * Subscriptions are keyed by subscriber, so removal takes the subscriber, not the
	 * subscription.
	 */
	public void unsubscribe(Object subscriber);
		
	// Publish a IResourceSubscriptionEvent so that the listeners can be notified (via
	// IResourceSubscription) of the event to which they subscribed
	public void publish(IResourceSubscriptionEvent event);
	
	// List<IResourceSubscription>
	public List getSubscriptions();
}
