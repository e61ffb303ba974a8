/*
 * Forwards resource-change events to a subscribing MVSFileResource by mapping each numeric event
 * type to one of its callbacks. Rename passes the old and new names, delete and UI refresh pass no
 * data, and member added passes the new member. Migrate and recall share one callback, told apart
 * by a boolean, and both pass the data set. The subscriber is fixed once, through the superclass
 * constructor.
 */
package com.ibm.ftt.resources.zos.model;

import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

public class MVSFileResourceSubscription extends ResourceSubscription {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2015 All rights reserved. " +
   " US Government Users Restricted Rights - Use, duplication or disclosure restricted" +
   " by GSA ADP Schedule Contract with IBM Corp.";
	
	public MVSFileResourceSubscription(Object subscriber) {
		super(subscriber);
	}
	
	public void notifySubscriber(final IResourceSubscriptionEvent event) {
		Object subscriber = getSubscriber();
		if (subscriber == null) return;
		// A non-null subscriber must be an MVSFileResource or this cast throws ClassCastException.
		final MVSFileResource mvsFileResource = (MVSFileResource)subscriber;
		
		// Event types without a case here fall through and are ignored.
		switch(event.getEventType()) {
      case 2: // rename
        mvsFileResource.zosResourceRenamed((String)event.getOldValue(), (String)event.getNewValue());
        break;
      case 1: // delete
        mvsFileResource.zosResourceDeleted();
        break;
      case 40: // migrate
        mvsFileResource.zosResourceMigrated(true, (IZOSDataSet)event.getNewValue());
        break;
      case 41: // recall
        mvsFileResource.zosResourceMigrated(false, (IZOSDataSet)event.getNewValue());
        break;
      case 20: // member added
        mvsFileResource.zosMemberAdded((IZOSResource)event.getNewValue());
        break;
      case 51: // UI refresh
        mvsFileResource.zosResourceNeedsUIRefresh();
        break;
		}
	}
}
