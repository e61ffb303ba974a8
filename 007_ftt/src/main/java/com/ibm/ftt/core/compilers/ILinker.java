/*
 * Contract for a linker that runs one link from a LinkDescription and exposes a return code, a
 * Vector of link options and a version string, each through its own call.
 */
package com.ibm.ftt.core.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.LinkDescription;

import java.util.Vector;

public interface ILinker {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved." + //$NON-NLS-1$
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
    "GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    
public void link(LinkDescription description);
public String getVersion();
public Vector getLinkOptions();
public int getReturnCode();
	
}
