package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.core.runtime.IPath;

/**
 * Subscription of a logical z/OS resource on its physical z/OS resource: the physical resource's
 * renames, deletes, replaces, content and cache changes, staleness and added members are handed to
 * the logical resource. A subproject subscribed on a partitioned data set picks up a member that was
 * replaced under it.
 */
public class LZOSResourceSubscription extends ResourceSubscription {

	public LZOSResourceSubscription(Object subscriber) {
		super(subscriber);
	}

	public void notifySubscriber(IResourceSubscriptionEvent event) {
		Object subscriber = getSubscriber();
		Object publisher = event.getPublisher();
		if (subscriber instanceof LZOSSubProject) {
			if (event.getEventType() == 20 && event.getNewValue() instanceof IZOSDataSetMember) {
				IPath path = ((IZOSDataSetMember) event.getNewValue()).getFullPath();
				((LZOSSubProject) subscriber).checkForReplacedFile(path);
			}
			return;
		}
		if (!(subscriber instanceof LZOSResource) || !(publisher instanceof IZOSResource)) {
			return;
		}
		LZOSResource logical = (LZOSResource) subscriber;
		IZOSResource physical = (IZOSResource) publisher;
		switch (event.getEventType()) {
		case 2: // renamed
			logical.physicalResourceRenamed(physical, (String) event.getNewValue());
			break;
		case 1: // deleted
			logical.physicalResourceDeleted(physical);
			break;
		case 3: // about to be deleted
			logical.preDeletePhysicalResource(physical);
			break;
		case 4: // about to be replaced
			logical.handlePendingReplacePhysicalResource();
			break;
		case 40: // migrated
		case 41: // recalled
			if (physical instanceof IZOSDataSet) {
				logical.physicalResourceMigrated(event.getEventType() == 40, (IZOSDataSet) physical);
			}
			break;
		case 50: // stale
			logical.setStalenessLevel(1);
			break;
		case 51: // needs a refresh of the views
			logical.physicalResourceNeedsUIRefresh();
			break;
		case 60: // content changed
		case 61: // cache changed
			logical.postPhysicalResourceContentChange();
			break;
		case 20: // member added
			if (logical instanceof LZOSPartitionedDataSet && event.getNewValue() instanceof IZOSDataSetMember) {
				((LZOSPartitionedDataSet) logical).zosMemberAdded((IZOSDataSetMember) event.getNewValue());
			}
			break;
		default:
			break;
		}
	}
}
