package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import org.eclipse.jface.action.Action;

/**
 * Moves the editor's record window one step up or down.
 */
public class MoveWindowAction extends Action {

	private FormattedDataEditor editor;
	private boolean windowUp;

	public MoveWindowAction(String text, FormattedDataEditor editor, boolean windowUp) {
		super(text);
		this.editor = editor;
		this.windowUp = windowUp;
	}

	public void run() {
		// With no editor the action does nothing. Otherwise windowUp picks the direction.
		if (editor != null) {
			editor.moveWindow(windowUp);
		}
	}
}
