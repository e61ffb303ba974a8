package com.ibm.ftt.resources.core;

import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;

/**
 * Interface for the containers for resource event listeners.  The subscription can be added or
 * removed to a publisher so that the subscriber gets notified accordingly.
 *
 */
public interface IResourceSubscription {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
 /**
  * A constant false, so code guarded by it does not run; switching it means recompiling the
  * classes that use it.
  */
 public static final boolean DEBUG = false;
 
	
	// The event subscriber
	
	public Object getSubscriber();
	/**
	 * Publishers key the subscription by this subscriber when it is added. Changing it afterwards
	 * does not move that entry.
	 */
	public void setSubscriber(Object subscriber);
	
	// the actual notification of the event to the listener
	
	public void notifySubscriber(IResourceSubscriptionEvent event);
	
}
