/*
 * Reacts to events from a publisher by printing a message to standard output for three event
 * types: rename, going offline and going online. Nothing else is done with the event, and any
 * other event type produces no output.
 */
package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.core.events.ILogicalResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;

/**
 * Subscription for events published by an ILogicalResource.
 * It currently only reports publisher renames and publishers going
 * offline or online on standard output.
 */
public class LogicalResourceSubscription extends ResourceSubscription {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with IBM Corp.";

    public LogicalResourceSubscription(Object subscriber) {
        super(subscriber);
    }
    
    /**
     * Reads the subscriber once for the null check, but the messages below call getSubscriber()
     * again when they build their text.
     */
    public void notifySubscriber(IResourceSubscriptionEvent event) {
        Object subscriber = getSubscriber();
        
        // A subscription whose subscriber is null ignores every event.
        if (subscriber == null) {
            return;
        }
        
        // There is no default branch, so any event type not listed here returns without output.
        switch (event.getEventType()) {
        
	        // publisher renamed
	        case IResourceSubscriptionEvent.RENAME:
	        	    // A rename is printed only when both the old and the new value are Strings;
	        	    // any other value types skip the rename silently.
	        	    if ((event.getOldValue() instanceof String) && (event.getNewValue() instanceof String)) {
	        	        System.out.println(        	        	"Subscriber " + getSubscriber() + " can be notified of the rename of publisher " +
	        	                event.getPublisher() + ". " +
	        	                "Old name: " + event.getOldValue() + ". " +
	        	                "New name: " + event.getNewValue());
	        	    
	        	    }
	        	 break;
	        	 
	        // publisher offline
	        case ILogicalResourceSubscriptionEvent.GO_OFFLINE:
	            // Unlike the rename case, no values are checked; only the publisher is printed.
	            System.out.println("Subscriber " + getSubscriber() + " can be notified that publisher " + event.getPublisher() +" has gone offline.");
	            break;
	            
	        // publisher online
	        case ILogicalResourceSubscriptionEvent.GO_ONLINE:
	            System.out.println("Subscriber " + getSubscriber() + " can be notified that publisher " + event.getPublisher() +" has gone online.");
	            break;
	        
        }
    }    
   
}
