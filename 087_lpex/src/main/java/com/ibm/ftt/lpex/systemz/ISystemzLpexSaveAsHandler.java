package com.ibm.ftt.lpex.systemz;

import com.ibm.lpex.alef.LpexTextEditor;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Returns whether the save-as completed.
 */
public interface ISystemzLpexSaveAsHandler {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + //$NON-NLS-1$
		"Schedule Contract with IBM Corp."; //$NON-NLS-1$
    /**
     * Interface method.  Performs the save as operation for the editor.
     *
     * @param monitor
     * @param editor
     */
    public boolean performSaveAs(IProgressMonitor monitor, LpexTextEditor editor);
}
