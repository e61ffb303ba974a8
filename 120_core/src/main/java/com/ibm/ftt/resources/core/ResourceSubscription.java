package com.ibm.ftt.resources.core;

import java.lang.ref.WeakReference;

/**
 * Abstract implementation for the containers for resource event listeners
 *
 */
public abstract class ResourceSubscription
implements IResourceSubscription 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	/**
	 * Held weakly so that neither the publisher nor this subscription keeps the subscriber alive.
	 */
	WeakReference fSubscriberRef;
	
	
	/**
	 * create a weak referenced subscriber.  The passed-in subscriber will need to maintain a
	 * strong reference to one of the implementations of IResourceSubscription.
	 * @param subscriber 
	 */
	public ResourceSubscription(Object subscriber) 
	{
		setSubscriber(subscriber);
	}
	
	
	/**
	 * this method returns the weakreferenced subscriber object
	 */
	public Object getSubscriber() {
		// Returns null once the subscriber has been garbage collected.
		return fSubscriberRef.get();
	}
	
	// The subscriber is held through a weak reference so that the subscription goes away
	// even if the subscriber does not remove it from the publisher
	public void setSubscriber(Object subscriber) 
	{
		// Replacing the reference after subscribing leaves the publisher's entry under the old
		// subscriber.
		fSubscriberRef = new WeakReference(subscriber);
	}
	

}
