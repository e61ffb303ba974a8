package com.ibm.ftt.rse.mvs.client.subsystems;

import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;

/**
 * Resource subscription that forwards the data set notifications of a z/OS
 * catalog to the MVS file subsystem of its system.
 */
public class MVSFileSubSystemSubscription extends ResourceSubscription
{
	/**
	 * Constructor
	 */
	public MVSFileSubSystemSubscription(MVSFileSubSystem subscriber)
	{
		super(subscriber);
	}

	/**
	 * Notify the subscriber
	 */
	public void notifySubscriber(IResourceSubscriptionEvent event)
	{
		Object subscriber = getSubscriber();
		// The subscriber may have been collected; events are then dropped.
		if (subscriber == null) return;

		// The constructor only accepts an MVSFileSubSystem, so this cast holds for every
		// subscriber that is still there.
		MVSFileSubSystem subSystem = (MVSFileSubSystem)subscriber;
		switch (event.getEventType())
		{
			// A data set added to the catalog comes as the new value, a removed one as the old
			// value; other catalog events do not concern the subsystem.
			case IResourceSubscriptionEvent.ADD_MEMBER:
				// Both casts assume the catalog sends ZOSDataSet values; a value of another type
				// throws ClassCastException here.
				subSystem.zosDataSetAdded((ZOSDataSet)event.getNewValue());
				break;
			case IResourceSubscriptionEvent.REMOVE_MEMBER:
				subSystem.zosDataSetRemoved((ZOSDataSet)event.getOldValue());
				break;
			default:
				break;
		}
	}
}
