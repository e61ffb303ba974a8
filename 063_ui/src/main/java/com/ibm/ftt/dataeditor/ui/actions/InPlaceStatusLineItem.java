/*
 * Status line item that shows the in-place label while the bound formatted editor is in place or
 * read only, and is blank otherwise. The state is read once in setEditor. propertyChanged does
 * nothing, so the text changes only on rebinding or a direct setInPlace call.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.texteditor.StatusLineContributionItem;

public class InPlaceStatusLineItem extends StatusLineContributionItem implements IPropertyListener {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Co., 5724-T07, Copyright Example Co. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Co.";

	public static String str = "In Place";  //$NON-NLS-1$
	
	private FormattedDataEditor editor;

	public InPlaceStatusLineItem(boolean visible) {
		// Width is the label's length plus 2.
		super("com.ibm.ftt.dataeditor.InPlaceStatusLine", visible, str.length() + 2); //$NON-NLS-1$
		setText(""); //$NON-NLS-1$
	}

	/**
	 * Editors of other types leave the binding and text as they were.
	 */
	public void setEditor(IEditorPart editorPart) {
		if (editorPart instanceof FormattedDataEditor) {
			if (editor != null)
				editor.removePropertyListener(this);
			editor = (FormattedDataEditor) editorPart;
			editor.addPropertyListener(this);
			setInPlace(editor.isInPlace() || editor.readOnly());
		}
	}

	public void setInPlace(boolean flag) {
		if (flag)
			setText(str);
		else
			setText(""); //$NON-NLS-1$
	}

	public void propertyChanged(Object source, int propID) {
	}
}
