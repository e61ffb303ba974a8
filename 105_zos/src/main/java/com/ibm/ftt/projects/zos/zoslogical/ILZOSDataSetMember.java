/*
 * Types a data set member as both a logical file and a z/OS resource, with a single remove
 * declaration.
 */
package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.projects.core.logical.ILogicalFile;

public interface ILZOSDataSetMember extends ILogicalFile, ILZOSResource
{
    public static final String	COPY_RIGHT	=
		  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		  " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS$

	@Override
	void remove();
}
