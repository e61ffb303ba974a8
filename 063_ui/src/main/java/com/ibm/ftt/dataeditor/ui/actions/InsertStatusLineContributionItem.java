/*
 * Status line item showing the bound formatted editor's input mode: overwrite, read only or
 * insert. It listens for property changes on the editor given to setEditor. It recomputes its text
 * on binding and on each overwrite-mode event.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.texteditor.StatusLineContributionItem;

public class InsertStatusLineContributionItem extends StatusLineContributionItem implements IPropertyListener {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Co., 5724-T07, Copyright Example Co. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Co.";

	private FormattedDataEditor editor;

	public InsertStatusLineContributionItem(boolean visible) {
		// Width fits the longest of the three localized labels plus 2, so switching modes never
		// needs a wider slot; labels of 9, 6 and 9 characters give 11.
		super("com.ibm.ftt.dataeditor.InsertStatusLine", visible, Math.max(Math.max(UiPlugin.getString("Insert.Overwrite").length(), UiPlugin.getString("Insert.Insert").length()), UiPlugin.getString("Insert.ReadOnly").length())+2);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	protected void updateText() {
		// Overwrite is checked first, so an editor that is both in overwrite mode and read only
		// shows the overwrite label.
		if (editor.isOverwriteMode()) {
			setText(UiPlugin.getString("Insert.Overwrite")); //$NON-NLS-1$
		} else if (editor.readOnly()) {
			setText(UiPlugin.getString("Insert.ReadOnly")); //$NON-NLS-1$
		} else {
			setText(UiPlugin.getString("Insert.Insert")); //$NON-NLS-1$
		}
	}

	/**
	 * Binding a different formatted editor moves the listener and refreshes the text at once.
	 * Editors of other types are ignored.
	 */
	public void setEditor(IEditorPart editorPart) {
		if (editorPart instanceof FormattedDataEditor) {
			if (editor != null)
				editor.removePropertyListener(this);
			editor = (FormattedDataEditor) editorPart;
			editor.addPropertyListener(this);
			updateText();
		}
	}

	public void propertyChanged(Object source, int propId) {
		// 2050: overwrite mode changed
		if (propId == 2050) {
			updateText();
		}
	}

}
