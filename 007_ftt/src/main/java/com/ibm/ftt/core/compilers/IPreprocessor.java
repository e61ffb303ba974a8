/*
 * Contract for a preprocessor that runs translate on a CompileDescription, the same input type the
 * compiler takes, and reports a return code, a Vector of options and a version string.
 */
package com.ibm.ftt.core.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;

import java.util.Vector;

public interface IPreprocessor {
    public static final String COPY_RIGHT
            = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved." + //$NON-NLS-1$
		      "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
		      "GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    
    public void translate(CompileDescription description);
    public String getVersion();
    public Vector getPreprocessorOptions();
    public int getReturnCode();
}
