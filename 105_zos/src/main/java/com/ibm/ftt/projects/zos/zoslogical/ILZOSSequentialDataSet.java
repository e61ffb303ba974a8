/*
 * Types a sequential data set as a single logical file that also supports the ILZOSDataSet
 * operations, declaring only a string constant of its own.
 */
package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.projects.core.logical.ILogicalFile;

public interface ILZOSSequentialDataSet extends ILogicalFile, ILZOSDataSet
{
    public static final String	COPY_RIGHT	=
		  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		  " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS$
	
}
