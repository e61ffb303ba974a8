/*
 * Narrows ILZOSSubProject and repeats IRemoteSubProject, which that interface already inherits;
 * LZOSResource and LZOSDataSetMember return this type from getSubProject.
 */
package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.projects.core.logical.IRemoteSubProject;

public interface LZOSSubProject extends IRemoteSubProject, ILZOSSubProject
{
    public static final String COPY_RIGHT = 
		  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved. " +
		  " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS$
}
