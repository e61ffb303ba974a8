/*
 * Joins the data set state operations with remote file state for sequential data sets; unlike the
 * partitioned state, it adds no container behavior.
 */
package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.projects.core.logical.IRemoteFileState;

public interface ILZOSSequentialDataSetState extends ILZOSDataSetState, IRemoteFileState
{
    public static final String	COPY_RIGHT	=
		  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		  " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS$

}
