package com.ibm.ftt.projects.zos.core;

import com.ibm.ftt.projects.core.impl.logical.LogicalResourceListenerAdapter;
import com.ibm.ftt.projects.core.logical.ILogicalResource;

/**
 * The listener a logical data set member adds to the physical partitioned data set that holds it.
 * The data set's changes reach the member through its publisher (see LZOSResourceParentSubscription);
 * this adapter marks the data set as one the member listens to, so that the member's state removes
 * it again (AbstractRemoteResourceState.removeOldNotifiers).
 */
public class ZOSResourceParentListenerAdapter extends LogicalResourceListenerAdapter {

	/**
	 * Adds nothing to LogicalResourceListenerAdapter. The type alone marks a listener on the
	 * parent data set.
	 */
	public ZOSResourceParentListenerAdapter(ILogicalResource theResource) {
		super(theResource);
	}
}
