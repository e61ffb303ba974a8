/*
 * Forwards resource subscription events from the z/OS model to an MVSFileResource. The base
 * ResourceSubscription holds the subscriber object, and notifySubscriber reads it back, casts it,
 * and dispatches on the event type to the matching MVSFileResource callback. Some event types are
 * deliberately dropped.
 */
package com.ibm.ftt.resources.zos.model;

import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

/**
 * Resource subscription that forwards notifications from the z/OS model
 * to an MVSFileResource.
 */
public class MVSFileResourceSubscription extends ResourceSubscription
{
	/**
	 * Constructor
	 */
	public MVSFileResourceSubscription(Object subscriber)
	 {
		 // The subscriber is stored by the base class and must be an MVSFileResource, because
		 // notifySubscriber casts it to that type.
		 super(subscriber);		
	 }
	 	
	 /**
	  * Notify the subscriber
	  */
	 public void notifySubscriber(final IResourceSubscriptionEvent event)
	 {
		 Object subscriber = getSubscriber();
		 // With no subscriber left there is nothing to notify, so the event is dropped quietly.
		 if (subscriber == null) return;
		 
		 // A subscriber of any other type makes this cast throw ClassCastException.
		 final MVSFileResource mvsFileResource = (MVSFileResource)subscriber;
		 switch (event.getEventType())
		 {	
			 case IResourceSubscriptionEvent.DELETE:
				 mvsFileResource.zosResourceDeleted();
				 break;
			 case IResourceSubscriptionEvent.RENAME:
			 	 mvsFileResource.zosResourceRenamed((String)event.getOldValue(), (String)event.getNewValue());
				 break;			 
			 case IResourceSubscriptionEvent.ADD_MEMBER:
				 mvsFileResource.zosMemberAdded((ZOSResource)event.getNewValue());
				 break;
		 	 case IResourceSubscriptionEvent.REMOVE_MEMBER:
			 // Member removal, removal and staleness produce no callback on the file resource.
			 case IResourceSubscriptionEvent.REMOVE:
			 case IResourceSubscriptionEvent.STALE:
				 break;
			 case IResourceSubscriptionEvent.MIGRATE:
				 // Migrate and recall share one callback; the flag is true here and false for
				 // recall, and the new value is cast to the ZOSDataSet.
				 mvsFileResource.zosResourceMigrated(true, (ZOSDataSet)event.getNewValue());
				 break;
			 case IResourceSubscriptionEvent.RECALL:
				 mvsFileResource.zosResourceMigrated(false, (ZOSDataSet)event.getNewValue());
				 break;
			 case IResourceSubscriptionEvent.REFRESH:
				 mvsFileResource.zosResourceNeedsUIRefresh();
				 break;
			 default:
				 break; // the base subscription has no handling of its own
		}
	 }	
}
