package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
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
		// A subproject handles only added members and returns before the LZOSResource checks, so
		// it never sees renames or deletes here.
		if (subscriber instanceof LZOSSubProject) {
			if (event.getEventType() == IResourceSubscriptionEvent.ADD_MEMBER && event.getNewValue() instanceof IZOSDataSetMember) {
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
		case IResourceSubscriptionEvent.RENAME: // renamed
			// A new value that is not a String throws ClassCastException here.
			logical.physicalResourceRenamed(physical, (String) event.getNewValue());
			break;
		case IResourceSubscriptionEvent.DELETE: // deleted
			logical.physicalResourceDeleted(physical);
			break;
		case IResourceSubscriptionEvent.PRE_DELETE: // about to be deleted
			logical.preDeletePhysicalResource(physical);
			break;
		case IResourceSubscriptionEvent.PRE_REPLACE: // about to be replaced
			logical.handlePendingReplacePhysicalResource();
			break;
		case IResourceSubscriptionEvent.MIGRATE: // migrated
		case IResourceSubscriptionEvent.RECALL: // recalled
			if (physical instanceof IZOSDataSet) {
				// The flag is true for migrate and false for recall. A publisher that is not a
				// data set is ignored.
				logical.physicalResourceMigrated(event.getEventType() == IResourceSubscriptionEvent.MIGRATE, (IZOSDataSet) physical);
			}
			break;
		case IResourceSubscriptionEvent.STALE: // stale
			// Only the staleness level is set here. Nothing is read again at this point.
			logical.setStalenessLevel(IProjectCoreConstants.CURRENT_LAYER_STALE);
			break;
		case IResourceSubscriptionEvent.REFRESH: // needs a refresh of the views
			logical.physicalResourceNeedsUIRefresh();
			break;
		case IResourceSubscriptionEvent.POST_CONTENT_CHANGE: // content changed
		// Content and cache changes are handled the same way.
		case IResourceSubscriptionEvent.POST_CACHE_CHANGE: // cache changed
			logical.postPhysicalResourceContentChange();
			break;
		case IResourceSubscriptionEvent.ADD_MEMBER: // member added
			// Only a partitioned data set takes added members. For other logical resources the
			// event is dropped.
			if (logical instanceof LZOSPartitionedDataSet && event.getNewValue() instanceof IZOSDataSetMember) {
				((LZOSPartitionedDataSet) logical).zosMemberAdded((IZOSDataSetMember) event.getNewValue());
			}
			break;
		default:
			break;
		}
	}
}
