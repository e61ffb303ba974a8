/*
 * Prints a console line for rename, offline and online events raised by a publisher, naming the
 * subscriber held by the base subscription. All other event types are ignored, and nothing in this
 * class calls the subscriber object.
 */
package com.ibm.ftt.projects.core.logical.impl;

import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.ResourceSubscription;

/**
 * Resource subscription held for a logical resource
 */
public class LogicalResourceSubscription extends ResourceSubscription {
    
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-L44, (C) Copyright Examplesoft Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd."; //$NON-NLS-1$

	public LogicalResourceSubscription(Object subscriber) {
		super(subscriber);
	}
	
	/*
	 * Reports rename, offline and online events of the publisher to the console.
	 */
	public void notifySubscriber(IResourceSubscriptionEvent event) {
		Object subscriber = this.getSubscriber();
		// With no subscriber, nothing is printed, whatever the event type.
		if (subscriber == null) return;
		switch(event.getEventType()){
		case 2:
			// A rename is printed only when both the old and the new values are Strings; other
			// value types produce no output.
			if ((event.getOldValue() instanceof String) && (event.getNewValue() instanceof String)){
				System.out.println("Subscriber " + this.getSubscriber() + " can be notified of the rename of publisher " + event.getPublisher() + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                ". Old name: " + event.getOldValue() + ". New name: " + event.getNewValue()); //$NON-NLS-1$ //$NON-NLS-2$
			}
			break;
		case 10:
			System.out.println("Subscriber " + this.getSubscriber() + " can be notified that publisher " + event.getPublisher() + " has gone offline.");
			break;
		case 11:
			System.out.println("Subscriber " + this.getSubscriber() + " can be notified that publisher " + event.getPublisher() + " has gone online.");
			break;    
		// Every other event type is ignored.
		default:
			break;
		}
	}
}
