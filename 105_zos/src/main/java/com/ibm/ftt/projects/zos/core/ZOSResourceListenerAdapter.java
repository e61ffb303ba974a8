package com.ibm.ftt.projects.zos.core;

import com.ibm.ftt.projects.core.impl.logical.LogicalResourceListenerAdapter;
import com.ibm.ftt.projects.core.logical.ILogicalResource;

/**
 * The listener a logical z/OS resource adds to its physical z/OS resource. The z/OS resources publish
 * their changes through their publishers (see LZOSResourceSubscription); this adapter marks the
 * physical resource as one the logical resource listens to, so that the logical resource's state
 * removes it again (AbstractRemoteResourceState.removeOldNotifiers).
 */
public class ZOSResourceListenerAdapter extends LogicalResourceListenerAdapter {

	/**
	 * Adds nothing to LogicalResourceListenerAdapter. The type alone tells this listener apart.
	 */
	public ZOSResourceListenerAdapter(ILogicalResource theResource) {
		super(theResource);
	}
}
