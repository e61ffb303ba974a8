/*
 * Subclasses Os390SolutionsEditor without overriding anything, so the editor behaves exactly like
 * its parent and only adds a constant.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.ftt.ui.os390editors.Os390SolutionsEditor;

public class Os390SolutionsEditorSP extends Os390SolutionsEditor {

	/**
	 * License notice text; the NON-NLS marker keeps it out of string externalization.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

}
