/*
 * Check-box action that toggles the formatted editor's shadow-line mode and keeps its checked
 * state in step with the editor.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorPart;

public class ShadowLinesActions extends Action {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private FormattedDataEditor editor;

	public ShadowLinesActions(FormattedDataEditor editor, String name){
		super(name, IAction.AS_CHECK_BOX);
		setEditor(editor);
	}

	public void run(){
		if (editor != null){
			editor.setShadowLines(!editor.isShadowMode());
			// The mode is read back after it is set, so the check mark follows what the editor
			// reports rather than the toggled value alone.
			this.setChecked(editor.isShadowMode());
		}
	}

	public void setEditor(IEditorPart part) {

		// Any part that is not a FormattedDataEditor is ignored, and the previous editor is kept.
		if (part instanceof FormattedDataEditor) {
			this.editor = (FormattedDataEditor) part;

			this.setChecked(editor.isShadowMode());			
		}
	}

}
