package com.ibm.ftt.projects.core.impl.sync;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.core.variants.IResourceVariantComparator;

/**
 * SyncInfo is the obligatory representation of synchronization information
 * about a local resource (and what the local resource's remote and base equivalents
 * are).
 */
public class LogicalProjectSyncInfo extends SyncInfo 
{
    public static final String COPY_RIGHT = 
    "  Licensed Materials - "
    + "Property of IBM, 5724-T07, " 
    + "Copyright IBM Corp. 2005 All rights reserved.  "
    + "US Government Users Restricted Rights - Use, "
    + "duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with IBM Corp."; 
    
	public LogicalProjectSyncInfo(IResource local, IResourceVariantComparator comparator)
	{
		// Base and remote variants are resolved once, at construction time.
		super(local, SyncUtils.getBaseVariant(local), SyncUtils.getRemoteVariant(local), comparator);
	}
}
