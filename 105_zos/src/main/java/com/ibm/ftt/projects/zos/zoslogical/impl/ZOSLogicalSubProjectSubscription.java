package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

/**
 * Subscription of a z/OS subproject on its z/OS system and on its parent project: a renamed system
 * renames the names that depend on it, a connect marks the subproject stale so that its members are
 * read again, and the views are told of a disconnect or of a renamed parent.
 */
public class ZOSLogicalSubProjectSubscription extends ResourceSubscription {

	public ZOSLogicalSubProjectSubscription(Object subscriber) {
		super(subscriber);
	}

	public void notifySubscriber(IResourceSubscriptionEvent event) {
		Object subscriber = getSubscriber();
		if (!(subscriber instanceof LZOSSubProject)) {
			return;
		}
		LZOSSubProject subProject = (LZOSSubProject) subscriber;
		// Any publisher other than a system image is taken as the parent, so its rename is only
		// reported to the views.
		boolean fromSystem = event.getPublisher() instanceof IZOSSystemImage;
		switch (event.getEventType()) {
		case IResourceSubscriptionEvent.RENAME: // renamed
			if (fromSystem) {
				subProject.systemRenamed();
			} else {
				LogicalProjectRegistryFactory.getSingleton().fireEvent(new LogicalEvent(LogicalEvent.RENAME, subProject));
			}
			break;
		case 101: // system connected
			// Staleness is set before the refresh event, so the views that refresh find the
			// subproject stale.
			subProject.setStalenessLevel(IProjectCoreConstants.CURRENT_LAYER_STALE);
			LogicalProjectRegistryFactory.getSingleton().fireEvent(new LogicalEvent(LogicalEvent.CONTAINER_REFRESH, subProject));
			break;
		case 102: // system disconnected
			LogicalProjectRegistryFactory.getSingleton().fireEvent(new LogicalEvent(LogicalEvent.ICON_CHANGE, subProject));
			break;
		default:
			break;
		}
	}
}
