package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.HLQ;

/**
 * Routes catalog-related resource events to the subscribing ZOSCatalogImpl.
 */
public class ZOSCatalogSubscription extends com.ibm.ftt.resources.core.ResourceSubscription {
	
	public ZOSCatalogSubscription(Object subscriber) {
		super(subscriber);
	}

	/**
	 * Notifies the subscriber that the object for which they are
	 * subscribers has changed.
	 * Added data sets and HLQs and removed data sets are passed to the catalog;
	 * all other events are handled by the superclass.
	 * @param event the IResourceSubscriptionEvent event object from the subscription implementation
	 */
	public void notifySubscriber(IResourceSubscriptionEvent event) {
		Object subscriber = getSubscriber();
		// A subscriber that is gone is ignored, so events after that do nothing.
		if (subscriber == null) return;
		
		switch (event.getEventType()) {
			// Event 20 adds a data set or HLQ; other value types are ignored.
			case IResourceSubscriptionEvent.ADD_MEMBER:
				if (event.getNewValue() instanceof DataSet) {
					((ZOSCatalogImpl) getSubscriber()).mvsDataSetAdded((DataSet) event.getNewValue());
				}
				else if(event.getNewValue() instanceof HLQ) {
					((ZOSCatalogImpl) getSubscriber()).addHLQ((HLQ) event.getNewValue());
				}
				break;
			// Event 21 assumes the old value is a DataSet; another type throws ClassCastException.
			case IResourceSubscriptionEvent.REMOVE_MEMBER:
				((ZOSCatalogImpl) getSubscriber()).mvsDataSetRemoved((DataSet) event.getOldValue());
				break;
			default:
				break; // the base subscription has no handling of its own
			}
	}
	
}
