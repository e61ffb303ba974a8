/*
 * Passes catalog events from the resource subscription mechanism on to its subscriber, which must
 * be a ZOSCatalog. It picks the catalog method by event type, and ignores types other than 20 and
 * 21.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IHLQ;

public class ZOSCatalogSubscription extends ResourceSubscription {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd., 5724-T07, Copyright Acme Ltd. 2001, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$
	
	public ZOSCatalogSubscription(Object subscriber) {
		super(subscriber);
	}
	
	public void notifySubscriber(IResourceSubscriptionEvent event) {
		Object subscriber = this.getSubscriber();
		
		// With no subscriber left, the event is dropped before any cast is tried.
		if (subscriber == null)
			return;
		switch (event.getEventType()) {

		case 20: // data set or HLQ added
			// An added object that is neither a data set nor an HLQ falls through both checks and
			// is ignored.
			if (event.getNewValue() instanceof IDataSet)
				((ZOSCatalog)this.getSubscriber()).mvsDataSetAdded((IDataSet)event.getNewValue());
			else if (event.getNewValue() instanceof IHLQ)
				((ZOSCatalog)this.getSubscriber()).addHLQ((IHLQ)event.getNewValue());
			break;

		// The old value is cast without a check, so this event type must carry an IDataSet as its
		// old value.
		case 21: // data set removed
			((ZOSCatalog)this.getSubscriber()).mvsDataSetRemoved((IDataSet)event.getOldValue());
			break;
		}
	}
	
}
