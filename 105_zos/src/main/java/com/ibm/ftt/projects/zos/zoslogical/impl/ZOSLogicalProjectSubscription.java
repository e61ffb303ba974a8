package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.core.events.ILogicalResourceSubscriptionEvent;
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
		case IResourceSubscriptionEvent.RENAME: // renamed
			logicalEvent = new LogicalEvent(LogicalEvent.RENAME, event.getPublisher());
			break;
		case IResourceSubscriptionEvent.DELETE: // deleted
		case IResourceSubscriptionEvent.REMOVE: // removed from the model
			logicalEvent = new LogicalEvent(LogicalEvent.REMOVE, event.getPublisher());
			break;
		case IResourceSubscriptionEvent.ADD_MEMBER: // member added
			// Member events carry the member as the new or old value rather than as the publisher,
			// so the member becomes the event source.
			logicalEvent = new LogicalEvent(LogicalEvent.ADD, event.getNewValue());
			break;
		case IResourceSubscriptionEvent.REMOVE_MEMBER: // member removed
			logicalEvent = new LogicalEvent(LogicalEvent.REMOVE, event.getOldValue());
			break;
		case ILogicalResourceSubscriptionEvent.GO_OFFLINE: // offline
		case ILogicalResourceSubscriptionEvent.GO_ONLINE: // online
		case IResourceSubscriptionEvent.MIGRATE: // migrated
		case IResourceSubscriptionEvent.RECALL: // recalled
			// These events change only how the resource is shown, so the views just redraw its
			// icon.
			logicalEvent = new LogicalEvent(LogicalEvent.ICON_CHANGE, event.getPublisher());
			break;
		case IResourceSubscriptionEvent.REFRESH: // needs a refresh of the views
			logicalEvent = new LogicalEvent(LogicalEvent.CONTAINER_REFRESH, event.getPublisher());
			break;
		default:
			break;
		}
		// A member event with no member value has no source and fires nothing. Unhandled event
		// types fire nothing either.
		if (logicalEvent != null && logicalEvent.getSource() != null) {
			LogicalProjectRegistryFactory.getSingleton().fireEvent(logicalEvent);
		}
	}
}
