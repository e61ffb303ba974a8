/*
 * Narrows ILZOSResource to the concrete mapping, subproject and project types used across the LZOS
 * interfaces.
 */
package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;

public interface LZOSResource extends IRemoteResource, ILZOSResource
{
    public static final String COPY_RIGHT = 
		  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		  " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS$

    /**
     * These covariant overrides narrow the inherited IMVSFileMapping getters to MVSFileMapping.
     */
    MVSFileMapping getMVSFileMappingOverride();
	MVSFileMapping getMVSFileMapping();
	LZOSSubProject getSubProject();
    LZOSProject getProject();
    /**
     * It takes MVSFileMapping rather than IMVSFileMapping, so it overloads the inherited setter
     * instead of overriding it, and both remain callable.
     */
    void setMVSFileMappingOverride(MVSFileMapping mapping);
}
