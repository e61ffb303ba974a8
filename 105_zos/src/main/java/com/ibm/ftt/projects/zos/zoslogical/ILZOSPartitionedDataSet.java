/*
 * Types a partitioned data set as a logical container that also supports the ILZOSDataSet
 * operations, and adds member lookup and compression.
 */
package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ILZOSPartitionedDataSet extends ILogicalContainer, ILZOSDataSet {
   public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. "
         + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS$

   /**
    * Returns a raw Map, so callers must cast its keys and values.
    */
   Map getMemberMap();

   void compress(boolean recursive, String compressOptions, IProgressMonitor monitor)
         throws OperationFailedException;
}
