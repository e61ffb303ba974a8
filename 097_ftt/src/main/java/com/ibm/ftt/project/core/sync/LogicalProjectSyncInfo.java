/*
 * Builds Team sync state for a local resource by pairing it with the base and remote variants
 * SyncUtils derives for it. Callers must still call init before the state is computed, as
 * LogicalProjectSubscriber.getSyncInfo does.
 */
package com.ibm.ftt.project.core.sync;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.core.variants.IResourceVariantComparator;

public class LogicalProjectSyncInfo extends SyncInfo {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-L44, (C) Copyright Acme Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; 

  
  public LogicalProjectSyncInfo(IResource local, IResourceVariantComparator comparator) {
    super(local, 
          SyncUtils.getBaseVariant(local), 
          SyncUtils.getRemoteVariant(local),
          comparator);
  }
}
