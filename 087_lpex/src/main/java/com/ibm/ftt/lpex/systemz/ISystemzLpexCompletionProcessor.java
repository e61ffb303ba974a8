package com.ibm.ftt.lpex.systemz;

import com.ibm.lpex.alef.LpexTextEditor;

/**
 * Lets an editor plug in a completion processor that needs the editor before init can finish its
 * setup.
 */
public interface ISystemzLpexCompletionProcessor {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + //$NON-NLS-1$
		"Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Interface method.  Initializes the SystemzLpexCompletionProcessor with Editor information.
     */
    public void setEditor(LpexTextEditor editor);

    /**
     * Interface method.  Performs more initialization functions for the SystemzLpexCompletionProcessor with Editor information.
     */
    public void init();
}
