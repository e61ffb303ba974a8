/*
 * Builds sync info for a logical file system resource, taking its base and remote variants from
 * LogicalFSSyncUtils and using the comparator supplied by the caller; the kind of difference is
 * available only after init(), which LogicalFSSubscriber.getSyncInfo calls.
 */
package com.ibm.ftt.projects.core.impl.filesystem.sync;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.core.variants.IResourceVariantComparator;

/**
 * SyncInfo for logical file system resources.
 */
public class LogicalFSSyncInfo extends SyncInfo {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public LogicalFSSyncInfo(IResource local, IResourceVariantComparator comparator) {
		super(local, LogicalFSSyncUtils.getBaseVariant(local), LogicalFSSyncUtils.getRemoteVariant(local), comparator);		
	}

}
