package com.ibm.ftt.lpex.systemz;

import org.eclipse.ui.IEditorInput;

public interface ISystemzLpexContentPropertyContributor {
	
    /**Copyright statement */
	public static final String COPY_RIGHT = "  " + //$NON-NLS-1$
			"Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2010 All rights reserved." +
			"  US Government Users Restricted Rights - " + //$NON-NLS-1$
			"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";    //$NON-NLS-1$
	
	/**
	 * Implementations get the editor's input and return a string; the contract sets no rule for
	 * null input or result.
	 */
	public String getRemoteEncoding(IEditorInput editorInput);
}
