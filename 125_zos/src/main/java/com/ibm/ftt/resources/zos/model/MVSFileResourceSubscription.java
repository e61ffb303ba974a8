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
		 super(subscriber);		
	 }
	 	
	 /**
	  * Notify the subscriber
	  */
	 public void notifySubscriber(final IResourceSubscriptionEvent event)
	 {
		 Object subscriber = getSubscriber();
		 // The subscriber may be null; events are then dropped.
		 if (subscriber == null) return;
		 
		 final MVSFileResource mvsFileResource = (MVSFileResource)subscriber;
		 switch (event.getEventType())
		 {	
			 // z/OS model event codes are mapped to MVSFileResource handlers; codes 21, 30 and 50
			 // are ignored on purpose, and any unlisted code goes to the superclass.
			 case 1:
				 mvsFileResource.zosResourceDeleted();
				 break;
			 case 2:
			 	 mvsFileResource.zosResourceRenamed((String)event.getOldValue(), (String)event.getNewValue());
				 break;			 
			 case 20:
				 mvsFileResource.zosMemberAdded((ZOSResource)event.getNewValue());
				 break;
		 	 case 21:
			 case 30:
			 case 50:
				 break;
			 case 40:
				 // Codes 40 and 41 differ only in the flag passed; the handler reads the real
				 // migrated state from the new data set.
				 mvsFileResource.zosResourceMigrated(true, (ZOSDataSet)event.getNewValue());
				 break;
			 case 41:
				 mvsFileResource.zosResourceMigrated(false, (ZOSDataSet)event.getNewValue());
				 break;
			 case 51:
				 mvsFileResource.zosResourceNeedsUIRefresh();
				 break;
			 default:
				 break; // the base subscription has no handling of its own
		}
	 }	
}
