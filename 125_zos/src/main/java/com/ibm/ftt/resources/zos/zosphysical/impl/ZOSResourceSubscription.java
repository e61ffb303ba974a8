/*
 * Routes resource subscription events to the z/OS resource object held as the subscriber. The
 * constructor hands the subscriber to ResourceSubscription, and notifySubscriber later reads it
 * back through getSubscriber, switches on the event type and calls the matching handler on that
 * object. Event types without a case, and every event that arrives while the subscriber is null,
 * are ignored.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.core.events.IPhysicalResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.Member;

/**
 * A resource subscription specific to a mvs resource.  It notifies the underlying
 * mvs resource of the mvs specific events.
 */
public class ZOSResourceSubscription extends ResourceSubscription 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2015 All rights reserved." + //$NON-NLS-1$
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * For every event type except ADD_MEMBER, the subscriber must be a ZOSResourceImpl, because
	 * notifySubscriber casts it without a check and a different type would throw
	 * ClassCastException.
	 */
	public ZOSResourceSubscription(Object subscriber)
	{
		super(subscriber);
	}

	/**
	 * Forwards the event to the subscribed z/OS resource.
	 */
	public void notifySubscriber(IResourceSubscriptionEvent event) 
	{
		Object subscriber = getSubscriber();
		// A null subscriber drops the event before its type is read.
		if(subscriber == null)
			return;
		
		switch (event.getEventType()) {
		    case IResourceSubscriptionEvent.POST_CONTENT_CHANGE:
		    	((ZOSResourceImpl) subscriber).postMVSResourceContentChange();
		    	break;
		    case IResourceSubscriptionEvent.POST_CACHE_CHANGE:
		        ((ZOSResourceImpl) subscriber).postMVSResourceCacheChange();
		        break;
		    case IResourceSubscriptionEvent.REFRESH:
		    	((ZOSResourceImpl) subscriber).mvsResourceNeedsUIRefresh();
		    	break;
		    // The new name is carried in the event's new value, which must be a String.
		    case IResourceSubscriptionEvent.RENAME:
		    	((ZOSResourceImpl) subscriber).mvsResourceRenamed((String) event.getNewValue());
		    	break;
		    case IResourceSubscriptionEvent.DELETE:
		    	((ZOSResourceImpl) subscriber).mvsResourceDeleted();
		    	break;
		    case IResourceSubscriptionEvent.PRE_DELETE:
		    	((ZOSResourceImpl) subscriber).preDeleteMVSResource();
		    	break;
		    case IResourceSubscriptionEvent.PRE_REPLACE:
		    	((ZOSResourceImpl) subscriber).notifyPendingReplaceOfMVSResource();
		    	break;
		    case IResourceSubscriptionEvent.STALE:
		    	((ZOSResourceImpl) subscriber).mvsResourceStaled();
		    	break;
		    case IPhysicalResourceSubscriptionEvent.CODE_PAGE_CHANGE:
		    	((ZOSResourceImpl) subscriber).mvsResourceCodePageChanged();
		    	break;
		    // The payload type depends on the subscriber: a partitioned data set receives a
		    // Member, a generation data group receives a DataSet, and any other subscriber ignores
		    // the event.
		    case IResourceSubscriptionEvent.ADD_MEMBER:
		    	if (getSubscriber() instanceof ZOSPartitionedDataSetImpl){
		    		((ZOSPartitionedDataSetImpl) subscriber).memberAdded((Member) event.getNewValue());
		    	} else {
		    		if (getSubscriber() instanceof ZOSGenerationDataGroupImpl){
		    			((ZOSGenerationDataGroupImpl)subscriber).dataSetAdded((DataSet) event.getNewValue());
		    		}
		    	}
		    	break;
		}
	}
}
