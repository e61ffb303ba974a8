/*
 * Types a z/OS subproject as a remote subproject bound to an operating system image, which
 * getSystem reads and setSystem replaces.
 */
package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

public interface ILZOSSubProject extends IRemoteSubProject
{
    public static final String COPY_RIGHT = 
		  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved. " +
		  " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS$
    
	public IOSImage getSystem();
	/**
	 * setSystem may throw OperationFailedException, while getSystem declares no exception.
	 */
	public void setSystem(IOSImage system) throws OperationFailedException;
    
}
