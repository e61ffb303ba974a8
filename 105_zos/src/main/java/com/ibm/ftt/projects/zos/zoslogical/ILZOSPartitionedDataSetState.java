/*
 * Combines the data set state operations with container state. It adds doCompress, whose
 * parameters match compress on ILZOSPartitionedDataSet in the same order.
 */
package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.projects.core.logical.IRemoteContainerState;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ILZOSPartitionedDataSetState extends ILZOSDataSetState, IRemoteContainerState {
   public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. "
         + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS$

   /**
    * Like the other do-prefixed operations, failure is signalled only through
    * OperationFailedException.
    */
   void doCompress(boolean recursive, String compressOptions, IProgressMonitor monitor)
         throws OperationFailedException;
}
