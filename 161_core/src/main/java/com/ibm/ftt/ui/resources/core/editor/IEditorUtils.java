package com.ibm.ftt.ui.resources.core.editor;

import org.eclipse.ui.IEditorDescriptor;

/**
 * Implementations and definitions of methods available for various utilities on integrated resources.
 */

public interface IEditorUtils {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * May return null. Callers then open the resource without a specific editor.
	 */
	public IEditorDescriptor getDefaultEditor(Object file);
}
