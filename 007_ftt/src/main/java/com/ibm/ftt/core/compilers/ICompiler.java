/*
 * Contract for a compiler that runs one compile from a CompileDescription and reports a return
 * code, a Vector of options and a version string.
 */
package com.ibm.ftt.core.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;

import java.io.File;
import java.util.Vector;

public interface ICompiler {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved." + //$NON-NLS-1$
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
    "GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    
public void compile(CompileDescription description);
/**
 * Unlike the linker, library and preprocessor contracts, this version lookup takes a File.
 */
public String getVersion(File file);
public Vector getCompileOptions();
public int getReturnCode();
	
}
