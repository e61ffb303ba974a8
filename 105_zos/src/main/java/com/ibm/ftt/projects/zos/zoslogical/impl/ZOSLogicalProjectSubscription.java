package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;

/**
 * Subscription of a z/OS project (or of the subproject or data set that holds a resource) on the
 * publisher of a logical z/OS resource: the changes that the logical resources publish are passed on
 * to the logical project registry's listeners, the project views.
 */
public class ZOSLogicalProjectSubscription extends ResourceSubscription {

	public ZOSLogicalProjectSubscription(Object subscriber) {
		super(subscriber);
	}

	public void notifySubscriber(IResourceSubscriptionEvent event) {
		if (getSubscriber() == null) {
			return;
		}
		LogicalEvent logicalEvent = null;
		switch (event.getEventType()) {
		case 2: // renamed
			logicalEvent = new LogicalEvent(LogicalEvent.RENAME, event.getPublisher());
			break;
		case 1: // deleted
		case 30: // removed from the model
			logicalEvent = new LogicalEvent(LogicalEvent.REMOVE, event.getPublisher());
			break;
		case 20: // member added
			logicalEvent = new LogicalEvent(LogicalEvent.ADD, event.getNewValue());
			break;
		case 21: // member removed
			logicalEvent = new LogicalEvent(LogicalEvent.REMOVE, event.getOldValue());
			break;
		case 10: // offline
		case 11: // online
		case 40: // migrated
		case 41: // recalled
			logicalEvent = new LogicalEvent(LogicalEvent.ICON_CHANGE, event.getPublisher());
			break;
		case 51: // needs a refresh of the views
			logicalEvent = new LogicalEvent(LogicalEvent.CONTAINER_REFRESH, event.getPublisher());
			break;
		default:
			break;
		}
		if (logicalEvent != null && logicalEvent.getSource() != null) {
			LogicalProjectRegistryFactory.getSingleton().fireEvent(logicalEvent);
		}
	}
}
