package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;

/**
 * Subscription of a logical data set member on the physical partitioned data set that holds it: a
 * renamed, migrated or recalled data set is handed to the member.
 */
public class LZOSResourceParentSubscription extends ResourceSubscription {

	public LZOSResourceParentSubscription(Object subscriber) {
		super(subscriber);
	}

	public void notifySubscriber(IResourceSubscriptionEvent event) {
		// Only members react. For any other subscriber every event is dropped.
		if (!(getSubscriber() instanceof LZOSDataSetMember)) {
			return;
		}
		LZOSDataSetMember member = (LZOSDataSetMember) getSubscriber();
		switch (event.getEventType()) {
		case IResourceSubscriptionEvent.RENAME: // parent renamed
			// A rename whose new value is not a String is ignored.
			if (event.getNewValue() instanceof String) {
				member.physicalResourceParentRenamed((String) event.getNewValue());
			}
			break;
		case IResourceSubscriptionEvent.MIGRATE: // parent migrated
		case IResourceSubscriptionEvent.RECALL: // parent recalled
			if (event.getPublisher() instanceof IZOSDataSet) {
				// The flag is true for migrate and false for recall. The publisher is the data set
				// handed to the member.
				member.physicalResourceParentMigrated(event.getEventType() == IResourceSubscriptionEvent.MIGRATE, (IZOSDataSet) event.getPublisher());
			}
			break;
		default:
			break;
		}
	}
}
