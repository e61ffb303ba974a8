/*
 * Shows the cursor's column in the status line while a formatted data editor is active. setEditor
 * moves the property listener to a newly activated editor, and each matching property event from
 * that editor recomputes the text; nothing updates until setEditor has attached a listener.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.editors.formatted.pages.CharacterModePage;

import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.texteditor.StatusLineContributionItem;

public class CursorLocationStatusLine extends StatusLineContributionItem implements IPropertyListener{

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
    "Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	public static String recStr = UiPlugin.getString("FormattedEditorSave.Column");
	
	private Table table; 
	private CharacterModePage cmp;
	private FormattedDataEditor editor;

	
	public CursorLocationStatusLine(boolean visible) {
		// Reserves room for the label plus twelve more characters, as a width in characters.
		super("com.ibm.ftt.dataeditor.CursorLocationStatusLine",visible,recStr.length()+12);
		setText("");
	}
	
	public void setEditor(IEditorPart part) {
		if (part instanceof FormattedDataEditor) {
			// Detaching the previous editor stops its events from rewriting this item; parts that
			// are not formatted editors leave the current listener and text unchanged.
			if(editor!=null) {
				editor.removePropertyListener(this);
			}
			editor = (FormattedDataEditor)part;
			editor.addPropertyListener(this);
			setText("");
		}
	}
	
	public void propertyChanged(Object editorObj, int propId) {
	    int column = 1;

		if(editorObj instanceof FormattedDataEditor){
			// editor-specific property id signalling a cursor change
			if (propId == 2068) {
				FormattedDataEditor editor = (FormattedDataEditor) editorObj;
				cmp = editor.getCharacterPage();
				editor.getActivePageName();
				if (cmp!=null)
					table = cmp.getTableViewer().getTable();
				if (table != null) {
				  if (editor.isCharpageActive()) {
				    	// Adds the window's starting column to the selected column, e.g. selected
				    	// 4 with a window start of 80 shows 85.
				    	column = editor.getSelectedColumn() + editor.getCurrentColumnStart() + 1;
				      setText(recStr + column);
				  } else {
				    setText("");
				  }
				}
				// Cleared so the next event must look the table up again; when there is no
				// character page, the text is left as it was.
				table = null;
			}
		}
	}
	
}
