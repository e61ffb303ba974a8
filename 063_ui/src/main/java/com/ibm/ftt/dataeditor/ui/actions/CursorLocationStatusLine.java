/*
 * Status line item that shows the cursor's column in the formatted data editor. It listens for
 * property changes on the editor given to setEditor, detaching from the previous one first. On
 * each cursor-location event it rebuilds its text from the editor's selected column, or blanks it
 * when the character page is not active.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.editors.formatted.pages.CharacterModePage;

import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.texteditor.StatusLineContributionItem;

public class CursorLocationStatusLine extends StatusLineContributionItem implements IPropertyListener {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Co., 5724-T07, Copyright Example Co. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Co.";

	public static String recStr = UiPlugin.getString("FormattedEditorSave.Column");
	
	private Table table ;
	private CharacterModePage cmp;
	private FormattedDataEditor editor;

	public CursorLocationStatusLine(boolean visible) {
		// Width is the label's length plus 12, so the slot grows with the localized label.
		super("com.ibm.ftt.dataeditor.CursorLocationStatusLine", visible, recStr.length() + 12);  //$NON-NLS-1$
		setText("");  //$NON-NLS-1$
	}

	/**
	 * Editors of other types are ignored and leave the current binding and text unchanged. Binding
	 * a new editor blanks the text until its next cursor event.
	 */
	public void setEditor(IEditorPart editorPart) {
		if (editorPart instanceof FormattedDataEditor) {
			if (editor != null)
				editor.removePropertyListener(this);
			editor = (FormattedDataEditor) editorPart;
			editor.addPropertyListener(this);
			setText(""); //$NON-NLS-1$
		}
	}

	public void propertyChanged(Object source, int propID) {
		int colValInt = 1;
		
		if ((source instanceof FormattedDataEditor)) {
			// 2068: cursor location changed in the formatted editor
			if (propID == 2068) { 
				final FormattedDataEditor editor = (FormattedDataEditor) source;
				cmp = editor.getCharacterPage();
				editor.getActivePageName();
				String colVal;
				if (cmp != null) {
					table = cmp.getTableViewer().getTable();
				}
				// Without a character page table nothing is updated, and the previous text stays.
				if (table != null) {
					if (editor.isCharpageActive()) {
						// Adds one to the editor's column, so a selected column of 4 is shown
						// after the label as 5.
						colValInt = editor.getSelectedColumn() + 1; 
						colVal = "" + colValInt; //$NON-NLS-1$
						setText(recStr + colVal);
					} else {
						setText(""); //$NON-NLS-1$
					}
				}
				// Reset so the next event fetches the table again; otherwise a table left from an
				// earlier editor would pass the null check even when the new editor has no
				// character page.
				table = null;
			}
		} 
	}
}
