/*
 * Contract for a library tool that runs from a LinkDescription, the same description type the
 * linker takes, and reports a return code, a Vector of options and a version string.
 */
package com.ibm.ftt.core.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.LinkDescription;

import java.util.Vector;

public interface ILibrary {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved." + //$NON-NLS-1$
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
	"GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    
	public void lib(LinkDescription description);
	public String getVersion();
	public Vector getLibraryOptions();
	public int getReturnCode();
	
}
