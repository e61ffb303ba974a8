/*
 * Keeps subscriptions keyed by their subscriber in a WeakHashMap, made on the first subscribe, and
 * publish passes each event to every subscription held at that moment. Because the keys are weak,
 * an entry goes once its subscriber is no longer strongly reachable, even without unsubscribe.
 * Reads and writes of the map lock on the map itself.
 */
package com.ibm.ftt.resources.core;

import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ResourcePublisher implements IResourcePublisher {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	/**
	 * Stays null until the first subscribe; each other method checks for null first and then does
	 * nothing or returns empty.
	 */
	private Map fSubscriptionMap;
	
	/**
	 * @see IResourcePublisher#subscribe(IResourceSubscription)
	 */
	public void subscribe(IResourceSubscription subscription) {
		if (fSubscriptionMap == null) {
			fSubscriptionMap =  new WeakHashMap(); 
		}
		synchronized (fSubscriptionMap) {
		    // The map keeps one entry per subscriber, so subscribing again with the same
		    // subscriber replaces the earlier subscription.
		    fSubscriptionMap.put(subscription.getSubscriber(), subscription);
		}
	}
	
	/**
	 * @see IResourcePublisher#unsubscribe(Object)
	 */
	public void unsubscribe(Object subscriber) {
		if (fSubscriptionMap != null) {
			synchronized (fSubscriptionMap) {
			    fSubscriptionMap.remove(subscriber);
			}
		}
	}
	
	/**
	 * @see IResourcePublisher#publish(IResourceSubscriptionEvent)
	 */
	public void publish(IResourceSubscriptionEvent event) {
		if (fSubscriptionMap == null) {
			return;
		}
		List safeList = new ArrayList();
		// Copy the subscriptions under the lock so that subscribers are notified outside it
		synchronized (fSubscriptionMap) {
			 Iterator iter = fSubscriptionMap.keySet().iterator();
			 while (iter.hasNext()) {
		        Object key = iter.next();
                IResourceSubscription subscription = (IResourceSubscription)fSubscriptionMap.get(key);
                // Null values are skipped, so only real subscriptions reach the notify loop.
                if (subscription!=null) {
                	safeList.add(subscription);
                }
			}
		}
		
		// Notifying from the copy lets a subscriber subscribe or unsubscribe while being notified
		// without changing the map during iteration.
		Iterator iter = safeList.iterator();
		while (iter.hasNext()) {
			IResourceSubscription element = (IResourceSubscription) iter.next();
			if (element!=null) { 
				element.notifySubscriber(event);
			}
		}
	}
	
    public List getSubscriptions() {
    	// Builds a new list on each call, empty if nothing has subscribed, so callers can change
    	// it without touching the map.
    	List subscriptionList = new ArrayList();
        if (fSubscriptionMap == null) {
        	return subscriptionList;
        }
        synchronized (fSubscriptionMap) {
            Iterator iter = fSubscriptionMap.keySet().iterator();
            while (iter.hasNext()) {
                Object key = iter.next();
                IResourceSubscription subscription = (IResourceSubscription)fSubscriptionMap.get(key);
                if (subscription!=null) {
                	subscriptionList.add(subscription);
                }
            }
        }
    	return subscriptionList;
    }
}
