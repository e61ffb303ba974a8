/*
 * Its supertypes are ILZOSDataSetState and IRemoteContainerState, so it declares no doCompress;
 * the factory returns it for both online and offline partitioned states.
 */
package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.projects.core.logical.IRemoteContainerState;

public interface LZOSPartitionedDataSetState extends ILZOSDataSetState, IRemoteContainerState {
   public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. "
         + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS$

}
