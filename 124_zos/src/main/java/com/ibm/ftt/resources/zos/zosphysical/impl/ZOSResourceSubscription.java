/*
 * Forwards resource events to the object that subscribed, choosing a callback on that subscriber
 * by the event's numeric type. The subscriber is fixed at construction through the inherited
 * ResourceSubscription and is read back on each notification. Event types that have no case are
 * ignored.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IMember;

public class ZOSResourceSubscription extends ResourceSubscription{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public ZOSResourceSubscription(Object subscriber) {
		super(subscriber);
	}

	/**
	 * Notify subscriber by taking actions on the occurrence of the
	 * {@link IResourceSubscriptionEvent}. The action is determined by the type of
	 * the event.
	 * 
	 * @param event
	 *            The occurred {@link IResourceSubscriptionEvent}
	 */
	public void notifySubscriber(IResourceSubscriptionEvent event) {
		Object subscriber = getSubscriber();
		// With no subscriber, the event is dropped.
		if (subscriber == null) {
			return;
		}

		// Every case except 20 casts the subscriber to ZOSResource, so a subscriber of another
		// class makes those events throw ClassCastException.
		switch (event.getEventType()) {
		case 2:
			((ZOSResource) subscriber).mvsResourceRenamed((String) event.getNewValue());
			break;
		case 3:
			((ZOSResource) subscriber).preDeleteMVSResource();
			break;
		case 4:
			((ZOSResource) subscriber).notifyPendingReplaceOfMVSResource();
			break;
		case 61:
			((ZOSResource) subscriber).postMVSResourceCacheChange();
			break;
		case 20:
			// Type 20 carries the new child in getNewValue: a member when the subscriber is a
			// partitioned data set, or a data set when it is a generation data group. Any other
			// subscriber ignores it.
			if (this.getSubscriber() instanceof ZOSPartitionedDataSet) {
				((ZOSPartitionedDataSet) subscriber).memberAdded((IMember) event.getNewValue());
			} else if (this.getSubscriber() instanceof ZOSGenerationDataGroup) {
				((ZOSGenerationDataGroup) subscriber).dataSetAdded((IDataSet) event.getNewValue());
			}
			break;
		case 60:
			((ZOSResource) subscriber).postMVSResourceContentChange();
			break;
		case 70:
			((ZOSResource) subscriber).mvsResourceCodePageChanged();
			break;
		case 1:
			((ZOSResource) subscriber).mvsResourceDeleted();
			break;
		case 51:
			((ZOSResource) subscriber).mvsResourceNeedsUIRefresh();
			break;
		case 50:
			((ZOSResource) subscriber).mvsResourceStaled();
			break;
		default:
			break;
		}
		
	}
}
